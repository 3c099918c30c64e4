/*
 * Looks up one cache server by its id as a plain action that runs without a transaction. The DAO
 * comes from its factory and is given the JDBC connection taken from the DataConnection passed in.
 */
package com.cynoro.tahiti.model.configuration.configurationfacade.plain.actions;

import com.cynoro.tahiti.model.configuration.cacheserver.dao.SQLCacheServerDAO;
import com.cynoro.tahiti.model.configuration.cacheserver.dao.SQLCacheServerDAOFactory;
import com.cynoro.tahiti.model.configuration.cacheserver.to.CacheServerTO;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.exceptions.InternalErrorException;
import com.cynoro.util.sql.DataConnection;
import com.cynoro.util.sql.NonTransactionalPlainAction;

public class FindCacheServerByIdAction implements NonTransactionalPlainAction<CacheServerTO> {
    /**
     * Fixed at construction, so each instance always looks up the same id.
     */
    private final Long cacheServerId;

    public FindCacheServerByIdAction(Long cacheServerId) {
        super();
        this.cacheServerId = cacheServerId;
    }

    @Override
    public CacheServerTO execute(DataConnection connection) throws InternalErrorException, InstanceNotFoundException {
        SQLCacheServerDAO sqlCacheServerDAO = SQLCacheServerDAOFactory.getDAO();
        return sqlCacheServerDAO.findById(connection.getConnection(), cacheServerId);
    }

}
