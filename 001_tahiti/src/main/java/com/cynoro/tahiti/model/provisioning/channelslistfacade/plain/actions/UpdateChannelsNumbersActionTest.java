/*
 * Drives updateChannelsNumbers through the inherited facade delegate, with the channel-config
 * delegate, the channel-number DAO and MediaUtilities replaced by EasyMock mocks installed in
 * their static factories. The first two mocks share a strict control, so the recorded calls must
 * happen in exactly the recorded order: one catalogue read, then a remove-by-device and a create
 * for each entry. MediaUtilities is a class, so it is mocked through the class extension and
 * replayed and verified on its own. The fixture builds five catalogue channels and five
 * redefinitions for each of three device ids, and their channel ids match the catalogue.
 */
package com.cynoro.tahiti.model.provisioning.channelslistfacade.plain.actions;

import com.cynoro.tahiti.model.configuration.channelconfigfacade.delegate.ChannelConfigFacadeDelegate;
import com.cynoro.tahiti.model.configuration.channelconfigfacade.delegate.ChannelConfigFacadeDelegateFactory;
import com.cynoro.tahiti.model.configuration.channeldata.to.ChannelAccessType;
import com.cynoro.tahiti.model.configuration.channeldata.to.ChannelCategoryTO;
import com.cynoro.tahiti.model.configuration.channeldata.to.ChannelDataPlayInfoTO;
import com.cynoro.tahiti.model.configuration.channeldata.to.ChannelDataTO;
import com.cynoro.tahiti.model.configuration.channeldata.to.NetPVRPauseSupportType;
import com.cynoro.tahiti.model.configuration.channeldata.to.NetPVRStartOverSupportType;
import com.cynoro.tahiti.model.media.mediafacade.util.MediaUtilities;
import com.cynoro.tahiti.model.provisioning.channelnumber.dao.SQLChannelNumberDAO;
import com.cynoro.tahiti.model.provisioning.channelnumber.dao.SQLChannelNumberDAOFactory;
import com.cynoro.tahiti.model.provisioning.channelnumber.to.ChannelNumberTO;
import com.cynoro.tahiti.model.provisioning.channelslistfacade.delegate.AbstractChannelsListFacadeDelegate;
import com.cynoro.util.sql.DataSourceLocator;

import java.sql.Connection;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;

import org.easymock.EasyMock;
import org.easymock.IMocksControl;
import org.junit.Test;

public class UpdateChannelsNumbersActionTest extends AbstractChannelsListFacadeDelegate 
{
	private IMocksControl mocksControl;
	private ChannelConfigFacadeDelegate channelConfigFacadeDelegateMock;
	private SQLChannelNumberDAO sqlChannelNumberDAOMock;
	private MediaUtilities mediaUtilitiesMock;
	

	@Override
	public void facadeCustomSetUp() throws Exception 
	{
		// A strict control checks the call order across both mocks created from it, not just the
		// call counts.
		this.mocksControl = EasyMock.createStrictControl();
		this.channelConfigFacadeDelegateMock = 
				this.mocksControl.createMock(ChannelConfigFacadeDelegate.class);
		this.sqlChannelNumberDAOMock = 
				this.mocksControl.createMock(SQLChannelNumberDAO.class);
		
		this.mediaUtilitiesMock = 
				org.easymock.classextension.EasyMock.createMock(MediaUtilities.class);
		
		ChannelConfigFacadeDelegateFactory.setDelegate(this.channelConfigFacadeDelegateMock);
		SQLChannelNumberDAOFactory.setDAO(this.sqlChannelNumberDAOMock);
		MediaUtilities.setInstance(this.mediaUtilitiesMock);
		
	}

	@Override
	public void facadeCustomTearDown() throws Exception 
	{
		// Resetting the static factories to null keeps these mocks from leaking into other tests
		// that use the same factories.
		ChannelConfigFacadeDelegateFactory.setDelegate(null);
		SQLChannelNumberDAOFactory.setDAO(null);
		MediaUtilities.setInstance(null);
	}
	
