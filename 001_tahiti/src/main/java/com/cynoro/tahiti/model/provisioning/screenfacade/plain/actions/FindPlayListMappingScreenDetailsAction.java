/*
 * Builds one page of per-room playlist status rows. execute pages the full room list with
 * ChunkUtils. For each room on the page, getPlayListMappingScreenDetailsTO loads the room's
 * playlist mapping and its items, or a "NEVER" placeholder when there is none. It then asks
 * getCurrentVisualization what each device in the room is currently showing.
 * getCurrentVisualization combines the device's stored screen information, the request freshness
 * limit, the forced-schedule check and the elapsed play time to pick an interactive, asset or
 * channel state, carried back in the private CurrentVisualizationTO holder.
 */
package com.cynoro.tahiti.model.provisioning.screenfacade.plain.actions;

import com.cynoro.tahiti.model.accounting.room.to.RoomTO;
import com.cynoro.tahiti.model.media.mediachannelsfacade.delegate.MediaChannelsFacadeDelegate;
import com.cynoro.tahiti.model.media.mediachannelsfacade.delegate.MediaChannelsFacadeDelegateFactory;
import com.cynoro.tahiti.model.media.mediavodfacade.delegate.MediaVoDFacadeDelegate;
import com.cynoro.tahiti.model.media.mediavodfacade.delegate.MediaVoDFacadeDelegateFactory;
import com.cynoro.tahiti.model.provisioning.device.to.DeviceTO;
import com.cynoro.tahiti.model.provisioning.itemmappingscreen.dao.SQLItemMappingScreenDAO;
import com.cynoro.tahiti.model.provisioning.itemmappingscreen.dao.SQLItemMappingScreenDAOFactory;
import com.cynoro.tahiti.model.provisioning.itemmappingscreen.to.ItemMappingScreenTO;
import com.cynoro.tahiti.model.provisioning.mappingfacade.delegate.MappingFacadeDelegate;
import com.cynoro.tahiti.model.provisioning.mappingfacade.delegate.MappingFacadeDelegateFactory;
import com.cynoro.tahiti.model.provisioning.playlistmappingscreen.dao.SQLPlayListMappingScreenDAO;
import com.cynoro.tahiti.model.provisioning.playlistmappingscreen.dao.SQLPlayListMappingScreenDAOFactory;
import com.cynoro.tahiti.model.provisioning.playlistmappingscreen.to.PlayListMappingScreenTO;
import com.cynoro.tahiti.model.provisioning.screenfacade.delegate.ScreenFacadeDelegate;
import com.cynoro.tahiti.model.provisioning.screenfacade.delegate.ScreenFacadeDelegateFactory;
import com.cynoro.tahiti.model.provisioning.screenfacade.to.PlayListMappingScreenDetailsTO;
import com.cynoro.tahiti.model.provisioning.screenfacade.to.STBMappingScreenCurrentInformationTO;
import com.cynoro.tahiti.model.provisioning.screenfacade.util.ScreenUtilities;
import com.cynoro.tahiti.model.provisioning.stbinformationscreen.dao.SQLSTBInformationScreenDAO;
import com.cynoro.tahiti.model.provisioning.stbinformationscreen.dao.SQLSTBInformationScreenDAOFactory;
import com.cynoro.tahiti.model.provisioning.stbinformationscreen.to.STBInformationScreenTO;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.exceptions.InternalErrorException;
import com.cynoro.util.sql.DataConnection;
import com.cynoro.util.sql.NonTransactionalPlainAction;
import com.cynoro.util.utils.CalendarUtils;
import com.cynoro.util.utils.ChunkTO;
import com.cynoro.util.utils.ChunkUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;

