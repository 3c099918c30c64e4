/*
 * Looks up a single rent by its id through the rent DAO, using the connection held by the caller's
 * DataConnection. The DAO's result is returned unchanged as a plain Object, and an
 * InstanceNotFoundException from the DAO passes straight to the caller.
 */
package com.cynoro.tahiti.model.accounting.accountingfacade.plain.actions;

import com.cynoro.tahiti.model.accounting.rent.dao.SQLRentDAO;
import com.cynoro.tahiti.model.accounting.rent.dao.SQLRentDAOFactory;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.exceptions.InternalErrorException;
import com.cynoro.util.sql.DataConnection;
import com.cynoro.util.sql.NonTransactionalPlainAction;

public class FindConfirmedRentByRentIdAction 
    implements NonTransactionalPlainAction {
	
	private Long rentId;

	public FindConfirmedRentByRentIdAction(Long rentId) {
		super();
		this.rentId = rentId;
	}

	public Object execute(DataConnection dataConnection)
		throws InstanceNotFoundException,
		       InternalErrorException {
		
		SQLRentDAO sqlRentDAO = SQLRentDAOFactory.getDAO();
		return sqlRentDAO.findById(dataConnection.getConnection(), rentId); 
	}

}
