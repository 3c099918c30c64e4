/*
 * Unit tests for MediaVoDUtils that replace its catalog, configuration, accounting, generic,
 * channels, assets and role-asset delegates with EasyMock mocks through the static delegate
 * factories. setUp builds one strict mock control for all seven mocks and installs each mock in
 * its factory, and tearDown puts null back into every factory. Each test records the expected
 * calls with their return values or exceptions, switches the control to replay, calls one
 * MediaVoDUtils method, verifies the calls and compares the result with a list built from the same
 * fixtures. Because the control is strict, the order in which expectations are recorded is part of
 * each test, across all mocks, including the ones recorded inside generateRandomParents.
 */
package com.cynoro.tahiti.model.media.mediavodfacade.util;

import com.cynoro.metadata.connector.assetsfacade.delegate.AssetsFacadeDelegate;
import com.cynoro.metadata.connector.assetsfacade.delegate.AssetsFacadeDelegateFactory;
import com.cynoro.metadata.connector.channelsfacade.delegate.ChannelsFacadeDelegate;
import com.cynoro.metadata.connector.channelsfacade.delegate.ChannelsFacadeDelegateFactory;
import com.cynoro.metadata.connector.genericfacade.delegate.GenericFacadeDelegate;
import com.cynoro.metadata.connector.genericfacade.delegate.GenericFacadeDelegateFactory;
import com.cynoro.tahiti.catalog.catalogmanagerfacade.to.I18NCatalogTreeNodeTO;
import com.cynoro.tahiti.model.accounting.accountingfacade.delegate.AccountingFacadeDelegate;
import com.cynoro.tahiti.model.accounting.accountingfacade.delegate.AccountingFacadeDelegateFactory;
import com.cynoro.tahiti.model.accounting.roleaccount.to.AccountRoleTO;
import com.cynoro.tahiti.model.accounting.roleassetcollectioncontent.to.RoleAssetCollectionContentTO;
import com.cynoro.tahiti.model.accounting.roleassetfacade.delegate.RoleAssetFacadeDelegate;
import com.cynoro.tahiti.model.accounting.roleassetfacade.delegate.RoleAssetFacadeDelegateFactory;
import com.cynoro.tahiti.model.accounting.roleassetfacade.to.CustomRoleAssetCollectionTO;
import com.cynoro.tahiti.model.configuration.configurationfacade.delegate.ConfigurationFacadeDelegate;
import com.cynoro.tahiti.model.configuration.configurationfacade.delegate.ConfigurationFacadeDelegateFactory;
import com.cynoro.tahiti.model.configuration.configurationfacade.util.CollectionsTO;
import com.cynoro.tahiti.model.media.catalogfacade.delegate.CatalogFacadeDelegate;
import com.cynoro.tahiti.model.media.catalogfacade.delegate.CatalogFacadeDelegateFactory;
import com.cynoro.tahiti.model.media.catalogfacade.util.CollectionReturnAssetsProperty;
import com.cynoro.tahiti.model.util.DummyDataSource;
import com.cynoro.tahiti.model.util.generator.RoleAssetCollectionContentGenerator;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.exceptions.InternalErrorException;
import com.cynoro.util.sql.DataSourceLocator;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Random;

import org.easymock.classextension.EasyMock;
import org.easymock.classextension.IMocksControl;
import org.junit.After;
import org.junit.Assert;
import org.junit.Before;
import org.junit.Test;

/**
 * Fixtures come from generateRandomTreeNodeTO and generateRandomCollectionsTO, so names and ids
 * differ between runs; tests compare results only against values read back from those fixtures,
 * never against literals.
 */
public class MediaVoDUtilsTest {

	/**
	 * Shared by every mock below; being strict, it fails on a call made out of the recorded order
	 * as well as on a missing or extra call, and replay and verify act on all seven mocks at once.
	 */
	private IMocksControl mockControl;

	/**
	 * Obtained through getInstance rather than constructed, so it is never handed the mocks; they
	 * reach it only through the factory setters in setUp.
	 */
	private MediaVoDUtils mediaVoDUtils;

	private CatalogFacadeDelegate catalogFacadeDelegateMock;

	private ConfigurationFacadeDelegate configurationFacadeDelegateMock;

	private AccountingFacadeDelegate accountingFacadeDelegateMock;

	/**
	 * No test records expectations on the accounting, generic, channels or assets mocks, so any
	 * call the tested methods made to them would fail as an unexpected call.
	 */
	private GenericFacadeDelegate genericFacadeDelegateMock;

	private ChannelsFacadeDelegate channelsFacadeDelegateMock;
	
	private AssetsFacadeDelegate assetsFacadeDelegateMock;
	
	private RoleAssetFacadeDelegate roleAssetFacadeDelegateMock;

