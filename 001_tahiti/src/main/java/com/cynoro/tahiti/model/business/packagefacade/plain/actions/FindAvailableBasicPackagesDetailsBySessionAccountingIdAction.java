/*
 * Finds the basic packages available to one or more session accounting ids and returns them as
 * detailed transfer objects. The connection given to execute is used for both the lookup and the
 * detail expansion.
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

import java.util.ArrayList;
import java.util.Collection;

public class FindAvailableBasicPackagesDetailsBySessionAccountingIdAction 
	implements NonTransactionalPlainAction<Collection<BasicPackageDetailsTO>>{
	
	/**
	 * All ids are queried together in one delegate call. The single-id constructor wraps its value
	 * in a one-element list, so both constructors feed that same call.
	 */
	private Collection<String> sessionAccountingIds;
	
	public FindAvailableBasicPackagesDetailsBySessionAccountingIdAction(
			String sessionAccountingId) {
		
		this.sessionAccountingIds = new ArrayList<String>();
		this.sessionAccountingIds.add(sessionAccountingId);
	}
	
	/**
	 * The caller's collection is kept as given, not copied, so changes the caller makes to it
	 * before execute runs are seen by the query.
	 */
	public FindAvailableBasicPackagesDetailsBySessionAccountingIdAction(
			Collection<String> sessionAccountingIds) {
		
		this.sessionAccountingIds = sessionAccountingIds;
	}

	@Override
	public Collection<BasicPackageDetailsTO> execute(DataConnection connection) 
			throws InternalErrorException {
		
		PackageFacadeDelegate packageFacadeDelegate = 
			PackageFacadeDelegateFactory.
				getDelegate(new PlainFacadeDataSource(connection));
		
		Collection<BasicPackageTO> packageTOs = packageFacadeDelegate.
			findAvailableBasicPackagesBySessionAccountingId(sessionAccountingIds);
		
		return PackageUtils.getBasicPackageDetailsTOs(connection, packageTOs);
	}

}
