/*
 * Checks the SQL data-access object for tag-tree nodes against a database reached through
 * getConnection, mainly that every node's left and right bounds and its position among siblings
 * stay consistent while nodes are created, removed and moved. customSetUp builds one tree holding
 * a root and one child before each test, and customTearDown removes them along with every tree
 * registered through createNewSTBTagTreeTO. Most tests build their own tree through
 * SQLSTBTagTreeDAO, add nodes with create and then re-read nodes with find, because a TO returned
 * earlier keeps the bounds it had when it was returned. The asserted numbers follow a nested-set
 * layout: a node's bounds enclose those of all its descendants, and a tree of n nodes gives its
 * root the bounds 0 and 2n-1.
 */
package com.cynoro.tahiti.model.provisioning.stbtag.dao;

import com.cynoro.tahiti.model.provisioning.stbtag.to.STBTagTreeNodeTO;
import com.cynoro.tahiti.model.provisioning.stbtag.to.STBTagTreeTO;
import com.cynoro.tahiti.model.util.AbstractCommonTestingDAO;
import com.cynoro.util.exceptions.DuplicateInstanceException;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.exceptions.InternalErrorException;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Random;

import junit.framework.Assert;

import org.junit.Test;

/**
 * Under JUnit 4 each test method runs on a fresh instance, so the constructor runs again and the
 * instance fields below start anew for every test; only the static generator is shared between
 * tests.
 */
public class SQLSTBTagTreeNodeDAOTest extends AbstractCommonTestingDAO {

	/**
	 * Single generator behind randomName and both generate helpers; their random suffixes make
	 * name clashes between tests unlikely rather than impossible.
	 */
	private static final Random rand = new Random();

	/**
	 * Fixture tree written by customSetUp before each test and removed by customTearDown; both
	 * default nodes are created with its id.
	 */
	private STBTagTreeTO defaultTree;
	/**
	 * Root of the fixture tree as create returned it; tests use its id and name, and re-read it
	 * with find when its current bounds matter, since its stored right bound grows to 3 once the
	 * child is added.
	 */
	private STBTagTreeNodeTO defaultNode;
	/**
	 * Only child of the fixture root, created at position 0; with the root it gives the stored
	 * layout root (0,3), child (1,2) that testUpdateLocationIntoItself checks.
	 */
	private STBTagTreeNodeTO defaultChildNode;

	/**
	 * DAO for whole trees; each test that builds its own nodes first creates a tree here and uses
	 * that tree's id as the nodes' tree id.
	 */
	private SQLSTBTagTreeDAO sqlSTBTagTreeDAO;
	/**
	 * DAO under test; every call hands it the connection from getConnection.
	 */
	private SQLSTBTagTreeNodeDAO sqlSTBTagTreeNodeDAO;
	/**
	 * Trees to remove in customTearDown together with all their nodes; only createNewSTBTagTreeTO
	 * adds to it, so a tree made by calling sqlSTBTagTreeDAO.create directly is not cleaned up
	 * through this list.
	 */
	private Collection<STBTagTreeTO> tagTreestoDelete = new ArrayList<STBTagTreeTO>();

	/**
	 * Obtains both DAOs from their factories once per test instance; an exception from a factory
	 * ends the test before setup runs.
	 */
	public SQLSTBTagTreeNodeDAOTest() throws Exception {
		this.sqlSTBTagTreeDAO = SQLSTBTagTreeDAOFactory.getDAO();
		this.sqlSTBTagTreeNodeDAO = SQLSTBTagTreeNodeDAOFactory.getDAO();
	}

	@Override
	protected void customSetUp() throws Exception {
		// The tree comes first because both nodes below need its id.
		this.defaultTree = this.sqlSTBTagTreeDAO.create(getConnection(),
				SQLSTBTagTreeDAOTest.generateTagTreeTO());

		// The root is created before the child so its id, taken from the TO that create returns,
		// can serve as the child's parent id; the tests only use that returned id.
		this.defaultNode = this.sqlSTBTagTreeNodeDAO.create(getConnection(),
				SQLSTBTagTreeNodeDAOTest
						.generateRootTagTreeNodeTO(this.defaultTree.getId()));

		// Child at position 0 under the root; in the stored layout it takes bounds (1,2) and lifts
		// the root's right bound from 1 to 3.
		this.defaultChildNode = this.sqlSTBTagTreeNodeDAO.create(
				getConnection(), SQLSTBTagTreeNodeDAOTest
						.generateChildTagTreeNodeTO(this.defaultTree.getId(),
								this.defaultNode.getId()));
	}

	@Override
	protected void customTearDown() throws Exception {
		// Delete the default nodes and their tree
		try {
			// Child first, then root, undoing setup in reverse order.
			this.sqlSTBTagTreeNodeDAO.remove(getConnection(),
					this.defaultChildNode.getId());

			this.sqlSTBTagTreeNodeDAO.remove(getConnection(),
					this.defaultNode.getId());
		} finally {
			// In finally so the fixture tree is removed even when removing a node throws; that
			// exception still propagates once this has run.
			this.sqlSTBTagTreeDAO.remove(getConnection(),
					this.defaultTree.getId());
		}
		// Delete all registered trees with their nodes
		for (STBTagTreeTO stbTagTreeTO : this.tagTreestoDelete) {
			// InstanceNotFoundException from either call is ignored and the loop goes on with the
			// next tree, so one missing row does not stop the cleanup of the others.
			try {
				// All nodes of the tree go first, then the tree row itself.
				this.sqlSTBTagTreeNodeDAO.removeByTree(getConnection(),
						stbTagTreeTO.getId());
				this.sqlSTBTagTreeDAO.remove(getConnection(),
						stbTagTreeTO.getId());
			} catch (InstanceNotFoundException e) {

			}

		}
	}

