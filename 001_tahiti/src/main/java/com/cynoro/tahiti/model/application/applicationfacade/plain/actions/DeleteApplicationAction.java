/*
 * Transactional action that removes an application by its string id. After the removal it asks the
 * product and package delegates to refresh their caches and tells the changes notifier about the
 * deletion.
 */
package com.cynoro.tahiti.model.application.applicationfacade.plain.actions;

import com.cynoro.tahiti.model.application.application.dao.SQLApplicationDAO;
import com.cynoro.tahiti.model.application.application.dao.SQLApplicationDAOFactory;
import com.cynoro.tahiti.model.business.packagefacade.delegate.PackageFacadeDelegate;
import com.cynoro.tahiti.model.business.packagefacade.delegate.PackageFacadeDelegateFactory;
import com.cynoro.tahiti.model.business.productfacade.delegate.ProductFacadeDelegate;
import com.cynoro.tahiti.model.business.productfacade.delegate.ProductFacadeDelegateFactory;
import com.cynoro.tahiti.model.util.notifier.ChangesNotifier;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.exceptions.InternalErrorException;
import com.cynoro.util.sql.DataConnection;
import com.cynoro.util.sql.TransactionalPlainAction;

public class DeleteApplicationAction implements
		TransactionalPlainAction<Object> {

	private String appId;

	public DeleteApplicationAction(String appId) {
		this.appId = appId;
	}

	@Override
	public Object execute(DataConnection connection)
			throws InternalErrorException, InstanceNotFoundException {
		ProductFacadeDelegate productFacadeDelegate = ProductFacadeDelegateFactory
				.getDelegate();

		PackageFacadeDelegate packageFacadeDelegate = PackageFacadeDelegateFactory
				.getDelegate();

		SQLApplicationDAO sqlApplicationDAO = SQLApplicationDAOFactory.getDAO();
		// Removal runs first. If it throws, for example InstanceNotFoundException, the cache
		// refreshes and the notification below never run.
		sqlApplicationDAO.remove(connection.getConnection(), appId);

		// Both caches are refreshed only after the row is removed; neither call receives this
		// connection.
		productFacadeDelegate.refreshCache();
		packageFacadeDelegate.refreshCache();
		
		ChangesNotifier changesNotifier = ChangesNotifier.getInstance();
		// The notifier is a shared singleton and is given the same id that was removed.
		changesNotifier.notifyDeleteApplication(appId);

		// There is no result to return, so callers always get null.
		return null;
	}

}
