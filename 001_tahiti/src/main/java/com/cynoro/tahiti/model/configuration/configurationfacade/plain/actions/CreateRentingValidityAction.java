/*
 * Inserts one renting validity in a transaction by handing the stored transfer object to the
 * renting validity DAO on the transaction's connection. No lookup precedes the insert, so a
 * DuplicateInstanceException can only come from the DAO's create.
 */
package com.cynoro.tahiti.model.configuration.configurationfacade.plain.actions;

import com.cynoro.tahiti.model.configuration.rentingvalidity.dao.SQLRentingValidityDAO;
import com.cynoro.tahiti.model.configuration.rentingvalidity.dao.SQLRentingValidityDAOFactory;
import com.cynoro.tahiti.model.configuration.rentingvalidity.to.RentingValidityTO;
import com.cynoro.util.exceptions.DuplicateInstanceException;
import com.cynoro.util.exceptions.InternalErrorException;
import com.cynoro.util.sql.DataConnection;
import com.cynoro.util.sql.TransactionalPlainAction;

/**
 * Represents an action that perform a plainly creation of 
 * renting validities to TAHITi.
 */
public class CreateRentingValidityAction 
							implements TransactionalPlainAction<RentingValidityTO> {

	private RentingValidityTO rentingValidityTO;
	
	public CreateRentingValidityAction(RentingValidityTO rentingValidityTO) {
		this.rentingValidityTO = rentingValidityTO;
	}

	/**
	 * The DAO is fetched from its factory on each execution, which lets a DAO set on the factory
	 * be used. The DAO's result is dropped and null is returned.
	 */
	@Override
	public RentingValidityTO execute(DataConnection dataConnection) 
										throws InternalErrorException, 
											DuplicateInstanceException {
		
		SQLRentingValidityDAO sqlRentingValidityDAO = SQLRentingValidityDAOFactory.getDAO();
		sqlRentingValidityDAO.create(dataConnection.getConnection(), rentingValidityTO);
					
		return null;
	}

}
