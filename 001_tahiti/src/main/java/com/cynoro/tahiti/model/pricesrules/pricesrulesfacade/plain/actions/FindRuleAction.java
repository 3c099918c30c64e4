/*
 * Loads one rule by id without a transaction and returns the DAO's TO. An
 * InstanceNotFoundException reaches the caller unchanged, unlike in the periodicity actions, which
 * wrap a missing rule in InternalErrorException.
 */
package com.cynoro.tahiti.model.pricesrules.pricesrulesfacade.plain.actions;

import com.cynoro.tahiti.model.pricesrules.rule.dao.SQLRuleDAO;
import com.cynoro.tahiti.model.pricesrules.rule.dao.SQLRuleDAOFactory;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.exceptions.InternalErrorException;
import com.cynoro.util.sql.DataConnection;
import com.cynoro.util.sql.NonTransactionalPlainAction;

public class FindRuleAction 
	implements NonTransactionalPlainAction {

	private Long ruleId;
	
	public FindRuleAction(Long ruleId) {
		super();
		this.ruleId = ruleId;
	}

	public Object execute(DataConnection dataConnection) 
		throws InstanceNotFoundException, InternalErrorException {
		
		SQLRuleDAO sqlRuleDAO = SQLRuleDAOFactory.getDAO();
		
		return sqlRuleDAO.findById(dataConnection.getConnection(), ruleId);
	}

}
