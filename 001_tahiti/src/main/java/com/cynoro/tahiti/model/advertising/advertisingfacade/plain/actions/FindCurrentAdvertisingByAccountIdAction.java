/*
 * Reads the current advertising visualization for one account through the visualization DAO on the
 * caller's connection, as a non-transactional action.
 */
package com.cynoro.tahiti.model.advertising.advertisingfacade.plain.actions;

import com.cynoro.tahiti.model.advertising.advertisingvisualization.dao.SQLAdvertisingVisualizationDAO;
import com.cynoro.tahiti.model.advertising.advertisingvisualization.dao.SQLAdvertisingVisualizationDAOFactory;
import com.cynoro.tahiti.model.advertising.advertisingvisualization.to.CurrentAdvertisingVisualizationTO;
import com.cynoro.util.exceptions.InternalErrorException;
import com.cynoro.util.sql.DataConnection;
import com.cynoro.util.sql.NonTransactionalPlainAction;

public class FindCurrentAdvertisingByAccountIdAction implements NonTransactionalPlainAction<CurrentAdvertisingVisualizationTO> {

    /**
     * Set once by the constructor and passed unchanged to the DAO query.
     */
    private Long accountId;

    public FindCurrentAdvertisingByAccountIdAction(Long accountId) {
        this.accountId = accountId;
    }

    /**
     * Returns whatever the DAO returns for this account. What counts as current, and what comes
     * back when nothing matches, is decided by the DAO.
     */
    @Override
    public CurrentAdvertisingVisualizationTO execute(DataConnection connection) throws InternalErrorException {

        SQLAdvertisingVisualizationDAO sqlAdvertisingVisualizationDAO = SQLAdvertisingVisualizationDAOFactory.getDAO();
        return sqlAdvertisingVisualizationDAO.findCurrentByAccountId(connection.getConnection(), accountId);
    }

}
