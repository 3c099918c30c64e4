package com.cynoro.tahiti.model.configuration.categoryconfigfacade.plain.actions;

import com.cynoro.tahiti.model.configuration.categoryconfigfacade.delegate.AbstractCategoryConfigFacadeDelegate;
import com.cynoro.tahiti.model.configuration.contentcategory.dao.SQLContentCategoryDAO;
import com.cynoro.tahiti.model.configuration.contentcategory.dao.SQLContentCategoryDAOFactory;
import com.cynoro.util.sql.DataSourceLocator;

import java.sql.Connection;

import org.easymock.classextension.EasyMock;
import org.easymock.classextension.IMocksControl;
import org.junit.Test;

/**
 * This class implements the unit testing for the delete all content categories plain action testing.
 */
public class DeleteAllContentCategoriesActionTest extends AbstractCategoryConfigFacadeDelegate {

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
		// Installs the mock in the static factory so the delete-all action reaches it.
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
	 * This method does the delete all content categories plain action testing.
	 */
	@Test
	public void deleteAllContentCategory() throws Exception {
		
		int n = 100;
		
		for (int i=0; i<n; i++) {
			
			// Create the mocking objects behaviour
			Connection connection = DataSourceLocator.getDataSource("TAHITi-DS").getConnection();
			// In record state this call registers an expectation rather than doing anything. It
			// must come before replay.
			sqlContentCategoryMock.removeAll(connection);
			mocksControl.replay();
			
			// Execute the test
			categoryConfigFacadeDelegate.deleteAllContentCategories();
			
			// Fails unless removeAll was called once with a connection equal to the recorded one.
			mocksControl.verify();
			// Reset lets the next iteration record a fresh expectation.
			mocksControl.reset();
		}
	}
	
}
