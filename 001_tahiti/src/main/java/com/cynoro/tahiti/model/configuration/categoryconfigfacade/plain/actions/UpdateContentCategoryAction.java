/*
 * Holds a ContentCategoryTO and, when run, gets the content category DAO from its factory and
 * calls its update with the DataConnection's connection and that TO. InstanceNotFoundException and
 * DuplicateInstanceException from the DAO go to the caller. The action implements
 * TransactionalPlainAction, and as Object is its result type, it returns null.
 */
package com.cynoro.tahiti.model.configuration.categoryconfigfacade.plain.actions;

import com.cynoro.tahiti.model.configuration.contentcategory.dao.SQLContentCategoryDAO;
import com.cynoro.tahiti.model.configuration.contentcategory.dao.SQLContentCategoryDAOFactory;
import com.cynoro.tahiti.model.configuration.contentcategory.to.ContentCategoryTO;
import com.cynoro.util.exceptions.DuplicateInstanceException;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.exceptions.InternalErrorException;
import com.cynoro.util.sql.DataConnection;
import com.cynoro.util.sql.TransactionalPlainAction;

/**
 * Updates a ContentCategoryTO
 * 
 */
public class UpdateContentCategoryAction implements TransactionalPlainAction<Object> {

    /**
     * Handed to the DAO as is; this class neither copies nor checks it.
     */
    private ContentCategoryTO contentCategoryTO;

    public UpdateContentCategoryAction(ContentCategoryTO contentCategoryTO) {
    	
        this.contentCategoryTO = contentCategoryTO;
    }

    @Override
    public Object execute(DataConnection dataConnection)
    		throws DuplicateInstanceException, 
    		InstanceNotFoundException, InternalErrorException {
    	
    	// Fetched at run time so that a DAO installed in the factory, such as a test mock, is
    	// used.
    	SQLContentCategoryDAO sqlContentCategoryDAO = 
    		SQLContentCategoryDAOFactory.getDAO();
    	
    	sqlContentCategoryDAO.update(dataConnection.getConnection(), 
    		contentCategoryTO);
    	
        // null is the only result; callers only learn of failure through the thrown exceptions.
        return null;
    }
}
