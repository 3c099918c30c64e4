/*
 * Returns the details of the basic package that the configuration names as the default. The
 * configuration delegate supplies the default package, then the package facade delegate loads its
 * details by id. Each delegate gets its own PlainFacadeDataSource over the same caller's
 * connection. The calls must run in this order because the second needs the id from the first.
 */
package com.cynoro.tahiti.model.business.packagefacade.plain.actions;

import com.cynoro.tahiti.model.business.basicpackage.to.BasicPackageTO;
import com.cynoro.tahiti.model.business.packagefacade.delegate.PackageFacadeDelegate;
import com.cynoro.tahiti.model.business.packagefacade.delegate.PackageFacadeDelegateFactory;
import com.cynoro.tahiti.model.business.packagefacade.to.BasicPackageDetailsTO;
import com.cynoro.tahiti.model.configuration.configurationfacade.delegate.ConfigurationFacadeDelegate;
import com.cynoro.tahiti.model.configuration.configurationfacade.delegate.ConfigurationFacadeDelegateFactory;
import com.cynoro.tahiti.model.util.facade.PlainFacadeDataSource;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.exceptions.InternalErrorException;
import com.cynoro.util.sql.DataConnection;
import com.cynoro.util.sql.NonTransactionalPlainAction;

public class FindDefaultBasicPackageDetailsAction implements NonTransactionalPlainAction<BasicPackageDetailsTO> {

	public BasicPackageDetailsTO execute(DataConnection connection)
			throws InstanceNotFoundException, InternalErrorException {
		ConfigurationFacadeDelegate configurationFacadeDelegate = 
			ConfigurationFacadeDelegateFactory.getDelegate(new PlainFacadeDataSource(connection));
		PackageFacadeDelegate packageFacadeDelegate = 
			PackageFacadeDelegateFactory.getDelegate(new PlainFacadeDataSource(connection));

		BasicPackageTO basicPackageTO = 
			configurationFacadeDelegate.findDefaultBasicPackage();
		
		// Only the id of the default package is used; its details are loaded again by that id.
		return packageFacadeDelegate.findBasicPackageDetailsById(basicPackageTO.getId());
	}

}
