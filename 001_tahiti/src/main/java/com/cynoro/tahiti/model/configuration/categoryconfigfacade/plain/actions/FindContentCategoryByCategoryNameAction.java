/*
 * Holds a category name and, when run, gets the content category DAO from its factory and returns
 * what findByName gives for that name on the DataConnection's connection. An
 * InstanceNotFoundException from the DAO is declared and passed to the caller.
 */
package com.cynoro.tahiti.model.configuration.categoryconfigfacade.plain.actions;

import com.cynoro.tahiti.model.configuration.contentcategory.dao.SQLContentCategoryDAO;
import com.cynoro.tahiti.model.configuration.contentcategory.dao.SQLContentCategoryDAOFactory;
import com.cynoro.tahiti.model.configuration.contentcategory.to.ContentCategoryTO;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.exceptions.InternalErrorException;
import com.cynoro.util.sql.DataConnection;
import com.cynoro.util.sql.NonTransactionalPlainAction;

/**
 * Retrieves a ContentCategoryTO by name
 * 
 */
public class FindContentCategoryByCategoryNameAction 
	implements NonTransactionalPlainAction<ContentCategoryTO> {

    /**
     * Passed to the DAO exactly as given; null and empty names are not handled here.
     */
    private String categoryName;

    public FindContentCategoryByCategoryNameAction(String categoryName) {
    	
        this.categoryName = categoryName;
    }

    @Override
    public ContentCategoryTO execute(DataConnection dataConnection)
    		throws InstanceNotFoundException, InternalErrorException {

    	// Fetched on each call so that a DAO set through SQLContentCategoryDAOFactory.setDAO, such
    	// as the test mock, is the one used.
    	SQLContentCategoryDAO sqlContentCategoryDAO = 
    		SQLContentCategoryDAOFactory.getDAO();
    	
        return sqlContentCategoryDAO.findByName(dataConnection.getConnection(), 
            categoryName);
    }
}