	@Before
	public void setUp() throws Exception {
		// Registered before the utility and the mocks are set up, so a lookup of the TAHITi-DS
		// data source name during a test finds a DummyDataSource.
		DataSourceLocator.addDataSource("TAHITi-DS", new DummyDataSource());
		// A new control for each test, so expectations recorded in one test never carry into the
		// next.
		this.mockControl = EasyMock.createStrictControl();
		this.mediaVoDUtils = MediaVoDUtils.getInstance();

		this.catalogFacadeDelegateMock = this.mockControl
				.createMock(CatalogFacadeDelegate.class);

		this.configurationFacadeDelegateMock = this.mockControl
				.createMock(ConfigurationFacadeDelegate.class);

		this.accountingFacadeDelegateMock = this.mockControl
				.createMock(AccountingFacadeDelegate.class);

		this.genericFacadeDelegateMock = this.mockControl
				.createMock(GenericFacadeDelegate.class);

		this.channelsFacadeDelegateMock = this.mockControl
				.createMock(ChannelsFacadeDelegate.class);
		
		this.assetsFacadeDelegateMock = this.mockControl
				.createMock(AssetsFacadeDelegate.class);
		
		this.roleAssetFacadeDelegateMock = this.mockControl
				.createMock(RoleAssetFacadeDelegate.class);

		// Installing each mock in its factory, before any expectation is recorded, is what lets
		// the tests intercept the utility's calls to these facades.
		CatalogFacadeDelegateFactory
				.setDelegate(this.catalogFacadeDelegateMock);

		ConfigurationFacadeDelegateFactory
				.setDelegate(this.configurationFacadeDelegateMock);

		AccountingFacadeDelegateFactory
				.setDelegate(this.accountingFacadeDelegateMock);

		GenericFacadeDelegateFactory.setDelegate(this.genericFacadeDelegateMock);

		ChannelsFacadeDelegateFactory
				.setDelegate(this.channelsFacadeDelegateMock);
		
		AssetsFacadeDelegateFactory.setDelegate(this.assetsFacadeDelegateMock);

		RoleAssetFacadeDelegateFactory.setDelegate(this.roleAssetFacadeDelegateMock);

	}

	@After
	public void tearDown() throws Exception {
		// Clearing every factory keeps a later test from receiving mocks whose control has already
		// been replayed and verified.
		CatalogFacadeDelegateFactory.setDelegate(null);
		ConfigurationFacadeDelegateFactory.setDelegate(null);
		AccountingFacadeDelegateFactory.setDelegate(null);
		GenericFacadeDelegateFactory.setDelegate(null);
		ChannelsFacadeDelegateFactory.setDelegate(null);
		AssetsFacadeDelegateFactory.setDelegate(null);
		RoleAssetFacadeDelegateFactory.setDelegate(null);
	}

	/**
	 * With the property set to ALWAYS the test expects exactly one catalog lookup of the node and
	 * an empty result, so no child collections are read.
	 */
	@Test
	public void testGetNotAssetCollectionIdsAlways()
			throws InstanceNotFoundException, InternalErrorException {

		I18NCatalogTreeNodeTO catalogTreeNodeTO = this
				.generateRandomTreeNodeTO();
		// A null roles collection is passed in, and the node lookup is expected with a null second
		// argument.
		Collection<String> roles = null;
		// Set Property
		catalogTreeNodeTO.setProperty(CollectionReturnAssetsProperty
				.getPropertyName(), CollectionReturnAssetsProperty.ALWAYS
				.getRepresentation());
		// Mock
		// CatalogFacade
		EasyMock
				.expect(
						this.catalogFacadeDelegateMock
								.findCollectionNodeByCollectionNodeId(
										catalogTreeNodeTO
												.getCatalogTreeNodeId(), null))
				.andReturn(catalogTreeNodeTO);
		// Execute
		this.mockControl.replay();
		Collection<String> result = this.mediaVoDUtils
				.getNotAssetCollectionIds(catalogTreeNodeTO
						.getCatalogTreeNodeId(), roles);
		// verify fails if the recorded node lookup was not made; it runs before the assertion, so
		// a missing call is reported before a wrong result.
		this.mockControl.verify();
		// Assert
		Assert.assertEquals(result, new ArrayList<String>());

	}

	/**
	 * PARENTS behaves like ALWAYS here: one node lookup, no children lookup and an empty result.
	 */
	@Test
	public void testGetNotAssetCollectionIdsParents()
			throws InstanceNotFoundException, InternalErrorException {

		I18NCatalogTreeNodeTO catalogTreeNodeTO = this
				.generateRandomTreeNodeTO();
		Collection<String> roles = null;
		// Set Property
		catalogTreeNodeTO.setProperty(CollectionReturnAssetsProperty
				.getPropertyName(), CollectionReturnAssetsProperty.PARENTS
				.getRepresentation());
		// Mock
		// CatalogFacade
		EasyMock
				.expect(
						this.catalogFacadeDelegateMock
								.findCollectionNodeByCollectionNodeId(
										catalogTreeNodeTO
												.getCatalogTreeNodeId(), null))
				.andReturn(catalogTreeNodeTO);
		// Execute
		this.mockControl.replay();
		Collection<String> result = this.mediaVoDUtils
				.getNotAssetCollectionIds(catalogTreeNodeTO
						.getCatalogTreeNodeId(), roles);
		this.mockControl.verify();
		// Assert
		Assert.assertEquals(result, new ArrayList<String>());

	}