	/**
	 * Builds the seven-node tree root > [child4, child1 > [child11, child12], child3, child2] one
	 * insert at a time, then takes it apart again, asserting after each step the bounds and
	 * position of every node still present. The asserted numbers encode the expected rule: an
	 * insert at position p lands before the sibling that held p, every later bound rises by 2 and
	 * each ancestor's right bound widens by 2; a removal does the reverse for the node and its
	 * whole subtree.
	 */
	@Test
	public void testCreateDeleteTree() throws Exception {
		// Create a tree and a root
		STBTagTreeTO treeTO = new STBTagTreeTO(null, randomName());
		treeTO = this.sqlSTBTagTreeDAO.create(getConnection(), treeTO);
		// A null parent makes this node the root; the left and right arguments are 0 here and in
		// every create below, and the asserts check the bounds in the TO that create returns
		// instead, here (0,1) for a lone root.
		STBTagTreeNodeTO root = new STBTagTreeNodeTO(null, treeTO.getId(),
				randomName(), 0, 0, null, 0);

		// The returned TO carries the stored bounds and position, so the asserts read them without
		// another find.
		root = this.sqlSTBTagTreeNodeDAO.create(getConnection(), root);

		Assert.assertTrue(root.getLeft() == 0 && root.getRight() == 1);
		Assert.assertTrue(root.getPos() == 0);

		// Create a child and check
		STBTagTreeNodeTO child1 = new STBTagTreeNodeTO(null, treeTO.getId(),
				randomName(), 0, 0, root.getId(), 0);
		// First child of the root at position 0: it takes the slot just inside the root, bounds
		// (1,2), and the root's stored right bound becomes 3.
		child1 = this.sqlSTBTagTreeNodeDAO.create(getConnection(), child1);

		Assert.assertTrue(child1.getLeft() == 1 && child1.getRight() == 2);
		Assert.assertTrue(child1.getPos() == 0);

		// The root TO returned by create still holds (0,1), so it is re-read to see the widened
		// bounds; every earlier node is re-read the same way after each later change.
		root = this.sqlSTBTagTreeNodeDAO.find(getConnection(), root.getId());

		Assert.assertTrue(root.getLeft() == 0 && root.getRight() == 3);
		Assert.assertTrue(root.getPos() == 0);

		// Create another right child and check
		STBTagTreeNodeTO child2 = new STBTagTreeNodeTO(null, treeTO.getId(),
				randomName(), 0, 0, root.getId(), 1);
		// Position 1 is one past the last child, so child2 is appended after child1 at (3,4), and
		// the root's right bound goes from 3 to 5.
		child2 = this.sqlSTBTagTreeNodeDAO.create(getConnection(), child2);

		Assert.assertTrue(child2.getLeft() == 3 && child2.getRight() == 4);
		Assert.assertTrue(child2.getPos() == 1);

		// child1 lies before the insert point, so its bounds and position are expected unchanged.
		child1 = this.sqlSTBTagTreeNodeDAO.find(getConnection(), child1.getId());

		Assert.assertTrue(child1.getLeft() == 1 && child1.getRight() == 2);
		Assert.assertTrue(child1.getPos() == 0);

		root = this.sqlSTBTagTreeNodeDAO.find(getConnection(), root.getId());

		Assert.assertTrue(root.getLeft() == 0 && root.getRight() == 5);
		Assert.assertTrue(root.getPos() == 0);

		// Create another intermediate child and check
		STBTagTreeNodeTO child3 = new STBTagTreeNodeTO(null, treeTO.getId(),
				randomName(), 0, 0, root.getId(), 1);
		// Position 1 is held by child2, so child3 is inserted before it at (3,4); child2 moves up
		// by 2 to (5,6) with position 2, while child1, before the insert point, stays at (1,2).
		child3 = this.sqlSTBTagTreeNodeDAO.create(getConnection(), child3);

		Assert.assertTrue(child3.getLeft() == 3 && child3.getRight() == 4);
		Assert.assertTrue(child3.getPos() == 1);

		child2 = this.sqlSTBTagTreeNodeDAO.find(getConnection(), child2.getId());

		Assert.assertTrue(child2.getLeft() == 5 && child2.getRight() == 6);
		Assert.assertTrue(child2.getPos() == 2);

		child1 = this.sqlSTBTagTreeNodeDAO.find(getConnection(), child1.getId());

		Assert.assertTrue(child1.getLeft() == 1 && child1.getRight() == 2);
		Assert.assertTrue(child1.getPos() == 0);

		root = this.sqlSTBTagTreeNodeDAO.find(getConnection(), root.getId());

		Assert.assertTrue(root.getLeft() == 0 && root.getRight() == 7);
		Assert.assertTrue(root.getPos() == 0);

		// Create another first child and check
		STBTagTreeNodeTO child4 = new STBTagTreeNodeTO(null, treeTO.getId(),
				randomName(), 0, 0, root.getId(), 0);
		// Position 0 again: child4 goes first at (1,2), and child1, child3 and child2 each shift
		// by 2 in bounds and by 1 in position, giving root (0,9).
		child4 = this.sqlSTBTagTreeNodeDAO.create(getConnection(), child4);

		Assert.assertTrue(child4.getLeft() == 1 && child4.getRight() == 2);
		Assert.assertTrue(child4.getPos() == 0);

		child3 = this.sqlSTBTagTreeNodeDAO.find(getConnection(), child3.getId());

		Assert.assertTrue(child3.getLeft() == 5 && child3.getRight() == 6);
		Assert.assertTrue(child3.getPos() == 2);

		child2 = this.sqlSTBTagTreeNodeDAO.find(getConnection(), child2.getId());

		Assert.assertTrue(child2.getLeft() == 7 && child2.getRight() == 8);
		Assert.assertTrue(child2.getPos() == 3);

		child1 = this.sqlSTBTagTreeNodeDAO.find(getConnection(), child1.getId());

		Assert.assertTrue(child1.getLeft() == 3 && child1.getRight() == 4);
		Assert.assertTrue(child1.getPos() == 1);

		root = this.sqlSTBTagTreeNodeDAO.find(getConnection(), root.getId());

		Assert.assertTrue(root.getLeft() == 0 && root.getRight() == 9);
		Assert.assertTrue(root.getPos() == 0);

		// Create a first child of node 1
		STBTagTreeNodeTO child11 = new STBTagTreeNodeTO(null, treeTO.getId(),
				randomName(), 0, 0, child1.getId(), 10);
		// Position 10 exceeds child1's child count of 0, and the asserts expect the node appended
		// as the last child with position 0: inside child1 (3,4) it gets (4,5), child1 widens to
		// (3,6), and child3, child2 and the root's right bound each gain 2.
		child11 = this.sqlSTBTagTreeNodeDAO.create(getConnection(), child11);

		Assert.assertTrue(child11.getLeft() == 4 && child11.getRight() == 5);
		Assert.assertTrue(child11.getPos() == 0);

		child4 = this.sqlSTBTagTreeNodeDAO.find(getConnection(), child4.getId());

		Assert.assertTrue(child4.getLeft() == 1 && child4.getRight() == 2);
		Assert.assertTrue(child4.getPos() == 0);

		child3 = this.sqlSTBTagTreeNodeDAO.find(getConnection(), child3.getId());

		Assert.assertTrue(child3.getLeft() == 7 && child3.getRight() == 8);
		Assert.assertTrue(child3.getPos() == 2);

		child2 = this.sqlSTBTagTreeNodeDAO.find(getConnection(), child2.getId());

		Assert.assertTrue(child2.getLeft() == 9 && child2.getRight() == 10);
		Assert.assertTrue(child2.getPos() == 3);

		child1 = this.sqlSTBTagTreeNodeDAO.find(getConnection(), child1.getId());

		Assert.assertTrue(child1.getLeft() == 3 && child1.getRight() == 6);
		Assert.assertTrue(child1.getPos() == 1);

		root = this.sqlSTBTagTreeNodeDAO.find(getConnection(), root.getId());

		Assert.assertTrue(root.getLeft() == 0 && root.getRight() == 11);
		Assert.assertTrue(root.getPos() == 0);

		// Create another right child of node 1
		STBTagTreeNodeTO child12 = new STBTagTreeNodeTO(null, treeTO.getId(),
				randomName(), 0, 0, child1.getId(), 10);
		// Position 10 appends again, now after child11: child12 gets (6,7) and position 1, child1
		// becomes (3,8) and the root (0,13), the full seven-node tree.
		child12 = this.sqlSTBTagTreeNodeDAO.create(getConnection(), child12);

		Assert.assertTrue(child12.getLeft() == 6 && child12.getRight() == 7);
		Assert.assertTrue(child12.getPos() == 1);

		child11 = this.sqlSTBTagTreeNodeDAO
				.find(getConnection(), child11.getId());

		Assert.assertTrue(child11.getLeft() == 4 && child11.getRight() == 5);
		Assert.assertTrue(child11.getPos() == 0);

		child4 = this.sqlSTBTagTreeNodeDAO.find(getConnection(), child4.getId());

		Assert.assertTrue(child4.getLeft() == 1 && child4.getRight() == 2);
		Assert.assertTrue(child4.getPos() == 0);

		child3 = this.sqlSTBTagTreeNodeDAO.find(getConnection(), child3.getId());

		Assert.assertTrue(child3.getLeft() == 9 && child3.getRight() == 10);
		Assert.assertTrue(child3.getPos() == 2);

		child2 = this.sqlSTBTagTreeNodeDAO.find(getConnection(), child2.getId());

		Assert.assertTrue(child2.getLeft() == 11 && child2.getRight() == 12);
		Assert.assertTrue(child2.getPos() == 3);

		child1 = this.sqlSTBTagTreeNodeDAO.find(getConnection(), child1.getId());

		Assert.assertTrue(child1.getLeft() == 3 && child1.getRight() == 8);
		Assert.assertTrue(child1.getPos() == 1);

		root = this.sqlSTBTagTreeNodeDAO.find(getConnection(), root.getId());

		Assert.assertTrue(root.getLeft() == 0 && root.getRight() == 13);
		Assert.assertTrue(root.getPos() == 0);

		// Delete first child of node 1
		this.sqlSTBTagTreeNodeDAO.remove(getConnection(), child11.getId());

		// After the leaf child11 is removed, child12 slides into its slot at (4,5) with position
		// 0; every bound to the right falls by 2, so child1 is (3,6) and the root (0,11), while
		// child4 before it is unchanged.
		child12 = this.sqlSTBTagTreeNodeDAO
				.find(getConnection(), child12.getId());

		Assert.assertTrue(child12.getLeft() == 4 && child12.getRight() == 5);
		Assert.assertTrue(child12.getPos() == 0);

		child4 = this.sqlSTBTagTreeNodeDAO.find(getConnection(), child4.getId());

		Assert.assertTrue(child4.getLeft() == 1 && child4.getRight() == 2);
		Assert.assertTrue(child4.getPos() == 0);

		child1 = this.sqlSTBTagTreeNodeDAO.find(getConnection(), child1.getId());

		Assert.assertTrue(child1.getLeft() == 3 && child1.getRight() == 6);
		Assert.assertTrue(child1.getPos() == 1);

		child3 = this.sqlSTBTagTreeNodeDAO.find(getConnection(), child3.getId());

		Assert.assertTrue(child3.getLeft() == 7 && child3.getRight() == 8);
		Assert.assertTrue(child3.getPos() == 2);

		child2 = this.sqlSTBTagTreeNodeDAO.find(getConnection(), child2.getId());

		Assert.assertTrue(child2.getLeft() == 9 && child2.getRight() == 10);
		Assert.assertTrue(child2.getPos() == 3);

		root = this.sqlSTBTagTreeNodeDAO.find(getConnection(), root.getId());

		Assert.assertTrue(root.getLeft() == 0 && root.getRight() == 11);
		Assert.assertTrue(root.getPos() == 0);

		// Delete an intermediate child
		this.sqlSTBTagTreeNodeDAO.remove(getConnection(), child3.getId());

		// Removing child3 closes its gap: child2 drops from (9,10) to (7,8) and from position 3 to
		// 2, the root to (0,9); nodes left of child3 keep their values.
		child12 = this.sqlSTBTagTreeNodeDAO
				.find(getConnection(), child12.getId());

		Assert.assertTrue(child12.getLeft() == 4 && child12.getRight() == 5);
		Assert.assertTrue(child12.getPos() == 0);

		child4 = this.sqlSTBTagTreeNodeDAO.find(getConnection(), child4.getId());

		Assert.assertTrue(child4.getLeft() == 1 && child4.getRight() == 2);
		Assert.assertTrue(child4.getPos() == 0);

		child1 = this.sqlSTBTagTreeNodeDAO.find(getConnection(), child1.getId());

		Assert.assertTrue(child1.getLeft() == 3 && child1.getRight() == 6);
		Assert.assertTrue(child1.getPos() == 1);

		child2 = this.sqlSTBTagTreeNodeDAO.find(getConnection(), child2.getId());

		Assert.assertTrue(child2.getLeft() == 7 && child2.getRight() == 8);
		Assert.assertTrue(child2.getPos() == 2);

		root = this.sqlSTBTagTreeNodeDAO.find(getConnection(), root.getId());

		Assert.assertTrue(root.getLeft() == 0 && root.getRight() == 9);
		Assert.assertTrue(root.getPos() == 0);

		// Delete an intermediate child with its children
		this.sqlSTBTagTreeNodeDAO.remove(getConnection(), child1.getId());

		// child1 went together with its child child12, a span of width 4, so child2 drops by 4 to
		// (3,4), its position from 2 to 1, and the root shrinks to (0,5).
		child4 = this.sqlSTBTagTreeNodeDAO.find(getConnection(), child4.getId());

		Assert.assertTrue(child4.getLeft() == 1 && child4.getRight() == 2);
		Assert.assertTrue(child4.getPos() == 0);

		child2 = this.sqlSTBTagTreeNodeDAO.find(getConnection(), child2.getId());

		Assert.assertTrue(child2.getLeft() == 3 && child2.getRight() == 4);
		Assert.assertTrue(child2.getPos() == 1);

		root = this.sqlSTBTagTreeNodeDAO.find(getConnection(), root.getId());

		Assert.assertTrue(root.getLeft() == 0 && root.getRight() == 5);
		Assert.assertTrue(root.getPos() == 0);

		// Delete root
		this.sqlSTBTagTreeNodeDAO.remove(getConnection(), root.getId());

		// child4 and child2 were never removed one by one, yet the assertion expects no node left
		// in the tree, so removing a node is expected to take its whole subtree.
		List<STBTagTreeNodeTO> treeNodes = this.sqlSTBTagTreeNodeDAO
				.findByTree(getConnection(), root.getTreeId());

		Assert.assertTrue(treeNodes.size() == 0);
	}

