/*
 * Deletes a basic package together with its desktop configuration, product-inclusion links and
 * subscription-dependency links, as one transactional action. The result carries no data: execute
 * always returns null.
 */
package com.cynoro.tahiti.model.business.packagefacade.plain.actions;

import com.cynoro.tahiti.model.business.basicpackage.dao.SQLBasicPackageDAO;
import com.cynoro.tahiti.model.business.basicpackage.dao.SQLBasicPackageDAOFactory;
import com.cynoro.tahiti.model.business.desktopconfig.dao.SQLDesktopConfigDAO;
import com.cynoro.tahiti.model.business.desktopconfig.dao.SQLDesktopConfigDAOFactory;
import com.cynoro.tahiti.model.business.productincluded.dao.SQLProductIncludedDAO;
import com.cynoro.tahiti.model.business.productincluded.dao.SQLProductIncludedDAOFactory;
import com.cynoro.tahiti.model.business.subscriptiondependencies.dao.SQLSubscriptionDependenciesDAO;
import com.cynoro.tahiti.model.business.subscriptiondependencies.dao.SQLSubscriptionDependenciesDAOFactory;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.exceptions.InternalErrorException;
import com.cynoro.util.sql.DataConnection;
import com.cynoro.util.sql.TransactionalPlainAction;

public class DeleteBasicPackageAction implements TransactionalPlainAction<Object>
{

	private Long packageId;


	public DeleteBasicPackageAction(Long packageId)
	{
		this.packageId = packageId;
	}


	public Object execute(DataConnection dataConnection) throws InstanceNotFoundException, InternalErrorException
	{
		SQLBasicPackageDAO sqlBasicPackageDAO = SQLBasicPackageDAOFactory.getDAO();
		SQLDesktopConfigDAO sqlDesktopConfigDAO = SQLDesktopConfigDAOFactory.getDAO();
		SQLProductIncludedDAO sqlProductIncludedDAO = SQLProductIncludedDAOFactory.getDAO();
		SQLSubscriptionDependenciesDAO sqlSubscriptionDependenciesDAO = SQLSubscriptionDependenciesDAOFactory.getDAO();


		// The child rows keyed by the package id are removed before the package row itself, so
		// that no child row is left referring to a package that no longer exists.
		sqlDesktopConfigDAO.removeByPackageId(dataConnection.getConnection(), packageId);
		sqlProductIncludedDAO.removeByPackageId(dataConnection.getConnection(), packageId);
		sqlSubscriptionDependenciesDAO.removeByPackageId(dataConnection.getConnection(), packageId);
		// The package row goes last. execute declares InstanceNotFoundException for this set of
		// calls.
		sqlBasicPackageDAO.remove(dataConnection.getConnection(), packageId);

		return null;
	}

}
