/*
 * Returns the rules of one named collection, ordered by position, without a transaction. It uses
 * the same DAO query that DeleteRulesCollectionAction uses to find the rule ids whose
 * specifications it deletes. Unlike FindRuleAction, execute declares no InstanceNotFoundException.
 */
package com.cynoro.tahiti.model.pricesrules.pricesrulesfacade.plain.actions;

import com.cynoro.tahiti.model.pricesrules.rule.dao.SQLRuleDAO;
import com.cynoro.tahiti.model.pricesrules.rule.dao.SQLRuleDAOFactory;
import com.cynoro.util.exceptions.InternalErrorException;
import com.cynoro.util.sql.DataConnection;
import com.cynoro.util.sql.NonTransactionalPlainAction;

public class FindRulesByRulesCollectionNameOrderByPositionAction 
	implements NonTransactionalPlainAction {

	private String rulesCollectionName;

	public FindRulesByRulesCollectionNameOrderByPositionAction(
			String rulesCollectionName) {
		super();
		this.rulesCollectionName = rulesCollectionName;
	}

	public Object execute(DataConnection dataConnection) 
		throws InternalErrorException {
		
		SQLRuleDAO sqlRuleDAO = SQLRuleDAOFactory.getDAO();
		
		return sqlRuleDAO.findByRulesCollectionNameOrderByPosition(
				dataConnection.getConnection(), rulesCollectionName);
		
	}

}
