/*
 * Tests the tag tree node facade against a database prepared by the testing base class, working
 * almost entirely on the default tree's root. The tree-building tests nest node details objects
 * into a subtree, attach it under the root with addNodeDetailsToTagTree, and reload the whole tree
 * with findSTBTagTree to read back stored ids, names and child order. Each of them ends in a
 * finally block that calls deleteAllSubNodes, which removes the root's children and asserts the
 * root is empty again. testFindDefaultSTBTagTree relies on that, since it expects a childless
 * root. The channel-list tests create lists through the configuration facade, link them to the
 * root node, and unlink and delete them in finally so the root is left without links. One test
 * builds its own tree and root node directly through the SQL DAOs.
 */
package com.cynoro.tahiti.model.provisioning.tagtreenodefacade.delegate;

import com.cynoro.tahiti.model.configuration.channeldata.to.ChannelDataType;
import com.cynoro.tahiti.model.configuration.channellist.to.ChannelListTO;
import com.cynoro.tahiti.model.configuration.configurationfacade.delegate.ConfigurationFacadeDelegate;
import com.cynoro.tahiti.model.configuration.configurationfacade.plain.PlainConfigurationFacadeDelegate;
import com.cynoro.tahiti.model.configuration.timezone.to.TimeZoneTO;
import com.cynoro.tahiti.model.provisioning.stbtag.dao.SQLSTBTagTreeDAO;
import com.cynoro.tahiti.model.provisioning.stbtag.dao.SQLSTBTagTreeDAOFactory;
import com.cynoro.tahiti.model.provisioning.stbtag.dao.SQLSTBTagTreeNodeDAO;
import com.cynoro.tahiti.model.provisioning.stbtag.dao.SQLSTBTagTreeNodeDAOFactory;
import com.cynoro.tahiti.model.provisioning.stbtag.to.STBTagTreeNodeTO;
import com.cynoro.tahiti.model.provisioning.stbtag.to.STBTagTreeTO;
import com.cynoro.tahiti.model.provisioning.stbtagchannellist.to.STBTagTreeNodeChannelListTO;
import com.cynoro.tahiti.model.provisioning.tagtreenodefacade.exceptions.NotAllowedRootNodeRemovalException;
import com.cynoro.tahiti.model.provisioning.tagtreenodefacade.plain.PlainTagTreeNodeFacadeDelegate;
import com.cynoro.tahiti.model.provisioning.tagtreenodefacade.to.STBTagTree;
import com.cynoro.tahiti.model.provisioning.tagtreenodefacade.to.STBTagTreeNode;
import com.cynoro.tahiti.model.provisioning.tagtreenodefacade.to.STBTagTreeNodeUpdateData;
import com.cynoro.tahiti.model.provisioning.tagtreenodefacade.to.TagTreeNodeDetailsTO;
import com.cynoro.tahiti.model.util.AbstractCommonTestingDAO;
import com.cynoro.tahiti.model.util.constants.Constants;
import com.cynoro.util.exceptions.DuplicateInstanceException;
import com.cynoro.util.exceptions.InstanceNotFoundException;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Random;

import org.junit.Assert;
import org.junit.Test;

/**
 * Test for the TagTreeNodefacadeDelegate class
 */
public class TagTreeNodeFacadeDelegateTest extends AbstractCommonTestingDAO {

	/**
	 * Shared by every test instance; randomName draws from it to make tree, list and path names
	 * unlikely to clash with stored rows, and testAddNodeDetailsToTagTree1 draws its time zone ids
	 * from it.
	 */
	private static final Random rand = new Random();

	/**
	 * Facade under test; the tree, node and channel-link calls all go through it, so each
	 * assertion checks what it stored and read back.
	 */
	private TagTreeNodeFacadeDelegate tagTreeNodeFacade;
	/**
	 * Creates and deletes the channel lists that the link tests attach to tag tree nodes.
	 */
	private ConfigurationFacadeDelegate configurationFacade;

	/**
	 * Both plain delegates are built here rather than in customSetUp, so each test instance gets
	 * its own pair as soon as it is constructed.
	 */
	public TagTreeNodeFacadeDelegateTest() throws Exception {
		super();
		this.tagTreeNodeFacade = new PlainTagTreeNodeFacadeDelegate();
		this.configurationFacade = new PlainConfigurationFacadeDelegate();
	}

	/**
	 * Overrides the base class hook with no extra work; each test that adds data removes it in its
	 * own finally block instead.
	 */
	@Override
	protected void customSetUp() throws Exception {
	}

	@Override
	protected void customTearDown() throws Exception {
	}

	/**
	 * The zero-children check holds only while every test that adds nodes under the default root
	 * has removed them again through deleteAllSubNodes.
	 */
	@Test
	public void testFindDefaultSTBTagTree() throws Exception {
		STBTagTree tree = this.tagTreeNodeFacade
				.findSTBTagTree(Constants.DEFAULT_STBTAGTREE);
		Assert.assertNotNull(tree.getRoot());
		Assert.assertEquals(tree.getName(), Constants.DEFAULT_STBTAGTREE);
		Assert.assertTrue(tree.getRoot().getTagTreeNode().getChildren().size() == 0);
	}

	/**
	 * Expects the lookup to fail with InstanceNotFoundException rather than return null when no
	 * tree has the given name.
	 */
	@Test(expected = InstanceNotFoundException.class)
	public void testFindNonExistentSTBTagTree() throws Exception {
		this.tagTreeNodeFacade.findSTBTagTree("");
	}

	/**
	 * An empty path resolves to the tree's root, so the returned id must equal the root node id
	 * that findSTBTagTree reports.
	 */
	@Test
	public void testFindNodeIdForSTBTagTreeNodePathRoot() throws Exception {
		STBTagTree tree = this.tagTreeNodeFacade
				.findSTBTagTree(Constants.DEFAULT_STBTAGTREE);
		String[] path = new String[0];
		Long rootNodeId = this.tagTreeNodeFacade
				.findNodeIdForSTBTagTreeNodePath(Constants.DEFAULT_STBTAGTREE,
						path);
		Assert.assertEquals(tree.getRoot().getTagTreeNode().getId(), rootNodeId);
	}

	/**
	 * The tree name is checked even when the path is empty, so a missing tree still raises
	 * InstanceNotFoundException instead of yielding a root id.
	 */
	@Test(expected = InstanceNotFoundException.class)
	public void testFindNodeIdForSTBTagTreeNodePathNotExistentTree()
			throws Exception {
		String[] path = new String[0];
		this.tagTreeNodeFacade.findNodeIdForSTBTagTreeNodePath("", path);
	}

