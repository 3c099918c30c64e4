package com.cynoro.tahiti.model.cache.memcachedfacade.plain.actions;

import com.cynoro.util.exceptions.InternalErrorException;
import com.cynoro.util.memcached.MemcachedClientManager;

/**
 *
 *
 *         <p/>
 *         <!-- #BeginLibreDoc {documentacion} -->
 *              Permite saber si fue inicializado el servicio de memcached.
 *         <!-- #EndLibreDoc -->
 */
public class IsConfiguredAction
{

    /**
     * <p/>
     * <!-- #BeginLibreDoc {documentacion} execute -->
     * Permite saber si fue inicializado el servicio de memcached.
     * @throws InternalErrorException en caso de que falle el acceso al servidor memcached.
     * <!-- #EndLibreDoc -->
     * @return boolean
     */
    public boolean execute() throws InternalErrorException
    {
        MemcachedClientManager memcachedClientManager=MemcachedClientManager.getInstance();
        // Reads the shared client's state only; no database connection is used.
        return memcachedClientManager.isConfigured();
    }
}
