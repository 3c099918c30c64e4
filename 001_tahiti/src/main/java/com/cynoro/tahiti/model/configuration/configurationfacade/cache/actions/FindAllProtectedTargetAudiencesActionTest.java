/*
 * Checks that the cache-backed delegate inherited from AbstractConfigurationFacadeDelegate routes
 * findAllProtectedTargetAudiences through CacheProcessor.process. The static method is mocked and
 * one exact call is expected. The delegate is then exercised, and verification fails the test if
 * that call did not happen with matching arguments.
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
public class FindAllProtectedTargetAudiencesActionTest extends AbstractConfigurationFacadeDelegate
{

    /**
     * No extra fixture is built in either hook; everything the test uses comes from the base
     * class.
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
     * PowerMock must prepare CacheProcessor before mockStatic can replace its static methods.
     */
    @PrepareForTest(value = CacheProcessor.class)
    @Test
    public void findAllProtectedTargetAudiences() throws Exception
    {
        PowerMock.mockStatic(CacheProcessor.class);
        // EasyMock needs every argument as a matcher once one is used. Here the key must equal
        // "ONE_KEY" and the last argument must be null, while the cache and the action are only
        // checked by type.
        EasyMock.expect(CacheProcessor.process(EasyMock.isA(MapCache.class), EasyMock.eq("ONE_KEY"), EasyMock.isA(CacheProcessorAction.class), EasyMock.isNull()))
                .andReturn(new ArrayList<>());
        // Before replay, calls only record expectations; after it, calls are matched against them.
        PowerMock.replay(CacheProcessor.class);
        // The returned empty list is discarded, because only the interaction with CacheProcessor
        // is under test.
        cacheConfigurationFacadeDelegate.findAllProtectedTargetAudiences();
        // Fails unless process was called exactly once with matching arguments.
        PowerMock.verify(CacheProcessor.class);
    }
}