	/**
	 * A one-element path whose random name matches none of the default root's children must fail;
	 * the root itself is empty at this point if other tests cleaned up.
	 */
	@Test(expected = InstanceNotFoundException.class)
	public void testFindNodeIdForSTBTagTreeNodePathNotExistentPath()
			throws Exception {
		String randPathElem = randomName();
		String[] path = { randPathElem };
		this.tagTreeNodeFacade.findNodeIdForSTBTagTreeNodePath(
				Constants.DEFAULT_STBTAGTREE, path);
	}

	/**
	 * The hierarchy of the root holds just one id, the root's own, so the list has no entry above
	 * the root.
	 */
	@Test
	public void testFindHierarchyForSTBTagTreeNode() throws Exception {
		STBTagTree tree = this.tagTreeNodeFacade
				.findSTBTagTree(Constants.DEFAULT_STBTAGTREE);
		List<Long> ids = this.tagTreeNodeFacade
				.findHierarchyForSTBTagTreeNode(tree.getRoot().getTagTreeNode()
						.getId());
		Assert.assertTrue(ids.size() == 1);
		Assert.assertEquals(tree.getRoot().getTagTreeNode().getId(), ids.get(0));
	}

	/**
	 * Builds a two-level subtree: subTreeRoot with children subTreeChild1 and subTreeChild2. All
	 * of them are added with one addNodeDetailsToTagTree call under the default root.
	 */
	@Test
	public void testAddNodeDetailsToTagTree1() throws Exception {
		String subTreeRootName = "subTreeRoot";
		String subTreeChild1Name = "subTreeChild1";
		String subTreeChild2Name = "subTreeChild2";
		Long timeZoneId = new Long(rand.nextLong());
		Long timeZoneId1 = new Long(rand.nextLong());
		Long timeZoneId2 = new Long(rand.nextLong());
		String timeZoneCode = "timeZoneCode";
		String timeZoneCode1 = "timeZoneCode1";
		String timeZoneCode2 = "timeZoneCode2";
		STBTagTree tree = this.tagTreeNodeFacade
				.findSTBTagTree(Constants.DEFAULT_STBTAGTREE);
		// The finally block clears the root even when an assertion fails, so later tests still see
		// an empty default root.
		try {
			STBTagTreeNode subTreeChild1 = new STBTagTreeNode(new Long(-1),
					subTreeChild1Name, new Integer(0), new ArrayList());
			TimeZoneTO timeZone1 = new TimeZoneTO(timeZoneId1, timeZoneCode1,
					null);
			TagTreeNodeDetailsTO tagTreeNodeDetails1 = new TagTreeNodeDetailsTO(
					timeZone1, subTreeChild1, null, null, null);
			STBTagTreeNode subTreeChild2 = new STBTagTreeNode(new Long(-1),
					subTreeChild2Name, new Integer(1), new ArrayList());
			TimeZoneTO timeZone2 = new TimeZoneTO(timeZoneId2, timeZoneCode2,
					null);
			TagTreeNodeDetailsTO tagTreeNodeDetails2 = new TagTreeNodeDetailsTO(
					timeZone2, subTreeChild2, null, null, null);

			// Child details are nested through the parent node's children list, so the facade
			// receives the whole subtree as one object graph.
			List<TagTreeNodeDetailsTO> subTreeRootChildren = new ArrayList<TagTreeNodeDetailsTO>();
			subTreeRootChildren.add(tagTreeNodeDetails1);
			subTreeRootChildren.add(tagTreeNodeDetails2);
			STBTagTreeNode subTreeRoot = new STBTagTreeNode(new Long(-1),
					subTreeRootName, new Integer(0), subTreeRootChildren);
			TimeZoneTO timeZone = new TimeZoneTO(timeZoneId, timeZoneCode, null);
			TagTreeNodeDetailsTO tagTreeNodeDetails = new TagTreeNodeDetailsTO(
					timeZone, subTreeRoot, null, null, null);

			// The returned details replace the local ones, so the assertion below compares the
			// facade's stored version, not the object built in this test.
			tagTreeNodeDetails = this.tagTreeNodeFacade.addNodeDetailsToTagTree(
					Constants.DEFAULT_STBTAGTREE, tree.getRoot().getTagTreeNode().getId(),
					tagTreeNodeDetails);

			tree = this.tagTreeNodeFacade
					.findSTBTagTree(Constants.DEFAULT_STBTAGTREE);
			// get(0) is the new subtree only because the root started empty; the equality relies
			// on the equals of the details objects that findSTBTagTree rebuilds.
			Assert.assertEquals(tree.getRoot().getTagTreeNode().getChildren()
					.get(0), tagTreeNodeDetails);
		} finally {
			deleteAllSubNodes();
		}
	}

