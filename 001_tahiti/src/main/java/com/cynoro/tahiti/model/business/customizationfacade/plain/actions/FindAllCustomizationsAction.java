/*
 * Supplies every stored customization to AbstractFindCustomizationsAction, which then attaches
 * each one's system application details. The base class does all the joining; this subclass only
 * chooses where the customizations come from.
 */
package com.cynoro.tahiti.model.business.customizationfacade.plain.actions;

import com.cynoro.tahiti.model.business.customization.dao.SQLCustomizationDAO;
import com.cynoro.tahiti.model.business.customization.dao.SQLCustomizationDAOFactory;
import com.cynoro.tahiti.model.business.customization.to.CustomizationTO;
import com.cynoro.util.exceptions.InternalErrorException;
import com.cynoro.util.sql.DataConnection;

import java.util.Collection;

public class FindAllCustomizationsAction extends AbstractFindCustomizationsAction {
	
	@Override
	public Collection<CustomizationTO> findCustomizations(DataConnection connection)
			throws InternalErrorException {
		
		// Reads all customization rows through the DAO on the caller's connection.
		SQLCustomizationDAO sqlCustomizationDAO = SQLCustomizationDAOFactory.getDAO();
		return sqlCustomizationDAO.findAll(connection.getConnection());
	}

}
