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
 *         Acción que permite eliminar todas aquellas llaves del servidor memcached cuyo sessionAccountingId sea igual al
 *         atributo sessionAccountingId y cuyo tipo sea cacheType.
 *         <!-- #EndLibreDoc -->
 */
public class DeleteKeysBySessionAccountingIdAndTypeAction extends TransactionPlainSetsIsolationLevelAction<Object>
{
    /**
     * Both criteria must match. Rows of the same session with another cache type are left in
     * place.
     */
    private String sessionAccountingId;
    private CacheType cacheType;

    public DeleteKeysBySessionAccountingIdAndTypeAction(String sessionAccountingId, CacheType cacheType)
    {
        this.sessionAccountingId=sessionAccountingId;
        this.cacheType=cacheType;
    }

    /**
     * <p/>
     * <!-- #BeginLibreDoc {documentacion} execute -->
     * @throws InternalErrorException
     * @param connection
     * <!-- #EndLibreDoc -->
     * @return Object
     */
    @Override
    public Object execute(DataConnection connection) throws InternalErrorException
    {
        SQLMemcachedKeyDAO sqlMemcachedKeyDAO=SQLMemcachedKeyDAOFactory.getDAO();
        MemcachedClientManager memcachedClientManager=MemcachedClientManager.getInstance();

        // Rows are read before removeBySessionAccountingIdAndType, since they hold the memcached
        // keys to delete. The lookup and the removal use the same sessionAccountingId and
        // cacheType, so they cover the same set of rows.
        Collection<MemcachedKeyTO> memcachedKeyTOs=sqlMemcachedKeyDAO.findBySessionAccountingIdAndType(connection.getConnection(),this.sessionAccountingId,this.cacheType);

        /*
            Iteramos por todas las llaves que coincidan con el criterio de búsqueda (sessionAccountingId y cacheType) y las eliminamos de memcached.
         */
        for(MemcachedKeyTO memcachedKeyTO:memcachedKeyTOs)
        {
            // Deletes the memcached entry for each matching row before the rows themselves are
            // removed.
            memcachedClientManager.delete(memcachedKeyTO.getCacheKey());
        }

        /*
            Eliminamos aquellas llaves cuyo sessionAccountingId coincida con el criterio de búsqueda (sessionAccountingId) y cacheType (cacheType).
         */
        sqlMemcachedKeyDAO.removeBySessionAccountingIdAndType(connection.getConnection(),this.sessionAccountingId,this.cacheType);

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