	/**
	 * With PARENTS_AND_NOT_CHILDREN the node lookup must be followed by a children lookup keyed by
	 * the node's catalog tree name and node id with two null arguments, and the result must be the
	 * children's name ids in the order the mock returned them.
	 */
	@Test
	public void testGetNotAssetCollectionIdsParentsAndNotChildren()
			throws InstanceNotFoundException, InternalErrorException {

		I18NCatalogTreeNodeTO catalogTreeNodeTO = this
				.generateRandomTreeNodeTO();
		Collection<String> roles = null;
		// Set Property
		catalogTreeNodeTO
				.setProperty(
						CollectionReturnAssetsProperty.getPropertyName(),
						CollectionReturnAssetsProperty.PARENTS_AND_NOT_CHILDREN
								.getRepresentation());
		// Mock
		Collection<String> childrenCollectionIds = new ArrayList<String>();
		// childrenTree is what the mock returns and childrenCollectionIds is the expected output;
		// both are filled in the same loop so their orders match.
		Collection<I18NCatalogTreeNodeTO> childrenTree = new ArrayList<I18NCatalogTreeNodeTO>();
		// One hundred children with random names and ids, so the result must carry every child
		// returned, not a fixed few.
		for (int i = 0; i < 100; i++) {
			I18NCatalogTreeNodeTO children = this.generateRandomTreeNodeTO();
			childrenCollectionIds.add(children.getCatalogTreeNodeNameId());
			childrenTree.add(children);
		}
		EasyMock
				.expect(
						this.catalogFacadeDelegateMock
								.findCollectionNodeByCollectionNodeId(
										catalogTreeNodeTO
												.getCatalogTreeNodeId(), null))
				.andReturn(catalogTreeNodeTO);
		// Recorded after the node lookup; under the strict control the utility must fetch the node
		// before asking for its children.
		EasyMock.expect(
				this.catalogFacadeDelegateMock
						.findChildrenCollectionsFromCatalog(
								catalogTreeNodeTO.getCatalogTreeName(),
								catalogTreeNodeTO.getCatalogTreeNodeId(), null,
								null)).andReturn(childrenTree);
		// Execute
		this.mockControl.replay();
		Collection<String> result = this.mediaVoDUtils
				.getNotAssetCollectionIds(catalogTreeNodeTO
						.getCatalogTreeNodeId(), roles);
		this.mockControl.verify();
		// Assert
		Assert.assertEquals(result, childrenCollectionIds);
	}

	/**
	 * A node with no return-assets property is handled like PARENTS_AND_NOT_CHILDREN: the recorded
	 * calls and the expected result match the previous test, and only the setProperty call is left
	 * out.
	 */
	@Test
	public void testGetNotAssetCollectionIdsNoProperty()
			throws InstanceNotFoundException, InternalErrorException {

		I18NCatalogTreeNodeTO catalogTreeNodeTO = this
				.generateRandomTreeNodeTO();
		Collection<String> roles = null;
		// Mock
		Collection<String> childrenCollectionIds = new ArrayList<String>();
		Collection<I18NCatalogTreeNodeTO> childrenTree = new ArrayList<I18NCatalogTreeNodeTO>();
		for (int i = 0; i < 100; i++) {
			I18NCatalogTreeNodeTO children = this.generateRandomTreeNodeTO();
			childrenCollectionIds.add(children.getCatalogTreeNodeNameId());
			childrenTree.add(children);
		}
		EasyMock
				.expect(
						this.catalogFacadeDelegateMock
								.findCollectionNodeByCollectionNodeId(
										catalogTreeNodeTO
												.getCatalogTreeNodeId(), null))
				.andReturn(catalogTreeNodeTO);
		EasyMock.expect(
				this.catalogFacadeDelegateMock
						.findChildrenCollectionsFromCatalog(
								catalogTreeNodeTO.getCatalogTreeName(),
								catalogTreeNodeTO.getCatalogTreeNodeId(), null,
								null)).andReturn(childrenTree);
		// Execute
		this.mockControl.replay();
		Collection<String> result = this.mediaVoDUtils
				.getNotAssetCollectionIds(catalogTreeNodeTO
						.getCatalogTreeNodeId(), roles);
		this.mockControl.verify();
		// Assert
		Assert.assertEquals(result, childrenCollectionIds);
	}

	/**
	 * A failed node lookup (InstanceNotFoundException) must come out of getNotAssetCollectionIds
	 * as InternalErrorException; the expected attribute makes the test pass on that exception.
	 */
	@Test(expected = InternalErrorException.class)
	public void testGetNotAssetCollectionIdsException()
			throws InstanceNotFoundException, InternalErrorException {

		I18NCatalogTreeNodeTO catalogTreeNodeTO = this
				.generateRandomTreeNodeTO();
		Collection<String> roles = null;
		// Mock
		EasyMock
				.expect(
						this.catalogFacadeDelegateMock
								.findCollectionNodeByCollectionNodeId(
										catalogTreeNodeTO
												.getCatalogTreeNodeId(), null))
				.andThrow(new InstanceNotFoundException(null, null));
		// Execute
		this.mockControl.replay();
		// The exception leaves the method here, so the verify call on the next line does not run
		// in this test.
		this.mediaVoDUtils.getNotAssetCollectionIds(catalogTreeNodeTO
				.getCatalogTreeNodeId(), roles);
		this.mockControl.verify();
	}