	/**
	 * Builds a chain of five levels (root, subTreeRoot, child1, child11, child111) to check the
	 * ancestor list that findHierarchyForSTBTagTreeNode returns for the deepest node.
	 */
	@Test
	public void testAddNodeToSTBTagTree2() throws Exception {
		String subTreeRootName = "subTreeRoot";
		String child1Name = "child1";
		String child11Name = "child11";
		String child111Name = "child111";
		Long timeZoneId = new Long(-1);
		String timeZoneCode = "timeZoneCode";
		String timeZoneCode1 = "timeZoneCode1";
		String timeZoneCode11 = "timeZonceCode11";
		String timeZoneCode111 = "timeZonceCode111";
		STBTagTree tree = this.tagTreeNodeFacade
				.findSTBTagTree(Constants.DEFAULT_STBTAGTREE);

		// Nodes are built bottom-up, child111 first, because each parent needs its finished
		// children list when it is constructed.
		try {
			STBTagTreeNode child111 = new STBTagTreeNode(new Long(-1),
					child111Name, new Integer(0), new ArrayList());
			TimeZoneTO timeZone111 = new TimeZoneTO(timeZoneId, timeZoneCode111,
					null);
			TagTreeNodeDetailsTO tagTreeNodeDetails111 = new TagTreeNodeDetailsTO(
					timeZone111, child111, null, null, null);
			List<TagTreeNodeDetailsTO> child11Children = new ArrayList<TagTreeNodeDetailsTO>();
			child11Children.add(tagTreeNodeDetails111);
			STBTagTreeNode child11 = new STBTagTreeNode(new Long(-1),
					child11Name, new Integer(0), child11Children);
			TimeZoneTO timeZone11 = new TimeZoneTO(timeZoneId, timeZoneCode11,
					null);
			TagTreeNodeDetailsTO tagTreeNodeDetails11 = new TagTreeNodeDetailsTO(
					timeZone11, child11, null, null, null);
			List<TagTreeNodeDetailsTO> child1Children = new ArrayList<TagTreeNodeDetailsTO>();
			child1Children.add(tagTreeNodeDetails11);
			STBTagTreeNode child1 = new STBTagTreeNode(new Long(-1), child1Name,
					new Integer(0), child1Children);
			TimeZoneTO timeZone1 = new TimeZoneTO(timeZoneId, timeZoneCode1,
					null);
			TagTreeNodeDetailsTO tagTreeNodeDetails1 = new TagTreeNodeDetailsTO(
					timeZone1, child1, null, null, null);

			List<TagTreeNodeDetailsTO> subTreeRootChildren = new ArrayList<TagTreeNodeDetailsTO>();
			subTreeRootChildren.add(tagTreeNodeDetails1);
			STBTagTreeNode subTreeRoot = new STBTagTreeNode(new Long(-1),
					subTreeRootName, new Integer(0), subTreeRootChildren);
			TimeZoneTO timeZone = new TimeZoneTO(timeZoneId, timeZoneCode, null);
			TagTreeNodeDetailsTO tagTreeNodeDetails = new TagTreeNodeDetailsTO(
					timeZone, subTreeRoot, null, null, null);

			// The whole chain is stored in one call under the default root's id; the ids checked
			// below come from reloading the tree, not from this call.
			tagTreeNodeDetails = this.tagTreeNodeFacade.addNodeDetailsToTagTree(
					Constants.DEFAULT_STBTAGTREE, tree.getRoot().getTagTreeNode().getId(),
					tagTreeNodeDetails);

			tree = this.tagTreeNodeFacade
					.findSTBTagTree(Constants.DEFAULT_STBTAGTREE);
			Assert.assertEquals(tree.getRoot().getTagTreeNode().getChildren()
					.get(0), tagTreeNodeDetails);
			// Walks root, subTreeRoot, child1, child11 and child111, taking the first child at
			// each level, since each level has exactly one child.
			Long child111Id = tree.getRoot().getTagTreeNode().getChildren()
					.get(0).getTagTreeNode().getChildren().get(0)
					.getTagTreeNode().getChildren().get(0).getTagTreeNode()
					.getChildren().get(0).getTagTreeNode().getId();

			List<Long> hierarchy = this.tagTreeNodeFacade
					.findHierarchyForSTBTagTreeNode(child111Id);

			// Five entries, one per level: child111, child11, child1, subTreeRoot and the root.
			Assert.assertTrue(hierarchy.size() == 5);

			Long child11Id = tree.getRoot().getTagTreeNode().getChildren()
					.get(0).getTagTreeNode().getChildren().get(0)
					.getTagTreeNode().getChildren().get(0).getTagTreeNode()
					.getId();

			// The assertions on indexes 1 to 4 show the list runs from the node upward, so the
			// root comes last at index 4.
			Assert.assertEquals(child11Id, hierarchy.get(1));

			Long child1Id = tree.getRoot().getTagTreeNode().getChildren().get(0)
					.getTagTreeNode().getChildren().get(0).getTagTreeNode()
					.getId();

			Assert.assertEquals(child1Id, hierarchy.get(2));

			Long subTreeRootId = tree.getRoot().getTagTreeNode().getChildren()
					.get(0).getTagTreeNode().getId();
			Assert.assertEquals(subTreeRootId, hierarchy.get(3));

			Long rootId = tree.getRoot().getTagTreeNode().getId();
			Assert.assertEquals(rootId, hierarchy.get(4));
		} finally {
			deleteAllSubNodes();
		}
	}

	/**
	 * Passes null for the parent id and the details, so the expected InstanceNotFoundException
	 * shows the tree name is checked before either of them is used.
	 */
	@Test(expected = InstanceNotFoundException.class)
	public void testAddNodeDetailsToTagTreeNonExistentTree() throws Exception {
		this.tagTreeNodeFacade.addNodeDetailsToTagTree("", null, null);
	}

	/**
	 * The tree exists but parent id -1 matches no node, so the call fails with
	 * InstanceNotFoundException before anything is attached.
	 */
	@Test(expected = InstanceNotFoundException.class)
	public void testAddNodeDetailsToTagTreeNonExistentParentNode()
			throws Exception {
		this.tagTreeNodeFacade.addNodeDetailsToTagTree(
				Constants.DEFAULT_STBTAGTREE, new Long(-1),
				new TagTreeNodeDetailsTO(new TimeZoneTO(new Long(-1), "",
						new Long(-1)), new STBTagTreeNode(new Long(-1), "",
						new Integer(0), null), null, null, null));
	}

	/**
	 * Two siblings under subTreeRoot share one name, so adding the subtree must raise
	 * DuplicateInstanceException.
	 */
	@Test(expected = DuplicateInstanceException.class)
	public void testAddNodeDetailsToTagTreeDuplicateName() throws Exception {
		String subTreeRootName = "subTreeRoot";
		String subTreeChild1Name = "subTreeChild1";
		String subTreeChild2Name = subTreeChild1Name;
		String timeZoneCode = "timeZoneCode";
		String timeZoneCode1 = "timeZoneCode1";
		String timeZoneCode2 = "timeZoneCode2";
		STBTagTree tree = this.tagTreeNodeFacade
				.findSTBTagTree(Constants.DEFAULT_STBTAGTREE);
		// The finally block runs whether or not the facade stored part of the subtree before it
		// found the clash, so deleteAllSubNodes restores an empty root either way.
		try {
			STBTagTreeNode subTreeChild1 = new STBTagTreeNode(new Long(-1),
					subTreeChild1Name, new Integer(0), new ArrayList());
			TimeZoneTO timeZone1 = new TimeZoneTO(new Long(-1), timeZoneCode1,
					null);
			TagTreeNodeDetailsTO tagTreeNodeDetails1 = new TagTreeNodeDetailsTO(
					timeZone1, subTreeChild1, null, null, null);
			STBTagTreeNode subTreeChild2 = new STBTagTreeNode(new Long(-1),
					subTreeChild2Name, new Integer(1), new ArrayList());
			TimeZoneTO timeZone2 = new TimeZoneTO(new Long(-1), timeZoneCode2,
					null);
			TagTreeNodeDetailsTO tagTreeNodeDetails2 = new TagTreeNodeDetailsTO(
					timeZone2, subTreeChild2, null, null, null);

			List<TagTreeNodeDetailsTO> subTreeRootChildren = new ArrayList<TagTreeNodeDetailsTO>();
			subTreeRootChildren.add(tagTreeNodeDetails1);
			subTreeRootChildren.add(tagTreeNodeDetails2);
			STBTagTreeNode subTreeRoot = new STBTagTreeNode(new Long(-1),
					subTreeRootName, new Integer(0), subTreeRootChildren);
			TimeZoneTO timeZone = new TimeZoneTO(new Long(-1), timeZoneCode,
					null);
			TagTreeNodeDetailsTO tagTreeNodeDetails = new TagTreeNodeDetailsTO(
					timeZone, subTreeRoot, null, null, null);

			// The exception is expected here, so the reload after this call is never reached.
			tagTreeNodeDetails = this.tagTreeNodeFacade.addNodeDetailsToTagTree(
					Constants.DEFAULT_STBTAGTREE, tree.getRoot().getTagTreeNode().getId(),
					tagTreeNodeDetails);

			tree = this.tagTreeNodeFacade
					.findSTBTagTree(Constants.DEFAULT_STBTAGTREE);
		} finally {
			deleteAllSubNodes();
		}
	}

