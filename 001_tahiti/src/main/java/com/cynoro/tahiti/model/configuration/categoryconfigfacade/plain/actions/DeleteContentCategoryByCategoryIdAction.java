package com.cynoro.tahiti.model.configuration.categoryconfigfacade.plain.actions;

import com.cynoro.tahiti.model.business.packagefacade.delegate.PackageFacadeDelegate;
import com.cynoro.tahiti.model.business.packagefacade.delegate.PackageFacadeDelegateFactory;
import com.cynoro.tahiti.model.business.productfacade.delegate.ProductFacadeDelegate;
import com.cynoro.tahiti.model.business.productfacade.delegate.ProductFacadeDelegateFactory;
import com.cynoro.tahiti.model.configuration.contentcategory.dao.SQLContentCategoryDAO;
import com.cynoro.tahiti.model.configuration.contentcategory.dao.SQLContentCategoryDAOFactory;
import com.cynoro.tahiti.model.util.notifier.ChangesNotifier;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.exceptions.InternalErrorException;
import com.cynoro.util.sql.DataConnection;
import com.cynoro.util.sql.TransactionalPlainAction;

/**
 * This class implements a delete category configuration by category id plain action.
 */
public class DeleteContentCategoryByCategoryIdAction implements TransactionalPlainAction<Object> {

	/**
	 * The category id.
	 */
	private Long categoryId;
	
	/**
	 * The class constructor.
	 * 
	 * @param categoryId The category id.
	 */
	public DeleteContentCategoryByCategoryIdAction(Long categoryId) {
		// The id is used unchanged, first for the remove and then for the notification.
		this.categoryId = categoryId;
	}
	
	/**
	 * {@inheritDoc}
	 */
	@Override
	public Object execute(DataConnection connection) throws InstanceNotFoundException, InternalErrorException {

		// facade delegates
		ProductFacadeDelegate productFacadeDelegate =
			ProductFacadeDelegateFactory.getDelegate();
		// Both delegates are obtained before the delete. If obtaining one fails, no row has been
		// removed yet.
		PackageFacadeDelegate packageFacadeDelegate =
			PackageFacadeDelegateFactory.getDelegate();
		
		// Delete the content category configuration
		SQLContentCategoryDAO sqlContentCategoryDAO = 
			SQLContentCategoryDAOFactory.getDAO();

		// If this throws InstanceNotFoundException, the refreshes and the notification below are
		// skipped.
		sqlContentCategoryDAO.remove(connection.getConnection(), categoryId);
		
		// Refresh content categories in package and product
		productFacadeDelegate.refreshCache();
		// The refreshes run only after the remove succeeds.
		packageFacadeDelegate.refreshCache();
		
		// Notify the delete category configuration
		ChangesNotifier changesNotifier = ChangesNotifier.getInstance();
		// The notification is sent last, after the refreshes, with the id of the removed category.
		changesNotifier.notifyDeleteContentCategory(categoryId);
		
		// There is no result, but the action's generic type requires a return value.
		return null;
	}
}
