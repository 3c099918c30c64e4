package com.cynoro.tahiti.model.configuration.categoryconfigfacade.plain.actions;

import com.cynoro.tahiti.model.configuration.categoryconfigfacade.delegate.AbstractCategoryConfigFacadeDelegate;
import com.cynoro.tahiti.model.configuration.contentcategory.dao.SQLContentCategoryDAO;
import com.cynoro.tahiti.model.configuration.contentcategory.dao.SQLContentCategoryDAOFactory;
import com.cynoro.tahiti.model.media.category.to.CategoryTO;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.sql.DataSourceLocator;

import java.sql.Connection;
import java.util.Random;

import junit.framework.Assert;

import org.easymock.classextension.EasyMock;
import org.easymock.classextension.IMocksControl;
import org.junit.Test;

/**
 * This class implements the unit testings for the delete category configuration by category id
 * plain action testing. 
 */
public class DeleteContentCategoryByCategoryId extends AbstractCategoryConfigFacadeDelegate {

	/**
	 * The SQL content category mocking object.
	 */
	private SQLContentCategoryDAO sqlContentCategoryMock;
	
	/**
	 * The easymock mocking control.
	 */
	private IMocksControl mocksControl;
	
	/**
	 * {@inheritDoc}
	 */
	@Override
	protected void facadeCustomSetUp() throws Exception {
		mocksControl = EasyMock.createStrictControl();
		sqlContentCategoryMock = mocksControl.createMock(SQLContentCategoryDAO.class);
		// Installs the mock so the remove call in the delete action goes to it.
		SQLContentCategoryDAOFactory.setDAO(sqlContentCategoryMock);
	}
	
	/**
	 * {@inheritDoc}
	 */
	@Override
	protected void facadeCustomTearDown() throws Exception {
		// Resetting the factory to null keeps the mock out of later tests.
		SQLContentCategoryDAOFactory.setDAO(null);
	}

	/**
	 * This method does the delete content category by category id plain action testing.
	 */
	@Test
	public void deleteContentCategoryByCategoryId() throws Exception {
		
		int n = 100;
		
		for (int i=0; i<n; i++) {
			
			// Create the mocking objects behaviour
			Long categoryId = new Long(i);
			// Each iteration chooses at random whether remove throws.
			boolean expectedNotFound = new Random().nextBoolean();
			// The recorded remove call is matched by equals on this connection and the category
			// id.
			Connection connection = DataSourceLocator.getDataSource("TAHITi-DS").getConnection();
			
			if (expectedNotFound) {
				sqlContentCategoryMock.remove(connection, categoryId);
				// expectLastCall attaches the exception to the remove call just recorded. Without
				// it, the mock would return normally.
				EasyMock.expectLastCall().andThrow(new InstanceNotFoundException(categoryId,
														CategoryTO.class.getName()));
			} else {
				// Both branches record the same call. Only the not-found branch adds an exception.
				sqlContentCategoryMock.remove(connection, categoryId);
			}
			
			mocksControl.replay();
			
			// Execute the test
			boolean actualNotFound;
			try {
				categoryConfigFacadeDelegate.deleteContentCategoryByCategoryId(categoryId);
				actualNotFound = false;
			} catch (InstanceNotFoundException die) {
				// Only InstanceNotFoundException counts as not found. Any other exception fails
				// the test.
				actualNotFound = true;
			}
			Assert.assertEquals(expectedNotFound, actualNotFound);
			// Fails unless remove was called exactly as recorded.
			mocksControl.verify();
			// Reset returns the control to record state for the next iteration.
			mocksControl.reset();
		}
	}
}
