/*
 * Inserts a rule through the rule DAO in a transaction, then hands the stored rule to
 * SpecificationFactory.findSpecification and returns the stored TO.
 */
package com.cynoro.tahiti.model.pricesrules.pricesrulesfacade.plain.actions;

import com.cynoro.tahiti.model.pricesrules.pricesrulesfacade.specification.SpecificationFactory;
import com.cynoro.tahiti.model.pricesrules.rule.dao.SQLRuleDAO;
import com.cynoro.tahiti.model.pricesrules.rule.dao.SQLRuleDAOFactory;
import com.cynoro.tahiti.model.pricesrules.rule.to.RuleTO;
import com.cynoro.util.exceptions.DuplicateInstanceException;
import com.cynoro.util.exceptions.InternalErrorException;
import com.cynoro.util.sql.DataConnection;
import com.cynoro.util.sql.TransactionalPlainAction;

public class CreateRuleAction 
	implements TransactionalPlainAction
{
	
	private RuleTO ruleTO;
	
	public CreateRuleAction(RuleTO ruleTO) {
		super();
		this.ruleTO = ruleTO;
	}

	public Object execute(DataConnection dataConnection) 
		throws DuplicateInstanceException, InternalErrorException {
		
		SQLRuleDAO sqlRuleDAO = SQLRuleDAOFactory.getDAO();
		
		// A DuplicateInstanceException from create reaches the caller before SpecificationFactory
		// is touched.
		ruleTO = sqlRuleDAO.create(dataConnection.getConnection(), ruleTO);
		// The result of findSpecification is not used here. The call runs after create, so it
		// receives the rule as stored.
		SpecificationFactory.findSpecification(ruleTO);
		
		return ruleTO;
	}

}
