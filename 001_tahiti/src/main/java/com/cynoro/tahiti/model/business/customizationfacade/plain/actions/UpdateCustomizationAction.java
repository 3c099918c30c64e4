/*
 * Saves an edited customization and replaces its set of linked system applications, returning the
 * saved customization with freshly loaded application details. The steps run in a fixed order on
 * one connection: update the customization row, delete all of its join rows, insert one join row
 * per given application, then reload the details of the given ids. Unlike the find actions, it
 * implements TransactionalPlainAction.
 */
package com.cynoro.tahiti.model.business.customizationfacade.plain.actions;

import com.cynoro.tahiti.model.application.applicationfacade.delegate.ApplicationFacadeDelegate;
import com.cynoro.tahiti.model.application.applicationfacade.delegate.ApplicationFacadeDelegateFactory;
import com.cynoro.tahiti.model.application.applicationfacade.to.SystemApplicationDetailsTO;
import com.cynoro.tahiti.model.business.customization.dao.SQLCustomizationDAO;
import com.cynoro.tahiti.model.business.customization.dao.SQLCustomizationDAOFactory;
import com.cynoro.tahiti.model.business.customization.to.CustomizationTO;
import com.cynoro.tahiti.model.business.customizationfacade.to.CustomizationDetailsTO;
import com.cynoro.tahiti.model.business.customizationsystemapplication.dao.SQLCustomizationSystemApplicationDAO;
import com.cynoro.tahiti.model.business.customizationsystemapplication.dao.SQLCustomizationSystemApplicationDAOFactory;
import com.cynoro.tahiti.model.business.customizationsystemapplication.to.CustomizationSystemApplicationTO;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.exceptions.InternalErrorException;
import com.cynoro.util.sql.DataConnection;
import com.cynoro.util.sql.TransactionalPlainAction;

import java.util.ArrayList;
import java.util.Collection;

public class UpdateCustomizationAction implements TransactionalPlainAction<CustomizationDetailsTO> {

	/**
	 * Must carry the customization with its id and the full desired list of applications, not just
	 * the additions.
	 */
	private CustomizationDetailsTO customizationDetailsTO;

	public UpdateCustomizationAction(CustomizationDetailsTO customizationDetailsTO) {
		this.customizationDetailsTO = customizationDetailsTO;
	}

	/**
	 * 1. Actualiza el customization. 
	 * 2. Reemplaza todas las aplicaciones asociadas al customization.
	 */
	@Override
	public CustomizationDetailsTO execute(DataConnection connection) throws InstanceNotFoundException, InternalErrorException {

		ApplicationFacadeDelegate applicationFacadeDelegate = ApplicationFacadeDelegateFactory
				.getDelegate();

		SQLCustomizationDAO sqlCustomizationDAO = SQLCustomizationDAOFactory
				.getDAO();
		
		SQLCustomizationSystemApplicationDAO sqlCustomizationSystemApplicationDAO = SQLCustomizationSystemApplicationDAOFactory
				.getDAO();

		// This object's id keys the delete and the inserts, and the object itself is returned
		// without being read back.
		CustomizationTO customizationTO = customizationDetailsTO
				.getCustomizationTO();

		sqlCustomizationDAO.update(connection.getConnection(), customizationTO);
		
		// Deleting first makes the stored links exactly match the given list. Without it, dropped
		// applications would stay linked and re-sent ones would get a second row.
		sqlCustomizationSystemApplicationDAO.removeByCustomizationId(connection.getConnection(), customizationTO.getId());
		Collection<SystemApplicationDetailsTO> systemApplicationDetailsTOs = customizationDetailsTO.getSystemApplicationDetailsTOs();

		Collection<Long> systemApplicationIds = new ArrayList<Long>();
		for (SystemApplicationDetailsTO systemApplicationTO: systemApplicationDetailsTOs){
			// Each entry gets its own row with a null join-row id. A duplicate entry in the input
			// therefore gives two rows, and an empty list leaves the customization with no links.
			sqlCustomizationSystemApplicationDAO.create(connection.getConnection(), new CustomizationSystemApplicationTO(null, customizationTO.getId(), systemApplicationTO.getId()));
			systemApplicationIds.add(systemApplicationTO.getId());
		}

		// The caller's detail objects are replaced by those the application facade returns for the
		// collected ids.
		systemApplicationDetailsTOs = applicationFacadeDelegate.findSystemApplicationsByIds(systemApplicationIds);

		return new CustomizationDetailsTO(customizationTO,
				systemApplicationDetailsTOs);
	}

}
