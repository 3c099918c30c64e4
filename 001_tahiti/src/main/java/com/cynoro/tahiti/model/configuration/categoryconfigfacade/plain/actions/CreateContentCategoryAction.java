/*
 * Creates one content category through the SQL DAO. execute takes the DAO from its factory, passes
 * it the JDBC connection unwrapped from the DataConnection together with the TO given to the
 * constructor, and returns the DAO's result. A DuplicateInstanceException from the DAO propagates
 * unchanged.
 */
package com.cynoro.tahiti.model.configuration.categoryconfigfacade.plain.actions;

import com.cynoro.tahiti.model.configuration.contentcategory.dao.SQLContentCategoryDAO;
import com.cynoro.tahiti.model.configuration.contentcategory.dao.SQLContentCategoryDAOFactory;
import com.cynoro.tahiti.model.configuration.contentcategory.to.ContentCategoryTO;
import com.cynoro.util.exceptions.DuplicateInstanceException;
import com.cynoro.util.exceptions.InternalErrorException;
import com.cynoro.util.sql.DataConnection;
import com.cynoro.util.sql.TransactionalPlainAction;

/**
 * This class implements a create category configuration plain action.
 */
public class CreateContentCategoryAction implements TransactionalPlainAction<ContentCategoryTO> {

	/**
	 * The category configuration.
	 */
	private ContentCategoryTO contentCategoryTO;
	
	/**
	 * The class constructor.
	 * 
	 * @param contentCategoryTO The category configuration.
	 */
	public CreateContentCategoryAction(ContentCategoryTO contentCategoryTO) {
		this.contentCategoryTO = contentCategoryTO;
	}
	
	/**
	 * {@inheritDoc}
	 */
	@Override
	public ContentCategoryTO execute(DataConnection connection) 
		throws DuplicateInstanceException, InternalErrorException {
		
		// Fetched on each execute rather than stored, so whichever DAO the factory holds at call
		// time is used; the unit test relies on this to inject a mock.
		SQLContentCategoryDAO sqlContentCategoryDAO = 
			SQLContentCategoryDAOFactory.getDAO();

		return sqlContentCategoryDAO.create(connection.getConnection(), contentCategoryTO);
	}

}