	/**
	 * With ALWAYS the expected result is the base collection id for the node's catalog tree
	 * followed by the node's own name id, with no parent walk, so only two calls are recorded.
	 */
	@Test
	public void testGetAssetCollectionIdsAlways()
			throws InstanceNotFoundException, InternalErrorException {
		I18NCatalogTreeNodeTO catalogTreeNodeTO = this
				.generateRandomTreeNodeTO();
		CollectionsTO collectionsTO = this.generateRandomCollectionsTO();
		// Set Property
		catalogTreeNodeTO.setProperty(CollectionReturnAssetsProperty
				.getPropertyName(), CollectionReturnAssetsProperty.ALWAYS
				.getRepresentation());
		// Mock
		EasyMock
				.expect(
						this.catalogFacadeDelegateMock
								.findCollectionNodeByCollectionNodeId(
										catalogTreeNodeTO
												.getCatalogTreeNodeId(), null))
				.andReturn(catalogTreeNodeTO);
		// Keyed by the catalog tree name read from the node and recorded after the node lookup, so
		// the strict control requires the utility to ask for the base collection only once it has
		// the node.
		EasyMock
				.expect(
						this.configurationFacadeDelegateMock
								.findBaseCollection(catalogTreeNodeTO
										.getCatalogTreeName())).andReturn(
						collectionsTO.getAssetCollectionId());
		// Exercise
		this.mockControl.replay();
		Collection<String> result = this.mediaVoDUtils
				.getAssetCollectionIds(catalogTreeNodeTO.getCatalogTreeNodeId());
		// Assert
		Collection<String> expectedResult = new ArrayList<String>();
		// List equality is order-sensitive, so the utility must put the base collection id first
		// and the node name id second.
		expectedResult.add(collectionsTO.getAssetCollectionId());
		expectedResult.add(catalogTreeNodeTO.getCatalogTreeNodeNameId());
		this.mockControl.verify();
		Assert.assertEquals(result, expectedResult);
	}

	/**
	 * PARENTS adds the name ids of the node's ancestors after the base collection id and the node
	 * name id.
	 */
	@Test
	public void testGetAssetCollectionIdsParents()
			throws InstanceNotFoundException, InternalErrorException {
		I18NCatalogTreeNodeTO catalogTreeNodeTO = this
				.generateRandomTreeNodeTO();
		CollectionsTO collectionsTO = this.generateRandomCollectionsTO();
		// Set Property
		catalogTreeNodeTO.setProperty(CollectionReturnAssetsProperty
				.getPropertyName(), CollectionReturnAssetsProperty.PARENTS
				.getRepresentation());
		// Mock
		EasyMock
				.expect(
						this.catalogFacadeDelegateMock
								.findCollectionNodeByCollectionNodeId(
										catalogTreeNodeTO
												.getCatalogTreeNodeId(), null))
				.andReturn(catalogTreeNodeTO);
		EasyMock
				.expect(
						this.configurationFacadeDelegateMock
								.findBaseCollection(catalogTreeNodeTO
										.getCatalogTreeName())).andReturn(
						collectionsTO.getAssetCollectionId());
		// Records the parent-walk expectations here, after the base-collection one and before
		// replay, which places them last in the strict order; it returns the parent name ids the
		// walk should collect.
		Collection<String> parentIds = this.generateRandomParents(catalogTreeNodeTO
				.getCatalogTreeNodeId());
		this.mockControl.replay();
		Collection<String> result = this.mediaVoDUtils
				.getAssetCollectionIds(catalogTreeNodeTO.getCatalogTreeNodeId());
		// Assert
		Collection<String> expectedResult = new ArrayList<String>();
		// Worked case: base collection id B, node name id N and the single generated parent P give
		// the expected list [B, N, P].
		expectedResult.add(collectionsTO.getAssetCollectionId());
		expectedResult.add(catalogTreeNodeTO.getCatalogTreeNodeNameId());
		expectedResult.addAll(parentIds);
		this.mockControl.verify();
		Assert.assertEquals(result, expectedResult);
	}

	/**
	 * For getAssetCollectionIds, PARENTS_AND_NOT_CHILDREN gives the same calls and result as
	 * PARENTS; no children lookup is recorded, so a call to findChildrenCollectionsFromCatalog
	 * would fail the strict mock.
	 */
	@Test
	public void testGetAssetCollectionIdsParentsAndNotchildren()
			throws InstanceNotFoundException, InternalErrorException {
		I18NCatalogTreeNodeTO catalogTreeNodeTO = this
				.generateRandomTreeNodeTO();
		CollectionsTO collectionsTO = this.generateRandomCollectionsTO();
		// Set Property
		catalogTreeNodeTO
				.setProperty(
						CollectionReturnAssetsProperty.getPropertyName(),
						CollectionReturnAssetsProperty.PARENTS_AND_NOT_CHILDREN
								.getRepresentation());
		// Mock
		EasyMock
				.expect(
						this.catalogFacadeDelegateMock
								.findCollectionNodeByCollectionNodeId(
										catalogTreeNodeTO
												.getCatalogTreeNodeId(), null))
				.andReturn(catalogTreeNodeTO);
		EasyMock
				.expect(
						this.configurationFacadeDelegateMock
								.findBaseCollection(catalogTreeNodeTO
										.getCatalogTreeName())).andReturn(
						collectionsTO.getAssetCollectionId());
		Collection<String> parentIds = this.generateRandomParents(catalogTreeNodeTO
				.getCatalogTreeNodeId());
		this.mockControl.replay();
		Collection<String> result = this.mediaVoDUtils
				.getAssetCollectionIds(catalogTreeNodeTO.getCatalogTreeNodeId());
		// Assert
		Collection<String> expectedResult = new ArrayList<String>();
		expectedResult.add(collectionsTO.getAssetCollectionId());
		expectedResult.add(catalogTreeNodeTO.getCatalogTreeNodeNameId());
		expectedResult.addAll(parentIds);
		this.mockControl.verify();
		Assert.assertEquals(result, expectedResult);
	}

