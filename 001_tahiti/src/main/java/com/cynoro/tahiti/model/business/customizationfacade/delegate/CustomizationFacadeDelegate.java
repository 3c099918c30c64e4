/*
 * Declares the operations of the customization facade: create, several kinds of read, update,
 * delete and refresh. By default CustomizationFacadeDelegateFactory hands out a
 * CacheCustomizationFacadeDelegate that wraps a PlainCustomizationFacadeDelegate. Reads return
 * either a bare CustomizationTO or a CustomizationDetailsTO, which pairs a customization with its
 * system application details.
 */
package com.cynoro.tahiti.model.business.customizationfacade.delegate;

import com.cynoro.tahiti.http.controller.session.AccountDeviceTO;
import com.cynoro.tahiti.model.business.customization.to.CustomizationTO;
import com.cynoro.tahiti.model.business.customizationfacade.to.CustomizationDetailsTO;
import com.cynoro.tahiti.model.provisioning.deviceclass.to.DeviceClass;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.exceptions.InternalErrorException;

import java.util.Collection;

public interface CustomizationFacadeDelegate {
	
	/**
	 * Takes and returns details, so the caller supplies both the customization and the system
	 * applications to link to it.
	 */
	public CustomizationDetailsTO createCustomization(
			CustomizationDetailsTO customizationDetailsTO) throws InternalErrorException, InstanceNotFoundException;
	
	/**
	 * Returns only the customization record. Use findCustomizationDetailsById when the linked
	 * system applications are needed too.
	 */
	public CustomizationTO findCustomizationById(
			Long customizationId) throws InternalErrorException;
	
	public Collection<CustomizationDetailsTO> findAllCustomizations() throws InternalErrorException;

	public Collection<CustomizationDetailsTO> findCustomizationsByDeviceClasses(
			Collection<DeviceClass> deviceClasses) throws InternalErrorException;
	
	public CustomizationDetailsTO findCustomizationDetailsById(
			Long customizationId) throws InstanceNotFoundException, InternalErrorException;
	
	/**
	 * The two overloads differ only by the optional path. The cache action for account lookups
	 * always calls the three-argument one.
	 */
	public CustomizationDetailsTO findCustomizationDetailsByAccountDeviceAndDeviceClass(
			AccountDeviceTO accountDeviceTO, DeviceClass deviceClass) throws InternalErrorException,
			InstanceNotFoundException; 
	
	public CustomizationDetailsTO findCustomizationDetailsByAccountDeviceAndDeviceClass(
			AccountDeviceTO accountDeviceTO, DeviceClass deviceClass, String path) throws InternalErrorException,
			InstanceNotFoundException; 
	
	public CustomizationDetailsTO findDefaultCustomizationByDeviceClass(
			DeviceClass deviceClass) throws InstanceNotFoundException, InternalErrorException;
	
	public CustomizationDetailsTO findCustomizationByDeviceClassAndPath(
			DeviceClass deviceClass, String path) throws InstanceNotFoundException, InternalErrorException;
					
	public CustomizationDetailsTO updateCustomization(
			CustomizationDetailsTO customizationDetailsTO) throws InternalErrorException, InstanceNotFoundException;
	
	public void deleteCustomization(
			Long customizationId) throws InternalErrorException, InstanceNotFoundException;
	
	/**
	 * Declares no checked exceptions, unlike the other operations here.
	 */
	public void refresh();

}
