/*
 * Marks one basic package as inactive and then returns its full details, with both steps running
 * on the caller's data connection. It implements the non-transactional plain action interface, and
 * execute declares InstanceNotFoundException for a package id that cannot be found.
 */
package com.cynoro.tahiti.model.business.packagefacade.plain.actions;

import com.cynoro.tahiti.model.business.basicpackage.dao.SQLBasicPackageDAO;
import com.cynoro.tahiti.model.business.basicpackage.dao.SQLBasicPackageDAOFactory;
import com.cynoro.tahiti.model.business.packagefacade.delegate.PackageFacadeDelegate;
import com.cynoro.tahiti.model.business.packagefacade.delegate.PackageFacadeDelegateFactory;
import com.cynoro.tahiti.model.business.packagefacade.to.BasicPackageDetailsTO;
import com.cynoro.tahiti.model.util.facade.PlainFacadeDataSource;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.exceptions.InternalErrorException;
import com.cynoro.util.sql.DataConnection;
import com.cynoro.util.sql.NonTransactionalPlainAction;

public class DeactivatePackageAction implements NonTransactionalPlainAction<BasicPackageDetailsTO>
{

	private Long packageId;


	public DeactivatePackageAction(Long packageId)
	{
		this.packageId = packageId;
	}


	public BasicPackageDetailsTO execute(DataConnection dataConnection) throws InstanceNotFoundException,
					InternalErrorException
	{
		PackageFacadeDelegate packageFacadeDelegate = PackageFacadeDelegateFactory.getDelegate(new PlainFacadeDataSource(dataConnection));
		SQLBasicPackageDAO sqlBasicPackageDAO = SQLBasicPackageDAOFactory.getDAO();

		// The update runs before the read, so the details returned already show the package as
		// inactive.
		sqlBasicPackageDAO.deactivatePackage(dataConnection.getConnection(), packageId);

		// The delegate is built on the same connection as the update, so this read goes through
		// that connection rather than a separate one.
		return packageFacadeDelegate.findBasicPackageDetailsById(packageId);

	}

}