	/**
	 * Without the property the node is treated like PARENTS: base collection id, node name id,
	 * then the ancestors' name ids.
	 */
	@Test
	public void testGetAssetCollectionIdsNoProperty()
			throws InstanceNotFoundException, InternalErrorException {
		I18NCatalogTreeNodeTO catalogTreeNodeTO = this
				.generateRandomTreeNodeTO();
		CollectionsTO collectionsTO = this.generateRandomCollectionsTO();
		// Mock
		EasyMock
				.expect(
						this.catalogFacadeDelegateMock
								.findCollectionNodeByCollectionNodeId(
										catalogTreeNodeTO
												.getCatalogTreeNodeId(), null))
				.andReturn(catalogTreeNodeTO);
		EasyMock
				.expect(
						this.configurationFacadeDelegateMock
								.findBaseCollection(catalogTreeNodeTO
										.getCatalogTreeName())).andReturn(
						collectionsTO.getAssetCollectionId());
		Collection<String> parentIds = this.generateRandomParents(catalogTreeNodeTO
				.getCatalogTreeNodeId());
		this.mockControl.replay();
		Collection<String> result = this.mediaVoDUtils
				.getAssetCollectionIds(catalogTreeNodeTO.getCatalogTreeNodeId());
		// Assert
		Collection<String> expectedResult = new ArrayList<String>();
		expectedResult.add(collectionsTO.getAssetCollectionId());
		expectedResult.add(catalogTreeNodeTO.getCatalogTreeNodeNameId());
		expectedResult.addAll(parentIds);
		this.mockControl.verify();
		Assert.assertEquals(result, expectedResult);
	}

	/**
	 * As for getNotAssetCollectionIds, the node lookup throws InstanceNotFoundException and the
	 * test expects InternalErrorException from getAssetCollectionIds.
	 */
	@Test(expected = InternalErrorException.class)
	public void testGetAssetCollectionIdsException()
			throws InstanceNotFoundException, InternalErrorException {
		I18NCatalogTreeNodeTO catalogTreeNodeTO = this
				.generateRandomTreeNodeTO();
		CollectionsTO collectionsTO = this.generateRandomCollectionsTO();
		// Mock
		EasyMock
				.expect(
						this.catalogFacadeDelegateMock
								.findCollectionNodeByCollectionNodeId(
										catalogTreeNodeTO
												.getCatalogTreeNodeId(), null))
				.andThrow(new InstanceNotFoundException(null, null));
		EasyMock
				.expect(
						this.configurationFacadeDelegateMock
								.findBaseCollection(catalogTreeNodeTO
										.getCatalogTreeName())).andReturn(
						collectionsTO.getAssetCollectionId());
		Collection<String> parentIds = this.generateRandomParents(catalogTreeNodeTO
				.getCatalogTreeNodeId());
		this.mockControl.replay();
		Collection<String> result = this.mediaVoDUtils
				.getAssetCollectionIds(catalogTreeNodeTO.getCatalogTreeNodeId());
		// Assert
		Collection<String> expectedResult = new ArrayList<String>();
		expectedResult.add(collectionsTO.getAssetCollectionId());
		expectedResult.add(catalogTreeNodeTO.getCatalogTreeNodeNameId());
		expectedResult.addAll(parentIds);
		this.mockControl.verify();
		Assert.assertEquals(result, expectedResult);
	}
	
	
	/**
	 * Contents content1 to content5 exist; role1 covers content1, content2 and content3, role2
	 * covers content2 and content4, and role3 has no custom collection, signalled by
	 * InstanceNotFoundException. The test expects the ids of the contents no role covers, and a
	 * missing role collection must not abort the call.
	 */
	@Test
	public void testGetNotAssetCollectionIdsRoles()
			throws InternalErrorException, InstanceNotFoundException {
		
		// Create 3 roles
		AccountRoleTO role1 = new AccountRoleTO("role1");
		AccountRoleTO role2 = new AccountRoleTO("role2");
		AccountRoleTO role3 = new AccountRoleTO("role3");
		// role asset collection content, only 4 will be included in some custom
		Collection<RoleAssetCollectionContentTO> rolesContents = new ArrayList<RoleAssetCollectionContentTO>();
		RoleAssetCollectionContentTO content1 = RoleAssetCollectionContentGenerator.generateRoleAssetCollectionContent("c1");
		rolesContents.add(content1);
		RoleAssetCollectionContentTO content2 = RoleAssetCollectionContentGenerator.generateRoleAssetCollectionContent("c2");
		rolesContents.add(content2);
		RoleAssetCollectionContentTO content3 = RoleAssetCollectionContentGenerator.generateRoleAssetCollectionContent("c3");
		rolesContents.add(content3);
		RoleAssetCollectionContentTO content4 = RoleAssetCollectionContentGenerator.generateRoleAssetCollectionContent("c4");
		rolesContents.add(content4);
		RoleAssetCollectionContentTO content5 = RoleAssetCollectionContentGenerator.generateRoleAssetCollectionContent("c5");
		rolesContents.add(content5);
		// custom role asset collection for role1
		Collection<String> role1ContentIds = new ArrayList<String>();
		// content2 is covered by both role1 and role2, so overlapping coverage must neither drop
		// other contents nor add content2 to the result.
		role1ContentIds.add(content1.getId());
		role1ContentIds.add(content2.getId());
		role1ContentIds.add(content3.getId());
		CustomRoleAssetCollectionTO custom1 = new CustomRoleAssetCollectionTO(role1.getName(),role1ContentIds);
		// custom role asset collection for role2
		Collection<String> role2ContentIds = new ArrayList<String>();
		role2ContentIds.add(content2.getId());
		role2ContentIds.add(content4.getId());
		CustomRoleAssetCollectionTO custom2 = new CustomRoleAssetCollectionTO(role2.getName(),role2ContentIds);
		//mockToService
		// Get All RoleAssetCollection
		EasyMock.expect(this.roleAssetFacadeDelegateMock.findAllRoleAssetCollectionContents()).andReturn(rolesContents);
		// role1
		EasyMock.expect(this.roleAssetFacadeDelegateMock.findRoleAssetCollectionByRoleId(EasyMock.eq(role1.getName())))
				.andReturn(custom1);
		// role2
		EasyMock.expect(this.roleAssetFacadeDelegateMock.findRoleAssetCollectionByRoleId(EasyMock.eq(role2.getName())))
				.andReturn(custom2);
		// role3 (empty role)
		EasyMock.expect(this.roleAssetFacadeDelegateMock.findRoleAssetCollectionByRoleId(EasyMock.eq(role3.getName())))
		.andThrow(new InstanceNotFoundException(null, ""));
		
		// The recorded order is the full content list first, then role1, role2 and role3, matching
		// the order of the roles collection built below.
		this.mockControl.replay();
		// Worked case: the covered set is content1, content2 and content3 from role1 plus content2
		// and content4 from role2, so of the five contents only content5 remains.
		Collection<String> expected = new ArrayList<String>();
		expected.add(content5.getId());
		// roles
		Collection<String> roles = new ArrayList<String>();
		roles.add(role1.getName());
		roles.add(role2.getName());
		roles.add(role3.getName());
		Collection<String> result = this.mediaVoDUtils.getNotAssetCollectionIdsRoles(roles);
		this.mockControl.verify();
		Assert.assertEquals(expected, result);
	}
	
