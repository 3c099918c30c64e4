package com.cynoro.tahiti.model.cache.memcachedfacade.plain.actions;

import com.cynoro.tahiti.model.cache.memcachedkey.dao.SQLMemcachedKeyDAO;
import com.cynoro.tahiti.model.cache.memcachedkey.dao.SQLMemcachedKeyDAOFactory;
import com.cynoro.tahiti.model.cache.memcachedkey.to.MemcachedKeyTO;
import com.cynoro.util.exceptions.InternalErrorException;
import com.cynoro.util.memcached.MemcachedClientManager;
import com.cynoro.util.sql.DataConnection;
import com.cynoro.util.sql.TransactionPlainSetsIsolationLevelAction;
import com.cynoro.util.sql.TransactionalIsolationLevelsEnum;

import java.util.Collection;

/**
 *         <p/>
 *         <!-- #BeginLibreDoc {documentacion} -->
 *         Elimina todas las llaves del servidor Memcached.
 *         <!-- #EndLibreDoc -->
 */
public class DeleteAllKeysAction extends TransactionPlainSetsIsolationLevelAction<Object>
{

    /**
     * <p/>
     * <!-- #BeginLibreDoc {documentacion} execute -->
     * ELimina todos las llaves del servidor Memcached.
     * @throws InternalErrorException en caso de que falle el proceso de eliminación de una llave.
     * @param connection
     * <!-- #EndLibreDoc -->
     * @return Object
     */
    @Override
    public Object execute(DataConnection connection) throws InternalErrorException
    {
        SQLMemcachedKeyDAO sqlMemcachedKeyDAO=SQLMemcachedKeyDAOFactory.getDAO();
        MemcachedClientManager memcachedClientManager=MemcachedClientManager.getInstance();

        // Every row is read before removeAll runs, because these rows are the only record of which
        // memcached keys exist. With no rows, the loop does nothing and removeAll still runs.
        Collection<MemcachedKeyTO> memcachedKeyTOs=sqlMemcachedKeyDAO.findAll(connection.getConnection());

        /*
           Iteramos por todas las llaves registradas y las eliminamos de memcached.
         */
        for(MemcachedKeyTO memcachedKeyTO:memcachedKeyTOs)
        {
            // Only keys registered in the database are deleted. Entries in memcached that have no
            // row are left alone.
            memcachedClientManager.delete(memcachedKeyTO.getCacheKey());

        }

        /*
            Eliminamos todas las llaves de BD.
         */
        sqlMemcachedKeyDAO.removeAll(connection.getConnection());

        // Always returns null.
        return null;
    }

    public TransactionalIsolationLevelsEnum getIsolationLevel() {
        return TransactionalIsolationLevelsEnum.TRANSACTION_READ_UNCOMMITTED;
    }
}
