/*
 * Returns every rules collection, ordered by start of validity, without a transaction. This is the
 * same DAO query that CreateRulesCollectionAction uses for its overlap check.
 */
package com.cynoro.tahiti.model.pricesrules.pricesrulesfacade.plain.actions;

import com.cynoro.tahiti.model.pricesrules.rulescollection.dao.SQLRulesCollectionDAO;
import com.cynoro.tahiti.model.pricesrules.rulescollection.dao.SQLRulesCollectionDAOFactory;
import com.cynoro.util.exceptions.InternalErrorException;
import com.cynoro.util.sql.DataConnection;
import com.cynoro.util.sql.NonTransactionalPlainAction;

public class FindAllRulesCollectionsAction 
	implements NonTransactionalPlainAction {

	public Object execute(DataConnection dataConnection) 
		throws InternalErrorException {
		
		SQLRulesCollectionDAO sqlRulesCollectionDAO =
			SQLRulesCollectionDAOFactory.getDAO();
		
		return sqlRulesCollectionDAO.findAllRulesCollectionsOrderByStartValidTime(
				dataConnection.getConnection());	
	}

}
