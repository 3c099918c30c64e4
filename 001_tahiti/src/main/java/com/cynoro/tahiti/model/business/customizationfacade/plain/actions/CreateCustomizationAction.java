/*
 * Creates a customization and its links to system applications in one TransactionalPlainAction on
 * the given DataConnection. The customization row is inserted first, because each link row needs
 * the id the DAO returns. Then one link row is inserted for each supplied system application. The
 * returned details are rebuilt from the stored customization and a fresh lookup of the system
 * applications, not copied from the input.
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
import com.cynoro.util.exceptions.InternalErrorException;
import com.cynoro.util.sql.DataConnection;
import com.cynoro.util.sql.TransactionalPlainAction;

import java.util.ArrayList;
import java.util.Collection;

public class CreateCustomizationAction implements TransactionalPlainAction<CustomizationDetailsTO>{

	/**
	 * Its system application collection must not be null, since execute iterates over it. An empty
	 * collection creates the customization with no links.
	 */
	private CustomizationDetailsTO customizationDetailsTO;
	
	public CreateCustomizationAction(CustomizationDetailsTO customizationDetailsTO){
		this.customizationDetailsTO = customizationDetailsTO;
	}
	
	@Override
	public CustomizationDetailsTO execute(DataConnection connection)
			throws InternalErrorException {


		ApplicationFacadeDelegate applicationFacadeDelegate = ApplicationFacadeDelegateFactory.getDelegate();
		
		SQLCustomizationDAO sqlCustomizationDAO = SQLCustomizationDAOFactory.getDAO();
		SQLCustomizationSystemApplicationDAO sqlCustomizationSystemApplicationDAO = 
				SQLCustomizationSystemApplicationDAOFactory.getDAO();
		
		
		// The returned TO is used from here on, not the input, because it is the one whose id goes
		// into the link rows.
		CustomizationTO customizationTOResult = sqlCustomizationDAO.create(
				connection.getConnection(), this.customizationDetailsTO.getCustomizationTO());
		
		Collection<SystemApplicationDetailsTO> systemApplicationDetailsTOs =
				this.customizationDetailsTO.getSystemApplicationDetailsTOs();
		
		Collection<Long> systemApplicationIds = new ArrayList<>();
		
		for(SystemApplicationDetailsTO systemApplicationDetailsTO : systemApplicationDetailsTOs){
			// The link id is passed as null; the other two fields tie the new customization to
			// this system application.
			sqlCustomizationSystemApplicationDAO.create(connection.getConnection(), new CustomizationSystemApplicationTO(
					null, customizationTOResult.getId(), systemApplicationDetailsTO.getId()));
			
			systemApplicationIds.add(systemApplicationDetailsTO.getId());
		}
		
		// Looked up through the application facade by the collected ids, so the result reflects
		// what that facade holds rather than the caller's copies.
		Collection<SystemApplicationDetailsTO> systemApplicationDetailsTOResult = 
				applicationFacadeDelegate.findSystemApplicationsByIds(systemApplicationIds);
		
		return new CustomizationDetailsTO(customizationTOResult, systemApplicationDetailsTOResult);
	}

}
