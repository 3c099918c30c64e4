/*
 * Loads one customization by id together with the details of each system application linked to it.
 * The customization row and its join rows are read with the caller's connection. The collected
 * application ids are then resolved through the application facade. Unlike the account-based
 * lookup, this delegate comes from the no-argument factory, and the result keeps whatever order
 * the delegate returns.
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
import com.cynoro.util.sql.NonTransactionalPlainAction;

import java.util.ArrayList;
import java.util.Collection;

public class FindCustomizationDetailsByIdAction implements NonTransactionalPlainAction<CustomizationDetailsTO> {
	
	/**
	 * The same id keys both the customization lookup and the join-row lookup.
	 */
	private Long customizationId;

	
	public FindCustomizationDetailsByIdAction(Long customizationId) {
		this.customizationId = customizationId;
	}

	@Override
	public CustomizationDetailsTO execute(DataConnection connection) throws InternalErrorException, InstanceNotFoundException {

		ApplicationFacadeDelegate applicationFacadeDelegate = ApplicationFacadeDelegateFactory
				.getDelegate();

		SQLCustomizationDAO sqlCustomizationDAO = SQLCustomizationDAOFactory
				.getDAO();
		
		SQLCustomizationSystemApplicationDAO sqlCustomizationSystemApplicationDAO = SQLCustomizationSystemApplicationDAOFactory
				.getDAO();

		// Nothing here catches InstanceNotFoundException, so a failed lookup reaches the caller
		// through execute's throws clause.
		CustomizationTO customizationTO = sqlCustomizationDAO.findById(connection.getConnection(),
				customizationId);

		Collection<CustomizationSystemApplicationTO> customizationSystemApplicationTOs = sqlCustomizationSystemApplicationDAO.findByCustomizationId(connection.getConnection(), customizationId);
		
		// Example: join rows pointing at system applications 7 and 9 give the id list [7, 9]. No
		// rows give an empty list.
		Collection<Long> systemApplicationIds = new ArrayList<Long>();
		
		for (CustomizationSystemApplicationTO csaTO: customizationSystemApplicationTOs){
			systemApplicationIds.add(csaTO.getSystemApplicationId());
		}
		
		Collection<SystemApplicationDetailsTO> systemApplicationDetailsTOs = applicationFacadeDelegate.findSystemApplicationsByIds(systemApplicationIds);
		
		// No core-library or loader reordering is applied here.
		return new CustomizationDetailsTO(customizationTO, systemApplicationDetailsTOs);
	}

}