	/**
	 * Adds subTreeRoot with three children, removes the middle one and then the first, and checks
	 * after each removal which siblings remain and in what order.
	 */
	@Test
	public void testRemoveNodeFromTagTreeDetails() throws Exception {
		String subTreeRootName = "subTreeRoot";
		String subTreeChild1Name = "subTreeChild1";
		String subTreeChild2Name = "subTreeChild2";
		String subTreeChild3Name = "subTreeChild3";
		String timeZoneCode = "timeZoneCode";
		String timeZoneCode1 = "timeZoneCode1";
		String timeZoneCode2 = "timeZoneCode2";
		String timeZoneCode3 = "timeZoneCode3";
		STBTagTree tree = this.tagTreeNodeFacade
				.findSTBTagTree(Constants.DEFAULT_STBTAGTREE);
		try {
			STBTagTreeNode subTreeChild1 = new STBTagTreeNode(new Long(-1),
					subTreeChild1Name, new Integer(0), new ArrayList());
			TimeZoneTO timeZone1 = new TimeZoneTO(new Long(-1), timeZoneCode1,
					null);
			TagTreeNodeDetailsTO tagTreeNodeDetails1 = new TagTreeNodeDetailsTO(
					timeZone1, subTreeChild1, null, null, null);
			STBTagTreeNode subTreeChild2 = new STBTagTreeNode(new Long(-1),
					subTreeChild2Name, new Integer(1), new ArrayList());
			TimeZoneTO timeZone2 = new TimeZoneTO(new Long(-1), timeZoneCode2,
					null);
			TagTreeNodeDetailsTO tagTreeNodeDetails2 = new TagTreeNodeDetailsTO(
					timeZone2, subTreeChild2, null, null, null);
			STBTagTreeNode subTreeChild3 = new STBTagTreeNode(new Long(-1),
					subTreeChild3Name, new Integer(2), new ArrayList());
			TimeZoneTO timeZone3 = new TimeZoneTO(new Long(-1), timeZoneCode3,
					null);
			TagTreeNodeDetailsTO tagTreeNodeDetails3 = new TagTreeNodeDetailsTO(
					timeZone3, subTreeChild3, null, null, null);

			List<TagTreeNodeDetailsTO> subTreeRootChildren = new ArrayList<TagTreeNodeDetailsTO>();
			subTreeRootChildren.add(tagTreeNodeDetails1);
			subTreeRootChildren.add(tagTreeNodeDetails2);
			subTreeRootChildren.add(tagTreeNodeDetails3);
			STBTagTreeNode subTreeRoot = new STBTagTreeNode(new Long(-1),
					subTreeRootName, new Integer(0), subTreeRootChildren);
			TimeZoneTO timeZone = new TimeZoneTO(new Long(-1), timeZoneCode,
					null);
			TagTreeNodeDetailsTO tagTreeNodeDetails = new TagTreeNodeDetailsTO(
					timeZone, subTreeRoot, null, null, null);

			tagTreeNodeDetails = this.tagTreeNodeFacade.addNodeDetailsToTagTree(
					Constants.DEFAULT_STBTAGTREE, tree.getRoot().getTagTreeNode().getId(),
					tagTreeNodeDetails);

			tree = this.tagTreeNodeFacade
					.findSTBTagTree(Constants.DEFAULT_STBTAGTREE);
			Assert.assertEquals(tree.getRoot().getTagTreeNode().getChildren()
					.get(0), tagTreeNodeDetails);
			// The child is read from the reloaded tree, because only the stored copy carries the
			// node id that removeNodeFromSTBTagTree needs.
			tagTreeNodeDetails = tree.getRoot().getTagTreeNode().getChildren().get(0);
			Long tagTreeChild2Id = tagTreeNodeDetails.getTagTreeNode().getChildren().get(1).getTagTreeNode().getId();

			// Removes subTreeChild2 (index 1), so the stored list should shrink from [child1,
			// child2, child3] to [child1, child3].
			this.tagTreeNodeFacade.removeNodeFromSTBTagTree(tagTreeChild2Id);

			tree = this.tagTreeNodeFacade
					.findSTBTagTree(Constants.DEFAULT_STBTAGTREE);
			tagTreeNodeDetails = tree.getRoot().getTagTreeNode().getChildren().get(0);
			// The remaining children keep their order: subTreeChild1 at index 0 and subTreeChild3
			// at index 1.
			Assert.assertTrue(tagTreeNodeDetails.getTagTreeNode().getChildren().size() == 2);
			Assert.assertEquals(subTreeChild1Name, tagTreeNodeDetails.getTagTreeNode().getChildren().get(0).getTagTreeNode().getName());
			Assert.assertEquals(subTreeChild3Name, tagTreeNodeDetails.getTagTreeNode().getChildren().get(1).getTagTreeNode().getName());

			// Reads subTreeChild1's id from this second reload so that it is the id of the stored
			// node.
			Long tagTreeChild1Id = tagTreeNodeDetails.getTagTreeNode().getChildren().get(0).getTagTreeNode().getId();

			// Removing index 0 leaves only subTreeChild3, which moves to index 0.
			this.tagTreeNodeFacade.removeNodeFromSTBTagTree(tagTreeChild1Id);

			tree = this.tagTreeNodeFacade
					.findSTBTagTree(Constants.DEFAULT_STBTAGTREE);
			tagTreeNodeDetails = tree.getRoot().getTagTreeNode().getChildren().get(0);
			Assert.assertTrue(tagTreeNodeDetails.getTagTreeNode().getChildren().size() == 1);
			Assert.assertEquals(subTreeChild3Name, tagTreeNodeDetails.getTagTreeNode().getChildren().get(0).getTagTreeNode().getName());

		} finally {
			deleteAllSubNodes();
		}
	}