	/**
	 * JUnit passes this test on an InstanceNotFoundException thrown anywhere in the body; the last
	 * step, find on the removed root's id, is the call expected to raise it, after the tree has
	 * been checked to hold no nodes.
	 */
	@Test(expected = InstanceNotFoundException.class)
	public void testCreateDeleteRoot() throws Exception {
		// Create a tree and a root
		STBTagTreeTO treeTO = new STBTagTreeTO(null, randomName());

		treeTO = this.sqlSTBTagTreeDAO.create(getConnection(), treeTO);

		STBTagTreeNodeTO root = new STBTagTreeNodeTO(null, treeTO.getId(),
				randomName(), 0, 0, null, 0);

		root = this.sqlSTBTagTreeNodeDAO.create(getConnection(), root);

		Assert.assertTrue(root.getLeft() == 0 && root.getRight() == 1);
		Assert.assertTrue(root.getPos() == 0);

		this.sqlSTBTagTreeNodeDAO.remove(getConnection(), root.getId());

		Assert.assertTrue(this.sqlSTBTagTreeNodeDAO.findByTree(getConnection(),
				root.getTreeId()).size() == 0);

		this.sqlSTBTagTreeNodeDAO.find(getConnection(), root.getId());
	}

	/**
	 * Compares the whole TO through STBTagTreeNodeTO.equals, against the TO create returned during
	 * setup.
	 */
	@Test
	public void testFind() throws Exception {
		// Find the default node
		STBTagTreeNodeTO returnedNode = this.sqlSTBTagTreeNodeDAO.find(
				getConnection(), this.defaultNode.getId());

		// The Model Object should have all its properties correctly filled and
		// equal to the default values
		Assert.assertEquals(this.defaultNode, returnedNode);
	}

	/**
	 * Relies on no node in the database having id -1.
	 */
	@Test(expected = InstanceNotFoundException.class)
	public void testFindNotExists() throws Exception {
		// Find a non-existent node
		this.sqlSTBTagTreeNodeDAO.find(getConnection(), new Long(-1));
	}

	/**
	 * The child is looked up by its parent's id and its own name; only the ids are compared.
	 */
	@Test
	public void testFindChildByName() throws Exception {
		// Find the default child node
		STBTagTreeNodeTO returnedNode = this.sqlSTBTagTreeNodeDAO
				.findChildByName(getConnection(), this.defaultNode.getId(),
						this.defaultChildNode.getName());

		// If the TO has the same Id, was returned the right object
		Assert.assertEquals(this.defaultChildNode.getId(), returnedNode.getId());
	}

	/**
	 * A fresh random name under the fixture root is expected to match no child.
	 */
	@Test(expected = InstanceNotFoundException.class)
	public void testFindChildByNameNotExists() throws Exception {
		// Try to get the Exception with a wrong input
		final String NAME = randomName();
		this.sqlSTBTagTreeNodeDAO.findChildByName(getConnection(),
				this.defaultNode.getId(), NAME);
	}

	/**
	 * Children are inserted at positions 0, 1 and 1, so the final order is child1, child3, child2;
	 * only the count of direct children is asserted.
	 */
	@Test
	public void testFindChildren() throws Exception {
		// Create a tree and a root with three children
		STBTagTreeTO treeTO = new STBTagTreeTO(null, randomName());
		treeTO = this.sqlSTBTagTreeDAO.create(getConnection(), treeTO);

		STBTagTreeNodeTO root = new STBTagTreeNodeTO(null, treeTO.getId(),
				randomName(), 0, 0, null, 0);

		root = this.sqlSTBTagTreeNodeDAO.create(getConnection(), root);

		STBTagTreeNodeTO child1 = new STBTagTreeNodeTO(null, treeTO.getId(),
				randomName(), 0, 0, root.getId(), 0);
		child1 = this.sqlSTBTagTreeNodeDAO.create(getConnection(), child1);

		STBTagTreeNodeTO child2 = new STBTagTreeNodeTO(null, treeTO.getId(),
				randomName(), 0, 0, root.getId(), 1);
		child2 = this.sqlSTBTagTreeNodeDAO.create(getConnection(), child2);

		STBTagTreeNodeTO child3 = new STBTagTreeNodeTO(null, treeTO.getId(),
				randomName(), 0, 0, root.getId(), 1);
		child3 = this.sqlSTBTagTreeNodeDAO.create(getConnection(), child3);

		// Find the three children
		List<STBTagTreeNodeTO> childrenNodes = this.sqlSTBTagTreeNodeDAO
				.findChildren(getConnection(), root.getId());

		// The returned collection should have three children
		Assert.assertTrue(childrenNodes.size() == 3);
	}

