/*
 * Tests FindChannelInformationRecordingChannelsByAccountIdAction by installing EasyMock mocks in
 * the static delegate factories before each test and clearing them afterwards. The first test
 * checks that execute makes its three delegate calls in the expected order with empty results. The
 * second feeds in three channels and checks that the sort puts the unnumbered channel first and
 * the rest by ascending number. Because the mock control is strict, any change to the order of
 * delegate calls in execute fails both tests.
 */
package com.cynoro.tahiti.model.accounting.accountingfacade.plain.actions;

import com.cynoro.tahiti.http.controller.session.AccountDeviceTO;
import com.cynoro.tahiti.model.accounting.accountingfacade.delegate.AbstractAccountingFacadeDelegate;
import com.cynoro.tahiti.model.accounting.accountingfacade.delegate.AccountingFacadeDelegate;
import com.cynoro.tahiti.model.accounting.accountingfacade.delegate.AccountingFacadeDelegateFactory;
import com.cynoro.tahiti.model.accounting.accountingfacade.to.ChannelInformationRecordingDetailsTO;
import com.cynoro.tahiti.model.accounting.accountrecordingchannel.to.AccountRecordingChannelTO;
import com.cynoro.tahiti.model.configuration.channelconfigfacade.delegate.ChannelConfigFacadeDelegate;
import com.cynoro.tahiti.model.configuration.channelconfigfacade.delegate.ChannelConfigFacadeDelegateFactory;
import com.cynoro.tahiti.model.configuration.channelconfigfacade.to.ChannelRedefinitionTO;
import com.cynoro.tahiti.model.configuration.channeldata.to.ChannelAccessType;
import com.cynoro.tahiti.model.configuration.channeldata.to.ChannelDataTO;
import com.cynoro.tahiti.model.configuration.configurationfacade.delegate.ConfigurationFacadeDelegateFactory;
import com.cynoro.tahiti.model.media.mediachannelsfacade.delegate.MediaChannelsFacadeDelegate;
import com.cynoro.tahiti.model.media.mediachannelsfacade.delegate.MediaChannelsFacadeDelegateFactory;
import com.cynoro.tahiti.model.media.mediachannelsfacade.to.ChannelInformationTO;
import com.cynoro.tahiti.model.media.mediachannelsfacade.util.ChannelSearch;
import com.cynoro.tahiti.model.util.generator.AccountRecordingChannelGenerator;
import com.cynoro.tahiti.model.util.generator.Generators;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import java.util.Locale;
import java.util.Random;

import junit.framework.Assert;

import org.easymock.EasyMock;
import org.easymock.IMocksControl;
import org.junit.Test;

/**
 * The class extends AbstractAccountingFacadeDelegate to use its facadeCustomSetUp and
 * facadeCustomTearDown hooks around each test.
 */
public class FindChannelInformationRecordingChannelsByAccountIdActionTest extends AbstractAccountingFacadeDelegate {

	private AccountingFacadeDelegate accountingFacadeDelegateMock;
	private ChannelConfigFacadeDelegate channelConfigFacadeDelegateMock;
	private MediaChannelsFacadeDelegate mediaChannelsFacadeDelegateMock;
	private IMocksControl mocksControl;
	
	@Override
	protected void facadeCustomSetUp() throws Exception {
		
		// A strict control checks the call order across all three mocks, and any unexpected call
		// fails the test.
		mocksControl = EasyMock.createStrictControl();
		accountingFacadeDelegateMock = mocksControl.createMock(AccountingFacadeDelegate.class);
		channelConfigFacadeDelegateMock = mocksControl.createMock(ChannelConfigFacadeDelegate.class);
		mediaChannelsFacadeDelegateMock = mocksControl.createMock(MediaChannelsFacadeDelegate.class);

		// The mocks are installed in the factories whose no-argument getDelegate execute uses to
		// obtain its delegates.
		AccountingFacadeDelegateFactory.setDelegate(accountingFacadeDelegateMock);
		ChannelConfigFacadeDelegateFactory.setDelegate(channelConfigFacadeDelegateMock);
		MediaChannelsFacadeDelegateFactory.setDelegate(mediaChannelsFacadeDelegateMock);
	}
	
	@Override
	protected void facadeCustomTearDown() throws Exception {

		// Every factory is reset so that later tests do not pick up these mocks;
		// ConfigurationFacadeDelegateFactory is cleared as well, though no mock is set on it here.
		AccountingFacadeDelegateFactory.setDelegate(null);
		ConfigurationFacadeDelegateFactory.setDelegate(null);
		ChannelConfigFacadeDelegateFactory.setDelegate(null);
		MediaChannelsFacadeDelegateFactory.setDelegate(null);
	}
	
