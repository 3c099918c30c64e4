/*
 * Removes a periodicity in a transaction and then passes its owning rule to
 * SpecificationFactory.updateSpecification. The periodicity is read before it is removed, because
 * its rule id is needed afterwards. Returns null.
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

public class DeletePeriodicityAction 
	implements TransactionalPlainAction 
{
	
	private Long periodicityId;

	public DeletePeriodicityAction(Long periodicityId) {
		super();
		this.periodicityId = periodicityId;
	}

	public Object execute(DataConnection dataConnection) 
		throws InstanceNotFoundException, InternalErrorException {
		
		SQLPeriodicityDAO sqlPeriodicityDAO=SQLPeriodicityDAOFactory.getDAO();
		SQLRuleDAO sqlRuleDAO=SQLRuleDAOFactory.getDAO();
		// Looked up first so the rule id is still available after removal. An
		// InstanceNotFoundException here reaches the caller before anything is removed.
		PeriodicityTO PeriodicityTO=sqlPeriodicityDAO.findById(dataConnection.getConnection(),
				periodicityId);
		
		sqlPeriodicityDAO.remove(dataConnection.getConnection(), periodicityId);
		
		// A missing owning rule is wrapped in InternalErrorException. A missing periodicity, by
		// contrast, surfaces as InstanceNotFoundException.
		try {
			SpecificationFactory.updateSpecification(
					  sqlRuleDAO.findById(dataConnection.getConnection(),
							  			  PeriodicityTO.getRuleId()));
		} catch (InstanceNotFoundException infe) {
			throw new InternalErrorException(infe);
		}
		
		return null;
	}
	
}
