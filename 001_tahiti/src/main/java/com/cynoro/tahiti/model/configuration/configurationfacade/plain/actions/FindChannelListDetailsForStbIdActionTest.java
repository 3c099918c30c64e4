/*
 * Tests the configuration facade delegate's lookup of a set-top box's channel list for a given
 * channel data type, using EasyMock mocks in place of the tag tree node facade, the configuration
 * facade and three SQL DAOs. Setup puts these mocks into static factory slots, and teardown clears
 * them again. Each test records the calls it expects on one shared strict control, replays, runs
 * the delegate once, and then verifies. The recorded calls follow one path: find the device's tag
 * node, fetch that node's hierarchy, and ask each node in turn for a channel list of the type.
 * Then it loads the details of the first list found, or the default details for the type when no
 * node has one.
 */
package com.cynoro.tahiti.model.configuration.configurationfacade.plain.actions;

import com.cynoro.tahiti.http.controller.session.AccountDeviceTO;
import com.cynoro.tahiti.model.configuration.channeldata.dao.SQLChannelDataDAO;
import com.cynoro.tahiti.model.configuration.channeldata.dao.SQLChannelDataDAOFactory;
import com.cynoro.tahiti.model.configuration.channeldata.to.ChannelDataType;
import com.cynoro.tahiti.model.configuration.channellist.dao.SQLChannelListDAO;
import com.cynoro.tahiti.model.configuration.channellist.dao.SQLChannelListDAOFactory;
import com.cynoro.tahiti.model.configuration.channellist.to.ChannelListTO;
import com.cynoro.tahiti.model.configuration.channellistitem.dao.SQLChannelListItemDAO;
import com.cynoro.tahiti.model.configuration.channellistitem.dao.SQLChannelListItemDAOFactory;
import com.cynoro.tahiti.model.configuration.configurationfacade.delegate.AbstractConfigurationFacadeDelegate;
import com.cynoro.tahiti.model.configuration.configurationfacade.delegate.ConfigurationFacadeDelegate;
import com.cynoro.tahiti.model.configuration.configurationfacade.delegate.ConfigurationFacadeDelegateFactory;
import com.cynoro.tahiti.model.configuration.configurationfacade.to.ChannelListDetailsTO;
import com.cynoro.tahiti.model.provisioning.device.to.DeviceTO;
import com.cynoro.tahiti.model.provisioning.stbtag.dao.SQLSTBTagTreeDAOFactory;
import com.cynoro.tahiti.model.provisioning.stbtag.dao.SQLSTBTagTreeNodeDAOFactory;
import com.cynoro.tahiti.model.provisioning.stbtagchannellist.to.STBTagTreeNodeChannelListTO;
import com.cynoro.tahiti.model.provisioning.tagtreenodefacade.delegate.TagTreeNodeFacadeDelegate;
import com.cynoro.tahiti.model.provisioning.tagtreenodefacade.delegate.TagTreeNodeFacadeDelegateFactory;
import com.cynoro.tahiti.model.util.generator.Generators;
import com.cynoro.util.exceptions.InstanceNotFoundException;

import java.util.ArrayList;
import java.util.List;

import org.easymock.IMocksControl;
import org.easymock.classextension.EasyMock;
import org.junit.Assert;
import org.junit.Test;

/**
 * The delegate under test, configurationFacadeDelegate, is inherited from
 * AbstractConfigurationFacadeDelegate; this class only supplies the two custom setup and teardown
 * hooks plus the test methods.
 */
