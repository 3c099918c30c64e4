/*
 * Builds CustomizationDetailsTO objects for whatever customizations the subclass's
 * findCustomizations returns, using one DataConnection. It loads the customizations, then all
 * customization-to-system-application link rows for their ids in one DAO call, then the details of
 * every linked system application in one application-facade call, and finally joins the three. The
 * result keeps the order in which the subclass returned the customizations.
 */
package com.cynoro.tahiti.model.business.customizationfacade.plain.actions;

import com.cynoro.tahiti.model.application.applicationfacade.delegate.ApplicationFacadeDelegate;
import com.cynoro.tahiti.model.application.applicationfacade.delegate.ApplicationFacadeDelegateFactory;
import com.cynoro.tahiti.model.application.applicationfacade.to.SystemApplicationDetailsTO;
import com.cynoro.tahiti.model.business.customization.to.CustomizationTO;
import com.cynoro.tahiti.model.business.customizationfacade.to.CustomizationDetailsTO;
import com.cynoro.tahiti.model.business.customizationsystemapplication.dao.SQLCustomizationSystemApplicationDAO;
import com.cynoro.tahiti.model.business.customizationsystemapplication.dao.SQLCustomizationSystemApplicationDAOFactory;
import com.cynoro.tahiti.model.business.customizationsystemapplication.to.CustomizationSystemApplicationTO;
import com.cynoro.util.exceptions.InternalErrorException;
import com.cynoro.util.sql.DataConnection;
import com.cynoro.util.sql.NonTransactionalPlainAction;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

public abstract class AbstractFindCustomizationsAction  implements NonTransactionalPlainAction<Collection<CustomizationDetailsTO>> {

	@Override
	public Collection<CustomizationDetailsTO> execute(DataConnection connection)
			throws InternalErrorException {

		ApplicationFacadeDelegate applicationFacadeDelegate = ApplicationFacadeDelegateFactory.getDelegate();
		
		SQLCustomizationSystemApplicationDAO sqlCustomizationSystemApplicationDAO = 
				SQLCustomizationSystemApplicationDAOFactory.getDAO();
		
		Collection<CustomizationTO> customizationTOs = this.findCustomizations(connection);
		
		// Ids are gathered in customization order so that all link rows come back from a single
		// DAO call rather than one call per customization.
		Collection<Long> customizationIds = new ArrayList<>(); 
		for(CustomizationTO customizationTO : customizationTOs)
			customizationIds.add(customizationTO.getId());
		
		Collection<CustomizationSystemApplicationTO> customizationSystemApplicationTOs =
			sqlCustomizationSystemApplicationDAO.findByCustomizationIds(connection.getConnection(), customizationIds);
		
		// This loop builds two things from the link rows: a list of system application ids with no
		// duplicates, and a map from customization id to its system application ids in link-row
		// order. For example, links (1,10), (1,11) and (2,10) give the ids [10, 11] and the map
		// {1: [10, 11], 2: [10]}.
		Collection<Long> systemApplicationIds = new ArrayList<>();
		Map<Long, Collection<Long>> customizationSystemApplicationMap = new HashMap<>(); 
		for(CustomizationSystemApplicationTO csaTO : customizationSystemApplicationTOs){
			
			// Removing duplicates means each system application is requested once, even when
			// several customizations share it.
			if(!systemApplicationIds.contains(csaTO.getSystemApplicationId()))
				systemApplicationIds.add(csaTO.getSystemApplicationId());
			
			if(!customizationSystemApplicationMap.containsKey(csaTO.getCustomizationId()))
				customizationSystemApplicationMap.put(csaTO.getCustomizationId(), new ArrayList<Long>());
			
			customizationSystemApplicationMap.get(csaTO.getCustomizationId()).add(csaTO.getSystemApplicationId());
		}
		
		// Fetched through the application facade, which is not given this connection.
		Collection<SystemApplicationDetailsTO> systemApplicationDetailsTOs = 
			applicationFacadeDelegate.findSystemApplicationsByIds(systemApplicationIds);
		
		// Indexes the details by id, so each customization's ids can be resolved without searching
		// the collection.
		Map<Long, SystemApplicationDetailsTO> SystemApplicationDetailsTOMap = new HashMap<>();
		for(SystemApplicationDetailsTO sadTO : systemApplicationDetailsTOs)
			SystemApplicationDetailsTOMap.put(sadTO.getId(), sadTO);
		
		Collection<CustomizationDetailsTO> result = new ArrayList<>();
		for(CustomizationTO customizationTO : customizationTOs){
			
			Collection<SystemApplicationDetailsTO> sadTOs = new ArrayList<>();
			Collection<Long> sadIds = customizationSystemApplicationMap.get(customizationTO.getId());
			// A customization with no link rows has no map entry, so it gets an empty list rather
			// than null; a customization 3 in the example above would get an empty system
			// application list. An id whose details were not returned adds null, because the map
			// lookup finds nothing.
			if(sadIds != null)
				for(Long sadId : sadIds)
					sadTOs.add(SystemApplicationDetailsTOMap.get(sadId));
			
			result.add(new CustomizationDetailsTO(customizationTO, sadTOs));
			
		}
		
		return result;
	}
	
	/**
	 * Hook for subclasses: returns the customization records to expand, and their ids drive every
	 * later step.
	 */
	public abstract Collection<CustomizationTO> findCustomizations(DataConnection connection)
			throws InternalErrorException;
	
}
