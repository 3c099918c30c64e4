/*
 * Exercises whichever SQLContentCategoryDAO the factory holds, using connections from
 * AbstractCommonTestingDAO, with one behaviour per test: creation and name uniqueness, existence
 * checks, lookups, updates and removals. Because customTearDown removes every category after each
 * test, tests can reuse names such as cat1, and the not-found cases can assume no category with id
 * 1 is present.
 */
package com.cynoro.tahiti.model.configuration.contentcategory.dao;

import com.cynoro.tahiti.model.configuration.contentcategory.to.ContentCategoryTO;
import com.cynoro.tahiti.model.util.AbstractCommonTestingDAO;
import com.cynoro.util.exceptions.DuplicateInstanceException;
import com.cynoro.util.exceptions.InstanceNotFoundException;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Random;

import junit.framework.Assert;

import org.apache.commons.collections.CollectionUtils;
import org.junit.Test;

public class SQLContentCategoryDAOTest extends AbstractCommonTestingDAO {

	private SQLContentCategoryDAO sqlContentCategoryDAO;

	public SQLContentCategoryDAOTest() throws Exception {
		super();
		// Fetched through the factory, so an implementation installed earlier with setDAO is the
		// one under test.
		sqlContentCategoryDAO = SQLContentCategoryDAOFactory.getDAO();
	}

	@Override
	protected void customSetUp() throws Exception {
	}

	@Override
	protected void customTearDown() throws Exception {
		// Clearing all categories keeps the unique-name rule from failing the next test that
		// creates cat1 again.
		sqlContentCategoryDAO.removeAll(getConnection());
	}

	/**
	 * No assertions: the test passes as long as neither create throws, covering two distinct
	 * names.
	 */
	@Test
	public void testCreate() throws Exception {

		ContentCategoryTO contentCategoryTO1 = new ContentCategoryTO(null, "cat1");
		ContentCategoryTO contentCategoryTO2 = new ContentCategoryTO(null, "cat2");
	
		sqlContentCategoryDAO.create(getConnection(), contentCategoryTO1);
		sqlContentCategoryDAO.create(getConnection(), contentCategoryTO2);
		

	}

	/**
	 * Both objects have a null id and the same name, so the second create must fail on the name
	 * alone.
	 */
	@Test(expected = DuplicateInstanceException.class)
	public void testCreateDuplicated() throws Exception {

		ContentCategoryTO contentCategoryTO1 = new ContentCategoryTO(null, "cat1");
		ContentCategoryTO contentCategoryTO2 = new ContentCategoryTO(null, "cat1");
	
		sqlContentCategoryDAO.create(getConnection(), contentCategoryTO1);
		sqlContentCategoryDAO.create(getConnection(), contentCategoryTO2);
	}

	@Test
	public void testExist() throws Exception {

		String categoryName1 = "cat1";
		ContentCategoryTO contentCategoryTO1 = new ContentCategoryTO(null, categoryName1);

		sqlContentCategoryDAO.create(getConnection(), contentCategoryTO1);

		Assert.assertTrue(sqlContentCategoryDAO.exists(getConnection(), categoryName1));
		// Appending a random int yields a name such as cat142 or cat1-7, which always differs from
		// cat1, the only name created.
		Assert.assertFalse(sqlContentCategoryDAO.exists(getConnection(), categoryName1 + new Random().nextInt()));

	}

	@Test
	public void testFindById() throws Exception {

		String categoryName1 = "cat1";
		ContentCategoryTO contentCategoryTO1 = new ContentCategoryTO(null, categoryName1);

		// The returned object carries the generated id, and the assertion relies on
		// ContentCategoryTO equality against what findById reads back.
		contentCategoryTO1 = sqlContentCategoryDAO.create(getConnection(), contentCategoryTO1);
		
		Assert.assertEquals(contentCategoryTO1,
				sqlContentCategoryDAO.findById(getConnection(), contentCategoryTO1.getCategoryId()));

	}

	@Test(expected = InstanceNotFoundException.class)
	public void testFindByIdNotFound() throws Exception {

		// Relies on no category with id 1 being present.
		sqlContentCategoryDAO.findById(getConnection(), new Long(1));

	}

	@Test
	public void testFindByName() throws Exception {

		
		String categoryName1 = "cat1";
		ContentCategoryTO contentCategoryTO1 = new ContentCategoryTO(null, categoryName1);
		
		contentCategoryTO1 = sqlContentCategoryDAO.create(getConnection(), contentCategoryTO1);

		Assert.assertEquals(contentCategoryTO1,
				sqlContentCategoryDAO.findByName(getConnection(), contentCategoryTO1.getCategoryName()));

	}

	@Test(expected = InstanceNotFoundException.class)
	public void testFindByNameNotFound() throws Exception {

		sqlContentCategoryDAO.findByName(getConnection(), "not_exist");

	}

