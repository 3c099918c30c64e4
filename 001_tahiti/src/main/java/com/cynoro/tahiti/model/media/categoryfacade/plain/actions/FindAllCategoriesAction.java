/*
 * A non-transactional plain action that loads every category through the SQL DAO on the given
 * connection. It returns the DAO's collection typed as Object, so callers must cast it back.
 */
package com.cynoro.tahiti.model.media.categoryfacade.plain.actions;

import com.cynoro.tahiti.model.media.category.dao.SQLCategoryDAO;
import com.cynoro.tahiti.model.media.category.dao.SQLCategoryDAOFactory;
import com.cynoro.util.exceptions.InternalErrorException;
import com.cynoro.util.sql.DataConnection;
import com.cynoro.util.sql.NonTransactionalPlainAction;

public class FindAllCategoriesAction implements NonTransactionalPlainAction
{
	public FindAllCategoriesAction()
	{
		super();
	}

	public Object execute(DataConnection connection)
	throws InternalErrorException
	{
		SQLCategoryDAO sqlCategoryDAO = SQLCategoryDAOFactory.getDAO();
		return sqlCategoryDAO.findAll(connection.getConnection());
	}
}
