/*
 * Returns the content categories that the content category DAO's findAll gives for the connection
 * held by the DataConnection. The action has no fields, so one instance can be run repeatedly.
 */
package com.cynoro.tahiti.model.configuration.categoryconfigfacade.plain.actions;

import com.cynoro.tahiti.model.configuration.contentcategory.dao.SQLContentCategoryDAO;
import com.cynoro.tahiti.model.configuration.contentcategory.dao.SQLContentCategoryDAOFactory;
import com.cynoro.tahiti.model.configuration.contentcategory.to.ContentCategoryTO;
import com.cynoro.util.exceptions.InternalErrorException;
import com.cynoro.util.sql.DataConnection;
import com.cynoro.util.sql.NonTransactionalPlainAction;

import java.util.Collection;

public class FindAllContentCategoriesAction 
	implements NonTransactionalPlainAction<Collection<ContentCategoryTO>> {

    @Override
    public Collection<ContentCategoryTO> execute(DataConnection dataConnection) 
    		throws InternalErrorException {
    	
        // The DAO is fetched from the factory on each call, so a DAO installed with setDAO, as the
        // tests do, takes effect without building a new action.
        SQLContentCategoryDAO sqlContentCategoryDAO = 
        		SQLContentCategoryDAOFactory.getDAO();
        
        return sqlContentCategoryDAO.findAll(dataConnection.getConnection());
        
    }

}
