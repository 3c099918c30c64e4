/*
 * Resolves which customization applies to an account's device of a given class, then loads the
 * system applications linked to it. The package facade supplies the account's basic package,
 * including its PC and STB customization ids and objects. A PC request with a path first tries the
 * path mapping for that package and falls back to the package's PC customization. A PC request
 * without a path, or an STBHED request, uses the package's own customization for that class. The
 * linked application ids are then read from the join table, their details are fetched, and the
 * list is reordered so the core library comes first and the loader last.
 */
package com.cynoro.tahiti.model.business.customizationfacade.plain.actions;

import com.cynoro.tahiti.http.controller.session.AccountDeviceTO;
import com.cynoro.tahiti.model.application.applicationfacade.delegate.ApplicationFacadeDelegate;
import com.cynoro.tahiti.model.application.applicationfacade.delegate.ApplicationFacadeDelegateFactory;
import com.cynoro.tahiti.model.application.applicationfacade.to.SystemApplicationDetailsTO;
import com.cynoro.tahiti.model.business.basicpackage.to.BasicPackageTO;
import com.cynoro.tahiti.model.business.customization.dao.SQLCustomizationDAO;
import com.cynoro.tahiti.model.business.customization.dao.SQLCustomizationDAOFactory;
import com.cynoro.tahiti.model.business.customization.to.CustomizationTO;
import com.cynoro.tahiti.model.business.customizationfacade.to.CustomizationDetailsTO;
import com.cynoro.tahiti.model.business.customizationsystemapplication.dao.SQLCustomizationSystemApplicationDAO;
import com.cynoro.tahiti.model.business.customizationsystemapplication.dao.SQLCustomizationSystemApplicationDAOFactory;
import com.cynoro.tahiti.model.business.customizationsystemapplication.to.CustomizationSystemApplicationTO;
import com.cynoro.tahiti.model.business.packagefacade.delegate.PackageFacadeDelegate;
import com.cynoro.tahiti.model.business.packagefacade.delegate.PackageFacadeDelegateFactory;
import com.cynoro.tahiti.model.business.packagefacade.to.BasicPackageDetailsTO;
import com.cynoro.tahiti.model.configuration.customizationpath.dao.SQLCustomizationPathDAO;
import com.cynoro.tahiti.model.configuration.customizationpath.dao.SQLCustomizationPathDAOFactory;
import com.cynoro.tahiti.model.provisioning.deviceclass.to.DeviceClass;
import com.cynoro.tahiti.model.util.facade.PlainFacadeDataSource;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.exceptions.InternalErrorException;
import com.cynoro.util.sql.DataConnection;
import com.cynoro.util.sql.NonTransactionalPlainAction;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class FindCustomizationDetailsByAccountIdAndDeviceClassAction implements NonTransactionalPlainAction<CustomizationDetailsTO> {

	/**
	 * Identifies the account and device whose basic package is looked up.
	 */
	private AccountDeviceTO accountDeviceTO;
	private DeviceClass deviceClass;
	/**
	 * Null when built with the two-argument constructor, so PC lookups skip the path mapping and
	 * go straight to the package's PC customization; it is ignored for every other device class.
	 */
	private String path;

	public FindCustomizationDetailsByAccountIdAndDeviceClassAction(AccountDeviceTO accountDeviceTO, DeviceClass deviceClass) {
		this.accountDeviceTO = accountDeviceTO;
		this.deviceClass = deviceClass;
		this.path = null;
	}
	
	public FindCustomizationDetailsByAccountIdAndDeviceClassAction(AccountDeviceTO accountDeviceTO, DeviceClass deviceClass, String path) {
		this.accountDeviceTO = accountDeviceTO;
		this.deviceClass = deviceClass;
		this.path = path;
	}

	@Override
	public CustomizationDetailsTO execute(DataConnection connection) throws InternalErrorException, InstanceNotFoundException {

		// Both delegates wrap the caller's DataConnection in a PlainFacadeDataSource, so their
		// reads use the same connection as the DAO calls below.
		PackageFacadeDelegate packageFacadeDelegate = PackageFacadeDelegateFactory
				.getDelegate(new PlainFacadeDataSource(connection));

		ApplicationFacadeDelegate applicationFacadeDelegate = ApplicationFacadeDelegateFactory
				.getDelegate(new PlainFacadeDataSource(connection));
		
		SQLCustomizationSystemApplicationDAO sqlCustomizationSystemApplicationDAO = SQLCustomizationSystemApplicationDAOFactory
				.getDAO();
		
		SQLCustomizationPathDAO sqlCustomizationPathDAO = SQLCustomizationPathDAOFactory.getDAO();
		
		SQLCustomizationDAO sqlCustomizationDAO = SQLCustomizationDAOFactory
				.getDAO();
		
		// The package details feed every branch below: the package id for the path lookup, and the
		// ready-built PC and STB customization objects used as results or fallbacks.
		BasicPackageDetailsTO basicPackageDetailsTO = packageFacadeDelegate
				.findBasicPackageDetails(accountDeviceTO);
		
		BasicPackageTO basicPackageTO = basicPackageDetailsTO.getSubscriptionTO();
		
		Long customizationId = null;
		CustomizationTO customizationTO = null;
		
		// Any device class other than PC and STBHED matches neither branch, leaves both values
		// null and ends in the exception below.
		if (deviceClass == DeviceClass.PC){
			if (path != null){
				try {
					// The path mapping yields only an id, so the customization is loaded by that
					// id in a second query. If either query fails, the catch overwrites both
					// values, so the id and the object still come from the same source.
					customizationId = sqlCustomizationPathDAO.findByDeviceClassAndPathAndPackageId(connection.getConnection(), deviceClass, path, basicPackageTO.getId()).getCustomizationId();
					customizationTO = sqlCustomizationDAO.findById(connection.getConnection(), customizationId);
				}catch (InstanceNotFoundException e) {
					// No customization configured for this path: use the package's PC customization
					customizationId = basicPackageTO.getPcCustomizationId();
					customizationTO = basicPackageDetailsTO.getPcCustomizationTO();
				}
			}else {
				customizationId = basicPackageTO.getPcCustomizationId();
				customizationTO = basicPackageDetailsTO.getPcCustomizationTO();
			}
		}else if (deviceClass == DeviceClass.STBHED){
			customizationId = basicPackageTO.getStbCustomizationId();
			customizationTO = basicPackageDetailsTO.getStbCustomizationTO();
		}

		// Both values must be set to continue. For example, an STBHED request whose package has a
		// null STB customization id throws here, with the account device and class in the message.
		if (customizationId == null || customizationTO == null)
			throw new InstanceNotFoundException(accountDeviceTO + " " + deviceClass, 
					CustomizationDetailsTO.class.getName());

		// The join rows link one customization id to many system application ids. With no rows, an
		// empty id list is passed on unchanged.
		Collection<CustomizationSystemApplicationTO> csaTOs = sqlCustomizationSystemApplicationDAO
				.findByCustomizationId(connection.getConnection(),
						customizationId);
		
		Collection<Long> systemApplicationIds = new ArrayList<Long>();
		
		for (CustomizationSystemApplicationTO csaTO: csaTOs){
			systemApplicationIds.add(csaTO.getSystemApplicationId());
		}
		
		Collection<SystemApplicationDetailsTO> systemApplicationDetailsTOs = applicationFacadeDelegate
				.findSystemApplicationsByIds(systemApplicationIds);
		
		// The core library goes first and the loader goes last
		List<SystemApplicationDetailsTO> orderedSystemApplicationDetailsTOs = new ArrayList<SystemApplicationDetailsTO>();
		// If several entries share the core library id or the loader id, only the last one seen is
		// kept and the others are dropped from the result.
		SystemApplicationDetailsTO vodkatvCorelib = null;
		SystemApplicationDetailsTO vodkatvLoader = null;
		for (SystemApplicationDetailsTO saTO : systemApplicationDetailsTOs){
			// compareTo returning 0 tests for equal strings, so getAppId must not return null
			// here.
			if (saTO.getAppId().compareTo("vodkatv_corelib") == 0){
				vodkatvCorelib = saTO;
			}else if (saTO.getAppId().compareTo("vodkatv_loader") == 0){
				vodkatvLoader = saTO;
			}else{
				orderedSystemApplicationDetailsTOs.add(saTO);
			}
		}
		
		// Worked example: details [loader, A, corelib, B] leave [A, B] after the loop, become
		// [corelib, A, B] here and [corelib, A, B, loader] below. All other entries keep the order
		// in which the delegate returned them.
		if (vodkatvCorelib != null){ 
			orderedSystemApplicationDetailsTOs.add(0, vodkatvCorelib);
		}

		if (vodkatvLoader != null){
			// Adding at index size() appends, so the loader goes after everything else, including
			// the core library when the list holds nothing else.
			orderedSystemApplicationDetailsTOs.add(orderedSystemApplicationDetailsTOs.size(), vodkatvLoader);
		}
		
		return new CustomizationDetailsTO(customizationTO,
				orderedSystemApplicationDetailsTOs);

	}

}