	@Test
	public void findChannelInformationRecordingChannelsByAccountId() throws Exception {
		
		Random rand = new Random();
		
		AccountDeviceTO accountDeviceTO = Generators.generateAccountDeviceTO();
		List<Locale> locales = new ArrayList<Locale>();
		// With -1 for both startIndex and count, the action returns the whole list without paging.
		int startIndex = -1;
		int count = -1;
		// A random suffix gives the channel id a different value on each run.
		String vodkatvChannelId = new StringBuilder("vodkatvChannelId").append(rand.nextInt()).toString();
		AccountRecordingChannelTO accountRecordingChannelTO = AccountRecordingChannelGenerator
										.generateAccountRecordingChannelTO(accountDeviceTO.getAccountId(), vodkatvChannelId);
		Collection<AccountRecordingChannelTO> accountRecordingChannelTOs = new ArrayList<AccountRecordingChannelTO>();
		accountRecordingChannelTOs.add(accountRecordingChannelTO);
		
		// The expectations follow the order in which execute makes its calls. The fresh
		// ChannelSearch argument matches only if two new ChannelSearch instances are equal, since
		// EasyMock compares arguments with equals.
		EasyMock.expect(accountingFacadeDelegateMock.findAccountRecordingChannelsByAccountId(accountDeviceTO.getAccountId()))
					.andReturn(accountRecordingChannelTOs);
		EasyMock.expect(mediaChannelsFacadeDelegateMock.findChannelsInformation(accountDeviceTO, new ChannelSearch(),
				1, locales)).andReturn(new ArrayList<>());
		// With no recording-active channels, the join loop in execute adds nothing.
		EasyMock.expect(channelConfigFacadeDelegateMock.findAllChannelsDataIfRecordingActive()).andReturn(new ArrayList<>());
		
		// Replay switches the mocks from recording expectations to checking calls.
		mocksControl.replay();
		
		FindChannelInformationRecordingChannelsByAccountIdAction action =
				new FindChannelInformationRecordingChannelsByAccountIdAction(accountDeviceTO, locales, startIndex, count);
		
		// The result is ignored here; the test checks only the calls.
		action.execute();
		
		// Verify fails if any expected call was not made.
		mocksControl.verify();
	}	

	@Test
	public void channelsWithoutNumberComeFirstThenByNumber() throws Exception {
		
		AccountDeviceTO accountDeviceTO = Generators.generateAccountDeviceTO();
		List<Locale> locales = new ArrayList<Locale>();
		List<ChannelDataTO> channelDataTOs = new ArrayList<ChannelDataTO>();
		List<ChannelInformationTO> channelInformationTOs = new ArrayList<ChannelInformationTO>();
		// Given in this order: no number, number 5, number 3.
		for (Integer channelNumber : Arrays.asList(null, 5, 3)) {
			// String concatenation turns a null number into "channelnull", and the assertion below
			// relies on that id.
			ChannelDataTO channelDataTO = new ChannelDataTO(null, "channel" + channelNumber, null, null, null, null,
					null, null, null, null, true, null, null, null, null, null, null, null, null, null, null, null, null,
					null, true, null, ChannelAccessType.getDefault(), null, null, null, null);
			channelDataTOs.add(channelDataTO);
			// The channel number sits on the ChannelRedefinitionTO, which is the value the
			// comparator reads.
			channelInformationTOs.add(new ChannelInformationTO(null, new ChannelRedefinitionTO(null, null,
					channelDataTO.getVodkatvChannelId(), channelNumber, null, null, true), channelDataTO, null, null,
					null, null, false, null));
		}
		
		// No stored preferences are returned, so every channel gets the placeholder recording
		// entry.
		EasyMock.expect(accountingFacadeDelegateMock.findAccountRecordingChannelsByAccountId(accountDeviceTO.getAccountId()))
					.andReturn(new ArrayList<AccountRecordingChannelTO>());
		EasyMock.expect(mediaChannelsFacadeDelegateMock.findChannelsInformation(accountDeviceTO, new ChannelSearch(),
				1, locales)).andReturn(channelInformationTOs);
		EasyMock.expect(channelConfigFacadeDelegateMock.findAllChannelsDataIfRecordingActive()).andReturn(channelDataTOs);
		
		mocksControl.replay();
		
		List<String> vodkatvChannelIds = new ArrayList<String>();
		for (ChannelInformationRecordingDetailsTO detailsTO : new FindChannelInformationRecordingChannelsByAccountIdAction(
				accountDeviceTO, locales, -1, -1).execute().getObjects()) {
			vodkatvChannelIds.add(detailsTO.getChannelInformationTO().getChannelDataTO().getVodkatvChannelId());
		}
		
		// The expected order puts the unnumbered channel first, then 3 before 5 by ascending
		// number, even though 5 was given before 3.
		Assert.assertEquals(Arrays.asList("channelnull", "channel3", "channel5"), vodkatvChannelIds);
	}
}