	/**
	 * Adds content5 built with true and content6 built with false. After the role lookups, each
	 * content no role covers is fetched by id, content5 then content6, and only content5 is
	 * expected back, so the flag given to the generator decides which uncovered contents are kept.
	 */
	@Test
	public void testGetCollectionContentWithShowContent()
			throws InternalErrorException, InstanceNotFoundException {
		
		// Create 2 roles
		AccountRoleTO role1 = new AccountRoleTO("role1");
		AccountRoleTO role2 = new AccountRoleTO("role2");
		// role asset collection content, only 4 will be included in some custom
		Collection<RoleAssetCollectionContentTO> rolesContents = new ArrayList<RoleAssetCollectionContentTO>();
		RoleAssetCollectionContentTO content1 = RoleAssetCollectionContentGenerator.generateRoleAssetCollectionContent("c1");
		rolesContents.add(content1);
		RoleAssetCollectionContentTO content2 = RoleAssetCollectionContentGenerator.generateRoleAssetCollectionContent("c2");
		rolesContents.add(content2);
		RoleAssetCollectionContentTO content3 = RoleAssetCollectionContentGenerator.generateRoleAssetCollectionContent("c3");
		rolesContents.add(content3);
		RoleAssetCollectionContentTO content4 = RoleAssetCollectionContentGenerator.generateRoleAssetCollectionContent("c4");
		rolesContents.add(content4);
		RoleAssetCollectionContentTO content5 = RoleAssetCollectionContentGenerator.generateRoleAssetCollectionContent("c5",true);
		rolesContents.add(content5);
		RoleAssetCollectionContentTO content6 = RoleAssetCollectionContentGenerator.generateRoleAssetCollectionContent("c6",false);
		rolesContents.add(content6);
		// custom role asset collection for role1
		Collection<String> role1ContentIds = new ArrayList<String>();
		role1ContentIds.add(content1.getId());
		role1ContentIds.add(content2.getId());
		role1ContentIds.add(content3.getId());
		CustomRoleAssetCollectionTO custom1 = new CustomRoleAssetCollectionTO(role1.getName(),role1ContentIds);
		// custom role asset collection for role2
		Collection<String> role2ContentIds = new ArrayList<String>();
		role2ContentIds.add(content2.getId());
		role2ContentIds.add(content4.getId());
		CustomRoleAssetCollectionTO custom2 = new CustomRoleAssetCollectionTO(role2.getName(),role2ContentIds);
		//mockToServices
		// Find All RoleAssetCollection
		EasyMock.expect(this.roleAssetFacadeDelegateMock.findAllRoleAssetCollectionContents()).andReturn(rolesContents);
		// role1
		EasyMock.expect(this.roleAssetFacadeDelegateMock.findRoleAssetCollectionByRoleId(EasyMock.eq(role1.getName())))
				.andReturn(custom1);
		// role2
		EasyMock.expect(this.roleAssetFacadeDelegateMock.findRoleAssetCollectionByRoleId(EasyMock.eq(role2.getName())))
				.andReturn(custom2);
		// Get empty content (only true)
		EasyMock.expect(this.roleAssetFacadeDelegateMock.findRoleAssetCollectionContentById(EasyMock.eq(content5.getId())))
		.andReturn(content5);
		// Under the strict control the by-id lookups must come in the order
		// findAllRoleAssetCollectionContents listed the contents, content5 before content6.
		EasyMock.expect(this.roleAssetFacadeDelegateMock.findRoleAssetCollectionContentById(EasyMock.eq(content6.getId())))
		.andReturn(content6);

		this.mockControl.replay();
		Collection<String> expected = new ArrayList<String>();
		expected.add(content5.getId());
		// roles
		Collection<String> roles = new ArrayList<String>();
		roles.add(role1.getName());
		roles.add(role2.getName());
		// Both roles resolve, so only content5 and content6 are uncovered, and those are the only
		// contents looked up by id.
		Collection<String> result = this.mediaVoDUtils.getCollectionContentWithShowContent(roles);
		this.mockControl.verify();
		Assert.assertEquals(expected, result);
	}
	
