/*
 * Exercises the link DAO against a database through the connection supplied by
 * AbstractCommonTestingDAO. customSetUp creates a tree with two nodes and two channel lists, one
 * VIDEO and one AUDIO, and customTearDown deletes them. Each test builds links from their ids and
 * checks the results through the DAO obtained from its factory. The tests rely on create enforcing
 * one channel list per type per node.
 */
package com.cynoro.tahiti.model.provisioning.stbtagchannellist.dao;

import com.cynoro.tahiti.model.configuration.channeldata.to.ChannelDataType;
import com.cynoro.tahiti.model.configuration.channellist.dao.SQLChannelListDAO;
import com.cynoro.tahiti.model.configuration.channellist.dao.SQLChannelListDAOFactory;
import com.cynoro.tahiti.model.configuration.channellist.to.ChannelListTO;
import com.cynoro.tahiti.model.provisioning.stbtag.dao.SQLSTBTagTreeDAO;
import com.cynoro.tahiti.model.provisioning.stbtag.dao.SQLSTBTagTreeDAOFactory;
import com.cynoro.tahiti.model.provisioning.stbtag.dao.SQLSTBTagTreeNodeDAO;
import com.cynoro.tahiti.model.provisioning.stbtag.dao.SQLSTBTagTreeNodeDAOFactory;
import com.cynoro.tahiti.model.provisioning.stbtag.to.STBTagTreeNodeTO;
import com.cynoro.tahiti.model.provisioning.stbtag.to.STBTagTreeTO;
import com.cynoro.tahiti.model.provisioning.stbtagchannellist.to.STBTagTreeNodeChannelListTO;
import com.cynoro.tahiti.model.util.AbstractCommonTestingDAO;
import com.cynoro.util.exceptions.DuplicateInstanceException;
import com.cynoro.util.exceptions.InstanceNotFoundException;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Random;

import org.junit.Assert;
import org.junit.Test;

public class SQLSTBTagTreeNodeChannelListDAOTest extends AbstractCommonTestingDAO {

	/**
	 * Shared generator for random name suffixes, so names differ from run to run.
	 */
	private static Random rand = new Random();

	private STBTagTreeTO defaultTree;
	private STBTagTreeNodeTO defaultTreeNode1;
	private STBTagTreeNodeTO defaultTreeNode2;
	private ChannelListTO defaultChannelListVideo;
	private ChannelListTO defaultChannelListAudio;

	/**
	 * DAOs come from their factories, so the link DAO under test is whatever
	 * SQLSTBTagTreeNodeChannelListDAOFactory currently holds.
	 */
	private SQLSTBTagTreeDAO sqlSTBTagTreeDAO = SQLSTBTagTreeDAOFactory.getDAO();
	private SQLSTBTagTreeNodeDAO sqlSTBTagTreeNodeDAO = SQLSTBTagTreeNodeDAOFactory.getDAO();
	private SQLSTBTagTreeNodeChannelListDAO sqlSTBTagTreeNodeChannelListDAO = SQLSTBTagTreeNodeChannelListDAOFactory.getDAO();
	private SQLChannelListDAO sqlChannelListDAO = SQLChannelListDAOFactory.getDAO();

	public SQLSTBTagTreeNodeChannelListDAOTest() throws Exception {
		super();
	}

	@Override
	protected void customSetUp() throws Exception {
		// The TO returned by each create is kept, since later calls use its ids rather than the
		// ones passed in.
		defaultTree = sqlSTBTagTreeDAO.create(getConnection(),
				new STBTagTreeTO(Long.valueOf(-1), "TREE-"
						+ new Long (Math.abs(rand.nextLong()))));
		defaultTreeNode1 = sqlSTBTagTreeNodeDAO.create(getConnection(),
				new STBTagTreeNodeTO(Long.valueOf(-1), defaultTree.getId(), "NODE-"
						+ new Long (Math.abs(rand.nextLong())), 0, 1, null, 0));
		defaultTreeNode2 = sqlSTBTagTreeNodeDAO.create(getConnection(),
				new STBTagTreeNodeTO(Long.valueOf(-1), defaultTree.getId(), "NODE-"
						+ new Long (Math.abs(rand.nextLong())), 0, 1, defaultTreeNode1.getId(), 0));
		// One list of each type lets tests link two lists to one node without tripping the
		// one-per-type rule.
		defaultChannelListVideo = sqlChannelListDAO.create(getConnection(),
				new ChannelListTO(Long.valueOf(-1), "CHANNELLIST-"
						+ new Long (Math.abs(rand.nextLong())), ChannelDataType.VIDEO));
		defaultChannelListAudio = sqlChannelListDAO.create(getConnection(),
				new ChannelListTO(Long.valueOf(-1), "CHANNELLIST-"
						+ new Long (Math.abs(rand.nextLong())), ChannelDataType.AUDIO));
	}

