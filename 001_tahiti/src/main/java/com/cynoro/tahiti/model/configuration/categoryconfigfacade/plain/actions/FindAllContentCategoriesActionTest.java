/*
 * Checks that the facade delegate's findAllContentCategories hands back what the content category
 * DAO returns. Setup installs a strict EasyMock DAO in the factory and teardown removes it. The
 * test records one findAll call, switches to replay, calls the delegate and compares the
 * collections. categoryConfigFacadeDelegate is not declared here and comes from the extended
 * class.
 */
package com.cynoro.tahiti.model.configuration.categoryconfigfacade.plain.actions;

import com.cynoro.tahiti.model.configuration.categoryconfigfacade.delegate.AbstractCategoryConfigFacadeDelegate;
import com.cynoro.tahiti.model.configuration.contentcategory.dao.SQLContentCategoryDAO;
import com.cynoro.tahiti.model.configuration.contentcategory.dao.SQLContentCategoryDAOFactory;
import com.cynoro.tahiti.model.configuration.contentcategory.to.ContentCategoryTO;
import com.cynoro.util.sql.DataSourceLocator;

import java.sql.Connection;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Random;

import junit.framework.Assert;

import org.apache.commons.collections.CollectionUtils;
import org.easymock.classextension.EasyMock;
import org.easymock.classextension.IMocksControl;
import org.junit.Test;

public class FindAllContentCategoriesActionTest
	extends AbstractCategoryConfigFacadeDelegate {
    private SQLContentCategoryDAO sqlContentCategoryMock;
    private IMocksControl mocksControl;
    
    @Override
    protected void facadeCustomSetUp() throws Exception {
    	
    	// A strict control also fails the test if the mocked calls arrive in a different order
    	// from the one recorded.
    	mocksControl = EasyMock.createStrictControl();
    	sqlContentCategoryMock = 
    		mocksControl.createMock(SQLContentCategoryDAO.class);
    	
    	// Putting the mock into the factory makes the action behind the delegate reach it through
    	// SQLContentCategoryDAOFactory.getDAO().
    	SQLContentCategoryDAOFactory.setDAO(sqlContentCategoryMock);
    }

    @Override
    protected void facadeCustomTearDown() throws Exception {
    	
    	// Clears the mock installed in setup so it does not remain in the factory for later tests.
    	SQLContentCategoryDAOFactory.setDAO(null);
    }
    
    @Test
    public void findAllContentCategories() throws Exception {
    	
    	int n = 100;
    	Collection<ContentCategoryTO> expected = 
    		new ArrayList<ContentCategoryTO>();
    	
    	for (int i = 0; i < n; i++) {
    		
    		Long categoryId = new Long(i);
    		String categoryName = new StringBuilder("categoryName").
    			append(new Random().nextInt()).toString();
    		expected.add(new ContentCategoryTO(categoryId, categoryName));
    	}
    	
    	// EasyMock matches arguments with equals, so the recorded findAll only matches if the
    	// action passes a connection equal to this one.
    	Connection connection = 
    		DataSourceLocator.getDataSource("TAHITi-DS").getConnection();
    	
    	EasyMock.expect(sqlContentCategoryMock.findAll(connection)).
    			andReturn(expected);
    	mocksControl.replay();
    	
    	Collection<ContentCategoryTO> result = 
    		categoryConfigFacadeDelegate.findAllContentCategories();
    	
    	// isEqualCollection ignores order but requires each element to appear the same number of
    	// times in both collections.
    	Assert.assertTrue(CollectionUtils.isEqualCollection(expected, 
    		result));
    	
    	// Fails if the recorded findAll call was never made.
    	mocksControl.verify();
    }
}
