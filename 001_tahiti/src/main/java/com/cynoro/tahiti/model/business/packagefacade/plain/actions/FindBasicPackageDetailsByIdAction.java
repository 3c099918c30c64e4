/*
 * Fetches one basic package by id and expands it into its details record. The package facade
 * delegate is built over a PlainFacadeDataSource that wraps the caller's connection, so the lookup
 * and the detail building share that connection.
 */
package com.cynoro.tahiti.model.business.packagefacade.plain.actions;

import com.cynoro.tahiti.model.business.basicpackage.to.BasicPackageTO;
import com.cynoro.tahiti.model.business.packagefacade.delegate.PackageFacadeDelegate;
import com.cynoro.tahiti.model.business.packagefacade.delegate.PackageFacadeDelegateFactory;
import com.cynoro.tahiti.model.business.packagefacade.to.BasicPackageDetailsTO;
import com.cynoro.tahiti.model.business.packagefacade.util.PackageUtils;
import com.cynoro.tahiti.model.util.facade.PlainFacadeDataSource;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.exceptions.InternalErrorException;
import com.cynoro.util.sql.DataConnection;
import com.cynoro.util.sql.NonTransactionalPlainAction;

import java.util.ArrayList;
import java.util.Collection;

public class FindBasicPackageDetailsByIdAction implements NonTransactionalPlainAction<BasicPackageDetailsTO> {
	private Long basicPackageId;
	
	public FindBasicPackageDetailsByIdAction(Long basicPackageId){
		this.basicPackageId = basicPackageId;
	}

	public BasicPackageDetailsTO execute(DataConnection connection)
			throws InstanceNotFoundException, InternalErrorException {
		PackageFacadeDelegate packageFacadeDelegate = 
			PackageFacadeDelegateFactory.getDelegate(new PlainFacadeDataSource(connection));

		BasicPackageTO basicPackageTO = 
			packageFacadeDelegate.findBasicPackageById(basicPackageId);

		// PackageUtils.getBasicPackageDetailsTOs works on a collection, so the single package is
		// wrapped in a one-element list and the first element of the result is returned. If that
		// result is empty, next() throws NoSuchElementException.
		Collection<BasicPackageTO> packageTOs = new ArrayList<BasicPackageTO>();
		packageTOs.add(basicPackageTO);
		
		return PackageUtils.getBasicPackageDetailsTOs(connection, packageTOs).iterator().next();
	}

}