	@Test
	public void updateChannelRedefinitionsTest() throws Exception 
	{
		// Create data to use in test
		int n = 5;
		Collection<Long> stbIds = new ArrayList<Long>();
		stbIds.add(new Long(1L));
		stbIds.add(new Long(2L));
		stbIds.add(new Long(3L));
		Collection<ChannelDataTO> channelDataTOs = createRandomChannelsData(n);
		// Three device ids times five channels gives fifteen entries, each with a device id and a
		// null account id, so the action always takes the remove-by-device branch.
		Map<Long, Collection<ChannelNumberTO>> newChannelsMap = 
				createRandomStbRedefinitions(n, stbIds, true);

		//flatten list of channels
		Collection<ChannelNumberTO> newChannelNumberTOs = new ArrayList<ChannelNumberTO>();
		// Flattening walks the HashMap values, so the device order is whatever the map yields; the
		// same list drives both the recorded expectations and the call, which keeps their orders
		// aligned.
		for (Collection<ChannelNumberTO> channelNumberTOs : newChannelsMap.values()) {
			newChannelNumberTOs.addAll(channelNumberTOs);
		}

		// The DAO expectations are recorded with this connection, so the action must hand this
		// same connection object to the DAO for the arguments to match.
		Connection connection = DataSourceLocator.getDataSource("TAHITi-DS").getConnection();


		// Set record to expect
		EasyMock.expect(this.channelConfigFacadeDelegateMock.findAllChannelsData()).
			andReturn(channelDataTOs);
		
		// Set record to expect
		for (ChannelNumberTO channelNumberTO : newChannelNumberTOs) {
			this.sqlChannelNumberDAOMock.removeByDeviceIdAndVodkatvChannelId(
					connection, channelNumberTO.getDeviceId(), channelNumberTO.getVodkatvChannelId());
			EasyMock.expect(this.sqlChannelNumberDAOMock.create(
					connection, channelNumberTO)).andReturn(channelNumberTO);
		}
		
		// Recorded on the class-extension mock, which is outside the shared strict control, so
		// only this call's occurrence is checked, not its position relative to the DAO calls.
		this.mediaUtilitiesMock.refreshCache();

		// Replay record
		this.mocksControl.replay();
		org.easymock.classextension.EasyMock.replay(new Object[]{this.mediaUtilitiesMock});
		
		// Call method to test
		this.channelsListFacadeDelegate.updateChannelsNumbers(newChannelNumberTOs);

		// Verify record
		this.mocksControl.verify();
		org.easymock.classextension.EasyMock.verify(new Object[]{this.mediaUtilitiesMock});
	}
	
	/**
	 * Creates number entries per device id. Channel ids run from TestingChannelId-0 upward, each
	 * entry gets channel number number + 1 (6 for five channels), and the account id is null.
	 */
	private Map<Long, Collection<ChannelNumberTO>> createRandomStbRedefinitions(
			int number, Collection<Long> stbIds, boolean random) 
	{
		Map<Long, Collection<ChannelNumberTO>> result = new HashMap<Long, Collection<ChannelNumberTO>>();
		for (Long deviceId : stbIds){

			for (int i = 0; i < number; i++) {

				String channelId = new StringBuilder("TestingChannelId-").append(i).toString();

				Collection<ChannelNumberTO> channelNumberTOs = result.get(deviceId);
				if (channelNumberTOs == null) {
					channelNumberTOs = new ArrayList<ChannelNumberTO>();
					result.put(deviceId, channelNumberTOs);
				}
				channelNumberTOs.add(new ChannelNumberTO(new Long (-1) , channelId,
						new Integer(number + 1), deviceId, null));
			}
		}
		
		return result;
	}

	private Collection<ChannelDataTO> createRandomChannelsData(int number) {
		Random r = new Random();
		
		Collection<ChannelDataTO> result = new ArrayList<ChannelDataTO> ();
		for (int i=0;i<number;i++) {
			Long id = new Long(i);				
			String channelId = new StringBuilder("TestingChannelId-").append(i).toString();
			String bahamasChannelId = new StringBuilder("TestingBahamasChannelId-").append(i).toString();
			
			// n falls in 0..99: below 30 gives audio, 30 to 59 gives video and 60 or more gives a
			// null type, so roughly 30, 30 and 40 percent. The type does not affect the update
			// path under test.
			int n = r.nextInt(100);
			String channelType = null;
			if (n < 30) {
				channelType = ChannelDataTO.TYPE_AUDIO;
			}
			else if (n < 60) {
				channelType = ChannelDataTO.TYPE_VIDEO;
			}
			else {
				channelType = null;
			}
			Collection<ChannelCategoryTO> channelCategoryTOs = new ArrayList<ChannelCategoryTO>();
			Collection<ChannelDataPlayInfoTO> channelDataPlayInfoTOs = new ArrayList<ChannelDataPlayInfoTO>();
			result.add(new ChannelDataTO (id, channelId, bahamasChannelId,
					channelType,null, null,
					null, null,
					null, null, Boolean.TRUE, null,
					NetPVRPauseSupportType.NOT_ALLOW, null, null,
					null, NetPVRStartOverSupportType.DEACTIVATE, null,
					null, null, null, null,
					null, null, Boolean.FALSE, null,
					ChannelAccessType.getDefault(), channelCategoryTOs,
					new Integer (56), null, channelDataPlayInfoTOs));
		}
		return result;
	}
}