	/**
	 * Same fixtures as the previous test, but only content5 is recorded for a by-id lookup and the
	 * expected result is content6, the uncovered content built with false; a by-id lookup of
	 * content6 would be an unexpected call and fail the test.
	 */
	@Test
	public void testGetNotAssetCollectionIdsRolesByShowContent()
			throws InternalErrorException, InstanceNotFoundException {
		
		// Create 2 roles
		AccountRoleTO role1 = new AccountRoleTO("role1");
		AccountRoleTO role2 = new AccountRoleTO("role2");
		// role asset collection content, only 4 will be included in some custom
		Collection<RoleAssetCollectionContentTO> rolesContents = new ArrayList<RoleAssetCollectionContentTO>();
		RoleAssetCollectionContentTO content1 = RoleAssetCollectionContentGenerator.generateRoleAssetCollectionContent("c1");
		rolesContents.add(content1);
		RoleAssetCollectionContentTO content2 = RoleAssetCollectionContentGenerator.generateRoleAssetCollectionContent("c2");
		rolesContents.add(content2);
		RoleAssetCollectionContentTO content3 = RoleAssetCollectionContentGenerator.generateRoleAssetCollectionContent("c3");
		rolesContents.add(content3);
		RoleAssetCollectionContentTO content4 = RoleAssetCollectionContentGenerator.generateRoleAssetCollectionContent("c4");
		rolesContents.add(content4);
		RoleAssetCollectionContentTO content5 = RoleAssetCollectionContentGenerator.generateRoleAssetCollectionContent("c5",true);
		rolesContents.add(content5);
		RoleAssetCollectionContentTO content6 = RoleAssetCollectionContentGenerator.generateRoleAssetCollectionContent("c6",false);
		rolesContents.add(content6);
		// custom role asset collection for role1
		Collection<String> role1ContentIds = new ArrayList<String>();
		role1ContentIds.add(content1.getId());
		role1ContentIds.add(content2.getId());
		role1ContentIds.add(content3.getId());
		CustomRoleAssetCollectionTO custom1 = new CustomRoleAssetCollectionTO(role1.getName(),role1ContentIds);
		// custom role asset collection for role2
		Collection<String> role2ContentIds = new ArrayList<String>();
		role2ContentIds.add(content2.getId());
		role2ContentIds.add(content4.getId());
		CustomRoleAssetCollectionTO custom2 = new CustomRoleAssetCollectionTO(role2.getName(),role2ContentIds);
		//mockToServices
		// Find All RoleAssetCollection
		EasyMock.expect(this.roleAssetFacadeDelegateMock.findAllRoleAssetCollectionContents()).andReturn(rolesContents);
		// role1
		EasyMock.expect(this.roleAssetFacadeDelegateMock.findRoleAssetCollectionByRoleId(EasyMock.eq(role1.getName())))
				.andReturn(custom1);
		// role2
		EasyMock.expect(this.roleAssetFacadeDelegateMock.findRoleAssetCollectionByRoleId(EasyMock.eq(role2.getName())))
				.andReturn(custom2);
		// Get empty content (only true)
		EasyMock.expect(this.roleAssetFacadeDelegateMock.findRoleAssetCollectionContentById(EasyMock.eq(content5.getId())))
		.andReturn(content5);
		
		this.mockControl.replay();
		Collection<String> expected = new ArrayList<String>();
		expected.add(content6.getId());
		// roles
		Collection<String> roles = new ArrayList<String>();
		roles.add(role1.getName());
		roles.add(role2.getName());
		// The result must be exactly [content6], so content5, whose lookup returns the copy built
		// with true, is left out.
		Collection<String> result = this.mediaVoDUtils.getNotAssetCollectionIdsRolesByShowContent(roles);
		this.mockControl.verify();
		Assert.assertEquals(expected, result);
	}
	