	@Test
	public void testFindAll() throws Exception {

		// Names categoryName0 to categoryName99 are all distinct, so none of the 100 creates hits
		// the unique-name rule.
		int n = 100;

		Collection<ContentCategoryTO> expected = new ArrayList<ContentCategoryTO>();

		for (int i = 0; i < n; i++) {
			ContentCategoryTO contentCategoryTO = new ContentCategoryTO(null, "categoryName" + i);
			
			expected.add(sqlContentCategoryDAO.create(getConnection(), contentCategoryTO));
		}

		// isEqualCollection ignores order but compares how many times each element occurs, so
		// findAll may return the 100 categories in any order yet must return each exactly once.
		Assert.assertTrue(CollectionUtils.isEqualCollection(expected, sqlContentCategoryDAO.findAll(getConnection())));

	}

	@Test
	public void testFindUpdate() throws Exception {

		String categoryName1 = "cat1";
		String categoryName2 = "cat2";
		ContentCategoryTO contentCategoryTO1 = new ContentCategoryTO(null, categoryName1);
		
		contentCategoryTO1 = sqlContentCategoryDAO.create(getConnection(), contentCategoryTO1);

		// Same id, new name: after update, findById must return cat2 for that id.
		ContentCategoryTO contentCategoryTO2 = new ContentCategoryTO(contentCategoryTO1.getCategoryId(),
				categoryName2);
		

		sqlContentCategoryDAO.update(getConnection(), contentCategoryTO2);

		Assert.assertEquals(contentCategoryTO2,
				sqlContentCategoryDAO.findById(getConnection(), contentCategoryTO1.getCategoryId()));

	}

	@Test(expected = InstanceNotFoundException.class)
	public void testFindUpdateNotFound() throws Exception {

		Long categoryId = new Long(1);
		String categoryName = "cat1";
		ContentCategoryTO contentCategoryTO = new ContentCategoryTO(categoryId, categoryName);

		// No category exists yet, so updating id 1 has no row to change.
		sqlContentCategoryDAO.update(getConnection(), contentCategoryTO);

	}
	
	@Test
	public void testFindUpdateNotDuplicated()throws Exception {

		String categoryName1 = "cat1";
		ContentCategoryTO contentCategoryTO1 = new ContentCategoryTO(null, categoryName1);
		
		contentCategoryTO1 = sqlContentCategoryDAO.create(getConnection(), contentCategoryTO1);

		// Re-saving a category unchanged must not raise DuplicateInstanceException, so the name
		// check has to ignore the row being updated.
		sqlContentCategoryDAO.update(getConnection(), contentCategoryTO1);
		
	}

	@Test(expected = DuplicateInstanceException.class)
	public void testFindUpdateDuplicated() throws Exception {

		String categoryName1 = "cat1";
		String categoryName2 = "cat2";
		ContentCategoryTO contentCategoryTO1 = new ContentCategoryTO(null, categoryName1);
		ContentCategoryTO contentCategoryTO2 = new ContentCategoryTO(null, categoryName2);
		
		contentCategoryTO1 = sqlContentCategoryDAO.create(getConnection(), contentCategoryTO1);
		contentCategoryTO2 = sqlContentCategoryDAO.create(getConnection(), contentCategoryTO2);

		ContentCategoryTO contentCategoryTO3 = new ContentCategoryTO(contentCategoryTO1.getCategoryId(),
				categoryName2);
	

		// Giving the first row the name cat2, already held by the second row, must be rejected.
		sqlContentCategoryDAO.update(getConnection(), contentCategoryTO3);

	}

	@Test(expected = InstanceNotFoundException.class)
	public void testFindRemove() throws Exception {

		
		String categoryName1 = "cat1";
		ContentCategoryTO contentCategoryTO1 = new ContentCategoryTO(null, categoryName1);
		
		contentCategoryTO1 = sqlContentCategoryDAO.create(getConnection(), contentCategoryTO1);

		// Checks the row is found before removal, so the expected InstanceNotFoundException is
		// meant to come from the final findById.
		Assert.assertEquals(contentCategoryTO1,
				sqlContentCategoryDAO.findById(getConnection(), contentCategoryTO1.getCategoryId()));

		sqlContentCategoryDAO.remove(getConnection(), contentCategoryTO1.getCategoryId());

		sqlContentCategoryDAO.findById(getConnection(), contentCategoryTO1.getCategoryId());

	}

	@Test
	public void testFindRemoveAll() throws Exception {

		int n = 100;

		for (int i = 0; i < n; i++) {
			ContentCategoryTO contentCategoryTO = new ContentCategoryTO(null, "categoryName" + i);
			
			sqlContentCategoryDAO.create(getConnection(), contentCategoryTO);
		}

		// With 100 distinct names, findAll must report exactly 100 rows before removeAll and 0
		// after.
		Assert.assertEquals(n, sqlContentCategoryDAO.findAll(getConnection()).size());

		sqlContentCategoryDAO.removeAll(getConnection());

		Assert.assertEquals(0, sqlContentCategoryDAO.findAll(getConnection()).size());

	}

}
