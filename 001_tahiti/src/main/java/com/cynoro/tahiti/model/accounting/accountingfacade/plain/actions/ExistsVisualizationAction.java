/*
 * Answers whether an account has any rent recorded for a given asset, as a Boolean, by asking the
 * rent DAO on the connection supplied to execute, without a transaction.
 */
package com.cynoro.tahiti.model.accounting.accountingfacade.plain.actions;

import com.cynoro.tahiti.model.accounting.rent.dao.SQLRentDAO;
import com.cynoro.tahiti.model.accounting.rent.dao.SQLRentDAOFactory;
import com.cynoro.tahiti.model.accounting.rent.to.RentTO;
import com.cynoro.util.exceptions.InternalErrorException;
import com.cynoro.util.sql.DataConnection;
import com.cynoro.util.sql.NonTransactionalPlainAction;

import java.util.Collection;

public class ExistsVisualizationAction implements NonTransactionalPlainAction {

	private String assetId;
	
	private Long accountId;
	
	public ExistsVisualizationAction(String assetId, Long accountId) {
		this.assetId = assetId;
		this.accountId = accountId;
	}

	@Override
	public Object execute(DataConnection dataConnection)
			throws InternalErrorException {
		
		SQLRentDAO sqlRentDao = SQLRentDAOFactory.getDAO();
		
		// A null account id short-circuits to false without touching the DAO or the connection.
		if(accountId != null) {
			
			Collection<RentTO> rentTOs = sqlRentDao.findByAccountIdAndAssetId(
					dataConnection.getConnection(), accountId, assetId);
			
			// True whenever the DAO returns at least one rent for this account and asset pair.
			return new Boolean(!rentTOs.isEmpty());
						
		} else {
			return new Boolean(false);
		}
	}

}