	/**
	 * Hierarchy lists go from the node itself up to the root: the root alone gives one id, and
	 * child1 gives its own id followed by the root's; the siblings child2 and child3 appear in
	 * neither list.
	 */
	@Test
	public void testFindHierarchyByNodeId() throws Exception {
		// Create a tree and a root with three children
		STBTagTreeTO treeTO = new STBTagTreeTO(null, randomName());
		treeTO = this.sqlSTBTagTreeDAO.create(getConnection(), treeTO);

		STBTagTreeNodeTO root = new STBTagTreeNodeTO(null, treeTO.getId(),
				randomName(), 0, 0, null, 0);

		root = this.sqlSTBTagTreeNodeDAO.create(getConnection(), root);

		STBTagTreeNodeTO child1 = new STBTagTreeNodeTO(null, treeTO.getId(),
				randomName(), 0, 0, root.getId(), 0);
		child1 = this.sqlSTBTagTreeNodeDAO.create(getConnection(), child1);

		STBTagTreeNodeTO child2 = new STBTagTreeNodeTO(null, treeTO.getId(),
				randomName(), 0, 0, root.getId(), 1);
		child2 = this.sqlSTBTagTreeNodeDAO.create(getConnection(), child2);

		STBTagTreeNodeTO child3 = new STBTagTreeNodeTO(null, treeTO.getId(),
				randomName(), 0, 0, root.getId(), 1);
		child3 = this.sqlSTBTagTreeNodeDAO.create(getConnection(), child3);

		// Find the root hierarchy
		List<Long> rootHierarchy = this.sqlSTBTagTreeNodeDAO
				.findHierarchyByNodeId(getConnection(), root.getId());

		// The returned collection should have only one item
		Assert.assertTrue(rootHierarchy.size() == 1);
		// That item is the root node id
		Assert.assertEquals(root.getId(), rootHierarchy.get(0));

		// Find the child1 hierarchy
		List<Long> child1Hierarchy = this.sqlSTBTagTreeNodeDAO
				.findHierarchyByNodeId(getConnection(), child1.getId());

		// The returned collection should have only two items
		Assert.assertTrue(child1Hierarchy.size() == 2);
		// The first is the node child1
		Assert.assertEquals(child1.getId(), child1Hierarchy.get(0));
		// The second is the node root
		Assert.assertEquals(root.getId(), child1Hierarchy.get(1));
	}

	/**
	 * Id -1 is assumed unused, so the call is expected to throw rather than return an empty list.
	 */
	@Test(expected = InstanceNotFoundException.class)
	public void testFindHierarchyByNodeIdNotExistentId() throws Exception {
		// Try to get the Exception with a wrong input
		this.sqlSTBTagTreeNodeDAO.findHierarchyByNodeId(getConnection(),
				new Long(-1));
	}

	/**
	 * The fixture tree already has its root from customSetUp, so a second node with a null parent
	 * in that tree is expected to be rejected.
	 */
	@Test(expected = DuplicateInstanceException.class)
	public void testCreateDuplicateRoot() throws Exception {
		// There is already a root in the default tree
		// Set a non taken node id
		STBTagTreeNodeTO nodeTO = new STBTagTreeNodeTO(new Long(-1),
				this.defaultNode.getTreeId(), "", 0, 0, null, 0);
		// Add the second root
		this.sqlSTBTagTreeNodeDAO.create(getConnection(), nodeTO);
	}

	/**
	 * The first create adds a second child of the fixture root; the second create passes the
	 * returned TO again, with the same parent and name, and is expected to throw
	 * DuplicateInstanceException.
	 */
	@Test(expected = DuplicateInstanceException.class)
	public void testCreateDuplicateName() throws Exception {
		// Create a new child of the default node
		STBTagTreeNodeTO childNodeTO = SQLSTBTagTreeNodeDAOTest
				.generateChildTagTreeNodeTO(this.defaultNode.getTreeId(),
						this.defaultNode.getId());
		try {

			childNodeTO = this.sqlSTBTagTreeNodeDAO.create(getConnection(),
					childNodeTO);
			// Try to set the same name
			final STBTagTreeNodeTO dupNameNodeTO = childNodeTO;

			this.sqlSTBTagTreeNodeDAO.create(getConnection(), dupNameNodeTO);
		} finally {
			// Runs whether or not the second create throws, removing the extra child so that only
			// the fixture nodes are left for customTearDown.
			this.sqlSTBTagTreeNodeDAO.remove(getConnection(),
					childNodeTO.getId());
		}
	}

	/**
	 * Checks existence by the id create returned for the fixture root.
	 */
	@Test
	public void testExists() throws Exception {
		// Try to detect the default node
		final boolean result = this.sqlSTBTagTreeNodeDAO.exists(getConnection(),
				this.defaultNode.getId());

		// It should exists
		Assert.assertTrue("Default node exists", result);
	}

	/**
	 * Like testFindNotExists, this depends on no node having id -1.
	 */
	@Test
	public void testExistsNonExistentNode() throws Exception {
		// Set a non taken node id
		final Long NODE_ID = new Long(-1);

		// Try to detect a non-existent node
		final boolean result = this.sqlSTBTagTreeNodeDAO.exists(getConnection(),
				NODE_ID);

		// It should not exist
		Assert.assertFalse(new StringBuilder("Node: ").append(NODE_ID)
				.append(" does not exist").toString(), result);
	}

	/**
	 * The fixture tree has had a root since customSetUp, so the answer is expected to be true.
	 */
	@Test
	public void testExistsRootInTree() throws Exception {
		// Try to detect if there is a root in the default tree
		final boolean result = this.sqlSTBTagTreeNodeDAO.existsRootInTree(
				getConnection(), this.defaultTree.getId());

		// There is a root, so this method should return true
		Assert.assertTrue("Default tree has a root node", result);
	}

	/**
	 * A tree id of -1 is assumed to match no tree, so no root can exist in it.
	 */
	@Test
	public void testExistsRootInTreeNotExistentTree() throws Exception {
		// Set a non taken tree id
		final Long TREE_ID = new Long(-1);

		// Try to detect if there is a root in a non existent tree
		final boolean result = this.sqlSTBTagTreeNodeDAO.existsRootInTree(
				getConnection(), TREE_ID);

		// There is not a root, so this method should return false
		Assert.assertFalse("Non-existent tree has not a root node", result);
	}

	/**
	 * Only the direct children of the fixture root are searched, and setup put the child there
	 * under this name.
	 */
	@Test
	public void testExistsNameInChildrenOfNode() throws Exception {
		// Try to detect if there is a children of defaultNode with the same
		// name that defaultChild node
		final boolean result = this.sqlSTBTagTreeNodeDAO
				.existsNameInChildrenOfNode(getConnection(),
						this.defaultNode.getId(),
						this.defaultChildNode.getName());

		// It should exists
		Assert.assertTrue(new StringBuilder("Name: ")
				.append(this.defaultNode.getName()).append(" exists in root")
				.toString(), result);
	}

	/**
	 * A new random name is expected to match none of the fixture root's children.
	 */
	@Test
	public void testExistsNameInChildrenOfNodeNotExists() throws Exception {
		// Set a non taken name
		final String NAME = randomName();

		// Try to detect if there is a children of defaultNode with name 'NAME'
		final boolean result = this.sqlSTBTagTreeNodeDAO
				.existsNameInChildrenOfNode(getConnection(),
						this.defaultNode.getId(), NAME);

		// It should not exist
		Assert.assertFalse(new StringBuilder("Name: ").append(NAME)
				.append(" does not exist ").append("in children of node: ")
				.append(this.defaultNode.getId()).toString(), result);
	}

	/**
	 * The new TO keeps the root's id, tree, parent and position and passes 0 for both bounds; only
	 * the stored name is asserted afterwards, read back with find.
	 */
	@Test
	public void testUpdateDataNewName() throws Exception {
		// Set a non taken name
		final String NAME = randomName();
		// Change the default node name
		STBTagTreeNodeTO updateTO = new STBTagTreeNodeTO(this.defaultNode
				.getId(), this.defaultNode.getTreeId(), NAME, 0, 0,
				this.defaultNode.getParentId(), this.defaultNode.getPos());

		updateTO = this.sqlSTBTagTreeNodeDAO.updateData(getConnection(),
				updateTO);

		final STBTagTreeNodeTO returnTO = this.sqlSTBTagTreeNodeDAO.find(
				getConnection(), updateTO.getId());

		// It should has the new name
		Assert.assertEquals(NAME, returnTO.getName());
	}

	/**
	 * Renaming a node to its own current name is expected not to count as a duplicate; the call
	 * returns normally and the stored name stays as it was.
	 */
	@Test
	public void testUpdateDataSameName() throws Exception {
		// Set same name
		final String NAME = this.defaultNode.getName();
		// Update the default node with its own name
		STBTagTreeNodeTO updateTO = new STBTagTreeNodeTO(this.defaultNode
				.getId(), this.defaultNode.getTreeId(), NAME, 0, 0,
				this.defaultNode.getParentId(), this.defaultNode.getPos());

		updateTO = this.sqlSTBTagTreeNodeDAO.updateData(getConnection(),
				updateTO);

		final STBTagTreeNodeTO returnTO = this.sqlSTBTagTreeNodeDAO.find(
				getConnection(), updateTO.getId());

		// It should keep the same name
		Assert.assertEquals(NAME, returnTO.getName());
	}