public class FindChannelListDetailsForStbIdActionTest extends
		AbstractConfigurationFacadeDelegate {

	/**
	 * One control owns every mock, so a strict control checks the order of calls across all of
	 * them, not only within each mock.
	 */
	private IMocksControl mocksControl;

	/**
	 * Stands in for the tag tree node facade; it answers the tag node, hierarchy and per-node
	 * channel list lookups that the tests record.
	 */
	private TagTreeNodeFacadeDelegate tagTreeNodeFacadeMock;
	/**
	 * Stands in for the configuration facade; it answers either the details lookup for a found
	 * list id or the default details lookup for a type.
	 */
	private ConfigurationFacadeDelegate configurationFacadeMock;

	/**
	 * No test records any call on the three DAO mocks, so under the strict control any call the
	 * delegate makes to them fails the test with an unexpected-call error.
	 */
	private SQLChannelListDAO sqlChannelListDAOMock;
	private SQLChannelDataDAO sqlChannelDataDAOMock;
	private SQLChannelListItemDAO sqlChannelListItemDAOMock;

	@Override
	protected void facadeCustomSetUp() throws Exception {
		// A strict control rejects calls made in an order other than the one recorded, so each
		// test's expect lines fix the exact sequence the delegate must follow.
		mocksControl = EasyMock.createStrictControl();
		tagTreeNodeFacadeMock = mocksControl
				.createMock(TagTreeNodeFacadeDelegate.class);
		configurationFacadeMock = mocksControl
				.createMock(ConfigurationFacadeDelegate.class);
		sqlChannelListDAOMock = mocksControl
				.createMock(SQLChannelListDAO.class);
		sqlChannelListItemDAOMock = mocksControl
				.createMock(SQLChannelListItemDAO.class);
		sqlChannelDataDAOMock = mocksControl
				.createMock(SQLChannelDataDAO.class);

		// These static setters make the factories return the mocks, so the delegate code that
		// fetches its collaborators from the factories talks to the mocks during the test.
		TagTreeNodeFacadeDelegateFactory.setDelegate(tagTreeNodeFacadeMock);
		ConfigurationFacadeDelegateFactory.setDelegate(configurationFacadeMock);
		SQLChannelListDAOFactory.setDAO(sqlChannelListDAOMock);
		SQLChannelListItemDAOFactory.setDAO(sqlChannelListItemDAOMock);
		SQLChannelDataDAOFactory.setDAO(sqlChannelDataDAOMock);
	}

	@Override
	protected void facadeCustomTearDown() throws Exception {
		// The factory slots are static and outlive the test, so each one is set back to null;
		// otherwise a later test could still get a mock from this one.
		TagTreeNodeFacadeDelegateFactory.setDelegate(null);
		ConfigurationFacadeDelegateFactory.setDelegate(null);
		SQLChannelListDAOFactory.setDAO(null);
		SQLChannelListItemDAOFactory.setDAO(null);
		SQLChannelDataDAOFactory.setDAO(null);
		// The two tag tree DAO factories are also cleared here, even though this setup never fills
		// them.
		SQLSTBTagTreeDAOFactory.setDAO(null);
		SQLSTBTagTreeNodeDAOFactory.setDAO(null);
	}
	
	/**
	 * Covers the case where the device's own tag node already has a video channel list, so the
	 * search ends at the first node.
	 */
	@Test
	public void findVideoChannelListDetailsForStbId() throws Exception {
		
		// Index 0 is the device's own node and later entries are ancestors: node 10 is asked
		// first, then 11, then 12.
		List<Long> tagTreeNodeHierarchy = new ArrayList<Long>();
		tagTreeNodeHierarchy.add(new Long(10));
		tagTreeNodeHierarchy.add(new Long(11));
		tagTreeNodeHierarchy.add(new Long(12));
		
		Long channelListId = new Long(1);
		
		ChannelDataType channelDataType = ChannelDataType.VIDEO;
		AccountDeviceTO accountDeviceTO = Generators.generateAccountDeviceTO();
		
		
		/* Setup */
		EasyMock.expect(tagTreeNodeFacadeMock.findTagNodeId(accountDeviceTO))
			.andReturn(tagTreeNodeHierarchy.get(0));
		// The hierarchy is fetched for node 10, the id returned by findTagNodeId, and the whole
		// list 10, 11, 12 comes back.
		EasyMock.expect(tagTreeNodeFacadeMock.findHierarchyForSTBTagTreeNode(tagTreeNodeHierarchy.get(0)))
			.andReturn(tagTreeNodeHierarchy);
		// Node 10 answers at once with a list holding channel list id 1, so no lookups for nodes
		// 11 or 12 are recorded; under the strict control, making them would fail the test.
		EasyMock.expect(tagTreeNodeFacadeMock.findChannelListForSTBTagTreeNodeByType(tagTreeNodeHierarchy.get(0), channelDataType))
			.andReturn(new STBTagTreeNodeChannelListTO(tagTreeNodeHierarchy.get(2), channelListId));
		// The details are asked for by id 1, the channel list id inside the returned TO, not by
		// any tag node id; the empty item list lets the check below test for emptiness.
		EasyMock.expect(configurationFacadeMock.findChannelListDetails(channelListId))
			.andReturn(new ChannelListDetailsTO(new ChannelListTO(channelListId, null, channelDataType), new ArrayList<>()));
		
		// Before replay the mock calls above only record expectations; after it, the mocks answer
		// them and check that they come in order.
		mocksControl.replay();
		
		/* Code to test */
		ChannelListDetailsTO returnedVideoChannelListDetailsTO = configurationFacadeDelegate.findChannelListDetailsForStbId(accountDeviceTO, channelDataType);
		
		/* Checks */
		Assert.assertTrue(returnedVideoChannelListDetailsTO.getChannelListItemDetailsTOs().isEmpty());
		
		// Fails if any recorded call was never made, for example if the delegate stopped before
		// loading the details.
		mocksControl.verify();
	}
	
	/**
	 * Same path as the video case, but with AUDIO and nodes 20, 21, 22, showing the type is passed
	 * through to the per-node lookup and the details lookup.
	 */
	@Test
	public void findAudioChannelListDetailsForStbId() throws Exception {
		
		List<Long> tagTreeNodeHierarchy = new ArrayList<Long>();
		tagTreeNodeHierarchy.add(new Long(20));
		tagTreeNodeHierarchy.add(new Long(21));
		tagTreeNodeHierarchy.add(new Long(22));
		
		Long channelListId = new Long(1);

		ChannelDataType channelDataType = ChannelDataType.AUDIO;
		AccountDeviceTO accountDeviceTO = Generators.generateAccountDeviceTO();
		
		
		/* Setup */
		EasyMock.expect(tagTreeNodeFacadeMock.findTagNodeId(accountDeviceTO))
			.andReturn(tagTreeNodeHierarchy.get(0));
		EasyMock.expect(tagTreeNodeFacadeMock.findHierarchyForSTBTagTreeNode(tagTreeNodeHierarchy.get(0)))
			.andReturn(tagTreeNodeHierarchy);
		EasyMock.expect(tagTreeNodeFacadeMock.findChannelListForSTBTagTreeNodeByType(tagTreeNodeHierarchy.get(0), channelDataType))
			.andReturn(new STBTagTreeNodeChannelListTO(tagTreeNodeHierarchy.get(2), channelListId));
		EasyMock.expect(configurationFacadeMock.findChannelListDetails(channelListId))
			.andReturn(new ChannelListDetailsTO(new ChannelListTO(channelListId, null, channelDataType), new ArrayList<>()));
		
		mocksControl.replay();
		
		/* Code to test */
		ChannelListDetailsTO returnedVideoChannelListDetailsTO = configurationFacadeDelegate.findChannelListDetailsForStbId(accountDeviceTO, channelDataType);
		
		/* Checks */
		Assert.assertTrue(returnedVideoChannelListDetailsTO.getChannelListItemDetailsTOs().isEmpty());
		
		mocksControl.verify();
	}
	
	/**
	 * When findTagNodeId throws InstanceNotFoundException, the delegate must let it out, and the
	 * expected attribute makes that the passing outcome.
	 */
	@Test(expected = InstanceNotFoundException.class)
	public void findVideoChannelListDetailsForStbIdInvalidStbId() throws Exception {
		List<Long> tagTreeNodeHierarchy = new ArrayList<Long>();
		tagTreeNodeHierarchy.add(new Long(0));
		tagTreeNodeHierarchy.add(new Long(1));
		tagTreeNodeHierarchy.add(new Long(2));
		
		ChannelDataType channelDataType = ChannelDataType.VIDEO;
		
		AccountDeviceTO accountDeviceTO = Generators.generateAccountDeviceTO();
		
		/* Setup */
		EasyMock.expect(tagTreeNodeFacadeMock.findTagNodeId(accountDeviceTO))
			.andThrow(new InstanceNotFoundException(
					accountDeviceTO.getDeviceId(), DeviceTO.class.getName()));

		// Only findTagNodeId is recorded, so any further call the delegate made after the
		// exception would be unexpected.
		mocksControl.replay();
		
		/* Code to test */
		configurationFacadeDelegate.findChannelListDetailsForStbId(accountDeviceTO, channelDataType);
		
		mocksControl.verify();
	}
	
	/**
	 * Audio version of the unknown device case; the exception must pass through in the same way
	 * whatever the channel data type.
	 */
	@Test(expected = InstanceNotFoundException.class)
	public void findAudioChannelListDetailsForStbIdInvalidStbId() throws Exception {
		List<Long> tagTreeNodeHierarchy = new ArrayList<Long>();
		tagTreeNodeHierarchy.add(new Long(10));
		tagTreeNodeHierarchy.add(new Long(11));
		tagTreeNodeHierarchy.add(new Long(12));
		
		ChannelDataType channelDataType = ChannelDataType.AUDIO;
		
		AccountDeviceTO accountDeviceTO = Generators.generateAccountDeviceTO();
		
		/* Setup */
		EasyMock.expect(tagTreeNodeFacadeMock.findTagNodeId(accountDeviceTO))
			.andThrow(new InstanceNotFoundException(
					accountDeviceTO.getDeviceId(), DeviceTO.class.getName()));

		mocksControl.replay();
		
		/* Code to test */
		configurationFacadeDelegate.findChannelListDetailsForStbId(accountDeviceTO, channelDataType);
		
		mocksControl.verify();
	}
	
	/**
	 * Covers the walk up the hierarchy: nodes 10 and 11 have no video list, and node 12 supplies
	 * channel list id 1.
	 */
	@Test
	public void findVideoChannelListDetailsForStbIdChannelListInAncestor() throws Exception {
		
		List<Long> tagTreeNodeHierarchy = new ArrayList<Long>();
		tagTreeNodeHierarchy.add(new Long(10));
		tagTreeNodeHierarchy.add(new Long(11));
		tagTreeNodeHierarchy.add(new Long(12));
		
		Long channelListId = new Long(1);
		
		ChannelDataType channelDataType = ChannelDataType.VIDEO;
		AccountDeviceTO accountDeviceTO = Generators.generateAccountDeviceTO();
		
		
		/* Setup */
		EasyMock.expect(tagTreeNodeFacadeMock.findTagNodeId(accountDeviceTO))
			.andReturn(tagTreeNodeHierarchy.get(0));
		EasyMock.expect(tagTreeNodeFacadeMock.findHierarchyForSTBTagTreeNode(tagTreeNodeHierarchy.get(0)))
			.andReturn(tagTreeNodeHierarchy);
		// A null answer means this node has no list of the type, and the delegate must go on to
		// the next entry in the hierarchy.
		EasyMock.expect(tagTreeNodeFacadeMock.findChannelListForSTBTagTreeNodeByType(tagTreeNodeHierarchy.get(0), channelDataType))
			.andReturn(null);
		EasyMock.expect(tagTreeNodeFacadeMock.findChannelListForSTBTagTreeNodeByType(tagTreeNodeHierarchy.get(1), channelDataType))
			.andReturn(null);
		// The third node in the hierarchy, 12, is the first to return a TO, so the walk stops here
		// with channel list id 1.
		EasyMock.expect(tagTreeNodeFacadeMock.findChannelListForSTBTagTreeNodeByType(tagTreeNodeHierarchy.get(2), channelDataType))
			.andReturn(new STBTagTreeNodeChannelListTO(tagTreeNodeHierarchy.get(2), channelListId));
		// Only one details lookup is recorded, after all three node lookups, which checks that the
		// delegate loads details just once, for the list it found.
		EasyMock.expect(configurationFacadeMock.findChannelListDetails(channelListId))
			.andReturn(new ChannelListDetailsTO(new ChannelListTO(channelListId, null, channelDataType), new ArrayList<>()));
		
		mocksControl.replay();
		
		/* Code to test */
		ChannelListDetailsTO returnedVideoChannelListDetailsTO = configurationFacadeDelegate.findChannelListDetailsForStbId(accountDeviceTO, channelDataType);
		
		/* Checks */
		Assert.assertTrue(returnedVideoChannelListDetailsTO.getChannelListItemDetailsTOs().isEmpty());
		
		mocksControl.verify();
	}
	
	/**
	 * Audio version of the ancestor walk: 20 and 21 return null and 22 supplies list 1, in that
	 * strict order.
	 */
	@Test
	public void findAudioChannelListDetailsForStbIdChannelListInAncestor() throws Exception {
		
		List<Long> tagTreeNodeHierarchy = new ArrayList<Long>();
		tagTreeNodeHierarchy.add(new Long(20));
		tagTreeNodeHierarchy.add(new Long(21));
		tagTreeNodeHierarchy.add(new Long(22));
		
		Long channelListId = new Long(1);

		ChannelDataType channelDataType = ChannelDataType.AUDIO;
		AccountDeviceTO accountDeviceTO = Generators.generateAccountDeviceTO();
		
		
		/* Setup */
		EasyMock.expect(tagTreeNodeFacadeMock.findTagNodeId(accountDeviceTO))
			.andReturn(tagTreeNodeHierarchy.get(0));
		EasyMock.expect(tagTreeNodeFacadeMock.findHierarchyForSTBTagTreeNode(tagTreeNodeHierarchy.get(0)))
			.andReturn(tagTreeNodeHierarchy);
		EasyMock.expect(tagTreeNodeFacadeMock.findChannelListForSTBTagTreeNodeByType(tagTreeNodeHierarchy.get(0), channelDataType))
			.andReturn(null);
		EasyMock.expect(tagTreeNodeFacadeMock.findChannelListForSTBTagTreeNodeByType(tagTreeNodeHierarchy.get(1), channelDataType))
			.andReturn(null);
		EasyMock.expect(tagTreeNodeFacadeMock.findChannelListForSTBTagTreeNodeByType(tagTreeNodeHierarchy.get(2), channelDataType))
			.andReturn(new STBTagTreeNodeChannelListTO(tagTreeNodeHierarchy.get(2), channelListId));
		EasyMock.expect(configurationFacadeMock.findChannelListDetails(channelListId))
			.andReturn(new ChannelListDetailsTO(new ChannelListTO(channelListId, null, channelDataType), new ArrayList<>()));
		
		mocksControl.replay();
		
		/* Code to test */
		ChannelListDetailsTO returnedVideoChannelListDetailsTO = configurationFacadeDelegate.findChannelListDetailsForStbId(accountDeviceTO, channelDataType);
		
		/* Checks */
		Assert.assertTrue(returnedVideoChannelListDetailsTO.getChannelListItemDetailsTOs().isEmpty());
		
		mocksControl.verify();
	}
	
	/**
	 * Covers the case where no node in the hierarchy has a list of the type, which sends the
	 * delegate to the default video list.
	 */
	@Test
	public void findVideoChannelListDetailsForStbIdNotFoundChannelList() throws Exception {
		/* Here we consider the whole hierarchy of tag tree nodes (i. e. we have a list
		 * with the id of all ancestors of the stb tag tree node assigned to it) does not contain
		 * any suitable channel list
		 */
		List<Long> tagTreeNodeHierarchy = new ArrayList<Long> ();
		tagTreeNodeHierarchy.add(new Long(300));
		tagTreeNodeHierarchy.add(new Long(301));
		tagTreeNodeHierarchy.add(new Long(302));

		// Here the id only fills the TO returned by the default lookup; no node lookup returns it.
		Long channelListId = new Long(1);
		
		ChannelDataType channelDataType = ChannelDataType.VIDEO;
		AccountDeviceTO accountDeviceTO = Generators.generateAccountDeviceTO();
		
		/* Setup */
		EasyMock.expect(tagTreeNodeFacadeMock.findTagNodeId(accountDeviceTO))
			.andReturn(tagTreeNodeHierarchy.get(0));
		EasyMock.expect(tagTreeNodeFacadeMock.findHierarchyForSTBTagTreeNode(tagTreeNodeHierarchy.get(0)))
			.andReturn(tagTreeNodeHierarchy);
		EasyMock.expect(tagTreeNodeFacadeMock.findChannelListForSTBTagTreeNodeByType(tagTreeNodeHierarchy.get(0), channelDataType))
			.andReturn(null);
		EasyMock.expect(tagTreeNodeFacadeMock.findChannelListForSTBTagTreeNodeByType(tagTreeNodeHierarchy.get(1), channelDataType))
			.andReturn(null);
		// After the last node, 302, also returns null, the recorded sequence goes on to the
		// default lookup instead of a details lookup by id.
		EasyMock.expect(tagTreeNodeFacadeMock.findChannelListForSTBTagTreeNodeByType(tagTreeNodeHierarchy.get(2), channelDataType))
			.andReturn(null);
		// The default lookup is keyed by the channel data type alone, and findChannelListDetails
		// is not recorded here, so calling it would fail the strict control.
		EasyMock.expect(configurationFacadeMock.findDefaultChannelListDetails(channelDataType))
			.andReturn(new ChannelListDetailsTO(new ChannelListTO(channelListId, null, channelDataType), new ArrayList<>()));
		
		mocksControl.replay();
		
		/* Code to test */
		ChannelListDetailsTO returnedVideoChannelListDetailsTO = configurationFacadeDelegate.findChannelListDetailsForStbId(accountDeviceTO, channelDataType);
		
		/* Checks */
		Assert.assertTrue(returnedVideoChannelListDetailsTO.getChannelListItemDetailsTOs().isEmpty());
		
		mocksControl.verify();
	}
	
	/**
	 * Audio version of the fallback: nodes 400, 401 and 402 all return null, and the default AUDIO
	 * list details are expected.
	 */
	@Test
	public void findAudioChannelListDetailsForStbIdNotFoundChannelList() throws Exception {
		/* Here we consider the whole hierarchy of tag tree nodes (i. e. we have a list
		 * with the id of all ancestors of the stb tag tree node assigned to it) does not contain
		 * any suitable channel list
		 */
		List<Long> tagTreeNodeHierarchy = new ArrayList<Long> ();
		tagTreeNodeHierarchy.add(new Long(400));
		tagTreeNodeHierarchy.add(new Long(401));
		tagTreeNodeHierarchy.add(new Long(402));

		Long channelListId = new Long(1);
		
		ChannelDataType channelDataType = ChannelDataType.AUDIO;
		AccountDeviceTO accountDeviceTO = Generators.generateAccountDeviceTO();
		
		/* Setup */
		EasyMock.expect(tagTreeNodeFacadeMock.findTagNodeId(accountDeviceTO))
			.andReturn(tagTreeNodeHierarchy.get(0));
		EasyMock.expect(tagTreeNodeFacadeMock.findHierarchyForSTBTagTreeNode(tagTreeNodeHierarchy.get(0)))
			.andReturn(tagTreeNodeHierarchy);
		EasyMock.expect(tagTreeNodeFacadeMock.findChannelListForSTBTagTreeNodeByType(tagTreeNodeHierarchy.get(0), channelDataType))
			.andReturn(null);
		EasyMock.expect(tagTreeNodeFacadeMock.findChannelListForSTBTagTreeNodeByType(tagTreeNodeHierarchy.get(1), channelDataType))
			.andReturn(null);
		EasyMock.expect(tagTreeNodeFacadeMock.findChannelListForSTBTagTreeNodeByType(tagTreeNodeHierarchy.get(2), channelDataType))
			.andReturn(null);
		// The fallback gets the same AUDIO type that was passed to the delegate, so a mix-up of
		// the type would not match this expectation.
		EasyMock.expect(configurationFacadeMock.findDefaultChannelListDetails(channelDataType))
			.andReturn(new ChannelListDetailsTO(new ChannelListTO(channelListId, null, channelDataType), new ArrayList<>()));
		
		mocksControl.replay();
		
		/* Code to test */
		ChannelListDetailsTO returnedVideoChannelListDetailsTO = configurationFacadeDelegate.findChannelListDetailsForStbId(accountDeviceTO, channelDataType);
		
		/* Checks */
		Assert.assertTrue(returnedVideoChannelListDetailsTO.getChannelListItemDetailsTOs().isEmpty());
		
		mocksControl.verify();
	}
}