	@Override
	protected void customTearDown() throws Exception {
		// Deletion runs in reverse of creation for the tree objects: node 2, which was created
		// with node 1's id, goes first, then node 1, then the tree.
		sqlSTBTagTreeNodeDAO.remove(getConnection(), defaultTreeNode2.getId());
		sqlSTBTagTreeNodeDAO.remove(getConnection(), defaultTreeNode1.getId());
		sqlSTBTagTreeDAO.remove(getConnection(), defaultTree.getId());
		sqlChannelListDAO.remove(getConnection(), defaultChannelListVideo.getId());
		sqlChannelListDAO.remove(getConnection(), defaultChannelListAudio.getId());
	}

	@Test
	public void testCreate() throws Exception {
		STBTagTreeNodeChannelListTO testedVideo = new STBTagTreeNodeChannelListTO(
				defaultTreeNode1.getId(), defaultChannelListVideo.getId());
		STBTagTreeNodeChannelListTO testedAudio = new STBTagTreeNodeChannelListTO(
				defaultTreeNode1.getId(), defaultChannelListAudio.getId());
		// The VIDEO and AUDIO lists on the same node have different types, so both creates pass
		// the type check and no exception is expected.
		sqlSTBTagTreeNodeChannelListDAO.create(getConnection(), testedVideo);
		sqlSTBTagTreeNodeChannelListDAO.create(getConnection(), testedAudio);
	}

	@Test(expected = DuplicateInstanceException.class)
	public void testCreateDuplicate() throws Exception {
		STBTagTreeNodeChannelListTO tested = new STBTagTreeNodeChannelListTO(
				defaultTreeNode1.getId(), defaultChannelListVideo.getId());
		sqlSTBTagTreeNodeChannelListDAO.create(getConnection(), tested);
		// The second create finds the first link, whose list is the same VIDEO list, and throws
		// DuplicateInstanceException before any INSERT.
		sqlSTBTagTreeNodeChannelListDAO.create(getConnection(), tested);
	}

	@Test(expected = DuplicateInstanceException.class)
	public void testCreateDuplicateForTag() throws Exception {
		STBTagTreeNodeChannelListTO tested = new STBTagTreeNodeChannelListTO(
				defaultTreeNode1.getId(), defaultChannelListVideo.getId());
		sqlSTBTagTreeNodeChannelListDAO.create(getConnection(), tested);
		ChannelListTO newChannelList = sqlChannelListDAO.create(getConnection(),
				new ChannelListTO(Long.valueOf(-1), "CHANNELLIST-"
						+ new Long (Math.abs(rand.nextLong())), ChannelDataType.VIDEO));
		try {
			STBTagTreeNodeChannelListTO dupForTag = new STBTagTreeNodeChannelListTO(
					tested.getStbTagTreeNodeId(), newChannelList.getId());
			// A different list of the same VIDEO type on the same node is rejected by the type
			// check, not because the pair already exists.
			sqlSTBTagTreeNodeChannelListDAO.create(getConnection(), dupForTag);
		} finally {
			// The extra list is removed in finally, so it is deleted whether or not the expected
			// exception is thrown.
			sqlChannelListDAO.remove(getConnection(), newChannelList.getId());
		}
	}

	@Test
	public void testExists() throws Exception {
		STBTagTreeNodeChannelListTO tested = new STBTagTreeNodeChannelListTO(
				defaultTreeNode1.getId(), defaultChannelListVideo.getId());
		sqlSTBTagTreeNodeChannelListDAO.create(getConnection(), tested);
		boolean result = sqlSTBTagTreeNodeChannelListDAO.exists(getConnection(), tested);
		Assert.assertTrue(result);
	}

	@Test
	public void testExistsNonExistent() throws Exception {
		boolean result = sqlSTBTagTreeNodeChannelListDAO.exists(getConnection(),
				new STBTagTreeNodeChannelListTO(Long.valueOf(-1), Long.valueOf(-1)));
		Assert.assertFalse(result);
	}