	/**
	 * Four-node tree: the root with child1, child3 and child2 in that order; child2 is then
	 * renamed to child1's name.
	 */
	@Test(expected = DuplicateInstanceException.class)
	public void testUpdateDataDuplicateName() throws Exception {
		// Create a new tree
		STBTagTreeTO treeTO = new STBTagTreeTO(null, randomName());
		treeTO = this.sqlSTBTagTreeDAO.create(getConnection(), treeTO);

		STBTagTreeNodeTO root = new STBTagTreeNodeTO(null, treeTO.getId(),
				randomName(), 0, 0, null, 0);

		root = this.sqlSTBTagTreeNodeDAO.create(getConnection(), root);

		STBTagTreeNodeTO child1 = new STBTagTreeNodeTO(null, treeTO.getId(),
				randomName(), 0, 0, root.getId(), 0);
		child1 = this.sqlSTBTagTreeNodeDAO.create(getConnection(), child1);

		STBTagTreeNodeTO child2 = new STBTagTreeNodeTO(null, treeTO.getId(),
				randomName(), 0, 0, root.getId(), 1);
		child2 = this.sqlSTBTagTreeNodeDAO.create(getConnection(), child2);

		STBTagTreeNodeTO child3 = new STBTagTreeNodeTO(null, treeTO.getId(),
				randomName(), 0, 0, root.getId(), 1);
		child3 = this.sqlSTBTagTreeNodeDAO.create(getConnection(), child3);

		// Change name of node child2 to same name that child1
		child2 = this.sqlSTBTagTreeNodeDAO.find(getConnection(), child2.getId());

		// child2 is re-read first so the update TO carries its stored bounds and position; its
		// name is the only field changed.
		final String DUP_NAME = child1.getName();

		STBTagTreeNodeTO newChild2 = new STBTagTreeNodeTO(child2.getId(),
				child2.getTreeId(), DUP_NAME, child2.getLeft(),
				child2.getRight(), child2.getParentId(), child2.getPos());

		// child1 and child2 share the root as parent, so the repeated name among siblings is
		// expected to raise DuplicateInstanceException here.
		newChild2 = this.sqlSTBTagTreeNodeDAO.updateData(getConnection(),
				newChild2);
	}

	/**
	 * Starting layout for this and the next three tests: root (0,13) with child4 (1,2), child1
	 * (3,8) holding child11 (4,5) and child12 (6,7), child3 (9,10), child2 (11,12).
	 */
	@Test
	/**
	 * Moves child12 from child1 to the root, at position 2.
	 */
	public void testUpdateLocation1() throws Exception {
		// Create a new tree
		STBTagTreeTO treeTO = new STBTagTreeTO(null, randomName());
		treeTO = this.sqlSTBTagTreeDAO.create(getConnection(), treeTO);

		STBTagTreeNodeTO root = new STBTagTreeNodeTO(null, treeTO.getId(),
				randomName(), 0, 0, null, 0);

		root = this.sqlSTBTagTreeNodeDAO.create(getConnection(), root);

		STBTagTreeNodeTO child1 = new STBTagTreeNodeTO(null, treeTO.getId(),
				randomName(), 0, 0, root.getId(), 0);
		child1 = this.sqlSTBTagTreeNodeDAO.create(getConnection(), child1);

		STBTagTreeNodeTO child2 = new STBTagTreeNodeTO(null, treeTO.getId(),
				randomName(), 0, 0, root.getId(), 1);
		child2 = this.sqlSTBTagTreeNodeDAO.create(getConnection(), child2);

		STBTagTreeNodeTO child3 = new STBTagTreeNodeTO(null, treeTO.getId(),
				randomName(), 0, 0, root.getId(), 1);
		child3 = this.sqlSTBTagTreeNodeDAO.create(getConnection(), child3);

		STBTagTreeNodeTO child4 = new STBTagTreeNodeTO(null, treeTO.getId(),
				randomName(), 0, 0, root.getId(), 0);
		child4 = this.sqlSTBTagTreeNodeDAO.create(getConnection(), child4);

		STBTagTreeNodeTO child11 = new STBTagTreeNodeTO(null, treeTO.getId(),
				randomName(), 0, 0, child1.getId(), 10);
		child11 = this.sqlSTBTagTreeNodeDAO.create(getConnection(), child11);

		STBTagTreeNodeTO child12 = new STBTagTreeNodeTO(null, treeTO.getId(),
				randomName(), 0, 0, child1.getId(), 10);
		child12 = this.sqlSTBTagTreeNodeDAO.create(getConnection(), child12);

		// Move node 12
		child12 = new STBTagTreeNodeTO(child12.getId(), child12.getTreeId(),
				child12.getName(), child12.getLeft(), child12.getRight(),
				root.getId(), 2);

		// The TO keeps child12's bounds and name and names the root as new parent at position 2,
		// between child1 and child3. child1 shrinks to (3,6) and child12 takes the freed pair at
		// (7,8); child3 and child2 keep their bounds while their positions rise to 3 and 4. The
		// root's bounds are unchanged because the node count is the same.
		child12 = this.sqlSTBTagTreeNodeDAO.updateLocation(getConnection(),
				child12);

		Assert.assertTrue(child12.getLeft() == 7 && child12.getRight() == 8);
		Assert.assertTrue(child12.getPos() == 2);

		child11 = this.sqlSTBTagTreeNodeDAO
				.find(getConnection(), child11.getId());

		Assert.assertTrue(child11.getLeft() == 4 && child11.getRight() == 5);
		Assert.assertTrue(child11.getPos() == 0);

		child4 = this.sqlSTBTagTreeNodeDAO.find(getConnection(), child4.getId());

		Assert.assertTrue(child4.getLeft() == 1 && child4.getRight() == 2);
		Assert.assertTrue(child4.getPos() == 0);

		child3 = this.sqlSTBTagTreeNodeDAO.find(getConnection(), child3.getId());

		Assert.assertTrue(child3.getLeft() == 9 && child3.getRight() == 10);
		Assert.assertTrue(child3.getPos() == 3);

		child2 = this.sqlSTBTagTreeNodeDAO.find(getConnection(), child2.getId());

		Assert.assertTrue(child2.getLeft() == 11 && child2.getRight() == 12);
		Assert.assertTrue(child2.getPos() == 4);

		child1 = this.sqlSTBTagTreeNodeDAO.find(getConnection(), child1.getId());

		Assert.assertTrue(child1.getLeft() == 3 && child1.getRight() == 6);
		Assert.assertTrue(child1.getPos() == 1);

		root = this.sqlSTBTagTreeNodeDAO.find(getConnection(), root.getId());

		Assert.assertTrue(root.getLeft() == 0 && root.getRight() == 13);
		Assert.assertTrue(root.getPos() == 0);
	}

