/*
 * Reads a single customization record by id on the caller's DataConnection, as a
 * NonTransactionalPlainAction. It returns the bare CustomizationTO, without any linked system
 * applications.
 */
package com.cynoro.tahiti.model.business.customizationfacade.plain.actions;

import com.cynoro.tahiti.model.business.customization.dao.SQLCustomizationDAO;
import com.cynoro.tahiti.model.business.customization.dao.SQLCustomizationDAOFactory;
import com.cynoro.tahiti.model.business.customization.to.CustomizationTO;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.exceptions.InternalErrorException;
import com.cynoro.util.sql.DataConnection;
import com.cynoro.util.sql.NonTransactionalPlainAction;

public class FindCustomizationByIdAction implements NonTransactionalPlainAction<CustomizationTO>{

	/**
	 * Stored as given and passed to the DAO unchanged, so the DAO's findById decides what happens
	 * for a missing or null id.
	 */
	private Long customizationId;
	
	public FindCustomizationByIdAction(Long customizationId) {
		this.customizationId = customizationId;
	}

	@Override
	public CustomizationTO execute(DataConnection connection)
			throws InstanceNotFoundException, InternalErrorException {
		
		SQLCustomizationDAO sqlCustomizationDAO = SQLCustomizationDAOFactory.getDAO();
		return sqlCustomizationDAO.findById(
				connection.getConnection(), this.customizationId);
	}
	
}
