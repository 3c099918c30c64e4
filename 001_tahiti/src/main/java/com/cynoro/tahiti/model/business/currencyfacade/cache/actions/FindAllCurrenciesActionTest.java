/*
 * Checks that findAllCurrencies on the base class's caching decorator calls CacheProcessor.process
 * once, with any MapCache, the key "ONE_KEY", some action and a null last argument. The static
 * method is mocked with PowerMock, so no cache or wrapped delegate is touched, and the returned
 * list is not examined.
 */
package com.cynoro.tahiti.model.business.currencyfacade.cache.actions;

import com.cynoro.tahiti.model.business.currency.to.CurrencyTO;
import com.cynoro.tahiti.model.business.currencyfacade.delegate.AbstractCurrencyFacadeDelegate;
import com.cynoro.util.cache.CacheProcessor;
import com.cynoro.util.cache.CacheProcessorAction;
import com.cynoro.util.cache.MapCache;

import java.util.ArrayList;

import org.easymock.classextension.EasyMock;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.powermock.api.easymock.PowerMock;
import org.powermock.core.classloader.annotations.PrepareForTest;
import org.powermock.modules.junit4.PowerMockRunner;

@RunWith(PowerMockRunner.class)
public class FindAllCurrenciesActionTest extends AbstractCurrencyFacadeDelegate {

    /**
     * No extra fixture is needed beyond the base class's.
     */
    @Override
    protected void facadeCustomSetUp() throws Exception {
    }

    @Override
    protected void facadeCustomTearDown() throws Exception {
    }

    @PrepareForTest(CacheProcessor.class)
    @Test
    public void testFindAllCurrencies() throws Exception {

        PowerMock.mockStatic(CacheProcessor.class);

        // "ONE_KEY" has to equal Constants.CACHE_KEY_ONE_ELEMENT. Otherwise the decorator's call
        // does not match this expectation and the mock rejects it.
        EasyMock
                .expect(
                        CacheProcessor.process(EasyMock.isA(MapCache.class),
                                EasyMock.eq("ONE_KEY"),
                                EasyMock
                                        .isA(CacheProcessorAction.class),
                                EasyMock.isNull())).andReturn(
                        new ArrayList<CurrencyTO>());

        PowerMock.replay(CacheProcessor.class);

        cacheCurrencyFacadeDelegate.findAllCurrencies();

        // Fails if the expected call did not happen during findAllCurrencies.
        PowerMock.verify(CacheProcessor.class);
    }

}
