package com.cynoro.tahiti.model.configuration.channelconfigfacade.plain.actions;

import com.cynoro.tahiti.model.configuration.channelconfigfacade.delegate.AbstractChannelConfigFacadeDelegate;
import com.cynoro.tahiti.model.configuration.channelconfigfacade.delegate.ChannelConfigFacadeDelegate;
import com.cynoro.tahiti.model.configuration.channelconfigfacade.delegate.ChannelConfigFacadeDelegateFactory;
import com.cynoro.tahiti.model.configuration.channeldata.dao.SQLChannelDataDAOFactory;
import com.cynoro.tahiti.model.configuration.channeldata.to.ChannelAccessType;
import com.cynoro.tahiti.model.configuration.channeldata.to.ChannelCategoryTO;
import com.cynoro.tahiti.model.configuration.channeldata.to.ChannelDataPlayInfoTO;
import com.cynoro.tahiti.model.configuration.channeldata.to.ChannelDataTO;
import com.cynoro.tahiti.model.configuration.channeldata.to.NetPVRPauseSupportType;
import com.cynoro.tahiti.model.configuration.channeldata.to.NetPVRStartOverSupportType;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Random;

import junit.framework.Assert;

import org.easymock.EasyMock;
import org.easymock.IMocksControl;
import org.junit.Test;

/**
 * unitary test to test:<br>
 * {@link ChannelConfigFacadeDelegate#findAllChannelsDataIfRecordingActive()}
 * 
 * {@link ChannelConfigFacadeDelegate#findAllChannelsData()} is mocked to
 * return generated channel data to test.
 * 
 */
public class FindAllChannelsDataIfRecordingActiveActionTest extends AbstractChannelConfigFacadeDelegate {

	/**
	 * Installed into the static delegate factory during set-up. Expectations are recorded on it
	 * before replay().
	 */
	private ChannelConfigFacadeDelegate channelConfigFacadeDelegateMock;

	/**
	 * A strict control checks call order as well as call counts. verify() therefore fails unless
	 * findAllChannelsData is called exactly once, as recorded.
	 */
	private IMocksControl mocksControl;

	/**
	 * {@inheritDoc}
	 */
	@Override
	protected void facadeCustomSetUp() throws Exception {

		// we create a control of mocked objects
		mocksControl = EasyMock.createStrictControl();

		// we mock delegate
		channelConfigFacadeDelegateMock = mocksControl.createMock(ChannelConfigFacadeDelegate.class);

		// From here until tear-down, any code that asks the factory for a delegate receives this
		// mock.
		ChannelConfigFacadeDelegateFactory.setDelegate(channelConfigFacadeDelegateMock);

	}

	@Override
	protected void facadeCustomTearDown() throws Exception {

		// Both static factories are reset to null, so nothing installed here carries over to other
		// tests running in the same JVM.
		SQLChannelDataDAOFactory.setDAO(null);

		ChannelConfigFacadeDelegateFactory.setDelegate(null);
	}

	private ChannelDataTO generateRandomChannelData() {
		Random random = new Random();

		// the last pause support type is never chosen
		NetPVRPauseSupportType netPVRPauseSupportType = NetPVRPauseSupportType.values()[random.nextInt(NetPVRPauseSupportType.values().length - 1)];

		// Every generated channel gets the last start-over support type. All twenty channels
		// therefore fall the same way in isNetPVRStartOverSupportActive, and the expected list
		// holds either all of them or none.
		NetPVRStartOverSupportType netPVRStartOverSupportType = NetPVRStartOverSupportType.values()[NetPVRStartOverSupportType.values().length -1];

		Collection<ChannelCategoryTO> channelCategoryTOs = new ArrayList<ChannelCategoryTO>();
		Collection<ChannelDataPlayInfoTO> channelDataPlayInfoTOs = new ArrayList<ChannelDataPlayInfoTO>();
		
		// Random ids keep the twenty entries distinct. nextInt may be negative, giving for example
		// "channelId-42".
		ChannelDataTO channelDataTO = new ChannelDataTO(new Long(random.nextLong()), "vodkatvChannelId" + random.nextInt(), "channelId"
				+ random.nextInt(), "channelType", "channelName", "channelDescription", "logoUrl", "languageCode", "countryCode",
				new Long(1L), true, "textChannelId", netPVRPauseSupportType, "casChannelId", new Integer(0), new Integer(0),
				netPVRStartOverSupportType, new Integer(0), new Integer(0), "", new Integer(69), new Integer(6969), new Integer(60),
				new Integer(7070), false, null, ChannelAccessType.getDefault(), channelCategoryTOs,
				new Integer(random.nextInt()), null, channelDataPlayInfoTOs);
		return channelDataTO;

	}

	/**
	 * test {@link ChannelConfigFacade#findAllChannelsDataIfRecordingActive()}
	 * with an empty list of channels data
	 */
	@Test
	public void findAllChannelsDataIfRecordingActiveEmpty() throws Exception {

		// initialization of variable = list created with the channels data to
		// check.
		Collection<ChannelDataTO> collectionTOs = new ArrayList<ChannelDataTO>();

		// expects to find all channels data because delegate has an empty list
		// of channels data
		EasyMock.expect(channelConfigFacadeDelegateMock.findAllChannelsData()).andReturn(collectionTOs).once();

		// mocked objects are replayed
		mocksControl.replay();

		// test operation
		Assert.assertEquals(collectionTOs, channelConfigFacadeDelegate.findAllChannelsDataIfRecordingActive());

		// mocked objects are verified
		mocksControl.verify();
	}

	/**
	 * test {@link ChannelConfigFacade#findAllChannelsDataIfRecordingActive()}
	 * 
	 */
	@Test
	public void findAllChannelsDataIfRecordingActive() throws Exception {



		// initialization of variable = list created with the channels data to
		// check.
		Collection<ChannelDataTO> allChannelsTOs = new ArrayList<ChannelDataTO>();
		// ArrayList equality depends on order, so this list keeps the generation order.
		Collection<ChannelDataTO> allChannelsTOsActive = new ArrayList<ChannelDataTO>();

		// Number of channels generated for the non-empty case.
		int ITEMS = 20;

		// we create the example.
		for (int i = 0; i < ITEMS; i++) {

			ChannelDataTO channelDataTO = generateRandomChannelData();

			allChannelsTOs.add(channelDataTO);
			
			// The expected result is built by applying the start-over active check to each
			// generated channel.
			if (channelDataTO.isNetPVRStartOverSupportActive()) {
				allChannelsTOsActive.add(channelDataTO);
			}

		}

		// expects to find all channels data, returning the generated channels
		// data
		EasyMock.expect(channelConfigFacadeDelegateMock.findAllChannelsData()).andReturn(allChannelsTOs).once();

		// mocked objects are replayed
		mocksControl.replay();

		// test operation
		Assert.assertEquals(allChannelsTOsActive, channelConfigFacadeDelegate.findAllChannelsDataIfRecordingActive());

		// mocked objects are verified
		mocksControl.verify();
	}

}
