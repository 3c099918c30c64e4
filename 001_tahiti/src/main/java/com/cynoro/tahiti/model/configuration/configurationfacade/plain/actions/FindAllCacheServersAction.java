/*
 * Reads every cache server through the cache server DAO, in a non-transactional action that
 * returns the DAO's collection as it is.
 */
package com.cynoro.tahiti.model.configuration.configurationfacade.plain.actions;

import com.cynoro.tahiti.model.configuration.cacheserver.dao.SQLCacheServerDAO;
import com.cynoro.tahiti.model.configuration.cacheserver.dao.SQLCacheServerDAOFactory;
import com.cynoro.tahiti.model.configuration.cacheserver.to.CacheServerTO;
import com.cynoro.util.exceptions.InternalErrorException;
import com.cynoro.util.sql.DataConnection;
import com.cynoro.util.sql.NonTransactionalPlainAction;

import java.util.Collection;

public class FindAllCacheServersAction implements
        NonTransactionalPlainAction<Collection<CacheServerTO>> {

    @Override
    public Collection<CacheServerTO> execute(DataConnection connection)
            throws InternalErrorException {

        SQLCacheServerDAO sqlCacheServerDAO = SQLCacheServerDAOFactory
                .getDAO();

        // The collection comes straight from the DAO with no filtering or copying, so an empty
        // table gives whatever the DAO returns for no rows.
        return sqlCacheServerDAO.findAll(connection.getConnection());
    }

}