	@Test
	/**
	 * Moves child11 from child1 to the root, at position 0.
	 */
	public void testUpdateLocation2() throws Exception {
		// Create a new tree
		STBTagTreeTO treeTO = new STBTagTreeTO(null, randomName());
		treeTO = this.sqlSTBTagTreeDAO.create(getConnection(), treeTO);

		STBTagTreeNodeTO root = new STBTagTreeNodeTO(null, treeTO.getId(),
				randomName(), 0, 0, null, 0);

		root = this.sqlSTBTagTreeNodeDAO.create(getConnection(), root);

		STBTagTreeNodeTO child1 = new STBTagTreeNodeTO(null, treeTO.getId(),
				randomName(), 0, 0, root.getId(), 0);
		child1 = this.sqlSTBTagTreeNodeDAO.create(getConnection(), child1);

		STBTagTreeNodeTO child2 = new STBTagTreeNodeTO(null, treeTO.getId(),
				randomName(), 0, 0, root.getId(), 1);
		child2 = this.sqlSTBTagTreeNodeDAO.create(getConnection(), child2);

		STBTagTreeNodeTO child3 = new STBTagTreeNodeTO(null, treeTO.getId(),
				randomName(), 0, 0, root.getId(), 1);
		child3 = this.sqlSTBTagTreeNodeDAO.create(getConnection(), child3);

		STBTagTreeNodeTO child4 = new STBTagTreeNodeTO(null, treeTO.getId(),
				randomName(), 0, 0, root.getId(), 0);
		child4 = this.sqlSTBTagTreeNodeDAO.create(getConnection(), child4);

		STBTagTreeNodeTO child11 = new STBTagTreeNodeTO(null, treeTO.getId(),
				randomName(), 0, 0, child1.getId(), 10);
		child11 = this.sqlSTBTagTreeNodeDAO.create(getConnection(), child11);

		STBTagTreeNodeTO child12 = new STBTagTreeNodeTO(null, treeTO.getId(),
				randomName(), 0, 0, child1.getId(), 10);
		child12 = this.sqlSTBTagTreeNodeDAO.create(getConnection(), child12);

		// Move node 11
		child11 = new STBTagTreeNodeTO(child11.getId(), child11.getTreeId(),
				child11.getName(), child11.getLeft(), child11.getRight(),
				root.getId(), 0);

		// Moving child11 to the front of the root's children puts it at (1,2), and everything
		// between its old and new place shifts up by 2: child4 to (3,4), child1 to (5,8) with
		// child12 now its only child at (6,7) and position 0. child3 and child2, past child11's
		// old slot, keep their bounds and take positions 3 and 4.
		child11 = this.sqlSTBTagTreeNodeDAO.updateLocation(getConnection(),
				child11);

		Assert.assertTrue(child11.getLeft() == 1 && child11.getRight() == 2);
		Assert.assertTrue(child11.getPos() == 0);

		child12 = this.sqlSTBTagTreeNodeDAO
				.find(getConnection(), child12.getId());

		Assert.assertTrue(child12.getLeft() == 6 && child12.getRight() == 7);
		Assert.assertTrue(child12.getPos() == 0);

		child4 = this.sqlSTBTagTreeNodeDAO.find(getConnection(), child4.getId());

		Assert.assertTrue(child4.getLeft() == 3 && child4.getRight() == 4);
		Assert.assertTrue(child4.getPos() == 1);

		child3 = this.sqlSTBTagTreeNodeDAO.find(getConnection(), child3.getId());

		Assert.assertTrue(child3.getLeft() == 9 && child3.getRight() == 10);
		Assert.assertTrue(child3.getPos() == 3);

		child2 = this.sqlSTBTagTreeNodeDAO.find(getConnection(), child2.getId());

		Assert.assertTrue(child2.getLeft() == 11 && child2.getRight() == 12);
		Assert.assertTrue(child2.getPos() == 4);

		child1 = this.sqlSTBTagTreeNodeDAO.find(getConnection(), child1.getId());

		Assert.assertTrue(child1.getLeft() == 5 && child1.getRight() == 8);
		Assert.assertTrue(child1.getPos() == 2);

		root = this.sqlSTBTagTreeNodeDAO.find(getConnection(), root.getId());

		Assert.assertTrue(root.getLeft() == 0 && root.getRight() == 13);
		Assert.assertTrue(root.getPos() == 0);
	}

	@Test
	/**
	 * Moves child1, together with its children child11 and child12, under
	 * child3.
	 */
	public void testUpdateLocation3() throws Exception {
		// Create a new tree
		STBTagTreeTO treeTO = new STBTagTreeTO(null, randomName());
		treeTO = this.sqlSTBTagTreeDAO.create(getConnection(), treeTO);

		STBTagTreeNodeTO root = new STBTagTreeNodeTO(null, treeTO.getId(),
				"root", 0, 0, null, 0);

		root = this.sqlSTBTagTreeNodeDAO.create(getConnection(), root);

		STBTagTreeNodeTO child1 = new STBTagTreeNodeTO(null, treeTO.getId(),
				"child1", 0, 0, root.getId(), 0);
		child1 = this.sqlSTBTagTreeNodeDAO.create(getConnection(), child1);

		STBTagTreeNodeTO child2 = new STBTagTreeNodeTO(null, treeTO.getId(),
				"child2", 0, 0, root.getId(), 1);
		child2 = this.sqlSTBTagTreeNodeDAO.create(getConnection(), child2);

		STBTagTreeNodeTO child3 = new STBTagTreeNodeTO(null, treeTO.getId(),
				"child3", 0, 0, root.getId(), 1);
		child3 = this.sqlSTBTagTreeNodeDAO.create(getConnection(), child3);

		STBTagTreeNodeTO child4 = new STBTagTreeNodeTO(null, treeTO.getId(),
				"child4", 0, 0, root.getId(), 0);
		child4 = this.sqlSTBTagTreeNodeDAO.create(getConnection(), child4);

		STBTagTreeNodeTO child11 = new STBTagTreeNodeTO(null, treeTO.getId(),
				"child11", 0, 0, child1.getId(), 10);
		child11 = this.sqlSTBTagTreeNodeDAO.create(getConnection(), child11);

		STBTagTreeNodeTO child12 = new STBTagTreeNodeTO(null, treeTO.getId(),
				"child12", 0, 0, child1.getId(), 10);
		child12 = this.sqlSTBTagTreeNodeDAO.create(getConnection(), child12);

		// Move node child1
		child1 = this.sqlSTBTagTreeNodeDAO.find(getConnection(), child1.getId());

		// child1 was re-read just before, so this TO carries its current bounds (3,8) rather than
		// the (1,2) that create returned before its siblings and children were added; it moves to
		// position 0 under child3.
		child1 = new STBTagTreeNodeTO(child1.getId(), child1.getTreeId(),
				child1.getName(), child1.getLeft(), child1.getRight(),
				child3.getId(), 0);

		child1 = this.sqlSTBTagTreeNodeDAO.updateLocation(getConnection(),
				child1);

		// The three-node subtree keeps its shape and shifts as one block: child1 (4,9), child11
		// (5,6), child12 (7,8). child3 widens from (9,10) to (3,10) because child1's old span to
		// its left was freed, and child2 stays at (11,12) while its position drops to 2.
		Assert.assertTrue(child1.getLeft() == 4 && child1.getRight() == 9);
		Assert.assertTrue(child1.getPos() == 0);
		Assert.assertTrue(child1.getName() == child1.getName());

		child11 = this.sqlSTBTagTreeNodeDAO
				.find(getConnection(), child11.getId());

		Assert.assertTrue(child11.getLeft() == 5 && child11.getRight() == 6);
		Assert.assertTrue(child11.getPos() == 0);

		child12 = this.sqlSTBTagTreeNodeDAO
				.find(getConnection(), child12.getId());

		Assert.assertTrue(child12.getLeft() == 7 && child12.getRight() == 8);
		Assert.assertTrue(child12.getPos() == 1);

		child4 = this.sqlSTBTagTreeNodeDAO.find(getConnection(), child4.getId());

		Assert.assertTrue(child4.getLeft() == 1 && child4.getRight() == 2);
		Assert.assertTrue(child4.getPos() == 0);

		child3 = this.sqlSTBTagTreeNodeDAO.find(getConnection(), child3.getId());

		Assert.assertTrue(child3.getLeft() == 3 && child3.getRight() == 10);
		Assert.assertTrue(child3.getPos() == 1);

		child2 = this.sqlSTBTagTreeNodeDAO.find(getConnection(), child2.getId());

		Assert.assertTrue(child2.getLeft() == 11 && child2.getRight() == 12);
		Assert.assertTrue(child2.getPos() == 2);

		root = this.sqlSTBTagTreeNodeDAO.find(getConnection(), root.getId());

		Assert.assertTrue(root.getLeft() == 0 && root.getRight() == 13);
		Assert.assertTrue(root.getPos() == 0);
	}

