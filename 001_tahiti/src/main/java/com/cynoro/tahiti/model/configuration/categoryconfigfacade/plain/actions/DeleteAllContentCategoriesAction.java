package com.cynoro.tahiti.model.configuration.categoryconfigfacade.plain.actions;

import com.cynoro.tahiti.model.configuration.contentcategory.dao.SQLContentCategoryDAO;
import com.cynoro.tahiti.model.configuration.contentcategory.dao.SQLContentCategoryDAOFactory;
import com.cynoro.util.exceptions.InternalErrorException;
import com.cynoro.util.sql.DataConnection;
import com.cynoro.util.sql.TransactionalPlainAction;

/**
 * This class implements a delete all content categories plain action.
 */
public class DeleteAllContentCategoriesAction implements TransactionalPlainAction<Object> {

	/**
	 * The class constructor.
	 */
	public DeleteAllContentCategoriesAction() {
	}
	
	/**
	 * {@inheritDoc}
	 */
	@Override
	public Object execute(DataConnection connection) throws InternalErrorException {
		
		// Remove all the content categories
		SQLContentCategoryDAO sqlContentCategoryDAO = 
			SQLContentCategoryDAOFactory.getDAO();

		// All rows go in one call. Unlike the single delete, no cache refresh or change
		// notification follows.
		sqlContentCategoryDAO.removeAll(connection.getConnection());
		
		// There is no result, but TransactionalPlainAction<Object> requires a return value.
		return null;
	}

}
