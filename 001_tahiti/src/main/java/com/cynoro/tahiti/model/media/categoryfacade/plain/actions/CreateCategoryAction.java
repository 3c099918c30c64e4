/*
 * A transactional plain action that inserts one category. execute gets the SQL DAO from its
 * factory and creates the stored CategoryTO on the JDBC connection held by the given
 * DataConnection.
 */
package com.cynoro.tahiti.model.media.categoryfacade.plain.actions;

import com.cynoro.tahiti.model.media.category.dao.SQLCategoryDAO;
import com.cynoro.tahiti.model.media.category.dao.SQLCategoryDAOFactory;
import com.cynoro.tahiti.model.media.category.to.CategoryTO;
import com.cynoro.util.exceptions.DuplicateInstanceException;
import com.cynoro.util.exceptions.InternalErrorException;
import com.cynoro.util.sql.DataConnection;
import com.cynoro.util.sql.TransactionalPlainAction;

public class CreateCategoryAction implements TransactionalPlainAction
{
    private CategoryTO categoryTO;

    public CreateCategoryAction(CategoryTO categoryTO)
    {
        super();
        this.categoryTO = categoryTO;
    }

    public Object execute(DataConnection connection)
    throws DuplicateInstanceException,
    InternalErrorException
    {
        SQLCategoryDAO sqlCategoryDAO = SQLCategoryDAOFactory.getDAO();
        sqlCategoryDAO.create(connection.getConnection(), this.categoryTO);
        // There is no result to return. Any exception the DAO's create throws, declared as
        // DuplicateInstanceException or InternalErrorException, propagates to the caller
        // unchanged.
        return null;
    }
}