	@Test
	public void testUpdateLocation4() throws Exception {
		// Create a new tree
		STBTagTreeTO treeTO = new STBTagTreeTO(null, randomName());
		treeTO = this.sqlSTBTagTreeDAO.create(getConnection(), treeTO);

		STBTagTreeNodeTO root = new STBTagTreeNodeTO(null, treeTO.getId(),
				"root", 0, 0, null, 0);

		root = this.sqlSTBTagTreeNodeDAO.create(getConnection(), root);

		STBTagTreeNodeTO child1 = new STBTagTreeNodeTO(null, treeTO.getId(),
				"child1", 0, 0, root.getId(), 0);
		child1 = this.sqlSTBTagTreeNodeDAO.create(getConnection(), child1);

		STBTagTreeNodeTO child2 = new STBTagTreeNodeTO(null, treeTO.getId(),
				"child2", 0, 0, root.getId(), 1);
		child2 = this.sqlSTBTagTreeNodeDAO.create(getConnection(), child2);

		STBTagTreeNodeTO child3 = new STBTagTreeNodeTO(null, treeTO.getId(),
				"child3", 0, 0, root.getId(), 1);
		child3 = this.sqlSTBTagTreeNodeDAO.create(getConnection(), child3);

		STBTagTreeNodeTO child4 = new STBTagTreeNodeTO(null, treeTO.getId(),
				"child4", 0, 0, root.getId(), 0);
		child4 = this.sqlSTBTagTreeNodeDAO.create(getConnection(), child4);

		STBTagTreeNodeTO child11 = new STBTagTreeNodeTO(null, treeTO.getId(),
				"child11", 0, 0, child1.getId(), 10);
		child11 = this.sqlSTBTagTreeNodeDAO.create(getConnection(), child11);

		STBTagTreeNodeTO child12 = new STBTagTreeNodeTO(null, treeTO.getId(),
				"child12", 0, 0, child1.getId(), 10);
		child12 = this.sqlSTBTagTreeNodeDAO.create(getConnection(), child12);

		// Move node child4
		child4 = this.sqlSTBTagTreeNodeDAO.find(getConnection(), child4.getId());

		// A move within the same parent: child4 keeps the root as parent and goes from position 0
		// to 3, the last of the four slots; re-reading it first gives the TO its stored bounds
		// (1,2).
		child4 = new STBTagTreeNodeTO(child4.getId(), child4.getTreeId(),
				child4.getName(), child4.getLeft(), child4.getRight(),
				child4.getParentId(), 3);

		child4 = this.sqlSTBTagTreeNodeDAO.updateLocation(getConnection(),
				child4);

		child1 = this.sqlSTBTagTreeNodeDAO.find(getConnection(), child1.getId());
		child11 = this.sqlSTBTagTreeNodeDAO
				.find(getConnection(), child11.getId());
		child12 = this.sqlSTBTagTreeNodeDAO
				.find(getConnection(), child12.getId());
		child3 = this.sqlSTBTagTreeNodeDAO.find(getConnection(), child3.getId());
		child4 = this.sqlSTBTagTreeNodeDAO.find(getConnection(), child4.getId());
		child2 = this.sqlSTBTagTreeNodeDAO.find(getConnection(), child2.getId());
		root = this.sqlSTBTagTreeNodeDAO.find(getConnection(), root.getId());

		// Every node between child4's old and new slot moves down by 2: child1 (1,6) with child11
		// (2,3) and child12 (4,5), child3 (7,8), child2 (9,10); child4 ends at (11,12), and each
		// other child's position drops by 1.
		Assert.assertTrue(child1.getLeft() == 1 && child1.getRight() == 6);
		Assert.assertTrue(child1.getPos() == 0);
		Assert.assertTrue(child1.getName() == child1.getName());

		Assert.assertTrue(child11.getLeft() == 2 && child11.getRight() == 3);
		Assert.assertTrue(child11.getPos() == 0);

		Assert.assertTrue(child12.getLeft() == 4 && child12.getRight() == 5);
		Assert.assertTrue(child12.getPos() == 1);

		Assert.assertTrue(child3.getLeft() == 7 && child3.getRight() == 8);
		Assert.assertTrue(child3.getPos() == 1);

		Assert.assertTrue(child4.getLeft() == 11 && child4.getRight() == 12);
		Assert.assertTrue(child4.getPos() == 3);

		Assert.assertTrue(child2.getLeft() == 9 && child2.getRight() == 10);
		Assert.assertTrue(child2.getPos() == 2);

		Assert.assertTrue(root.getLeft() == 0 && root.getRight() == 13);
		Assert.assertTrue(root.getPos() == 0);
	}

	/**
	 * A node moved under itself is refused, like a move under one of its descendants, and the
	 * tree stays as it was.
	 */
	@Test
	public void testUpdateLocationIntoItself() throws Exception {
		// The move TO names the child itself as its own new parent, keeping its tree, name and
		// bounds.
		STBTagTreeNodeTO moved = new STBTagTreeNodeTO(this.defaultChildNode.getId(),
				this.defaultChildNode.getTreeId(), this.defaultChildNode.getName(),
				this.defaultChildNode.getLeft(), this.defaultChildNode.getRight(),
				this.defaultChildNode.getId(), 0);
		// The call is expected to throw DuplicateInstanceException; returning normally reaches
		// Assert.fail, and any other exception propagates and fails the test.
		try {
			this.sqlSTBTagTreeNodeDAO.updateLocation(getConnection(), moved);
			Assert.fail("A node cannot become its own parent");
		} catch (DuplicateInstanceException e) {
		}
		// Both nodes are re-read to check that the refused move left the layout as setup built it:
		// parent unchanged, child (1,2), root (0,3).
		STBTagTreeNodeTO child = this.sqlSTBTagTreeNodeDAO.find(getConnection(),
				this.defaultChildNode.getId());
		Assert.assertEquals(this.defaultNode.getId(), child.getParentId());
		Assert.assertTrue(child.getLeft() == 1 && child.getRight() == 2);
		STBTagTreeNodeTO root = this.sqlSTBTagTreeNodeDAO.find(getConnection(),
				this.defaultNode.getId());
		Assert.assertTrue(root.getLeft() == 0 && root.getRight() == 3);
	}

	@Test
	/**
	 * Searches the tree fragment for the nodes child11 and child12, which
	 * should hold only root and child1.
	 */
	public void findTreeFragmentFromNodes() throws Exception {
		// Create a new tree
		STBTagTreeTO treeTO = new STBTagTreeTO(null, randomName());
		treeTO = this.sqlSTBTagTreeDAO.create(getConnection(), treeTO);

		STBTagTreeNodeTO root = new STBTagTreeNodeTO(null, treeTO.getId(),
				"root", 0, 0, null, 0);

		root = this.sqlSTBTagTreeNodeDAO.create(getConnection(), root);

		STBTagTreeNodeTO child1 = new STBTagTreeNodeTO(null, treeTO.getId(),
				"child1", 0, 0, root.getId(), 0);
		child1 = this.sqlSTBTagTreeNodeDAO.create(getConnection(), child1);

		STBTagTreeNodeTO child2 = new STBTagTreeNodeTO(null, treeTO.getId(),
				"child2", 0, 0, root.getId(), 1);
		child2 = this.sqlSTBTagTreeNodeDAO.create(getConnection(), child2);

		STBTagTreeNodeTO child3 = new STBTagTreeNodeTO(null, treeTO.getId(),
				"child3", 0, 0, root.getId(), 1);
		child3 = this.sqlSTBTagTreeNodeDAO.create(getConnection(), child3);

		STBTagTreeNodeTO child4 = new STBTagTreeNodeTO(null, treeTO.getId(),
				"child4", 0, 0, root.getId(), 0);
		child4 = this.sqlSTBTagTreeNodeDAO.create(getConnection(), child4);

		STBTagTreeNodeTO child11 = new STBTagTreeNodeTO(null, treeTO.getId(),
				"child11", 0, 0, child1.getId(), 10);
		child11 = this.sqlSTBTagTreeNodeDAO.create(getConnection(), child11);

		STBTagTreeNodeTO child12 = new STBTagTreeNodeTO(null, treeTO.getId(),
				"child12", 0, 0, child1.getId(), 10);
		child12 = this.sqlSTBTagTreeNodeDAO.create(getConnection(), child12);

		child4 = this.sqlSTBTagTreeNodeDAO.find(getConnection(), child4.getId());

		// The ids go in as a plain Collection; the expected list below is built in
		// root-then-child1 order.
		Collection<Long> nodeIds = new ArrayList<Long>();
		// Get node child11
		nodeIds.add(child11.getId());

		// Get node child12
		nodeIds.add(child12.getId());

		// Expected result is only the ancestors shared by child11 and child12, root and child1,
		// without the two requested nodes themselves.
		List<STBTagTreeNodeTO> fragmentTree = new ArrayList<STBTagTreeNodeTO>();
		fragmentTree.add(root);
		fragmentTree.add(child1);

		List<STBTagTreeNodeTO> result = this.sqlSTBTagTreeNodeDAO
				.findTreeFragmentFromNodes(getConnection(), treeTO.getId(),
						nodeIds);

		// List.equals compares element by element in order through STBTagTreeNodeTO.equals; the
		// expected order follows the left bounds in the finished tree, root 0 then child1 3.
		Assert.assertEquals(fragmentTree, result);
	}

