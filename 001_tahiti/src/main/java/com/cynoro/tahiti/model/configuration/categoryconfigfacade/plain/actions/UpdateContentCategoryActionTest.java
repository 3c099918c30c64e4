/*
 * Tests the delegate's updateContentCategory against a strict mock DAO in 100 rounds. Each round
 * randomly plans one of three outcomes for the mocked update: InstanceNotFoundException,
 * DuplicateInstanceException or a normal return. The test calls the delegate and checks that the
 * exception caught, if any, matches the plan. Setup puts the mock into the factory and teardown
 * clears it. Each round records, replays, verifies and resets.
 */
package com.cynoro.tahiti.model.configuration.categoryconfigfacade.plain.actions;

import com.cynoro.tahiti.model.configuration.categoryconfigfacade.delegate.AbstractCategoryConfigFacadeDelegate;
import com.cynoro.tahiti.model.configuration.contentcategory.dao.SQLContentCategoryDAO;
import com.cynoro.tahiti.model.configuration.contentcategory.dao.SQLContentCategoryDAOFactory;
import com.cynoro.tahiti.model.configuration.contentcategory.to.ContentCategoryTO;
import com.cynoro.tahiti.model.media.category.to.CategoryTO;
import com.cynoro.util.exceptions.DuplicateInstanceException;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.sql.DataSourceLocator;

import java.sql.Connection;
import java.util.Random;

import junit.framework.Assert;

import org.easymock.classextension.EasyMock;
import org.easymock.classextension.IMocksControl;
import org.junit.Test;

public class UpdateContentCategoryActionTest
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
    public void updateContentCategory() throws Exception {
    	
    	int n = 100;
    	
    	for (int i = 0; i < n; i++) {
    		
    		Long categoryId = new Long(i);
    		String categoryName = new StringBuilder("categoryName").
    			append(new Random().nextInt()).toString();
    		// Duplicate is only drawn when not-found is false, so the expected chances are about
    		// one half not found, one quarter duplicate and one quarter success.
    		boolean expectedNotFound = new Random().nextBoolean();
    		boolean expectedDuplicated = false;
    		
    		if (!expectedNotFound) {
    			
    			expectedDuplicated = new Random().nextBoolean();
    		}
    		
    		Connection connection = DataSourceLocator.
	    		getDataSource("TAHITi-DS").getConnection();
    		
    		ContentCategoryTO contentCategoryTO = new ContentCategoryTO(
    			categoryId, categoryName);
    		
    		if (expectedNotFound) {
    			
    			// update returns void, so the call is recorded directly and expectLastCall then
    			// attaches the exception to it.
    			sqlContentCategoryMock.update(connection, 
	    			contentCategoryTO);
	    		EasyMock.expectLastCall().andThrow(
					new InstanceNotFoundException(categoryId, 
			    		CategoryTO.class.getName()));
    		}
    		else if (expectedDuplicated) {
    			
    			sqlContentCategoryMock.update(connection, 
	    			contentCategoryTO);
	    		EasyMock.expectLastCall().andThrow(
					new DuplicateInstanceException(categoryId, 
			    		CategoryTO.class.getName()));
    		}
    		else {
    			
    			// Recording the call without expectLastCall means one update call is expected and
    			// it returns normally.
    			sqlContentCategoryMock.update(connection, 
        			contentCategoryTO);
    		}
    		
    		// From here on, the update call made through the delegate must match the recorded
    		// connection and TO.
    		mocksControl.replay();
    		
    		boolean actualNotFound = false;
    		boolean actualDuplicated = false;
    		
    		try {
    			
    			categoryConfigFacadeDelegate.
	    			updateContentCategory(contentCategoryTO);
    			// Both flags stay false when update returns, so the success plan passes only if
    			// neither exception is thrown.
    			actualNotFound = false;
    			actualDuplicated = false;
    		}
    		catch (DuplicateInstanceException die) {
    			
    			// Each exception sets only its own flag, so the two assertions below tell apart
    			// the two failure kinds.
    			actualDuplicated = true;
    		}
    		catch (InstanceNotFoundException infe) {
    			
    			actualNotFound = true;
    		}
    		
    		Assert.assertEquals(expectedNotFound, actualNotFound);
    		Assert.assertEquals(expectedDuplicated, actualDuplicated);
    		
    		mocksControl.verify();
    		
    		// Without reset, the next round's recording calls would be made on a replayed mock.
    		mocksControl.reset();
    	}
    }
}
