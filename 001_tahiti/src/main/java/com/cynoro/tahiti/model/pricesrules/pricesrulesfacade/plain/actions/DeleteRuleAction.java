/*
 * Deletes a rule by id in a transaction, then calls SpecificationFactory.deleteSpecification for
 * the same id, and returns null.
 */
package com.cynoro.tahiti.model.pricesrules.pricesrulesfacade.plain.actions;

import com.cynoro.tahiti.model.pricesrules.pricesrulesfacade.specification.SpecificationFactory;
import com.cynoro.tahiti.model.pricesrules.rule.dao.SQLRuleDAO;
import com.cynoro.tahiti.model.pricesrules.rule.dao.SQLRuleDAOFactory;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.exceptions.InternalErrorException;
import com.cynoro.util.sql.DataConnection;
import com.cynoro.util.sql.TransactionalPlainAction;

public class DeleteRuleAction 
	implements TransactionalPlainAction 
{

	private Long ruleId;
	
	public DeleteRuleAction(Long ruleId) {
		super();
		this.ruleId = ruleId;
	}

	public Object execute(DataConnection dataConnection) 
		throws InstanceNotFoundException, InternalErrorException {
		
		SQLRuleDAO sqlRuleDAO = SQLRuleDAOFactory.getDAO();
		
		// The database removal runs first. If it throws, including InstanceNotFoundException,
		// deleteSpecification is never reached.
		sqlRuleDAO.remove(dataConnection.getConnection(), ruleId);
		SpecificationFactory.deleteSpecification(ruleId);
		
		return null;
	}

}
