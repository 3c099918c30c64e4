/*
 * Prepares the shared memcached client for use by installing the custom cache version control on
 * the client manager singleton, then registering a new memcached changes listener with the changes
 * notifier singleton; both effects are process-wide.
 */
package com.cynoro.tahiti.model.cache.memcachedfacade.plain.actions;

import com.cynoro.tahiti.model.cache.listener.MemcachedChangesListener;
import com.cynoro.tahiti.model.cache.version.CustomCacheVersionControl;
import com.cynoro.tahiti.model.util.notifier.ChangesNotifier;
import com.cynoro.util.exceptions.InternalErrorException;
import com.cynoro.util.memcached.MemcachedClientManager;

public class InitAction
{
    public void execute() throws InternalErrorException
    {
        MemcachedClientManager.getInstance().setMemcachedVersionControl(CustomCacheVersionControl.getInstance());

        ChangesNotifier changesNotifier=ChangesNotifier.getInstance();
        changesNotifier.registerListener(new MemcachedChangesListener());
    }
}
