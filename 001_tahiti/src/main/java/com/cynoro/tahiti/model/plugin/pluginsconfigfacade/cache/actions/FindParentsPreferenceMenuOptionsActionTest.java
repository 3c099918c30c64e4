/*
 * Checks that findParentsPreferenceMenuOptions on the caching facade calls CacheProcessor.process
 * with the expected arguments. The static CacheProcessor is replaced by a PowerMock mock, so no
 * real cache is involved. The object under test is the inherited cachePluginsConfigFacadeDelegate
 * field.
 */
package com.cynoro.tahiti.model.plugin.pluginsconfigfacade.cache.actions;

import com.cynoro.tahiti.model.configuration.configurationfacade.delegate.ConfigurationFacadeDelegateFactory;
import com.cynoro.tahiti.model.plugin.pluginsconfigfacade.delegate.AbstractPluginsConfigFacadeDelegate;
import com.cynoro.tahiti.model.plugin.preferencemenuoption.to.PreferenceMenuOptionTO;
import com.cynoro.util.cache.CacheProcessor;
import com.cynoro.util.cache.MapCache;

import java.util.ArrayList;

import org.easymock.EasyMock;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.powermock.api.easymock.PowerMock;
import org.powermock.core.classloader.annotations.PrepareForTest;
import org.powermock.modules.junit4.PowerMockRunner;

@RunWith(PowerMockRunner.class)
public class FindParentsPreferenceMenuOptionsActionTest extends AbstractPluginsConfigFacadeDelegate {

	@Override
	protected void facadeCustomSetUp() throws Exception {

	}

	@Override
	protected void facadeCustomTearDown() throws Exception {

		// Resets the shared factory delegate to null so nothing registered there carries over into
		// another test.
		ConfigurationFacadeDelegateFactory.setDelegate(null);
	}

	/**
	 * PrepareForTest lets PowerMock intercept the static CacheProcessor methods within this test.
	 */
	@PrepareForTest(CacheProcessor.class)
	@Test
	public void findParentsPreferenceMenuOptionsActionTest() throws Exception {

		// Parameters
		String preferenceMenuOptionId = "preferenceMenuOptionId";

		// Test
		PowerMock.mockStatic(CacheProcessor.class);

		// Records one expected call with any MapCache, the key "#preferenceMenuOptionId", a
		// FindParentsPreferenceMenuOptionsAction and a null fourth argument. The call returns an
		// empty list.
		EasyMock.expect(
				CacheProcessor.process(EasyMock.isA(MapCache.class), EasyMock.eq(new StringBuilder("#").append(preferenceMenuOptionId)
						.toString()), EasyMock.isA(FindParentsPreferenceMenuOptionsAction.class), EasyMock.isNull())).andReturn(
				new ArrayList<PreferenceMenuOptionTO>());

		// Switches the static mock from recording expectations to checking real calls.
		PowerMock.replay(CacheProcessor.class);

		this.cachePluginsConfigFacadeDelegate.findParentsPreferenceMenuOptions(preferenceMenuOptionId);

		// Fails if process was not called as recorded, for example if the facade passed a children
		// action.
		PowerMock.verify(CacheProcessor.class);
	}

}