public class FindPlayListMappingScreenDetailsAction
		implements
			NonTransactionalPlainAction {

	/**
	 * startIndex and count are passed unchanged to ChunkUtils.getChunk to select the page of
	 * rooms.
	 */
	private int startIndex;

	private int count;


	public FindPlayListMappingScreenDetailsAction(int startIndex, int count) {
		this.startIndex = startIndex;
		this.count = count;
	}

	@Override
	public Object execute(DataConnection connection)
			throws InternalErrorException {

		MappingFacadeDelegate mappingFacadeDelegate =
			MappingFacadeDelegateFactory.getDelegate();

		// Every room is loaded before paging, so the total given to the result below is the count
		// of all rooms, not of the page.
		Collection<RoomTO> roomTOs = mappingFacadeDelegate.findAllRooms();

		ChunkTO<RoomTO> roomChunkTO = ChunkUtils.getChunk(roomTOs, startIndex, count);

		Collection<PlayListMappingScreenDetailsTO> result =
			new ArrayList<PlayListMappingScreenDetailsTO>();

		for(RoomTO roomTO : roomChunkTO.getObjects()) {
			result.add(getPlayListMappingScreenDetailsTO(connection, roomTO));
		}

		// The returned chunk pairs the page of detail rows with the room chunk's existsMore flag
		// and the full room count.
		return new ChunkTO<PlayListMappingScreenDetailsTO>(result, roomChunkTO.getExistsMore(),
				roomTOs.size());

	}

	private PlayListMappingScreenDetailsTO getPlayListMappingScreenDetailsTO(
			DataConnection connection, RoomTO roomTO) throws InternalErrorException {

		MappingFacadeDelegate mappingFacadeDelegate =
			MappingFacadeDelegateFactory.getDelegate();

		SQLPlayListMappingScreenDAO sqlPlayListMappingScreenDAO =
			SQLPlayListMappingScreenDAOFactory.getDAO();

		SQLItemMappingScreenDAO sqlItemMappingScreenDAO =
			SQLItemMappingScreenDAOFactory.getDAO();

		PlayListMappingScreenTO playListMappingScreenTO = null;

		Collection<ItemMappingScreenTO> itemMappingScreenTOs = new ArrayList<ItemMappingScreenTO>();

		// One catch covers both lookups: if the mapping is found but the item lookup throws
		// InstanceNotFoundException, the found mapping is also replaced by the placeholder.
		try {

			playListMappingScreenTO =
				sqlPlayListMappingScreenDAO.findByRoomId(connection.getConnection(),
						roomTO.getRoomId());

			itemMappingScreenTOs =
				sqlItemMappingScreenDAO.findByPlayListMappingScreenId(connection.getConnection(),
						playListMappingScreenTO.getPlayListMappingScreenId());

		} catch(InstanceNotFoundException infe) {

			// The placeholder is built here with a null id and active value "NEVER", so every room
			// still yields a row. Its empty item list means no asset or channel can be picked for
			// the room's devices.
			playListMappingScreenTO = new PlayListMappingScreenTO(null, roomTO.getRoomId(), "NEVER");

			itemMappingScreenTOs = new ArrayList<ItemMappingScreenTO>();

		}

		Collection<DeviceTO> stbTOs =
			mappingFacadeDelegate.findAllDevicesByRoomId(roomTO.getRoomId());

		Collection<STBMappingScreenCurrentInformationTO> stbMappingScreenCurrentInformationTOs =
			new ArrayList<STBMappingScreenCurrentInformationTO>();

		// One status row per device in the room; a room without devices yields an empty list.
		for(DeviceTO stbTO : stbTOs) {

			CurrentVisualizationTO currentVisualizationTO =
				getCurrentVisualization(connection, stbTO, itemMappingScreenTOs,
						playListMappingScreenTO);

			stbMappingScreenCurrentInformationTOs.add(
					new STBMappingScreenCurrentInformationTO(
							stbTO.getPhysicalId(),
							currentVisualizationTO.getCurrentType(),
							currentVisualizationTO.getCurrentVisualization(),
							new Boolean(currentVisualizationTO.getIsPlaying()),
							currentVisualizationTO.getLastCode()));

		}

		return new PlayListMappingScreenDetailsTO(
				playListMappingScreenTO,
				stbMappingScreenCurrentInformationTOs);

	}

	private CurrentVisualizationTO getCurrentVisualization(
			DataConnection connection,
			DeviceTO stbTO,
			Collection<ItemMappingScreenTO> itemMappingScreenTOs,
			PlayListMappingScreenTO playListMappingScreenTO)
			throws InternalErrorException {

		MediaVoDFacadeDelegate mediaVoDFacadeDelegate =
			MediaVoDFacadeDelegateFactory.getDelegate();

		MediaChannelsFacadeDelegate mediaChannelsFacadeDelegate =
			MediaChannelsFacadeDelegateFactory.getDelegate();

		ScreenFacadeDelegate screenFacadeDelegate =
			ScreenFacadeDelegateFactory.getDelegate();

		SQLSTBInformationScreenDAO sqlSTBInformationScreenDAO =
			SQLSTBInformationScreenDAOFactory.getDAO();

		// The limit is compared against the difference of two getTimeInMillis values, so it is
		// used as milliseconds.
		long lastRequestLimit = ScreenUtilities.getLastRequestLimit();

		Calendar now = CalendarUtils.getCalendar();

		STBInformationScreenTO stbInformationScreenTO = null;

		Calendar tmpLastRequest = null;

		// A device with no stored screen information keeps a null last request. It falls to the
		// stale branch below and gets a null type and visualization.
		try {

			stbInformationScreenTO =
				sqlSTBInformationScreenDAO.findById(connection.getConnection(), stbTO.getId());

			tmpLastRequest = stbInformationScreenTO.getLastRequest();

		} catch(InstanceNotFoundException infe) {

			tmpLastRequest = null;

		}

		String assetId = null;
		String vodkatvChannelId = null;

		String currentType = null;
		String currentVisualization = null;

		// isPlaying and lastCode are taken from the stored information whether or not it is fresh,
		// defaulting to false and "" when there is none.
		boolean isPlaying = (stbInformationScreenTO != null)
				? stbInformationScreenTO.getIsPlaying() : false;

		String lastCode = (stbInformationScreenTO != null)
				? stbInformationScreenTO.getLastCode() : "";

		// Only a device whose last request is no older than the limit gets a type. For example,
		// with a limit of 60000, a request 45000 ms ago qualifies, while one 90000 ms ago leaves
		// currentType null.
		if(tmpLastRequest != null &&
				now.getTimeInMillis() - tmpLastRequest.getTimeInMillis() <= lastRequestLimit) {

			if(screenFacadeDelegate.isForcedSchedule(stbTO.getPhysicalId())) {

				long tmpMiliseconds = 0L;

				// The elapsed time is the span from the first to the last request, or 0 when
				// either timestamp is missing.
				long miliseconds = (stbInformationScreenTO != null) &&
					(stbInformationScreenTO.getLastRequest() != null) &&
					(stbInformationScreenTO.getFirstRequest() != null)
						? stbInformationScreenTO.getLastRequest().getTimeInMillis() -
								stbInformationScreenTO.getFirstRequest().getTimeInMillis()
						: 0L;

				// Items are walked in the collection's order, adding run times until the sum
				// reaches the elapsed time. For example, run times 30000 and 60000 with 50000
				// elapsed pick the second item, since 30000 < 50000 <= 90000. An item with no run
				// time is picked as soon as it is reached. If the elapsed time exceeds the sum of
				// all run times, nothing is picked.
				for(ItemMappingScreenTO itemMappingScreenTO : itemMappingScreenTOs) {

					if(itemMappingScreenTO.getRunTime() == null) {

						assetId = itemMappingScreenTO.getAssetId();
						vodkatvChannelId = itemMappingScreenTO.getVodkatvChannelId();

						break;

					} else {

						tmpMiliseconds += itemMappingScreenTO.getRunTime();

						if(miliseconds <= tmpMiliseconds) {

							assetId = itemMappingScreenTO.getAssetId();
							vodkatvChannelId = itemMappingScreenTO.getVodkatvChannelId();

							break;

						}

					}

				}

				// An item carrying both an asset and a channel is reported as an asset. If the
				// title or name lookup finds nothing, the type stays set but the visualization is
				// null.
				if(assetId != null) {

					currentType = PlayListMappingScreenDetailsTO.CURRENT_TYPE_NO_INTERACTIVE_ASSET;

					try {

						currentVisualization =
							mediaVoDFacadeDelegate.findAssetByAssetId(assetId, null).getTitle();

					} catch(InstanceNotFoundException infe2) {

						currentVisualization = null;

					}

				} else if(vodkatvChannelId != null) {

					currentType = PlayListMappingScreenDetailsTO.CURRENT_TYPE_NO_INTERACTIVE_CHANNEL;

					try {

						currentVisualization =
							mediaChannelsFacadeDelegate.
								findChannelByVodkatvChannelId(vodkatvChannelId).
									getName();

					} catch(InstanceNotFoundException infe2) {

						currentVisualization = null;

					}

				} else {

					// No item was picked, either because the list is empty or the elapsed time
					// passed the total run time, so the device is reported as interactive.
					currentType = PlayListMappingScreenDetailsTO.CURRENT_TYPE_INTERACTIVE;

					currentVisualization = null;

				}

			} else {

				// A fresh device that is not on a forced schedule is reported as interactive.
				currentType = PlayListMappingScreenDetailsTO.CURRENT_TYPE_INTERACTIVE;

				currentVisualization = null;

			}

		} else {

			// For a stale or unknown device, currentType and currentVisualization both stay null.
			assetId = null;
			vodkatvChannelId = null;

		}

		return new CurrentVisualizationTO(currentType, currentVisualization, isPlaying, lastCode);

	}

	/**
	 * Per-device holder that carries type, visualization, playing flag and last code from
	 * getCurrentVisualization to the row builder; the first two may be null.
	 */
	private class CurrentVisualizationTO {

		private String currentType;
		private String currentVisualization;
		private boolean isPlaying;
		private String lastCode;

		public CurrentVisualizationTO(
			String currentType,
			String currentVisualization,
			boolean isPlaying,
			String lastCode) {

			this.currentType = currentType;
			this.currentVisualization = currentVisualization;
			this.isPlaying = isPlaying;
			this.lastCode = lastCode;

		}

		public String getCurrentType() {
			return currentType;
		}

		public String getCurrentVisualization() {
			return currentVisualization;
		}

		public boolean getIsPlaying() {
			return isPlaying;
		}

		public String getLastCode() {
			return lastCode;
		}

		@Override
		public String toString() {

			return
				new String(new StringBuilder("CurrentType = ").append(currentType)
					.append(" | ")
					.append("currentVisualization = ").append(currentVisualization)
					.append(" | ")
					.append("isPlaying = ").append(isPlaying)
					.append(" | ")
					.append("lastCode = ").append(lastCode)
					.toString());

		}

	}

}