	@Test
	/**
	 * Searches the union of the tree fragments for the nodes child11 and
	 * child3, which should hold root, child1, child11 and child3.
	 */
	public void findTreeFragmentUnionFromNodes() throws Exception {
		// Create a new tree
		STBTagTreeTO treeTO = new STBTagTreeTO(null, randomName());
		treeTO = this.sqlSTBTagTreeDAO.create(getConnection(), treeTO);

		STBTagTreeNodeTO root = new STBTagTreeNodeTO(null, treeTO.getId(),
				"root", 0, 0, null, 0);

		root = this.sqlSTBTagTreeNodeDAO.create(getConnection(), root);

		STBTagTreeNodeTO child1 = new STBTagTreeNodeTO(null, treeTO.getId(),
				"child1", 0, 0, root.getId(), 0);
		child1 = this.sqlSTBTagTreeNodeDAO.create(getConnection(), child1);

		STBTagTreeNodeTO child2 = new STBTagTreeNodeTO(null, treeTO.getId(),
				"child2", 0, 0, root.getId(), 1);
		child2 = this.sqlSTBTagTreeNodeDAO.create(getConnection(), child2);

		STBTagTreeNodeTO child3 = new STBTagTreeNodeTO(null, treeTO.getId(),
				"child3", 0, 0, root.getId(), 1);
		child3 = this.sqlSTBTagTreeNodeDAO.create(getConnection(), child3);

		STBTagTreeNodeTO child4 = new STBTagTreeNodeTO(null, treeTO.getId(),
				"child4", 0, 0, root.getId(), 0);
		child4 = this.sqlSTBTagTreeNodeDAO.create(getConnection(), child4);

		STBTagTreeNodeTO child11 = new STBTagTreeNodeTO(null, treeTO.getId(),
				"child11", 0, 0, child1.getId(), 10);
		child11 = this.sqlSTBTagTreeNodeDAO.create(getConnection(), child11);

		STBTagTreeNodeTO child12 = new STBTagTreeNodeTO(null, treeTO.getId(),
				"child12", 0, 0, child1.getId(), 10);
		child12 = this.sqlSTBTagTreeNodeDAO.create(getConnection(), child12);

		child4 = this.sqlSTBTagTreeNodeDAO.find(getConnection(), child4.getId());

		Collection<Long> nodeIds = new ArrayList<Long>();
		// Get node child11
		nodeIds.add(child11.getId());

		// Get node child3
		nodeIds.add(child3.getId());

		// The union holds each requested node plus all its ancestors, each once: child11 brings
		// root and child1, child3 brings the root again. The expected order follows the left
		// bounds in the finished tree: root 0, child1 3, child11 4, child3 9.
		List<STBTagTreeNodeTO> fragmentTree = new ArrayList<STBTagTreeNodeTO>();
		fragmentTree.add(root);
		fragmentTree.add(child1);
		fragmentTree.add(child11);
		fragmentTree.add(child3);

		List<STBTagTreeNodeTO> result = this.sqlSTBTagTreeNodeDAO
				.findTreeFragmentUnion(getConnection(), treeTO.getId(),
						nodeIds);

		// Compared with List.equals, so both the members and their order must match, each pair
		// through STBTagTreeNodeTO.equals.
		Assert.assertEquals(fragmentTree, result);
	}

	@Test
	/**
	 * We search for the tree fragment with an empty set
	 * of id nodes, so it should return an empty collection
	 */
	public void findTreeFragmentFromNodesEmpty() throws Exception {
		Collection<Long> nodeIds = new ArrayList<Long>();

		List<STBTagTreeNodeTO> fragmentTree = new ArrayList<STBTagTreeNodeTO>();

		// A null tree id is passed alongside the empty id collection, and the expected result is
		// an empty list rather than an exception.
		List<STBTagTreeNodeTO> result = this.sqlSTBTagTreeNodeDAO
				.findTreeFragmentFromNodes(getConnection(), null, nodeIds);

		Assert.assertEquals(fragmentTree, result);
	}

	@Test(expected = DuplicateInstanceException.class)
	public void notPosibleToDuplicateNames() throws InternalErrorException,
			DuplicateInstanceException, InstanceNotFoundException {
		// duplicate name are not allowed
		STBTagTreeTO treeTO = createNewSTBTagTreeTO(null, randomName());
		// Both nodes get this fixed name and a null parent in the same new tree; the second create
		// is expected to throw DuplicateInstanceException, the same exception
		// testCreateDuplicateRoot expects for a second root alone.
		String name = "Same name equals exception";
		// The tree was registered by createNewSTBTagTreeTO, so this root is removed in
		// customTearDown through removeByTree.
		createNewSTBTagTreeNodeTO(null, treeTO.getId(), name, 0, 0, null, 0);
		createNewSTBTagTreeNodeTO(null, treeTO.getId(), name, 0, 0, null, 0);
	}

	/**
	 * One name is given to the root of one tree and to a first-level child of another, so the
	 * lookup has to span trees and levels; both trees are registered for removal at tear down.
	 */
	@Test
	public void findSTBTagTreeNodesByName() throws InternalErrorException,
			DuplicateInstanceException, InstanceNotFoundException {
		String findName = "Name to be found for";
		Collection<STBTagTreeNodeTO> expected = new ArrayList<STBTagTreeNodeTO>();

		STBTagTreeTO treeTO1 = createNewSTBTagTreeTO(null, randomName());
		// root
		STBTagTreeNodeTO rootTree1 = createNewSTBTagTreeNodeTO(null,
				treeTO1.getId(), findName, 0, 0, null, 0);
		// rootTree1 is the only node of its tree, so the TO create returned still matches its
		// stored bounds (0,1); the same holds for child1 at (1,2), since nothing is added to the
		// second tree after it.
		expected.add(rootTree1);
		// use the name for a first level child on the second tree
		STBTagTreeTO treeTO2 = createNewSTBTagTreeTO(null, randomName());
		STBTagTreeNodeTO root = createNewSTBTagTreeNodeTO(null,
				treeTO2.getId(), randomName(), 0, 0, null, 0);
		STBTagTreeNodeTO child1 = createNewSTBTagTreeNodeTO(null,
				treeTO2.getId(), findName, 0, 0, root.getId(), 0);
		expected.add(child1);
		// expected is an ArrayList, whose equals also requires the result to be a List in the same
		// order: the first tree's root before the second tree's child.
		Collection<STBTagTreeNodeTO> actual = this.sqlSTBTagTreeNodeDAO
				.findSTBTagTreeNodesByName(getConnection(), findName);

		Assert.assertEquals(expected.size(), actual.size());
		Assert.assertEquals(expected, actual);
	}

	/**
	 * Thin wrapper around create; unlike createNewSTBTagTreeTO it registers nothing, so its node
	 * is removed only through its tree.
	 */
	private STBTagTreeNodeTO createNewSTBTagTreeNodeTO(Long id, Long treeId,
			String name, int left, int right, Long parentId, int pos)
			throws InstanceNotFoundException, DuplicateInstanceException,
			InternalErrorException {
		STBTagTreeNodeTO result = this.sqlSTBTagTreeNodeDAO.create(
				getConnection(), new STBTagTreeNodeTO(id, treeId, name, left,
						right, parentId, pos));
		return result;
	}

	/**
	 * Creates a tree and registers it to be removed on tear down.
	 */
	private STBTagTreeTO createNewSTBTagTreeTO(Long id, String name)
			throws InstanceNotFoundException, DuplicateInstanceException,
			InternalErrorException {
		// The returned TO is the one registered, because its id is what removeByTree and remove
		// need in customTearDown.
		STBTagTreeTO result = this.sqlSTBTagTreeDAO.create(getConnection(),
				new STBTagTreeTO(id, name));
		this.tagTreestoDelete.add(result);
		return result;
	}

	/**
	 * Creates a new tag tree node with random information. To use only for
	 * testing purposes.
	 * 
	 * @return a new tag tree node.
	 */
	static STBTagTreeNodeTO generateRootTagTreeNodeTO(Long treeId) {
		// Root template with a null parent and position 0; callers take the node id from the TO
		// that create returns, not from this one. Math.abs leaves Long.MIN_VALUE negative, so in
		// that one case the suffix carries a minus sign.
		return new STBTagTreeNodeTO(new Long(-1), treeId, "node-"
				+ Math.abs(rand.nextLong()), 0, 0, null, 0);
	}

	/**
	 * Creates a new tag tree node with random information. To use only for
	 * testing purposes.
	 * 
	 * @return a new tag tree node.
	 */
	static STBTagTreeNodeTO generateChildTagTreeNodeTO(Long treeId,
			Long parentId) {
		// Same as the root template but under the given parent; position 0 makes the node the
		// first child of that parent when it is inserted.
		return new STBTagTreeNodeTO(new Long(-1), treeId, "node-"
				+ Math.abs(rand.nextLong()), 0, 0, parentId, 0);
	}

	/**
	 * Creates a random string for stb tag name/tree/node.
	 * 
	 * @return (String) random title.
	 */
	static String randomName() {
		// Used for tree and node names alike; uniqueness rests only on the random suffix, so two
		// calls can in principle return the same name.
		return "name-" + Math.abs(rand.nextLong());
	}

}
