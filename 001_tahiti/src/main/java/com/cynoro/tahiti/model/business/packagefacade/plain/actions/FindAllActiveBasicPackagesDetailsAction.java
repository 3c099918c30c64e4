/*
 * Returns details objects for every active basic package. It first fetches the active packages
 * through the package facade and then expands each one with the package utilities, both on the
 * caller's connection.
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

public class FindAllActiveBasicPackagesDetailsAction implements
				NonTransactionalPlainAction<Collection<BasicPackageDetailsTO>>
{
	public Collection<BasicPackageDetailsTO> execute(DataConnection dataConnection) throws InternalErrorException
	{

		// The delegate wraps the given connection, so the active-package query and the detail
		// expansion share that connection.
		PackageFacadeDelegate packageFacadeDelegate = PackageFacadeDelegateFactory.getDelegate(new PlainFacadeDataSource(
						dataConnection));

		Collection<BasicPackageTO> packageTOs = packageFacadeDelegate.findAllActiveBasicPackages();

		// Each active basic package is turned into a details object. An empty set of packages
		// gives an empty result as far as this code is concerned.
		return PackageUtils.getBasicPackageDetailsTOs(dataConnection, packageTOs);
	}
}
