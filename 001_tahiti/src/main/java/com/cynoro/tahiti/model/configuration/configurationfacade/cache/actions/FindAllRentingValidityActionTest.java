/*
 * Verifies that calling findAllRentingValidities on the base class's cache-backed delegate makes
 * exactly one call to the statically mocked CacheProcessor.process. The test records the expected
 * call, switches to replay, runs the delegate and then verifies. The value the delegate returns is
 * not checked.
 */
package com.cynoro.tahiti.model.configuration.configurationfacade.cache.actions;

import com.cynoro.tahiti.model.configuration.configurationfacade.delegate.AbstractConfigurationFacadeDelegate;
import com.cynoro.util.cache.CacheProcessor;
import com.cynoro.util.cache.CacheProcessorAction;
import com.cynoro.util.cache.MapCache;

import java.util.ArrayList;

import org.easymock.EasyMock;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.powermock.api.easymock.PowerMock;
import org.powermock.core.classloader.annotations.PrepareForTest;
import org.powermock.modules.junit4.PowerMockRunner;

@RunWith(PowerMockRunner.class)
public class FindAllRentingValidityActionTest extends AbstractConfigurationFacadeDelegate
{

    /**
     * Both hooks are empty; the fixture comes entirely from the base class.
     */
    @Override
    protected void facadeCustomSetUp() throws Exception
    {
    }

    @Override
    protected void facadeCustomTearDown() throws Exception
    {
    }


    /**
     * Needed so PowerMock can instrument CacheProcessor for static mocking.
     */
    @PrepareForTest(value= CacheProcessor.class)
    @Test
    public void findAllRentingValidity() throws Exception
    {
        PowerMock.mockStatic(CacheProcessor.class);
        // The key must equal "ONE_KEY" and the fourth argument must be null. The MapCache and the
        // action are matched by type only, so any action instance passes.
        EasyMock.expect(CacheProcessor.process(EasyMock.isA(MapCache.class), EasyMock.eq("ONE_KEY"), EasyMock.isA(CacheProcessorAction.class), EasyMock.isNull()))
                .andReturn(new ArrayList<>());
        // Calls made after this point are checked against the recorded expectation.
        PowerMock.replay(CacheProcessor.class);
        cacheConfigurationFacadeDelegate.findAllRentingValidities();
        // Reports a failure if the expected process call is missing.
        PowerMock.verify(CacheProcessor.class);
    }
}
