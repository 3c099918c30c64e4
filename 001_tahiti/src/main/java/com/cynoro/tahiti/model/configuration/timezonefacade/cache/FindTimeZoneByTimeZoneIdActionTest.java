/*
 * Tests that findTimeZoneByTimeZoneId on the cache delegate calls CacheProcessor.process with the
 * time zone id as its key. PowerMock replaces the static process method, so no real cache or
 * delegate lookup runs. One test makes process return a TO and verifies the call. The other makes
 * process throw InstanceNotFoundException and expects that exception from the delegate.
 */
package com.cynoro.tahiti.model.configuration.timezonefacade.cache;

import com.cynoro.tahiti.model.configuration.timezone.to.TimeZoneTO;
import com.cynoro.tahiti.model.configuration.timezonefacade.delegate.AbstractTimeZoneFacadeDelegate;
import com.cynoro.util.cache.CacheProcessor;
import com.cynoro.util.cache.CacheProcessorAction;
import com.cynoro.util.cache.MapCache;
import com.cynoro.util.exceptions.InstanceNotFoundException;

import org.easymock.EasyMock;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.powermock.api.easymock.PowerMock;
import org.powermock.core.classloader.annotations.PrepareForTest;
import org.powermock.modules.junit4.PowerMockRunner;

@RunWith(PowerMockRunner.class)
public class FindTimeZoneByTimeZoneIdActionTest extends AbstractTimeZoneFacadeDelegate {

    /**
     * Left empty: each test sets up its own static mock.
     */
    @Override
    protected void facadeCustomSetUp() throws Exception {
    }

    @Override
    protected void facadeCustomTearDown() throws Exception {
    }

    @SuppressWarnings("unchecked")
    @PrepareForTest(value = { CacheProcessor.class })
    @Test
    public void findAllTimeZoneByTimeZoneId() throws Exception {

        final Long timeZoneId = new Long(1);
        final String timeZoneCode = "timeZoneCode";
        // The key must be "1", the time zone id, and not the tag node id 2, so the distinct values
        // catch a lookup keyed by the wrong field.
        final Long tagNodeId = new Long(2);


        PowerMock.mockStatic(CacheProcessor.class);
        EasyMock.expect(CacheProcessor.process((MapCache<TimeZoneTO>) EasyMock.isA(MapCache.class), EasyMock.eq(timeZoneId.toString()),
                EasyMock.isA(CacheProcessorAction.class), EasyMock.isNull()))
                .andReturn(new TimeZoneTO(timeZoneId, timeZoneCode, tagNodeId));
        PowerMock.replay(CacheProcessor.class);

        this.cacheTimeZoneFacadeDelegate.findTimeZoneByTimeZoneId(timeZoneId);

        // Verify fails unless process was called with the matching key, any MapCache, any action
        // and a null last argument.
        PowerMock.verify(CacheProcessor.class);

    }

    @SuppressWarnings("unchecked")
    @PrepareForTest(value = { CacheProcessor.class })
    @Test(expected = InstanceNotFoundException.class)
    public void findAllTimeZoneByTimeZoneIdNotFound() throws Exception {

        final Long timeZoneId = new Long(1);

        PowerMock.mockStatic(CacheProcessor.class);
        // The test passes only if the delegate rethrows this InstanceNotFoundException as it is,
        // rather than wrapping it in InternalErrorException.
        EasyMock.expect(CacheProcessor.process((MapCache<TimeZoneTO>) EasyMock.isA(MapCache.class), EasyMock.eq(timeZoneId.toString()),
                EasyMock.isA(CacheProcessorAction.class), EasyMock.isNull()))
                .andThrow(new InstanceNotFoundException(timeZoneId, TimeZoneTO.class.getName()));
        PowerMock.replay(CacheProcessor.class);

        this.cacheTimeZoneFacadeDelegate.findTimeZoneByTimeZoneId(timeZoneId);

        PowerMock.verify(CacheProcessor.class);

    }

}
