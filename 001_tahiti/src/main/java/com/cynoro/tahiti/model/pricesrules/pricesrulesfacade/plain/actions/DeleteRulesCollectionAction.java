/*
 * Deletes a rules collection by name in a transaction. It first looks up the collection's rules
 * and calls SpecificationFactory.deleteSpecification for each rule id, then removes the collection
 * row. Returns null.
 */
package com.cynoro.tahiti.model.pricesrules.pricesrulesfacade.plain.actions;

import com.cynoro.tahiti.model.pricesrules.pricesrulesfacade.specification.SpecificationFactory;
import com.cynoro.tahiti.model.pricesrules.rule.dao.SQLRuleDAO;
import com.cynoro.tahiti.model.pricesrules.rule.dao.SQLRuleDAOFactory;
import com.cynoro.tahiti.model.pricesrules.rule.to.RuleTO;
import com.cynoro.tahiti.model.pricesrules.rulescollection.dao.SQLRulesCollectionDAO;
import com.cynoro.tahiti.model.pricesrules.rulescollection.dao.SQLRulesCollectionDAOFactory;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.exceptions.InternalErrorException;
import com.cynoro.util.sql.DataConnection;
import com.cynoro.util.sql.TransactionalPlainAction;

import java.util.Collection;

public class DeleteRulesCollectionAction 
	implements TransactionalPlainAction 
{
	
	private String rulesCollectionName;

	public DeleteRulesCollectionAction(String rulesCollectionName) {
		super();
		this.rulesCollectionName = rulesCollectionName;
	}

	public Object execute(DataConnection dataConnection) 
		throws InstanceNotFoundException, InternalErrorException {
		
		SQLRulesCollectionDAO sqlRulesCollectionDAO=
			SQLRulesCollectionDAOFactory.getDAO();
		
		SQLRuleDAO sqlRuleDAO=SQLRuleDAOFactory.getDAO();
		
		// The lookup runs before the collection is removed, so the rule ids are gathered while the
		// collection still exists. If no rules are found, the loop does nothing.
		Collection<RuleTO> ruleTOs=
			sqlRuleDAO.findByRulesCollectionNameOrderByPosition(dataConnection.getConnection(),
				rulesCollectionName);
		
		for (RuleTO ruleTO: ruleTOs)
			SpecificationFactory.deleteSpecification(ruleTO.getRuleId());
		
		// Runs after the specifications have been deleted. An InstanceNotFoundException from
		// remove reaches the caller.
		sqlRulesCollectionDAO.remove(dataConnection.getConnection(), rulesCollectionName);
			
		return null;
	}

}
