/*
 * Tests that the plain delegate's createContentCategory reaches the DAO and hands back either its
 * result or its duplicate error. Setup swaps the factory's DAO for a strict EasyMock mock and
 * teardown clears it again. Each of 100 iterations records one expected create call, replays,
 * calls the delegate, then verifies and resets.
 */
package com.cynoro.tahiti.model.configuration.categoryconfigfacade.plain.actions;

import com.cynoro.tahiti.model.configuration.categoryconfigfacade.delegate.AbstractCategoryConfigFacadeDelegate;
import com.cynoro.tahiti.model.configuration.contentcategory.dao.SQLContentCategoryDAO;
import com.cynoro.tahiti.model.configuration.contentcategory.dao.SQLContentCategoryDAOFactory;
import com.cynoro.tahiti.model.configuration.contentcategory.to.ContentCategoryTO;
import com.cynoro.tahiti.model.media.category.to.CategoryTO;
import com.cynoro.util.exceptions.DuplicateInstanceException;
import com.cynoro.util.sql.DataSourceLocator;

import java.sql.Connection;
import java.util.Random;

import junit.framework.Assert;

import org.easymock.classextension.EasyMock;
import org.easymock.classextension.IMocksControl;
import org.junit.Test;

/**
 * This class implements the unit testings for the create content category plain action testing.
 */
public class CreateContentCategoryActionTest extends AbstractCategoryConfigFacadeDelegate {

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
		// Must run before the delegate executes, so CreateContentCategoryAction picks up the mock;
		// teardown's setDAO(null) keeps it from leaking into other test classes.
		SQLContentCategoryDAOFactory.setDAO(sqlContentCategoryMock);
	}
	
	/**
	 * {@inheritDoc}
	 */
	@Override
	protected void facadeCustomTearDown() throws Exception {
		SQLContentCategoryDAOFactory.setDAO(null);
	}

	/**
	 * This method does the create content category plain action testing.
	 * 
	 * @throws Exception 
	 */
	@Test
	public void createContentCategory() throws Exception {

		int n = 100;
		
		for (int i=0; i<n; i++) {
			
			// Create the mocking objects behaviour
			Long categoryId = new Long(i);
			String categoryName = new StringBuilder("categoryName")
							.append(new Random().nextInt())
							.toString();
			// Randomly picks the duplicate path in roughly half the iterations.
			boolean expectedDuplicated = new Random().nextBoolean();
		
			// The recorded call matches arguments by equals, so the delegate must pass a
			// connection equal to this one from the same data source.
			Connection connection = DataSourceLocator.getDataSource("TAHITi-DS").getConnection();
			ContentCategoryTO contentCategoryTO = 
				new ContentCategoryTO(null, categoryName);
			// The TO the mock returns: same name, with id i filled in.
			ContentCategoryTO createdContentCategoryTO = 
				new ContentCategoryTO(categoryId, categoryName);
			if (expectedDuplicated) {
				EasyMock.expect(sqlContentCategoryMock.create(connection, contentCategoryTO)).
					andThrow(new DuplicateInstanceException(categoryName,
										CategoryTO.class.getName()));
			} else {
				EasyMock.expect(sqlContentCategoryMock.create(connection, contentCategoryTO)).
					andReturn(createdContentCategoryTO);
			}
			
			mocksControl.replay();
			
			// Execute the test
			boolean actualDuplicated;
			try {
				// On the duplicate path the call throws before assertEquals runs, so only the
				// catch sets the flag.
				Assert.assertEquals(createdContentCategoryTO, 
						categoryConfigFacadeDelegate.createContentCategory(contentCategoryTO));
				actualDuplicated = false;
			} catch (DuplicateInstanceException die) {
				actualDuplicated = true;
			}
			Assert.assertEquals(expectedDuplicated, actualDuplicated);		
			// verify fails if create was never called; reset clears the expectation so the next
			// iteration starts empty.
			mocksControl.verify();
			mocksControl.reset();
		}
	}
}
