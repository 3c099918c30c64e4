/*
 * Replacement for the maker's shared utility library (com.cynoro.util), which no registry serves:
 * written from its callers in TAHITi.
 * Creates the executors of the application's recurring jobs and keeps them, so that
 * shutdownAll() ends every one of them when the application stops.
 */
package com.cynoro.util.scheduler;

import java.util.ArrayList;
import java.util.Collection;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;

public final class SchedulerManager {

    private static final SchedulerManager instance = new SchedulerManager();

    private final Collection<ScheduledExecutorService> executors =
        new ArrayList<ScheduledExecutorService>();

    private SchedulerManager() {
    }

    public static SchedulerManager getInstance() {
        return instance;
    }

    /**
     * A new single-thread scheduled executor, ended by the next shutdownAll().
     */
    public synchronized ScheduledExecutorService create() {
        ScheduledExecutorService executor = Executors.newSingleThreadScheduledExecutor();
        executors.add(executor);
        return executor;
    }

    /**
     * Stops every executor created so far, interrupting running jobs, and forgets them.
     */
    public synchronized void shutdownAll() {
        for (ScheduledExecutorService executor : executors) {
            executor.shutdownNow();
        }
        executors.clear();
    }
}
