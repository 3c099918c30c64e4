package com.cynoro.tahiti.model.cache.memcachedfacade.plain.actions;

import com.cynoro.tahiti.model.cache.cachetype.CacheType;
import com.cynoro.util.exceptions.InternalErrorException;
import com.cynoro.util.memcached.MemcachedClientManager;

/**
 *
 *
 *         <p/>
 *         <!-- #BeginLibreDoc {documentacion} -->
 *         Acción que permite devolver el valor asociado con la llave (key).
 *         <!-- #EndLibreDoc -->
 */
public class GetValueAction
{
    private String key;
    private CacheType type;

    public GetValueAction(String key, CacheType type)
    {
        this.key=key;
        this.type=type;
    }

    /**
     * Método que permite obtener el valor asociado con la llave key, en caso de que este aún exista. En caso contrario, el objeto nulo es devuelto.
     * @return object - El objeto asociado con la llave key, en caso de que exista el valor.
     * @throws InternalErrorException en caso de que apareciera un error durante el proceso de devolver el valor.
     */
    public Object execute() throws InternalErrorException
    {
        MemcachedClientManager memcachedClientManager=MemcachedClientManager.getInstance();

        // type.toString() is the same form CreateKeyAction passes to put. A null type throws
        // NullPointerException here. This action never touches the database.
        return memcachedClientManager.get(this.key, this.type.toString());
    }
}