	/**
	 * Node id -1 matches no stored node, so removal fails with InstanceNotFoundException.
	 */
	@Test(expected = InstanceNotFoundException.class)
	public void testRemoveNodeFromSTBTagTreeNotExistentNode() throws Exception {
		this.tagTreeNodeFacade.removeNodeFromSTBTagTree(new Long(-1));
	}

	/**
	 * The root node of a tree cannot be removed; the facade throws
	 * NotAllowedRootNodeRemovalException for it.
	 */
	@Test(expected = NotAllowedRootNodeRemovalException.class)
	public void testRemoveNodeFromSTBTagTreeTryRootNode() throws Exception {
		STBTagTree tree = this.tagTreeNodeFacade
				.findSTBTagTree(Constants.DEFAULT_STBTAGTREE);
		this.tagTreeNodeFacade.removeNodeFromSTBTagTree(tree.getRoot().getTagTreeNode().getId());
	}

	/**
	 * Stores a two-child subtree, renames its first child through updateSTBTagTreeNode, and reads
	 * the name back from a fresh copy of the tree.
	 */
	@Test
	public void testUpdateTagTreeNodeDetails() throws Exception {
		String subTreeRootName = "subTreeRoot";
		String subTreeChild1Name = "subTreeChild1";
		String subTreeChild2Name = "subTreeChild2";
		String timeZoneCode = "timeZoneCode";
		String timeZoneCode1 = "timeZoneCode1";
		String timeZoneCode2 = "timeZoneCode2";
		STBTagTree tree = this.tagTreeNodeFacade
				.findSTBTagTree(Constants.DEFAULT_STBTAGTREE);
		try {
			STBTagTreeNode subTreeChild1 = new STBTagTreeNode(new Long(-1),
					subTreeChild1Name, new Integer(0), new ArrayList());
			TimeZoneTO timeZone1 = new TimeZoneTO(new Long(-1), timeZoneCode1,
					null);
			TagTreeNodeDetailsTO tagTreeNodeDetails1 = new TagTreeNodeDetailsTO(
					timeZone1, subTreeChild1, null, null, null);
			STBTagTreeNode subTreeChild2 = new STBTagTreeNode(new Long(-1),
					subTreeChild2Name, new Integer(1), new ArrayList());
			TimeZoneTO timeZone2 = new TimeZoneTO(new Long(-1), timeZoneCode2,
					null);
			TagTreeNodeDetailsTO tagTreeNodeDetails2 = new TagTreeNodeDetailsTO(
					timeZone2, subTreeChild2, null, null, null);

			List<TagTreeNodeDetailsTO> subTreeRootChildren = new ArrayList<TagTreeNodeDetailsTO>();
			subTreeRootChildren.add(tagTreeNodeDetails1);
			subTreeRootChildren.add(tagTreeNodeDetails2);
			STBTagTreeNode subTreeRoot = new STBTagTreeNode(new Long(-1),
					subTreeRootName, new Integer(0), subTreeRootChildren);
			TimeZoneTO timeZone = new TimeZoneTO(new Long(-1), timeZoneCode,
					null);
			TagTreeNodeDetailsTO tagTreeNodeDetails = new TagTreeNodeDetailsTO(
					timeZone, subTreeRoot, null, null, null);

			tagTreeNodeDetails = this.tagTreeNodeFacade.addNodeDetailsToTagTree(
					Constants.DEFAULT_STBTAGTREE, tree.getRoot().getTagTreeNode().getId(),
					tagTreeNodeDetails);

			tree = this.tagTreeNodeFacade
					.findSTBTagTree(Constants.DEFAULT_STBTAGTREE);
			Assert.assertEquals(tree.getRoot().getTagTreeNode().getChildren()
					.get(0), tagTreeNodeDetails);
			String newSubTreeChild1Name = "updatedSubTreeChild1";
			// Takes the stored subTreeChild1 from the reloaded tree so the update data carries its
			// stored id.
			tagTreeNodeDetails1 = tree.getRoot().getTagTreeNode().getChildren().get(0).getTagTreeNode()
			.getChildren().get(0);
			// The update data holds only a node id and the new name, so the node is renamed where
			// it stands.
			STBTagTreeNodeUpdateData updateData = new STBTagTreeNodeUpdateData(tagTreeNodeDetails1.getTagTreeNode().getId(), "updatedSubTreeChild1");
			this.tagTreeNodeFacade.updateSTBTagTreeNode(updateData);
			// Reloads the tree so the assertion reads the stored name, not the local object.
			tree = this.tagTreeNodeFacade
			.findSTBTagTree(Constants.DEFAULT_STBTAGTREE);
			tagTreeNodeDetails1 = tree.getRoot().getTagTreeNode().getChildren().get(0).getTagTreeNode()
			.getChildren().get(0);
			Assert.assertEquals("updatedSubTreeChild1", tagTreeNodeDetails1.getTagTreeNode().getName());

		} finally {
			deleteAllSubNodes();
		}
	}

	/**
	 * Renaming node id -1 must fail with InstanceNotFoundException. The finally block still runs
	 * deleteAllSubNodes and its empty-root assertion, although nothing was added here.
	 */
	@Test(expected = InstanceNotFoundException.class)
	public void testUpdateSTBTagTreeNodeNonExistentNode() throws Exception {
		try {
			String newName = "newName";
			STBTagTreeNodeUpdateData updateData = new STBTagTreeNodeUpdateData(new Long(-1), "newName");
			this.tagTreeNodeFacade.updateSTBTagTreeNode(updateData);
		} finally {
			deleteAllSubNodes();
		}
	}

