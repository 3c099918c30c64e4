/*
 * Runs 100 rounds against a strict mock DAO installed in the factory. Each round picks at random
 * whether findById throws InstanceNotFoundException or returns a fresh TO. It then calls the
 * facade delegate and checks that the exception arrives exactly when it was planned and that the
 * TO is returned otherwise. Each round records, replays, verifies and resets, so no expectation
 * carries over to the next round.
 */
package com.cynoro.tahiti.model.configuration.categoryconfigfacade.plain.actions;

import com.cynoro.tahiti.model.configuration.categoryconfigfacade.delegate.AbstractCategoryConfigFacadeDelegate;
import com.cynoro.tahiti.model.configuration.contentcategory.dao.SQLContentCategoryDAO;
import com.cynoro.tahiti.model.configuration.contentcategory.dao.SQLContentCategoryDAOFactory;
import com.cynoro.tahiti.model.configuration.contentcategory.to.ContentCategoryTO;
import com.cynoro.tahiti.model.media.category.to.CategoryTO;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.sql.DataSourceLocator;

import java.sql.Connection;
import java.util.Random;

import junit.framework.Assert;

import org.easymock.classextension.EasyMock;
import org.easymock.classextension.IMocksControl;
import org.junit.Test;

public class FindContentCategoryByCategoryIdActionTest
	extends AbstractCategoryConfigFacadeDelegate {
    private SQLContentCategoryDAO sqlContentCategoryMock;
    private IMocksControl mocksControl;
    
    @Override
    protected void facadeCustomSetUp() throws Exception {
    	
    	mocksControl = EasyMock.createStrictControl();
    	sqlContentCategoryMock = 
    		mocksControl.createMock(SQLContentCategoryDAO.class);
    	
    	SQLContentCategoryDAOFactory.setDAO(sqlContentCategoryMock);
    }

    @Override
    protected void facadeCustomTearDown() throws Exception {
    	
    	SQLContentCategoryDAOFactory.setDAO(null);
    }
    
    @Test
    public void findContentCategoryByCategoryId() throws Exception {
    	
    	int n = 100;
    	
    	// Because each round makes its own random choice, 100 rounds are very likely to cover both
    	// outcomes.
    	for (int i = 0; i < n; i++) {
    		
    		Long categoryId = new Long(i);
    		String categoryName = new StringBuilder("categoryName").
    			append(new Random().nextInt()).toString();
    		ContentCategoryTO contentCategoryTO = 
    			new ContentCategoryTO(categoryId, categoryName);
    		// true means the mock will throw InstanceNotFoundException, and false means it will
    		// return contentCategoryTO.
    		boolean expectedNotFound = new Random().nextBoolean();
    		
    		// The recorded argument has to equal the connection that the action passes to
    		// findById, or the strict mock rejects the call.
    		Connection connection = DataSourceLocator.
    	    	getDataSource("TAHITi-DS").getConnection();
    		
    		if (expectedNotFound) {
    			
	    		EasyMock.expect(sqlContentCategoryMock.
	    			findById(connection, categoryId)).andThrow(
	    				new InstanceNotFoundException(categoryId, 
	    					CategoryTO.class.getName()));
    		}
    		else {
    			
	    		EasyMock.expect(sqlContentCategoryMock.findById(connection, 
	    			categoryId)).andReturn(contentCategoryTO);
    		}
    		
    		// Switches the mock from recording to answering, so the call made through the delegate
    		// below is checked against the recording.
    		mocksControl.replay();

    		boolean actualNotFound = false;
    		
    		try {
    			
    			// The assertion runs only if no exception is thrown; when the mock throws, control
    			// goes straight to the catch.
    			Assert.assertEquals(contentCategoryTO,
    	        		categoryConfigFacadeDelegate.
    	        			findContentCategoryByCategoryId(categoryId));
    			actualNotFound = false;
    		}
    		catch (InstanceNotFoundException die) {
    			
    			actualNotFound = true;
    		}

    		// If the planned and actual outcomes differ, the exception was either lost or appeared
    		// when it should not have.
    		Assert.assertEquals(expectedNotFound, actualNotFound);
    		mocksControl.verify();
    		
    		// Reset puts the mock back into record state; without it the next round's expect call
    		// would be made on a replayed mock.
    		mocksControl.reset();
    	}
    }
}
