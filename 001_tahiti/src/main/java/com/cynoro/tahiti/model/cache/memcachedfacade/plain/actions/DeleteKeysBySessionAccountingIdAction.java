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
 *      Acción que permite eliminar todas aquellas llaves del servidor memcached cuyo sessionAccountingId sea igual al atributo
 *      sessionAccountingId.
 *         <!-- #EndLibreDoc -->
 */
public class DeleteKeysBySessionAccountingIdAction extends TransactionPlainSetsIsolationLevelAction<Object>
{
    /**
     * Passed unchanged to both DAO calls; any null handling is left to the DAO.
     */
    private String sessionAccountingId;

    public DeleteKeysBySessionAccountingIdAction(String sessionAccountingId)
    {
        this.sessionAccountingId=sessionAccountingId;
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

        // Rows are read before removeBySessionAccountingId, since they hold the memcached keys
        // that must be deleted. A session with no rows makes both steps no-ops.
        Collection<MemcachedKeyTO> memcachedKeyTOs=sqlMemcachedKeyDAO.findBySessionAccountingId(connection.getConnection(),this.sessionAccountingId);

        /*
            Iteramos por todas las llaves que coincidan con el criterio de búsqueda (sessionAccountingId) y las eliminamos de memcached.
         */
        for(MemcachedKeyTO memcachedKeyTO:memcachedKeyTOs)
        {
            // Deletes the memcached entry for each matching row before the rows themselves are
            // removed.
            memcachedClientManager.delete(memcachedKeyTO.getCacheKey());

        }

        /*
            Eliminamos aquellas llaves cuyo sessionAccountingId coincida con el criterio de búsqueda (sessionAccountingId).
         */
        sqlMemcachedKeyDAO.removeBySessionAccountingId(connection.getConnection(), this.sessionAccountingId);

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
