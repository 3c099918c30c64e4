/*
 * Checks that findCurrencyByVisualName on the caching decorator calls CacheProcessor.process once,
 * keyed by the name itself and with a null last argument. The static is mocked, so no real cache
 * or delegate is used, and the result is not asserted.
 */
package com.cynoro.tahiti.model.business.currencyfacade.cache.actions;

import com.cynoro.tahiti.model.business.currency.to.CurrencyTO;
import com.cynoro.tahiti.model.business.currencyfacade.delegate.AbstractCurrencyFacadeDelegate;
import com.cynoro.util.cache.CacheProcessor;
import com.cynoro.util.cache.CacheProcessorAction;
import com.cynoro.util.cache.MapCache;

import org.easymock.EasyMock;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.powermock.api.easymock.PowerMock;
import org.powermock.core.classloader.annotations.PrepareForTest;
import org.powermock.modules.junit4.PowerMockRunner;

@RunWith(PowerMockRunner.class)
public class FindCurrencyByVisualNameActionTest extends AbstractCurrencyFacadeDelegate {

	@Override
	protected void facadeCustomSetUp() throws Exception {
	}

	@Override
	protected void facadeCustomTearDown() throws Exception {
	}

	@PrepareForTest(CacheProcessor.class)
	@Test
	public void findCurrencyByVisualName() throws Exception {
		Long currencyId = new Long(69);
		String visualName = "visualName";

		PowerMock.mockStatic(CacheProcessor.class);

		// The expected key is the name unchanged, because the decorator uses the string's own
		// toString.
		EasyMock
		.expect(
				CacheProcessor.process(EasyMock.isA(MapCache.class),
						EasyMock.eq(visualName), EasyMock
						.isA(CacheProcessorAction.class),
						EasyMock.isNull())).andReturn(
								new CurrencyTO(currencyId,visualName));

		PowerMock.replay(CacheProcessor.class);

		cacheCurrencyFacadeDelegate.findCurrencyByVisualName(visualName);

		PowerMock.verify(CacheProcessor.class);
	}
}
