/*
 * Writes a new app FTP configuration into the PropertiesConfiguration singleton, then refreshes
 * customizations, applications and system applications. A null transfer object skips the property
 * writes but still runs all three refreshes, so passing null gives a refresh-only call. Any
 * exception from a refresh propagates and cancels the refreshes after it. The properties already
 * written stay changed in that case.
 */
package com.cynoro.tahiti.model.configuration.configurationfacade.plain.actions;

import com.cynoro.tahiti.model.application.applicationfacade.delegate.ApplicationFacadeDelegate;
import com.cynoro.tahiti.model.application.applicationfacade.delegate.ApplicationFacadeDelegateFactory;
import com.cynoro.tahiti.model.business.customizationfacade.delegate.CustomizationFacadeDelegate;
import com.cynoro.tahiti.model.business.customizationfacade.delegate.CustomizationFacadeDelegateFactory;
import com.cynoro.tahiti.model.configuration.configurationfacade.to.AppFTPConfigurationTO;
import com.cynoro.tahiti.model.configuration.configurationfacade.util.PropertiesConfiguration;
import com.cynoro.util.exceptions.DuplicateInstanceException;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.exceptions.InternalErrorException;

public class UpdateAppFTPConfigurationAction {

	private AppFTPConfigurationTO appFTPConfigurationTO;
	
	public UpdateAppFTPConfigurationAction(AppFTPConfigurationTO appFTPConfigurationTO) {
		this.appFTPConfigurationTO= appFTPConfigurationTO;
	}

	public void execute() throws InternalErrorException, DuplicateInstanceException, InstanceNotFoundException {
		
		PropertiesConfiguration propertiesConfiguration = PropertiesConfiguration.getInstance();
		CustomizationFacadeDelegate customizationFacadeDelegate = CustomizationFacadeDelegateFactory.getDelegate();
		ApplicationFacadeDelegate applicationFacadeDelegate = ApplicationFacadeDelegateFactory.getDelegate();
		
		// Set new app FTP configuration
		if (appFTPConfigurationTO != null) {
			// The full URL becomes the app FTP URL, while the public and internal URLs are stored
			// in their own properties.
			propertiesConfiguration.setAppFTPUrl(appFTPConfigurationTO.getFullUrl());
			propertiesConfiguration.setAppFTPUser(appFTPConfigurationTO.getUser());
			propertiesConfiguration.setAppFTPPassword(appFTPConfigurationTO.getPassword());
			propertiesConfiguration.setAppFTPPublicUrl(appFTPConfigurationTO.getPublicUrl());
			propertiesConfiguration.setAppFTPInternalUrl(appFTPConfigurationTO.getInternalUrl());
		}
		
		// Do customizations refresh
		customizationFacadeDelegate.refresh();
		
		// Do application refresh
		applicationFacadeDelegate.refreshApplications();
		// System applications are refreshed last, after the regular applications.
		applicationFacadeDelegate.refreshSystemApplications();
	}
	
}
