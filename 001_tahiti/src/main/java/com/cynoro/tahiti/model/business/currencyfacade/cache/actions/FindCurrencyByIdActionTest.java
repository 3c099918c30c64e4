/*
 * Checks that findCurrencyById on the caching decorator calls CacheProcessor.process once, with
 * the id's string form as key and a null last argument. The static is mocked with PowerMock, so
 * the canned CurrencyTO is returned without touching any cache. The test only verifies the call
 * and does not assert on the result.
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
public class FindCurrencyByIdActionTest extends AbstractCurrencyFacadeDelegate {

    @Override
    protected void facadeCustomSetUp() throws Exception {
    }

    @Override
    protected void facadeCustomTearDown() throws Exception {
    }

    @PrepareForTest(CacheProcessor.class)
    @Test
    public void findCurrencyByCurrencyId() throws Exception {
        // Id 69 makes the expected key "69".
        Long currencyId = new Long(69);
        String visualName = "visualName";

        PowerMock.mockStatic(CacheProcessor.class);

        // A non-null result is returned so the decorator completes without raising not-found.
        EasyMock
        .expect(
                CacheProcessor.process(EasyMock.isA(MapCache.class),
                        EasyMock.eq(currencyId.toString()), EasyMock
                                .isA(CacheProcessorAction.class),
                        EasyMock.isNull())).andReturn(
                new CurrencyTO(currencyId,visualName));

        PowerMock.replay(CacheProcessor.class);

        cacheCurrencyFacadeDelegate.findCurrencyById(currencyId);

        PowerMock.verify(CacheProcessor.class);
    }
}
