package com.cynoro.tahiti.model.cache.memcachedfacade.plain.actions;

import com.cynoro.tahiti.model.cache.memcachedkey.dao.SQLMemcachedKeyDAO;
import com.cynoro.tahiti.model.cache.memcachedkey.dao.SQLMemcachedKeyDAOFactory;
import com.cynoro.tahiti.model.cache.memcachedkey.to.MemcachedKeyTO;
import com.cynoro.util.exceptions.InternalErrorException;
import com.cynoro.util.memcached.MemcachedClientManager;
import com.cynoro.util.sql.DataConnection;
import com.cynoro.util.sql.NonTransactionalPlainAction;
import com.cynoro.util.utils.CalendarUtils;

import java.util.Calendar;
import java.util.Collection;

/**
 *         <p/>
 *         <!-- #BeginLibreDoc {documentacion} -->
 *         Elimina todas las llaves expiradas del servidor Memcached.
 *         <!-- #EndLibreDoc -->
 */
public class DeleteExpiredKeysAction implements NonTransactionalPlainAction<Object>
{
    /**
     * <p/>
     * <!-- #BeginLibreDoc {documentacion} execute -->
     * ELimina todos las llaves expiradas del servidor Memcached.
     * @throws InternalErrorException en caso de que falle el proceso de eliminación de una llave.
     * @param connection
     * <!-- #EndLibreDoc -->
     * @return Object
     */
    @Override
    public Object execute(DataConnection connection) throws InternalErrorException
    {
        // Unlike the other delete actions, this one is non-transactional and declares no isolation
        // level.
        SQLMemcachedKeyDAO sqlMemcachedKeyDAO=SQLMemcachedKeyDAOFactory.getDAO();
        MemcachedClientManager memcachedClientManager=MemcachedClientManager.getInstance();

        // The same instant is used for both the lookup and the removal. This makes the rows
        // removed match the rows whose keys were just deleted from memcached.
        Calendar now= CalendarUtils.getCalendar();
        Collection<MemcachedKeyTO> memcachedKeyTOs=sqlMemcachedKeyDAO.findByValidUntil(connection.getConnection(), now);

        /*
           Iteramos por todas las llaves expiradas y las eliminamos de memcached.
         */
        for(MemcachedKeyTO memcachedKeyTO:memcachedKeyTOs)
        {
            // The key stored in the row is passed to delete without a cache type.
            memcachedClientManager.delete(memcachedKeyTO.getCacheKey());
        }

        /*
            Eliminamos todas las llaves cuyo tiempo de validez ya haya expirado.
         */
        sqlMemcachedKeyDAO.removeByValidUntil(connection.getConnection(), now);

        // Always returns null.
        return null;
    }
}
