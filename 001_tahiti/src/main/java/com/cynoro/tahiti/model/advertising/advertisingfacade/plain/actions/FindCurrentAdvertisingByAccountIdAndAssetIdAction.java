/*
 * Does the same lookup as the account-only variant but narrowed to one asset: it reads the current
 * advertising visualization for an account and asset id pair through the visualization DAO,
 * without a transaction.
 */
package com.cynoro.tahiti.model.advertising.advertisingfacade.plain.actions;

import com.cynoro.tahiti.model.advertising.advertisingvisualization.dao.SQLAdvertisingVisualizationDAO;
import com.cynoro.tahiti.model.advertising.advertisingvisualization.dao.SQLAdvertisingVisualizationDAOFactory;
import com.cynoro.tahiti.model.advertising.advertisingvisualization.to.CurrentAdvertisingVisualizationTO;
import com.cynoro.util.exceptions.InternalErrorException;
import com.cynoro.util.sql.DataConnection;
import com.cynoro.util.sql.NonTransactionalPlainAction;

public class FindCurrentAdvertisingByAccountIdAndAssetIdAction implements NonTransactionalPlainAction<CurrentAdvertisingVisualizationTO> {

    /**
     * Both keys are set once by the constructor and passed to the DAO in this order, account
     * first, then asset.
     */
    private Long accountId;
    private String assetId;

    public FindCurrentAdvertisingByAccountIdAndAssetIdAction(Long accountId, String assetId) {
        this.accountId = accountId;
        this.assetId = assetId;
    }

    /**
     * The result comes straight from the DAO; nothing here checks for null keys or an empty
     * result.
     */
    @Override
    public CurrentAdvertisingVisualizationTO execute(DataConnection connection) throws InternalErrorException {

        SQLAdvertisingVisualizationDAO sqlAdvertisingVisualizationDAO = SQLAdvertisingVisualizationDAOFactory.getDAO();
        return sqlAdvertisingVisualizationDAO.findCurrentByAccountIdAndAssetId(connection.getConnection(), accountId, assetId);
    }
}