	/**
	 * Only the two role lookups are recorded, with no call to findAllRoleAssetCollectionContents;
	 * the result is the union of the two roles' content ids.
	 */
	@Test
	public void testGetCollectionContentByRoleIds()
			throws InternalErrorException, InstanceNotFoundException {
		
		// Create 2 roles
		AccountRoleTO role1 = new AccountRoleTO("role1");
		AccountRoleTO role2 = new AccountRoleTO("role2");
		// role asset collection content, only 4 will be included in some custom
		Collection<RoleAssetCollectionContentTO> rolesContents = new ArrayList<RoleAssetCollectionContentTO>();
		RoleAssetCollectionContentTO content1 = RoleAssetCollectionContentGenerator.generateRoleAssetCollectionContent("c1");
		rolesContents.add(content1);
		RoleAssetCollectionContentTO content2 = RoleAssetCollectionContentGenerator.generateRoleAssetCollectionContent("c2");
		rolesContents.add(content2);
		RoleAssetCollectionContentTO content3 = RoleAssetCollectionContentGenerator.generateRoleAssetCollectionContent("c3");
		rolesContents.add(content3);
		RoleAssetCollectionContentTO content4 = RoleAssetCollectionContentGenerator.generateRoleAssetCollectionContent("c4");
		rolesContents.add(content4);
		RoleAssetCollectionContentTO content5 = RoleAssetCollectionContentGenerator.generateRoleAssetCollectionContent("c5",true);
		rolesContents.add(content5);
		RoleAssetCollectionContentTO content6 = RoleAssetCollectionContentGenerator.generateRoleAssetCollectionContent("c6",false);
		rolesContents.add(content6);
		// custom role asset collection for role1
		Collection<String> role1ContentIds = new ArrayList<String>();
		role1ContentIds.add(content1.getId());
		role1ContentIds.add(content2.getId());
		role1ContentIds.add(content3.getId());
		CustomRoleAssetCollectionTO custom1 = new CustomRoleAssetCollectionTO(role1.getName(),role1ContentIds);
		// custom role asset collection for role2
		Collection<String> role2ContentIds = new ArrayList<String>();
		role2ContentIds.add(content2.getId());
		role2ContentIds.add(content4.getId());
		CustomRoleAssetCollectionTO custom2 = new CustomRoleAssetCollectionTO(role2.getName(),role2ContentIds);
		//mockToServices
		// role1
		EasyMock.expect(this.roleAssetFacadeDelegateMock.findRoleAssetCollectionByRoleId(EasyMock.eq(role1.getName())))
				.andReturn(custom1);
		// role2
		EasyMock.expect(this.roleAssetFacadeDelegateMock.findRoleAssetCollectionByRoleId(EasyMock.eq(role2.getName())))
				.andReturn(custom2);
		
		this.mockControl.replay();
		Collection<String> expected = new ArrayList<String>();
		// Worked case: role1 gives content1, content2 and content3 and role2 gives content2 and
		// content4; content2 appears once, in its first-seen position, so the expected list is
		// content1 to content4 in that order.
		expected.add(content1.getId());
		expected.add(content2.getId());
		expected.add(content3.getId());
		expected.add(content4.getId());
		// roles
		Collection<String> roles = new ArrayList<String>();
		roles.add(role1.getName());
		roles.add(role2.getName());
		Collection<String> result = this.mediaVoDUtils.getCollectionContentByRoleIds(roles);
		this.mockControl.verify();
		// ArrayList.equals accepts only a List with the same elements in the same order, so the
		// result must be a List with no duplicate content2.
		Assert.assertEquals(expected, result);
	}
	
	// RandomParents
	private Collection<String> generateRandomParents(Long collectionId)
			throws InstanceNotFoundException, InternalErrorException {
		// Holds the name ids the utility should collect while walking up from collectionId, in the
		// order they are reached.
		Collection<String> result = new ArrayList<String>();
		Long current = collectionId;
		I18NCatalogTreeNodeTO parent = this.generateRandomTreeNodeTO();
		// The loop runs once, so the chain has exactly one parent; each pass records a parent
		// lookup for the current id, keeps that parent's name id and moves current to the parent's
		// node id.
		for (int i = 0; i < 1; i++) {
			EasyMock
					.expect(
							this.catalogFacadeDelegateMock
									.findParentCollectionFromCatalog(current, null))
					.andReturn(parent);
			result.add(parent.getCatalogTreeNodeNameId());
			current = parent.getCatalogTreeNodeId();
			parent = this.generateRandomTreeNodeTO();
		}
		// The lookup above the last parent throws InstanceNotFoundException, which ends the walk;
		// the tests expect the utility to stop there and return what it has collected rather than
		// fail.
		EasyMock.expect(
				this.catalogFacadeDelegateMock
						.findParentCollectionFromCatalog(current, null)).andThrow(
				new InstanceNotFoundException(null, null));
		// Expectations are recorded as a side effect, so callers must call this while the control
		// is still recording and at the point in the strict order where the walk takes place.
		return result;
	}

	/**
	 * Builds a node with a random name, ids and number and an empty property map; the ids are
	 * random longs, so two nodes in one test are very unlikely to share one, which keeps the
	 * recorded lookups distinct.
	 */
	private I18NCatalogTreeNodeTO generateRandomTreeNodeTO() {
		Random r = new Random();
		return new I18NCatalogTreeNodeTO(
				"catalogTreeNodeNameTest-" + r.nextInt(), new Long(r.nextLong()), new Long(r.nextLong()),
				"catalogTreeNodeNameId-" + r.nextInt(), r.nextInt(),
				new HashMap<>(), null);
	}

	/**
	 * Only getAssetCollectionId of this object is used, as the value findBaseCollection returns
	 * and the first entry of the expected list.
	 */
	private CollectionsTO generateRandomCollectionsTO() {
		Random r = new Random();
		return new CollectionsTO("assetsCollectionId-" + r.nextInt(),
				"audioCollectionId-" + r.nextInt());
	}

}
