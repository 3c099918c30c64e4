/*
 * A transactional plain action that removes the category with the stored identifier. execute gets
 * the SQL DAO from its factory and runs the removal on the JDBC connection held by the given
 * DataConnection.
 */
package com.cynoro.tahiti.model.media.categoryfacade.plain.actions;

import com.cynoro.tahiti.model.media.category.dao.SQLCategoryDAO;
import com.cynoro.tahiti.model.media.category.dao.SQLCategoryDAOFactory;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.exceptions.InternalErrorException;
import com.cynoro.util.sql.DataConnection;
import com.cynoro.util.sql.TransactionalPlainAction;

public class DeleteCategoryAction implements TransactionalPlainAction
{
    private String categoryId;

    public DeleteCategoryAction(String categoryId)
    {
        super();
        this.categoryId = categoryId;
    }

    public Object execute(DataConnection connection)
    throws InstanceNotFoundException,
    InternalErrorException
    {
        SQLCategoryDAO sqlCategoryDAO = SQLCategoryDAOFactory.getDAO();
        sqlCategoryDAO.remove(connection.getConnection(), this.categoryId);
        // Nothing is returned. A DAO failure, declared as InstanceNotFoundException or
        // InternalErrorException, propagates unchanged.
        return null;
    }
}