	/**
	 * Renaming subTreeChild1 to its sibling's name, subTreeChild2, must raise
	 * DuplicateInstanceException, the same rule that addNodeDetailsToTagTree enforces for
	 * siblings.
	 */
	@Test(expected = DuplicateInstanceException.class)
	public void testUpdateSTBTagTreeNodeDuplicateName() throws Exception {
		String subTreeRootName = "subTreeRoot";
		String subTreeChild1Name = "subTreeChild1";
		String subTreeChild2Name = "subTreeChild2";
		String timeZoneCode = "timeZoneCode";
		String timeZoneCode1 = "timeZoneCode1";
		String timeZoneCode2 = "timeZoneCode2";
		STBTagTree tree = this.tagTreeNodeFacade
				.findSTBTagTree(Constants.DEFAULT_STBTAGTREE);
		try {
			STBTagTreeNode subTreeChild1 = new STBTagTreeNode(new Long(-1),
					subTreeChild1Name, new Integer(0), new ArrayList());
			TimeZoneTO timeZone1 = new TimeZoneTO(new Long(-1), timeZoneCode1,
					null);
			TagTreeNodeDetailsTO tagTreeNodeDetails1 = new TagTreeNodeDetailsTO(
					timeZone1, subTreeChild1, null, null, null);
			STBTagTreeNode subTreeChild2 = new STBTagTreeNode(new Long(-1),
					subTreeChild2Name, new Integer(1), new ArrayList());
			TimeZoneTO timeZone2 = new TimeZoneTO(new Long(-1), timeZoneCode2,
					null);
			TagTreeNodeDetailsTO tagTreeNodeDetails2 = new TagTreeNodeDetailsTO(
					timeZone2, subTreeChild2, null, null, null);

			List<TagTreeNodeDetailsTO> subTreeRootChildren = new ArrayList<TagTreeNodeDetailsTO>();
			subTreeRootChildren.add(tagTreeNodeDetails1);
			subTreeRootChildren.add(tagTreeNodeDetails2);
			STBTagTreeNode subTreeRoot = new STBTagTreeNode(new Long(-1),
					subTreeRootName, new Integer(0), subTreeRootChildren);
			TimeZoneTO timeZone = new TimeZoneTO(new Long(-1), timeZoneCode,
					null);
			TagTreeNodeDetailsTO tagTreeNodeDetails = new TagTreeNodeDetailsTO(
					timeZone, subTreeRoot, null, null, null);

			tagTreeNodeDetails = this.tagTreeNodeFacade.addNodeDetailsToTagTree(
					Constants.DEFAULT_STBTAGTREE, tree.getRoot().getTagTreeNode().getId(),
					tagTreeNodeDetails);

			tree = this.tagTreeNodeFacade
					.findSTBTagTree(Constants.DEFAULT_STBTAGTREE);
			Assert.assertEquals(tree.getRoot().getTagTreeNode().getChildren()
					.get(0), tagTreeNodeDetails);
			String newSubTreeChild1Name = subTreeChild2Name;
			tagTreeNodeDetails1 = tree.getRoot().getTagTreeNode().getChildren().get(0).getTagTreeNode()
			.getChildren().get(0);
			// The exception is expected from this update; finally then removes the whole subtree.
			STBTagTreeNodeUpdateData updateData = new STBTagTreeNodeUpdateData(tagTreeNodeDetails1.getTagTreeNode().getId(), newSubTreeChild1Name);
			this.tagTreeNodeFacade.updateSTBTagTreeNode(updateData);

		} finally {
			deleteAllSubNodes();
		}
	}

	/**
	 * Links a VIDEO list and an AUDIO list to the root, so one node holds a link for each type and
	 * findAllChannelListsForSTBTagTreeNode must return both.
	 */
	@Test
	public void testSetAndFindAllChannelListsForSTBTagTreeNode() throws Exception {
		STBTagTree tree = tagTreeNodeFacade.findSTBTagTree(Constants.DEFAULT_STBTAGTREE);

		ChannelListTO channelListVideoTO = new ChannelListTO(new Long(-1), randomName(), ChannelDataType.VIDEO);
		ChannelListTO channelListAudioTO = new ChannelListTO(new Long(-1), randomName(), ChannelDataType.AUDIO);
		
		// The created lists replace the local ones because the link objects below need their
		// stored ids.
		channelListVideoTO = configurationFacade.createChannelList(channelListVideoTO);
		channelListAudioTO = configurationFacade.createChannelList(channelListAudioTO);

		try {
			STBTagTreeNodeChannelListTO dataVideo  = new STBTagTreeNodeChannelListTO(tree.getRoot().getTagTreeNode().getId(), channelListVideoTO.getId());
			tagTreeNodeFacade.setChannelListForSTBTagTreeNode(dataVideo);
			
			STBTagTreeNodeChannelListTO dataAudio  = new STBTagTreeNodeChannelListTO(tree.getRoot().getTagTreeNode().getId(), channelListAudioTO.getId());
			tagTreeNodeFacade.setChannelListForSTBTagTreeNode(dataAudio);
			
			Collection<STBTagTreeNodeChannelListTO> returnedData = tagTreeNodeFacade.findAllChannelListsForSTBTagTreeNode(tree.getRoot().getTagTreeNode().getId());
			
			// contains depends on the equals of STBTagTreeNodeChannelListTO, since the returned
			// objects are separate instances built by the facade.
			Assert.assertTrue(returnedData.contains(dataVideo));
			Assert.assertTrue(returnedData.contains(dataAudio));
			
		} finally {
			// All links on the root are dropped first, and only then are the two lists they point
			// to deleted.
			tagTreeNodeFacade.unsetAllChannelListsForSTBTagTreeNode(tree.getRoot().getTagTreeNode().getId());
			configurationFacade.deleteChannelList(channelListVideoTO.getId());
			configurationFacade.deleteChannelList(channelListAudioTO.getId());
		}		
	}
	
	/**
	 * A link set for a VIDEO list is found again by asking for the root's VIDEO link, so the
	 * lookup is by the list's type and not by the list id.
	 */
	@Test
	public void testSetAndFindChannelListForSTBTagTreeNode() throws Exception {
		STBTagTree tree = tagTreeNodeFacade.findSTBTagTree(Constants.DEFAULT_STBTAGTREE);
		ChannelListTO channelListTO = new ChannelListTO(new Long(-1), randomName(), ChannelDataType.VIDEO);
		channelListTO = configurationFacade.createChannelList(channelListTO);
		
		try {
			STBTagTreeNodeChannelListTO data  = new STBTagTreeNodeChannelListTO(tree.getRoot().getTagTreeNode().getId(), channelListTO.getId());
			tagTreeNodeFacade.setChannelListForSTBTagTreeNode(data);
			
			// The lookup passes only the node id and the type; the facade takes the type from the
			// list that was linked.
			STBTagTreeNodeChannelListTO returnedData = tagTreeNodeFacade.findChannelListForSTBTagTreeNodeByType(tree.getRoot().getTagTreeNode().getId(), ChannelDataType.VIDEO);			
			Assert.assertEquals(data, returnedData);
		} finally {
			// Unsetting by type clears the one VIDEO link this test made before its list is
			// deleted.
			tagTreeNodeFacade.unsetChannelListForSTBTagTreeNodeByType(tree.getRoot().getTagTreeNode().getId(), ChannelDataType.VIDEO);
			configurationFacade.deleteChannelList(channelListTO.getId());
		}
	}
	
