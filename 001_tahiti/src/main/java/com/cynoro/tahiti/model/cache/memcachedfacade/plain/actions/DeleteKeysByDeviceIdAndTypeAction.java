package com.cynoro.tahiti.model.cache.memcachedfacade.plain.actions;

import com.cynoro.tahiti.model.cache.cachetype.CacheType;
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
  *         Acción que permite eliminar todas aquellas llaves del servidor memcached que hagan referencia al dispositivo cuyo id sea deviceId
 *         y cuyo tipo sea cacheType.
 *         <!-- #EndLibreDoc -->
 */
public class DeleteKeysByDeviceIdAndTypeAction extends TransactionPlainSetsIsolationLevelAction<Object>
{
    /**
     * Both criteria must match. Rows of the same device with another cache type are left in place.
     */
    private Long deviceId;
    private CacheType cacheType;

    public DeleteKeysByDeviceIdAndTypeAction(Long deviceId, CacheType cacheType)
    {
        this.deviceId=deviceId;
        this.cacheType=cacheType;
    }

    /**
     * <p/>
     * <!-- #BeginLibreDoc {documentacion} execute -->
     * @throws com.cynoro.util.exceptions.InternalErrorException
     * @param connection
     * <!-- #EndLibreDoc -->
     * @return Object
     */
    @Override
    public Object execute(DataConnection connection) throws InternalErrorException
    {
        SQLMemcachedKeyDAO sqlMemcachedKeyDAO=SQLMemcachedKeyDAOFactory.getDAO();
        MemcachedClientManager memcachedClientManager=MemcachedClientManager.getInstance();

        // Rows are read before removeByDeviceIdAndType, since they hold the memcached keys to
        // delete. The lookup and the removal use the same deviceId and cacheType, so they cover
        // the same set of rows.
        Collection<MemcachedKeyTO> memcachedKeyTOs=sqlMemcachedKeyDAO.findByDeviceIdAndType(connection.getConnection(),this.deviceId,this.cacheType);

        /*
          Iteramos por todas las llaves que coincidan con el criterio de búsqueda (deviceId y cacheType) y las eliminamos de memcached.
         */
        for(MemcachedKeyTO memcachedKeyTO:memcachedKeyTOs)
        {
            // Deletes the memcached entry for each matching row before the rows themselves are
            // removed.
            memcachedClientManager.delete(memcachedKeyTO.getCacheKey());

        }

        /*
            Eliminamos aquellas llaves cuyo deviceId coincida con el criterio de búsqueda (deviceId) y cacheType (cacheType).
         */
        sqlMemcachedKeyDAO.removeByDeviceIdAndType(connection.getConnection(), this.deviceId,this.cacheType);

        // Always returns null.
        return null;
    }

    /**
     * Same isolation level as the other transactional actions in this package.
     */
    public TransactionalIsolationLevelsEnum getIsolationLevel() {
        return TransactionalIsolationLevelsEnum.TRANSACTION_READ_UNCOMMITTED;
    }
}
