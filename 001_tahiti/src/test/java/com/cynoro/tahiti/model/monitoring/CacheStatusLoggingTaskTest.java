/*
 * Checks that time zone lookups by tag node are counted, that the started server's status task
 * logs those counts as an XML block, and that the task's thread ends once the server stops. A list
 * appender captures the task's log events. The test then makes 22 lookups, starts the server and
 * polls the captured messages until a whole block appears. Finally it reads one cache's counters
 * and joins the logging thread.
 */
package com.cynoro.tahiti.model.monitoring;

import ch.qos.logback.classic.Logger;
import ch.qos.logback.classic.spi.ILoggingEvent;
import ch.qos.logback.core.read.ListAppender;

import com.cynoro.tahiti.http.WebStartTest;
import com.cynoro.tahiti.model.configuration.timezone.to.TimeZoneTO;
import com.cynoro.tahiti.model.configuration.timezonefacade.delegate.TimeZoneFacadeDelegate;
import com.cynoro.tahiti.model.configuration.timezonefacade.delegate.TimeZoneFacadeDelegateFactory;
import com.cynoro.util.exceptions.InstanceNotFoundException;

import java.util.ArrayList;
import java.util.List;

import static junit.framework.Assert.assertFalse;
import static junit.framework.Assert.assertTrue;

import org.junit.Test;
import org.slf4j.LoggerFactory;

/**
 * The started application logs the status of every cache (here the time zone cache by tag node)
 * with its rates, and stops logging it when it shuts down.
 */
public class CacheStatusLoggingTaskTest {

    @Test
    public void testLoggedWhileStarted() throws Exception {
        // The appender records nothing until it is started, and it is attached only to the logger
        // of CacheStatusLoggingTask.
        ListAppender<ILoggingEvent> appender = new ListAppender<ILoggingEvent>();
        appender.start();
        ((Logger) LoggerFactory.getLogger(CacheStatusLoggingTask.class)).addAppender(appender);

        // 22 accesses: one fault and 12 successes for a stored time zone, 9 faults for none.
        TimeZoneFacadeDelegate timeZoneFacadeDelegate = TimeZoneFacadeDelegateFactory.getDelegate();
        // Negative and taken from the clock, so each run looks up a tag node id of its own.
        Long tagNodeId = -System.currentTimeMillis();
        TimeZoneTO timeZoneTO = timeZoneFacadeDelegate.createTimeZone(new TimeZoneTO(null, "Europe/Madrid", tagNodeId));
        try {
            for (int i = 0; i < 13; i++) {
                timeZoneFacadeDelegate.findTimeZoneByTagNodeId(tagNodeId);
            }
            for (int i = 0; i < 9; i++) {
                try {
                    // One below the stored id, which has no time zone, so each of these 9 lookups
                    // throws.
                    timeZoneFacadeDelegate.findTimeZoneByTagNodeId(tagNodeId - 1);
                } catch (InstanceNotFoundException e) {
                    // expected
                }
            }
        } finally {
            timeZoneFacadeDelegate.deleteTimeZone(timeZoneTO.getTimeZoneId());
        }

        String block = "";
        String threadName = null;
        WebStartTest.startServer();
        try {
            // Polls every 500 ms, at most 60 times (30 s), until the closing tag of the whole
            // status block has been logged.
            for (int i = 0; (i < 60) && !block.contains("</mapCaches>"); i++) {
                Thread.sleep(500);
                List<ILoggingEvent> events;
                // ListAppender adds events while holding its own lock, so the list is copied under
                // that lock while the task's thread may still be appending.
                synchronized (appender) {
                    events = new ArrayList<ILoggingEvent>(appender.list);
                }
                // Rebuilt from all events on every pass rather than appended to, so no message
                // appears twice.
                block = "";
                for (ILoggingEvent event : events) {
                    block += event.getFormattedMessage() + "\n";
                    // Keeps the thread of the last event; the join below finds that thread by this
                    // name.
                    threadName = event.getThreadName();
                }
            }
            assertTrue(block, block.contains("<name>TimeZoneFacade-timeZoneByTagNode</name>"));
            String timeZoneCache = block.substring(block.indexOf("<name>TimeZoneFacade-timeZoneByTagNode</name>"));
            timeZoneCache = timeZoneCache.substring(0, timeZoneCache.indexOf("</mapCache>"));
            // 13 plus 9 lookups give 22 accesses. 54 and 45 match 12 successes and 10 faults as
            // whole percentages of 22.
            assertTrue(block, timeZoneCache.contains("<accesses>22</accesses>"));
            assertTrue(block, timeZoneCache.contains("<success>54</success>"));
            assertTrue(block, timeZoneCache.contains("<faults>45</faults>"));
        } finally {
            WebStartTest.stopServer();
        }
        // The plug-in's shut-down ends the task's executor thread.
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            if (thread.getName().equals(threadName)) {
                thread.join(5000);
                assertFalse(thread.getName(), thread.isAlive());
            }
        }
    }
}
