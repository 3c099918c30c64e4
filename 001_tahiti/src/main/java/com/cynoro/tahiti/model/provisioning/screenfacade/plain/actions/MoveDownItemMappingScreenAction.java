/*
 * Moves one playlist item a step down, in a transaction, by swapping its position with the item
 * that follows it in the same playlist. execute loads the item and all items of its playlist,
 * finds the one right after it, and writes three updates. If the item is already last, nothing is
 * written. An InstanceNotFoundException from findById reaches the caller. execute always returns
 * null.
 */
package com.cynoro.tahiti.model.provisioning.screenfacade.plain.actions;

import com.cynoro.tahiti.model.provisioning.itemmappingscreen.dao.SQLItemMappingScreenDAO;
import com.cynoro.tahiti.model.provisioning.itemmappingscreen.dao.SQLItemMappingScreenDAOFactory;
import com.cynoro.tahiti.model.provisioning.itemmappingscreen.to.ItemMappingScreenTO;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.exceptions.InternalErrorException;
import com.cynoro.util.sql.DataConnection;
import com.cynoro.util.sql.TransactionalPlainAction;

import java.util.Collection;

public class MoveDownItemMappingScreenAction
		implements
			TransactionalPlainAction {

	private Long itemMappingScreenId;


	public MoveDownItemMappingScreenAction(Long itemMappingScreenId) {
		this.itemMappingScreenId = itemMappingScreenId;
	}

	@Override
	public Object execute(DataConnection connection)
			throws InternalErrorException, InstanceNotFoundException {

		SQLItemMappingScreenDAO sqlItemMappingScreenDAO =
			SQLItemMappingScreenDAOFactory.getDAO();

		ItemMappingScreenTO itemMappingScreenTO =
			sqlItemMappingScreenDAO.findById(connection.getConnection(), itemMappingScreenId);

		Collection<ItemMappingScreenTO> itemMappingScreenTOs =
			sqlItemMappingScreenDAO.findByPlayListMappingScreenId(
					connection.getConnection(),
					itemMappingScreenTO.getPlayListMappingScreenId());

		ItemMappingScreenTO nextItemMappingScreenTO = null;

		boolean found = false;

		// The next item is whichever follows in the collection's iteration order, not one chosen
		// by comparing positions. Ids are compared with equals because they are Long objects.
		for(ItemMappingScreenTO foundItemMappingScreenTO : itemMappingScreenTOs) {

			if(found) {
				nextItemMappingScreenTO = foundItemMappingScreenTO;
				break;
			}

			if(foundItemMappingScreenTO.getItemMappingScreenId().equals(
					itemMappingScreenTO.getItemMappingScreenId())) {
				found = true;
			}

		}

		if(nextItemMappingScreenTO != null) {

			int nextPosition = nextItemMappingScreenTO.getPosition();
			int position = itemMappingScreenTO.getPosition();

			// The item is first parked at INVALID_POSITION so that no two rows share a position
			// between updates. For example, with positions 3 and 4, the item goes from 3 to
			// invalid, the next item goes from 4 to 3, and then the item goes from invalid to 4.
			ItemMappingScreenTO tmpNewItemMappingScreenTO =
				new ItemMappingScreenTO(
						itemMappingScreenTO.getItemMappingScreenId(),
						itemMappingScreenTO.getPlayListMappingScreenId(),
						ItemMappingScreenTO.INVALID_POSITION,
						itemMappingScreenTO.getAssetId(),
						itemMappingScreenTO.getVodkatvChannelId(),
						itemMappingScreenTO.getRunTime());

			ItemMappingScreenTO newItemMappingScreenTO =
				new ItemMappingScreenTO(
						itemMappingScreenTO.getItemMappingScreenId(),
						itemMappingScreenTO.getPlayListMappingScreenId(),
						nextPosition,
						itemMappingScreenTO.getAssetId(),
						itemMappingScreenTO.getVodkatvChannelId(),
						itemMappingScreenTO.getRunTime());

			ItemMappingScreenTO newNextItemMappingScreenTO =
				new ItemMappingScreenTO(
						nextItemMappingScreenTO.getItemMappingScreenId(),
						nextItemMappingScreenTO.getPlayListMappingScreenId(),
						position,
						nextItemMappingScreenTO.getAssetId(),
						nextItemMappingScreenTO.getVodkatvChannelId(),
						nextItemMappingScreenTO.getRunTime());

			// The order matters: park the item first, then move the next item into the freed
			// position, then give the item the next item's old position.
			sqlItemMappingScreenDAO.update(connection.getConnection(), tmpNewItemMappingScreenTO);
			sqlItemMappingScreenDAO.update(connection.getConnection(), newNextItemMappingScreenTO);
			sqlItemMappingScreenDAO.update(connection.getConnection(), newItemMappingScreenTO);

		}

		return null;

	}

}