	/**
	 * The root's details are found by the root node's id, which need not be the tree's id.
	 */
	@Test
	public void testFindSTBTagTreeRootChannelListByRootNodeId() throws Exception {
		// Uses the DAOs directly, because this test needs a new tree whose root node id differs
		// from the tree id.
		SQLSTBTagTreeDAO treeDAO = SQLSTBTagTreeDAOFactory.getDAO();
		SQLSTBTagTreeNodeDAO nodeDAO = SQLSTBTagTreeNodeDAOFactory.getDAO();
		// The tree is created with a null id and a random name; create returns the stored tree,
		// and its id is used below.
		STBTagTreeTO treeTO = treeDAO.create(getConnection(), new STBTagTreeTO(null, randomName()));
		ChannelListTO channelListTO = configurationFacade.createChannelList(
				new ChannelListTO(new Long(-1), randomName(), ChannelDataType.VIDEO));
		STBTagTreeNodeTO root = null;
		try {
			// Creates the root node of the new tree; the DAO returns it with its stored id.
			root = nodeDAO.create(getConnection(),
					new STBTagTreeNodeTO(null, treeTO.getId(), randomName(), 0, 0, null, 0));
			if (root.getId().equals(treeTO.getId())) {
				// A new root takes the next node id, so the two ids differ.
				nodeDAO.remove(getConnection(), root.getId());
				root = nodeDAO.create(getConnection(),
						new STBTagTreeNodeTO(null, treeTO.getId(), randomName(), 0, 0, null, 0));
			}
			// Links the VIDEO list by the root node's id, so finding it through the tree shows
			// that the root's details are looked up by that id.
			tagTreeNodeFacade.setChannelListForSTBTagTreeNode(
					new STBTagTreeNodeChannelListTO(root.getId(), channelListTO.getId()));

			// Finds the tree by its random name; the root and its video channel list come from
			// this single call.
			STBTagTree tree = tagTreeNodeFacade.findSTBTagTree(treeTO.getName());

			Assert.assertEquals(root.getId(), tree.getRoot().getTagTreeNode().getId());
			// Confirms the root reported by findSTBTagTree carries the link set above on the root
			// node's id.
			Assert.assertEquals(channelListTO.getId(), tree.getRoot().getVideoChannelListTO().getId());
		} finally {
			// root stays null if node creation failed, and then there are no links or nodes to
			// remove for this tree.
			if (root != null) {
				tagTreeNodeFacade.unsetAllChannelListsForSTBTagTreeNode(root.getId());
				// The tree's links and nodes are removed before the tree row itself is removed
				// below.
				nodeDAO.removeByTree(getConnection(), treeTO.getId());
			}
			treeDAO.remove(getConnection(), treeTO.getId());
			configurationFacade.deleteChannelList(channelListTO.getId());
		}
	}
	
	/**
	 * Sets a VIDEO link and unsets it again, so finding the VIDEO link afterwards must give null
	 * rather than throw.
	 */
	@Test
	public void testUnsetAndFindChannelListForSTBTagTreeNode() throws Exception {
		STBTagTree tree = tagTreeNodeFacade.findSTBTagTree(Constants.DEFAULT_STBTAGTREE);
		ChannelListTO channelListTO = new ChannelListTO(new Long(-1), randomName(), ChannelDataType.VIDEO);
		channelListTO = configurationFacade.createChannelList(channelListTO);
		
		try {
			STBTagTreeNodeChannelListTO data  = new STBTagTreeNodeChannelListTO(tree.getRoot().getTagTreeNode().getId(), channelListTO.getId());
			tagTreeNodeFacade.setChannelListForSTBTagTreeNode(data);
			
			// The node id is taken from the link object, which holds the same root id used to
			// create it.
			tagTreeNodeFacade.unsetChannelListForSTBTagTreeNodeByType(data.getStbTagTreeNodeId(), ChannelDataType.VIDEO);
			
			STBTagTreeNodeChannelListTO returnedData = tagTreeNodeFacade.findChannelListForSTBTagTreeNodeByType(tree.getRoot().getTagTreeNode().getId(), ChannelDataType.VIDEO);			
			Assert.assertNull(returnedData);
		} finally {
			// Only the list is deleted here, because the link was already unset inside the try
			// block.
			configurationFacade.deleteChannelList(channelListTO.getId());
		}
	}
	
	/**
	 * Setting a second VIDEO list on the same node replaces the first, so the lookup by type
	 * returns overData.
	 */
	@Test
	public void testOverwriteChannelListForSTBTagTreeNode() throws Exception {
		STBTagTree tree = tagTreeNodeFacade.findSTBTagTree(Constants.DEFAULT_STBTAGTREE);
		ChannelListTO channelListTO = new ChannelListTO(new Long(-1), randomName(), ChannelDataType.VIDEO);
		channelListTO = configurationFacade.createChannelList(channelListTO);
		ChannelListTO overChannelListTO = new ChannelListTO(new Long(-1), randomName(), ChannelDataType.VIDEO);
		overChannelListTO = configurationFacade.createChannelList(overChannelListTO);
		
		try {
			STBTagTreeNodeChannelListTO data  = new STBTagTreeNodeChannelListTO(tree.getRoot().getTagTreeNode().getId(), channelListTO.getId());
			tagTreeNodeFacade.setChannelListForSTBTagTreeNode(data);
			
			STBTagTreeNodeChannelListTO overData  = new STBTagTreeNodeChannelListTO(tree.getRoot().getTagTreeNode().getId(), overChannelListTO.getId());
			tagTreeNodeFacade.setChannelListForSTBTagTreeNode(overData);
			
			STBTagTreeNodeChannelListTO returnedData = tagTreeNodeFacade.findChannelListForSTBTagTreeNodeByType(tree.getRoot().getTagTreeNode().getId(), ChannelDataType.VIDEO);			
			// The result must equal overData, not data; a node holds one VIDEO link, and the later
			// set wins.
			Assert.assertEquals(overData, returnedData);
		} finally {
			// One unset by type is enough to clear the link, since the second set replaced the
			// first; both lists are then deleted.
			tagTreeNodeFacade.unsetChannelListForSTBTagTreeNodeByType(tree.getRoot().getTagTreeNode().getId(), ChannelDataType.VIDEO);
			configurationFacade.deleteChannelList(channelListTO.getId());
			configurationFacade.deleteChannelList(overChannelListTO.getId());
		}
	}
		
	/**
	 * Unlike finding by type, finding all links for node id -1 raises InstanceNotFoundException.
	 */
	@Test(expected = InstanceNotFoundException.class)
	public void testFindAllChannelListsForSTBTagTreeNodeNotExistent() throws Exception {
		tagTreeNodeFacade.findAllChannelListsForSTBTagTreeNode(new Long(-1));
	}
	
