package com.cynoro.tahiti.model.cache.memcachedfacade.plain.actions;

import com.cynoro.tahiti.model.cache.memcachedkey.dao.SQLMemcachedKeyDAO;
import com.cynoro.tahiti.model.cache.memcachedkey.dao.SQLMemcachedKeyDAOFactory;
import com.cynoro.tahiti.model.cache.memcachedkey.to.MemcachedKeyTO;
import com.cynoro.util.exceptions.InternalErrorException;
import com.cynoro.util.memcached.MemcachedClientManager;
import com.cynoro.util.sql.DataConnection;
import com.cynoro.util.sql.TransactionPlainSetsIsolationLevelAction;
import com.cynoro.util.sql.TransactionalIsolationLevelsEnum;
import com.cynoro.util.utils.CalendarUtils;

import java.util.Calendar;

/**
 *         <p/>
 *         <!-- #BeginLibreDoc {documentacion} -->
 *         Accion que permite publicar el valor asociado a una llave y persistir la llave en BD.
 *         <!-- #EndLibreDoc -->
 */
public class CreateKeyAction extends TransactionPlainSetsIsolationLevelAction<Object>
{
    private MemcachedKeyTO memcachedKeyTO;
    private Object value;

    public CreateKeyAction(MemcachedKeyTO memcachedKeyTO,Object value)
    {
        this.memcachedKeyTO=memcachedKeyTO;
        this.value=value;
    }

    /**
     * <p/>
     * <!-- #BeginLibreDoc {documentacion} execute -->
     * Método que permite publicar en el servidor memcached un valor asociado a la llave memcachedKeyTO.cacheKey. Este
     * método setea el tiempo de vida del objeto en base a la fecha máxima permitida que está seteada en el valor
     * memcachedKeyTO.validUntil
     * @throws InternalErrorException en caso de que falle el proceso de publicación de la llave.
     * @param connection
     * <!-- #EndLibreDoc -->
     * @return Object
     */
    @Override
    public Object execute(DataConnection connection) throws InternalErrorException
    {
        SQLMemcachedKeyDAO sqlMemcachedKeyDAO= SQLMemcachedKeyDAOFactory.getDAO();
        MemcachedClientManager memcachedClientManager= MemcachedClientManager.getInstance();

        Calendar now= CalendarUtils.getCalendar();
        // Remaining lifetime in milliseconds, from now until validUntil. For example, validUntil
        // at 12:00:30 and now at 12:00:00 gives 30000. It is zero or negative when validUntil is
        // already in the past.
        long ms=this.memcachedKeyTO.getValidUntil().getTimeInMillis()-now.getTimeInMillis();

        /*
            Publicamos la llave en memcached.
         */
        String key=memcachedClientManager.put(this.memcachedKeyTO.getCacheKey(), this.value, ms, this.memcachedKeyTO.getCacheType().toString());

        // The database row stores the key returned by put, not the requested cacheKey, because the
        // delete actions later pass that stored key back to memcached. A null return skips
        // persistence, so nothing is written to the database.
        if(key!=null)
        {
            /*
                Si anteriormente había una llave publicada con las mismas características, nos aseguramos de borrarla de sql.
             */
            if(sqlMemcachedKeyDAO.exists(connection.getConnection(), key, this.memcachedKeyTO.getCacheType()))
            {
                // Removing any earlier row first keeps at most one row per key and cache type in
                // the database.
                sqlMemcachedKeyDAO.removeByCacheKeyAndType(connection.getConnection(), key, this.memcachedKeyTO.getCacheType());
            }

            /*
                Persistimos la llave en BD.
             */
            sqlMemcachedKeyDAO.create(connection.getConnection(),
                    new MemcachedKeyTO(
                            this.memcachedKeyTO.getId(),
                            key,
                            this.memcachedKeyTO.getAccountId(),
                            this.memcachedKeyTO.getSessionAccountingId(),
                            this.memcachedKeyTO.getDeviceId(),
                            this.memcachedKeyTO.getCreationTime(),
                            this.memcachedKeyTO.getValidUntil(),
                            this.memcachedKeyTO.getCacheType()
                    ));
        }

        // Always returns null; only the side effects matter.
        return null;
    }

    /**
     * Same isolation level as the other transactional actions in this package.
     */
    public TransactionalIsolationLevelsEnum getIsolationLevel() {
        return TransactionalIsolationLevelsEnum.TRANSACTION_READ_UNCOMMITTED;
    }
}
