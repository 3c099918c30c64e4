/*
 * Tests the recording-active channel lookup at two levels. The first test mocks CacheProcessor
 * statically and checks that the cached delegate sends the call through it; the second runs the
 * action alone against a mocked delegate. Setup installs the mock in the delegate factory and
 * teardown clears it.
 */
package com.cynoro.tahiti.model.configuration.channelconfigfacade.cache.actions;

import com.cynoro.tahiti.model.configuration.channelconfigfacade.delegate.AbstractChannelConfigFacadeDelegate;
import com.cynoro.tahiti.model.configuration.channelconfigfacade.delegate.ChannelConfigFacadeDelegate;
import com.cynoro.tahiti.model.configuration.channelconfigfacade.delegate.ChannelConfigFacadeDelegateFactory;
import com.cynoro.tahiti.model.configuration.channeldata.to.ChannelDataTO;
import com.cynoro.tahiti.model.configuration.configurationfacade.delegate.ConfigurationFacadeDelegateFactory;
import com.cynoro.util.cache.CacheProcessor;
import com.cynoro.util.cache.CacheProcessorAction;
import com.cynoro.util.cache.MapCache;

import java.util.ArrayList;

import org.easymock.EasyMock;
import org.easymock.IMocksControl;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.powermock.api.easymock.PowerMock;
import org.powermock.core.classloader.annotations.PrepareForTest;
import org.powermock.modules.junit4.PowerMockRunner;

/**
 * PowerMockRunner is needed so PrepareForTest and mockStatic can replace the static
 * CacheProcessor.process.
 */
@RunWith(PowerMockRunner.class)
public class FindAllChannelsDataIfRecordingActiveActionTest extends AbstractChannelConfigFacadeDelegate{

	private ChannelConfigFacadeDelegate channelConfigFacadeDelegateMock;
	private IMocksControl mocksControl;

	@Override
	protected void facadeCustomSetUp() throws Exception {
		// A strict control also checks the order of expected calls, not only their count.
		mocksControl=EasyMock.createStrictControl();
		channelConfigFacadeDelegateMock= mocksControl.createMock(ChannelConfigFacadeDelegate.class);
		ChannelConfigFacadeDelegateFactory.setDelegate(channelConfigFacadeDelegateMock);
	}

	@Override
	protected void facadeCustomTearDown() throws Exception {
		// Both factories are reset to null so the mock does not leak into other tests.
		ConfigurationFacadeDelegateFactory.setDelegate(null);
		ChannelConfigFacadeDelegateFactory.setDelegate(null);
	}

	@PrepareForTest(CacheProcessor.class)
	@Test
	public void findAllChannelsDataIfRecordingActive() throws Exception{

		PowerMock.mockStatic(CacheProcessor.class);

		// Expects one process call with a MapCache, the key ONE_KEY, any action and a null last
		// argument; because process is mocked, the action never runs and the empty list is
		// returned.
		EasyMock.expect(
				CacheProcessor.process(EasyMock.isA(MapCache.class),
						EasyMock.eq("ONE_KEY"),
						EasyMock.isA(CacheProcessorAction.class),
						EasyMock.isNull())).andReturn(new ArrayList<ChannelDataTO>());

		PowerMock.replay(CacheProcessor.class);

		cacheChannelConfigFacadeDelegate.findAllChannelsDataIfRecordingActive();

		// Fails if process was not called with exactly those arguments.
		PowerMock.verify(CacheProcessor.class);
	}


	@Test
	public void findAllChannelsDataIfRecordingActiveAction() throws Exception{
		FindAllChannelsDataIfRecordingActiveAction action = new FindAllChannelsDataIfRecordingActiveAction(channelConfigFacadeDelegateMock);

		// once() makes verify fail unless execute reaches the delegate exactly one time.
		EasyMock.expect(channelConfigFacadeDelegateMock.findAllChannelsDataIfRecordingActive()).andReturn(new ArrayList<ChannelDataTO>()).once();

		mocksControl.replay();

		action.execute();

		mocksControl.verify();

	}
}