	@Test
	public void testFindBySTBTagTreeNodeId() throws Exception {
		STBTagTreeNodeChannelListTO tested = new STBTagTreeNodeChannelListTO(
				defaultTreeNode1.getId(), defaultChannelListVideo.getId());
		sqlSTBTagTreeNodeChannelListDAO.create(getConnection(), tested);

		Collection<STBTagTreeNodeChannelListTO> result = sqlSTBTagTreeNodeChannelListDAO.findBySTBTagTreeNodeId(getConnection(), tested.getStbTagTreeNodeId());

		// Only the VIDEO link was added to node 1, so exactly one TO is expected and it must equal
		// the one created.
		Assert.assertTrue(result.size() == 1);
		Assert.assertEquals(tested, result.iterator().next());
	}

	@Test
	public void testFindBySTBTagTreeNodeIdNonExistent() throws Exception {
		// A node id with no links yields an empty collection rather than null.
		Collection<STBTagTreeNodeChannelListTO> found = sqlSTBTagTreeNodeChannelListDAO.findBySTBTagTreeNodeId(getConnection(), Long.valueOf(-1));
		Assert.assertTrue(found.size() == 0);
	}

	@Test
	public void testFindByChannelListId() throws Exception {
		STBTagTreeNodeChannelListTO data1 = new STBTagTreeNodeChannelListTO(defaultTreeNode1.getId(), defaultChannelListVideo.getId());
		sqlSTBTagTreeNodeChannelListDAO.create(getConnection(), data1);

		// Two nodes share the VIDEO list; the per-type rule applies per node, so linking the same
		// list to node 2 is allowed.
		STBTagTreeNodeChannelListTO data2 = new STBTagTreeNodeChannelListTO(defaultTreeNode2.getId(), defaultChannelListVideo.getId());
		sqlSTBTagTreeNodeChannelListDAO.create(getConnection(), data2);

		Collection<STBTagTreeNodeChannelListTO> expected = new ArrayList<STBTagTreeNodeChannelListTO>();
		expected.add(data1);
		expected.add(data2);

		Collection<STBTagTreeNodeChannelListTO> found = sqlSTBTagTreeNodeChannelListDAO.findByChannelListId(getConnection(), defaultChannelListVideo.getId());

		// ArrayList equality compares element by element in order, so this passes only if the rows
		// come back as node 1 then node 2.
		Assert.assertEquals(expected, found);
	}

	@Test
	public void testFindByChannelListIdNonExistent() throws Exception {
		// The VIDEO list exists but has no links yet in this test, so the result is empty.
		Collection<STBTagTreeNodeChannelListTO> found = sqlSTBTagTreeNodeChannelListDAO.findByChannelListId(getConnection(), defaultChannelListVideo.getId());
		Assert.assertTrue(found.size() == 0);
	}

	@Test
	public void testRemove() throws Exception {
		STBTagTreeNodeChannelListTO tested = new STBTagTreeNodeChannelListTO(
				defaultTreeNode1.getId(), defaultChannelListVideo.getId());
		sqlSTBTagTreeNodeChannelListDAO.create(getConnection(), tested);
		sqlSTBTagTreeNodeChannelListDAO.remove(getConnection(), tested);

		// After remove, exists reruns the pair lookup and must find nothing.
		Assert.assertFalse(sqlSTBTagTreeNodeChannelListDAO.exists(getConnection(), tested));
	}

	@Test(expected = InstanceNotFoundException.class)
	public void testRemoveNonExistent() throws Exception {
		// No row matches these ids, so remove deletes zero rows and throws
		// InstanceNotFoundException.
		sqlSTBTagTreeNodeChannelListDAO.remove(getConnection(), new STBTagTreeNodeChannelListTO(Long.valueOf(-1), Long.valueOf(-1)));
	}

	@Test
	public void testRemoveByChannelListId() throws Exception {
		STBTagTreeNodeChannelListTO data1 = new STBTagTreeNodeChannelListTO(defaultTreeNode1.getId(), defaultChannelListVideo.getId());
		sqlSTBTagTreeNodeChannelListDAO.create(getConnection(), data1);

		STBTagTreeNodeChannelListTO data2 = new STBTagTreeNodeChannelListTO(defaultTreeNode2.getId(), defaultChannelListVideo.getId());
		sqlSTBTagTreeNodeChannelListDAO.create(getConnection(), data2);

		// One call deletes both links because it filters only on channelListId; the finder that
		// follows must then return an empty collection.
		sqlSTBTagTreeNodeChannelListDAO.removeByChannelListId(getConnection(), defaultChannelListVideo.getId());

		Assert.assertTrue(sqlSTBTagTreeNodeChannelListDAO.findByChannelListId(getConnection(), defaultChannelListVideo.getId()).size() == 0);
	}

}
