/*
 * Supplies AbstractFindCustomizationsAction with the customizations whose device class is in a
 * given collection, read by one DAO query on the caller's connection.
 */
package com.cynoro.tahiti.model.business.customizationfacade.plain.actions;

import com.cynoro.tahiti.model.business.customization.dao.SQLCustomizationDAO;
import com.cynoro.tahiti.model.business.customization.dao.SQLCustomizationDAOFactory;
import com.cynoro.tahiti.model.business.customization.to.CustomizationTO;
import com.cynoro.tahiti.model.provisioning.deviceclass.to.DeviceClass;
import com.cynoro.util.exceptions.InternalErrorException;
import com.cynoro.util.sql.DataConnection;

import java.util.Collection;

public class FindCustomizationsByDeviceClassesAction extends AbstractFindCustomizationsAction {
	/**
	 * Passed to the DAO unchanged.
	 */
	private Collection<DeviceClass> deviceClasses;
	
	
	public FindCustomizationsByDeviceClassesAction(Collection<DeviceClass> deviceClasses) {
		super();
		this.deviceClasses = deviceClasses;
	}


	/**
	 * Only the query is done here; the base class decides what happens to the returned collection.
	 */
	@Override
	public Collection<CustomizationTO> findCustomizations(DataConnection connection) throws InternalErrorException {
		SQLCustomizationDAO sqlCustomizationDAO = SQLCustomizationDAOFactory.getDAO();
		
		return sqlCustomizationDAO.findByDeviceClasses(connection.getConnection(), this.deviceClasses);
	}

}
