/*
 * Replacement for the maker's shared utility library (com.cynoro.util), which no registry serves:
 * written from its callers in TAHITi.
 * Runs SynchronizedTasks so that tasks of the same key do their exec() one at a time: a task
 * that waited for the lock finds the work of the one before it done.
 */
package com.cynoro.util.sync;

import com.cynoro.util.exceptions.InternalErrorException;
import com.cynoro.util.exceptions.ModelException;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.locks.ReentrantLock;

public final class SynchronizedExecutor {

    /**
     * The lock of each key in use, with how many threads hold or wait for it; it is dropped when
     * none do.
     */
    private static final Map<String, ReentrantLock> locks = new HashMap<String, ReentrantLock>();
    private static final Map<String, Integer> users = new HashMap<String, Integer>();

    private SynchronizedExecutor() {
    }

    public static <T> T exec(SynchronizedTask<T> task) throws ModelException, InternalErrorException {
        T result = task.execBeforeSynchronized();
        if (task.isValidResult(result)) {
            return result;
        }
        String key = task.getKey();
        ReentrantLock lock = acquire(key);
        lock.lock();
        try {
            return task.exec();
        } finally {
            lock.unlock();
            release(key);
        }
    }

    private static synchronized ReentrantLock acquire(String key) {
        ReentrantLock lock = locks.get(key);
        if (lock == null) {
            lock = new ReentrantLock();
            locks.put(key, lock);
            users.put(key, Integer.valueOf(1));
        } else {
            users.put(key, Integer.valueOf(users.get(key).intValue() + 1));
        }
        return lock;
    }

    private static synchronized void release(String key) {
        int count = users.get(key).intValue() - 1;
        if (count == 0) {
            locks.remove(key);
            users.remove(key);
        } else {
            users.put(key, Integer.valueOf(count));
        }
    }
}