	/**
	 * Expects null, not an exception, when the node id matches no node, in contrast to the
	 * find-all lookup tested above.
	 */
	public void testFindChannelListForSTBTagTreeNodeByTypeNotExistent() throws Exception {
		STBTagTreeNodeChannelListTO channelListTO = tagTreeNodeFacade.findChannelListForSTBTagTreeNodeByType(new Long(-1), ChannelDataType.VIDEO);		
		Assert.assertTrue("findChannelListForSTBTagTreeNodeByType returns null when the tag node doesn't exist", channelListTO == null);
	}
	
	/**
	 * Both the node id and the list id are -1, so neither exists; the test only requires
	 * InstanceNotFoundException, whichever id is checked first.
	 */
	@Test(expected = InstanceNotFoundException.class)
	public void testSetChannelListForSTBTagTreeNodeNotExistent() throws Exception {
		tagTreeNodeFacade.setChannelListForSTBTagTreeNode(new STBTagTreeNodeChannelListTO(new Long(-1), new Long(-1)));
	}
	
		
	/**
	 * Links one list of each type and checks that the find-all call and the lookup for each type
	 * agree. The finally block then clears both links with a single
	 * unsetAllChannelListsForSTBTagTreeNode call.
	 */
	@Test
	public void testUnsetAllChannelListsForSTBTagTreeNode() throws Exception {
		STBTagTree tree = tagTreeNodeFacade.findSTBTagTree(Constants.DEFAULT_STBTAGTREE);
		ChannelListTO videoChannelListTO = new ChannelListTO(new Long(-1), randomName(), ChannelDataType.VIDEO);
		videoChannelListTO = configurationFacade.createChannelList(videoChannelListTO);
		ChannelListTO audioChannelListTO = new ChannelListTO(new Long(-1), randomName(), ChannelDataType.AUDIO);
		audioChannelListTO = configurationFacade.createChannelList(audioChannelListTO);
				
		try {
			STBTagTreeNodeChannelListTO videoData  = new STBTagTreeNodeChannelListTO(tree.getRoot().getTagTreeNode().getId(), videoChannelListTO.getId());
			tagTreeNodeFacade.setChannelListForSTBTagTreeNode(videoData);
			
			STBTagTreeNodeChannelListTO audioData  = new STBTagTreeNodeChannelListTO(tree.getRoot().getTagTreeNode().getId(), audioChannelListTO.getId());
			tagTreeNodeFacade.setChannelListForSTBTagTreeNode(audioData);
			
			Collection<STBTagTreeNodeChannelListTO> returnedAllData = tagTreeNodeFacade.findAllChannelListsForSTBTagTreeNode(tree.getRoot().getTagTreeNode().getId());			
			Assert.assertTrue(returnedAllData.contains(videoData));
			Assert.assertTrue(returnedAllData.contains(audioData));
			
			// Each lookup by type returns only its own link: VIDEO gives videoData and AUDIO gives
			// audioData.
			STBTagTreeNodeChannelListTO returnedVideoData = tagTreeNodeFacade.findChannelListForSTBTagTreeNodeByType(tree.getRoot().getTagTreeNode().getId(), ChannelDataType.VIDEO);			
			Assert.assertEquals(videoData, returnedVideoData);
			STBTagTreeNodeChannelListTO returnedAudioData = tagTreeNodeFacade.findChannelListForSTBTagTreeNodeByType(tree.getRoot().getTagTreeNode().getId(), ChannelDataType.AUDIO);			
			Assert.assertEquals(audioData, returnedAudioData);
		} finally {
			tagTreeNodeFacade.unsetAllChannelListsForSTBTagTreeNode(tree.getRoot().getTagTreeNode().getId());
			configurationFacade.deleteChannelList(videoChannelListTO.getId());
			configurationFacade.deleteChannelList(audioChannelListTO.getId());
		}		
	}
	
	/**
	 * Unsetting all links on a node id that matches nothing fails with InstanceNotFoundException
	 * instead of doing nothing.
	 */
	@Test(expected = InstanceNotFoundException.class)
	public void testUnsetAllChannelListsForSTBTagTreeNodeNotExistent() throws Exception {
		tagTreeNodeFacade.unsetAllChannelListsForSTBTagTreeNode(new Long(-1));
	}
	
	/**
	 * Unsetting a type that has no link on an existing node raises nothing; the VIDEO lookup
	 * afterwards still gives null.
	 */
	@Test
	public void testUnsetChannelListForSTBTagTreeNodeByTypeNotAssociated() throws Exception {
		STBTagTree tree = tagTreeNodeFacade.findSTBTagTree(Constants.DEFAULT_STBTAGTREE);		
		tagTreeNodeFacade.unsetChannelListForSTBTagTreeNodeByType(tree.getRoot().getTagTreeNode().getId(), ChannelDataType.VIDEO);
		
		STBTagTreeNodeChannelListTO returnedData = tagTreeNodeFacade.findChannelListForSTBTagTreeNodeByType(tree.getRoot().getTagTreeNode().getId(), ChannelDataType.VIDEO);
		Assert.assertNull(returnedData);
	}
	
	/**
	 * A missing node id raises InstanceNotFoundException even for unset by type, while a missing
	 * link on an existing node does not.
	 */
	@Test(expected = InstanceNotFoundException.class)
	public void testUnsetChannelListForSTBTagTreeNodeByTypeNotExistent() throws Exception {
		tagTreeNodeFacade.unsetChannelListForSTBTagTreeNodeByType(new Long(-1), ChannelDataType.VIDEO);		
	}
		
	/**
	 * Removes each direct child of the default root by id, then reloads the tree and asserts the
	 * root has no children left, so later tests start from an empty root.
	 */
	private void deleteAllSubNodes() throws Exception {
		STBTagTree tree = this.tagTreeNodeFacade
				.findSTBTagTree(Constants.DEFAULT_STBTAGTREE);
		// Iterates the children of the copy loaded above; each removal goes through the facade by
		// id and works on the stored tree.
		for (TagTreeNodeDetailsTO treeNode : tree.getRoot().getTagTreeNode().getChildren()) {
			this.tagTreeNodeFacade.removeNodeFromSTBTagTree(treeNode
					.getTagTreeNode().getId());
		}
		// Reloads the tree, because the copy loaded above still lists the children that were just
		// removed.
		tree = this.tagTreeNodeFacade
				.findSTBTagTree(Constants.DEFAULT_STBTAGTREE);
		Assert.assertTrue(tree.getRoot().getTagTreeNode().getChildren().size() == 0);
	}
	
    /**
     * Returns "name-" followed by a random non-negative long, e.g. "name-42"; Math.abs leaves
     * Long.MIN_VALUE negative, so that one draw gives "name--9223372036854775808".
     */
    static String randomName() {
        return new StringBuilder("name-").append(Math.abs(rand.nextLong())).toString();
    }
}
