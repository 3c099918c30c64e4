/*
 * Holds a category id and, when run, returns the channel categories that the channel category
 * DAO's findByCategoryId gives for that id on the DataConnection's connection. Unlike the content
 * category lookups in this package, it implements TransactionalPlainAction.
 */
package com.cynoro.tahiti.model.configuration.categoryconfigfacade.plain.actions;

import com.cynoro.tahiti.model.configuration.channeldata.dao.SQLChannelCategoryDAO;
import com.cynoro.tahiti.model.configuration.channeldata.dao.SQLChannelCategoryDAOFactory;
import com.cynoro.tahiti.model.configuration.channeldata.to.ChannelCategoryTO;
import com.cynoro.util.exceptions.InternalErrorException;
import com.cynoro.util.sql.DataConnection;
import com.cynoro.util.sql.TransactionalPlainAction;

import java.util.Collection;

public class FindChannelCategoriesByCategoryIdAction 
	implements TransactionalPlainAction<Collection<ChannelCategoryTO>> {
	
	/**
	 * Set once in the constructor and passed to the DAO as is; this class does not check it for
	 * null.
	 */
	private Long categoryId;
	
	public FindChannelCategoriesByCategoryIdAction(Long ccategoryId) {
    	
    	this.categoryId = ccategoryId;
    }

    @Override
    public Collection<ChannelCategoryTO> execute(DataConnection dataConnection) 
    		throws InternalErrorException {

    	// Fetching the DAO at run time lets a DAO set in the factory replace the one in use.
    	SQLChannelCategoryDAO sqlChannelCategoryDAO = 
        		SQLChannelCategoryDAOFactory.getDAO();
    	
    	return sqlChannelCategoryDAO.findByCategoryId(dataConnection.getConnection(), 
    			categoryId);
        
    }

}
