/*
 * Inserts a periodicity in a transaction and then passes the rule that owns it to
 * SpecificationFactory.updateSpecification. execute creates the row, reloads the owning rule using
 * the rule id held by the created TO, and returns that created TO.
 */
package com.cynoro.tahiti.model.pricesrules.pricesrulesfacade.plain.actions;

import com.cynoro.tahiti.model.pricesrules.periodicity.dao.SQLPeriodicityDAO;
import com.cynoro.tahiti.model.pricesrules.periodicity.dao.SQLPeriodicityDAOFactory;
import com.cynoro.tahiti.model.pricesrules.periodicity.to.PeriodicityTO;
import com.cynoro.tahiti.model.pricesrules.pricesrulesfacade.specification.SpecificationFactory;
import com.cynoro.tahiti.model.pricesrules.rule.dao.SQLRuleDAO;
import com.cynoro.tahiti.model.pricesrules.rule.dao.SQLRuleDAOFactory;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.exceptions.InternalErrorException;
import com.cynoro.util.sql.DataConnection;
import com.cynoro.util.sql.TransactionalPlainAction;

public class CreatePeriodicityAction 
	implements TransactionalPlainAction 
{
	
	private PeriodicityTO periodicityTO;

	public CreatePeriodicityAction(PeriodicityTO periodicityTO) {
		super();
		this.periodicityTO = periodicityTO;
	}

	public Object execute(DataConnection dataConnection) 
		throws InternalErrorException {
		
		SQLPeriodicityDAO sqlPeriodicityDAO=SQLPeriodicityDAOFactory.getDAO();
		SQLRuleDAO sqlRuleDAO=SQLRuleDAOFactory.getDAO();
		
		// The TO returned by create replaces the field, so the rule lookup below and the return
		// value both use the row as stored.
		periodicityTO=sqlPeriodicityDAO.create(dataConnection.getConnection(), periodicityTO);
		
		// If the owning rule cannot be found right after its periodicity was inserted, execute
		// reports an internal error, because it declares no InstanceNotFoundException.
		try {
			SpecificationFactory.updateSpecification(
					  sqlRuleDAO.findById(dataConnection.getConnection(), periodicityTO.getRuleId()));
		} catch (InstanceNotFoundException infe) {
			throw new InternalErrorException(infe);
		} 
		
		return periodicityTO;
	}
	
}
