/*
 * Exercises the tag tree DAO that the factory hands out, which is IGSQLSTBTagTreeDAO unless setDAO
 * replaced it, using connections from the shared testing base class. customSetUp creates a tree
 * with a random name and keeps the returned object, which carries the generated id. customTearDown
 * removes that tree by id. Most tests look the tree up again or collide with it.
 */
package com.cynoro.tahiti.model.provisioning.stbtag.dao;

import com.cynoro.tahiti.model.provisioning.stbtag.to.STBTagTreeTO;
import com.cynoro.tahiti.model.util.AbstractCommonTestingDAO;
import com.cynoro.util.exceptions.DuplicateInstanceException;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.exceptions.InternalErrorException;

import java.util.Random;

import junit.framework.Assert;

import org.junit.Test;

/**
 * SQLSTBTagTree DAO tests
 */

public class SQLSTBTagTreeDAOTest extends AbstractCommonTestingDAO {
	// Random  
	private static Random rand = new Random();

	// Default tree
	private STBTagTreeTO defaultTree;

	// DAO
	private SQLSTBTagTreeDAO sqlSTBTagTreeDAO = SQLSTBTagTreeDAOFactory.getDAO();

	/**
	 * Constructor
	 * @throws Exception Error
	 */
	public SQLSTBTagTreeDAOTest() throws Exception {
		super();
	}

	/**
	 * Set up tree
	 */
	@Override
	protected void customSetUp() throws Exception {
		// Create new default tree
		defaultTree = sqlSTBTagTreeDAO.create(getConnection(), generateTagTreeTO());
	}

	/**
	 * Clean up tree
	 */
	@Override
	protected void customTearDown() throws Exception {
		// Delete default tree
		sqlSTBTagTreeDAO.remove(getConnection(), defaultTree.getId());
	}

////////////////////////////
//
//	CREATE TEST
//
////////////////////////////

	@Test (expected=InternalErrorException.class)
	public void testCreateNullName() throws Exception {
		// The name is null. create wraps every SQLException it meets in InternalErrorException, so
		// the test expects that type when the null name is refused.
		STBTagTreeTO newTree = generateNullNameTagTreeTO();
		sqlSTBTagTreeDAO.create(getConnection(), newTree);
	}

	@Test (expected=DuplicateInstanceException.class)
	public void testCreateDuplicateName() throws Exception {
		// The -1 id is ignored, because create takes only the name and draws a fresh id from the
		// generator. The name check in create then throws before any insert, although an
		// identifier has already been drawn by then.
		STBTagTreeTO duplicateNameTO = new STBTagTreeTO(new Long(-1), defaultTree.getName());
		sqlSTBTagTreeDAO.create(getConnection(), duplicateNameTO);
	}

////////////////////////////
//
//	EXISTS TEST
//
////////////////////////////

	@Test
	public void testExists() throws Exception {
		// The name comes from the object stored in customSetUp, so this name is known to have been
		// inserted.
		final boolean result = sqlSTBTagTreeDAO.exists(getConnection(), defaultTree.getName());
		Assert.assertTrue("The default element name exists", result);
	}

	@Test
	public void testExistsNotExists() throws Exception {
		final boolean result = sqlSTBTagTreeDAO.exists(getConnection(), "");
		Assert.assertFalse("The non existent element not exists", result);
	}

////////////////////////////
//
//	FIND BY ID TEST
//
////////////////////////////

	@Test
	public void testFindById() throws Exception {
		// The lookup uses the id that create returned, not one from generateTagTreeTO, which is
		// null.
		STBTagTreeTO returnedTree = sqlSTBTagTreeDAO.find(getConnection(), defaultTree.getId());
		Assert.assertEquals(defaultTree, returnedTree);
	}

	@Test (expected=InstanceNotFoundException.class)
	public void testFindByIdNotExists() throws Exception {
		sqlSTBTagTreeDAO.find(getConnection(), new Long(-1));
	}

////////////////////////////
//
//	FIND BY NAME TEST
//
////////////////////////////

	@Test
	public void testFindByName() throws Exception {
		STBTagTreeTO returnedTree = sqlSTBTagTreeDAO.findByName(getConnection(), defaultTree.getName());
		Assert.assertEquals(defaultTree, returnedTree);
	}

	@Test (expected=InstanceNotFoundException.class)
	public void testFindByNameNotExists() throws Exception {
		sqlSTBTagTreeDAO.findByName(getConnection(), "");
	}

////////////////////////////
//
//	REMOVE TESTS
//
////////////////////////////

	@Test (expected=InstanceNotFoundException.class)
	public void testRemoveNotExists() throws Exception {
		sqlSTBTagTreeDAO.remove(getConnection(), new Long(-1));
	}

	/**
	 * Passing requires the final findByName to throw after removeByName has succeeded.
	 */
	@Test (expected=InstanceNotFoundException.class)
	public void removeByName() throws Exception {
		// Create new instance 
		STBTagTreeTO newTree = generateTagTreeTO();
		// The returned object is discarded, because the removal and the lookup go only by name and
		// the null id in newTree is never used.
		sqlSTBTagTreeDAO.create(getConnection(), newTree);

		// Remove instance
		sqlSTBTagTreeDAO.removeByName(getConnection(), newTree.getName());

		// Find removed instance
		sqlSTBTagTreeDAO.findByName(getConnection(), newTree.getName());
	}

	@Test (expected=InstanceNotFoundException.class)
	public void removeByNameNotExists() throws Exception {
		sqlSTBTagTreeDAO.removeByName(getConnection(), "");
	}

////////////////////////////
//
//	UTILS
//
////////////////////////////

	static STBTagTreeTO generateTagTreeTO() {
		// The name is "tree-" plus the absolute value of a random long, so a draw of 42 gives
		// "tree-42". This keeps each run clear of the duplicate-name check in create.
		return new STBTagTreeTO(null, new StringBuilder("tree-").append(Math.abs(rand.nextLong())).toString());
	}

	static STBTagTreeTO generateNullNameTagTreeTO() {
		return new STBTagTreeTO(null, null);
	}
}
