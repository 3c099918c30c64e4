/*
 * Loads every basic package through the package facade and turns each into a detailed transfer
 * object, using the single connection passed to execute.
 */
package com.cynoro.tahiti.model.business.packagefacade.plain.actions;

import com.cynoro.tahiti.model.business.basicpackage.to.BasicPackageTO;
import com.cynoro.tahiti.model.business.packagefacade.delegate.PackageFacadeDelegate;
import com.cynoro.tahiti.model.business.packagefacade.delegate.PackageFacadeDelegateFactory;
import com.cynoro.tahiti.model.business.packagefacade.to.BasicPackageDetailsTO;
import com.cynoro.tahiti.model.business.packagefacade.util.PackageUtils;
import com.cynoro.tahiti.model.util.facade.PlainFacadeDataSource;
import com.cynoro.util.exceptions.InternalErrorException;
import com.cynoro.util.sql.DataConnection;
import com.cynoro.util.sql.NonTransactionalPlainAction;

import java.util.Collection;

public class FindAllBasicPackagesDetailsAction  
	implements NonTransactionalPlainAction<Collection<BasicPackageDetailsTO>>{
	
	/**
	 * The delegate is built on a PlainFacadeDataSource that wraps the given connection, so the
	 * package lookup and the detail expansion in PackageUtils both run on that one connection.
	 */
	@Override
	public Collection<BasicPackageDetailsTO> execute(
			DataConnection connection) throws InternalErrorException {
		
		PackageFacadeDelegate packageFacadeDelegate = 
			PackageFacadeDelegateFactory.
				getDelegate(new PlainFacadeDataSource(connection));
		
		Collection<BasicPackageTO> packageTOs = packageFacadeDelegate.
			findAllBasicPackages();
		
		return PackageUtils.getBasicPackageDetailsTOs(connection, packageTOs);
	}

}
