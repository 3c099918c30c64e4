/*
 * Checks that the audio catalog's root-collection lookup returns exactly the nodes that a separate
 * re-implementation of the filtering predicts. Each test builds random root nodes and has the
 * mocked catalog manager return them. processI18NCatalogTreNodes then walks those nodes, recording
 * the expected configuration and CatalogUtilities calls and collecting the nodes that should
 * survive. The catalog manager and configuration mocks share one strict control, so their calls
 * must come in the recorded order. The CatalogUtilities mock has its own control and is replayed
 * and verified separately. The role test also writes role rows through the DAOs so that
 * getAvoidCollections can work out which name ids count as empty.
 */
package com.cynoro.tahiti.model.media.catalogfacade.plain.actions;

import com.cynoro.tahiti.catalog.catalogmanagerfacade.delegate.CatalogManagerFacadeDelegate;
import com.cynoro.tahiti.catalog.catalogmanagerfacade.delegate.CatalogManagerFacadeDelegateFactory;
import com.cynoro.tahiti.catalog.catalogmanagerfacade.to.I18NCatalogTreeNodeTO;
import com.cynoro.tahiti.catalog.catalogtreenodename.to.CatalogTreeNodeNameTO;
import com.cynoro.tahiti.catalog.catalogtreenodeproperty.to.CatalogTreeNodePropertyTO;
import com.cynoro.tahiti.model.accounting.roleassetcollection.to.RoleAssetCollectionTO;
import com.cynoro.tahiti.model.accounting.roleassetcollectioncontent.to.RoleAssetCollectionContentTO;
import com.cynoro.tahiti.model.configuration.configurationfacade.delegate.ConfigurationFacadeDelegate;
import com.cynoro.tahiti.model.configuration.configurationfacade.delegate.ConfigurationFacadeDelegateFactory;
import com.cynoro.tahiti.model.configuration.configurationfacade.util.CollectionsTO;
import com.cynoro.tahiti.model.media.catalogfacade.delegate.AbstractCatalogFacadeDelegate;
import com.cynoro.tahiti.model.media.catalogfacade.util.CatalogUtilities;
import com.cynoro.tahiti.model.media.catalogfacade.util.CollectionReturnConditionProperty;
import com.cynoro.tahiti.model.media.catalogfacade.util.DefaultCatalogs;
import com.cynoro.tahiti.model.util.generator.RoleAssetCollectionContentGenerator;
import com.cynoro.util.exceptions.DuplicateInstanceException;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.exceptions.InternalErrorException;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Random;

import junit.framework.Assert;

import org.easymock.EasyMock;
import org.easymock.IMocksControl;
import org.junit.Test;

/**
 * Tests findRootCollectionsFromAudioCatalog() using mocked catalog,
 * configuration and catalog utilities collaborators.
 */
public class FindRootCollectionsFromAudioCatalogActionTest extends
	AbstractCatalogFacadeDelegate {

    /**
     * Strict control shared by the catalog manager and configuration mocks: findRootNodes and then
     * one findBaseCollection per checked node must occur in exactly the recorded sequence.
     */
    private IMocksControl mocksControl;
    private CatalogUtilities catalogUtilitiesMock;
    private CatalogManagerFacadeDelegate catalogManagerFacadeDelegateMock;
    private ConfigurationFacadeDelegate configurationFacadeDelegateMock;

    private final Long deviceId = Long.valueOf(1L);
    private final Long accountId = Long.valueOf(5L);
    
    /**
     * The audio id is what the configuration mock answers for the audio catalog and the base id
     * that every hasContents expectation is recorded with.
     */
    CollectionsTO collectionsTO = new CollectionsTO("assetsCollectionId", "audioCollectionId");

    /**
     * Creates the mocks and registers them as the active instances and delegates.
     */
    @Override
    public void facadeCustomSetUp() throws Exception {

	mocksControl = EasyMock.createStrictControl();
	// This class-extension mock lives outside mocksControl, so its hasContents and
	// hasChildrenCollections expectations are not order-checked against the delegate calls.
	catalogUtilitiesMock = org.easymock.classextension.EasyMock.createMock(CatalogUtilities.class);
	catalogManagerFacadeDelegateMock = mocksControl
		.createMock(CatalogManagerFacadeDelegate.class);

	configurationFacadeDelegateMock = mocksControl
	.createMock(ConfigurationFacadeDelegate.class);
	
	// Registers the mocks globally; facadeCustomTearDown resets all three to null so no mock leaks
	// into another test.
	CatalogUtilities.setInstance(catalogUtilitiesMock);
	CatalogManagerFacadeDelegateFactory.setDelegate(catalogManagerFacadeDelegateMock);
	ConfigurationFacadeDelegateFactory.setDelegate(configurationFacadeDelegateMock);

    }

    @Override
    public void facadeCustomTearDown() throws Exception {
	CatalogUtilities.setInstance(null);
	CatalogManagerFacadeDelegateFactory.setDelegate(null);
	ConfigurationFacadeDelegateFactory.setDelegate(null);
    }

    /**
     * Returns a list of numberOfNodes random I18NCatalogTreeNodes.
     */
    private Collection<I18NCatalogTreeNodeTO> createI18NCatalogTreeNodes(
	    int numberOfNodes, boolean activeAllwaysCondition) {

	Random r = new Random();

	Collection<I18NCatalogTreeNodeTO> result = new ArrayList<I18NCatalogTreeNodeTO>();

	for (int i = 0; i < numberOfNodes; i++) {
	    String catalogTreeName = "catalogTreeName-" + r.nextInt();
	    Long catalogTreeNodeId = Long.valueOf(r.nextLong());
	    // A null parent makes every generated node a root node.
	    Long parentCatalogTreeNodeId = null;
	    String catalogTreeNodeNameId = "catalogTreeNodeNameId-"
		    + r.nextInt();
	    int position = r.nextInt();

	    Map<String, CatalogTreeNodePropertyTO> properties = new HashMap<String, CatalogTreeNodePropertyTO>();
	    CatalogTreeNodeNameTO catalogTreeNodeNameTO = null;

	    // Random return condition; ALWAYS only when activeAllwaysCondition is set
	    if (r.nextBoolean() && activeAllwaysCondition) {
		properties.put(
			CollectionReturnConditionProperty
				.getPropertyName(),
			new CatalogTreeNodePropertyTO(
				Long.valueOf(-1),
				catalogTreeNodeId,
				CollectionReturnConditionProperty
					.getPropertyName(),
				CollectionReturnConditionProperty.ALWAYS
					.getRepresentation()));
	    } else {
		if (r.nextBoolean()) {

		    properties
			    .put(CollectionReturnConditionProperty
				    .getPropertyName(),
				    new CatalogTreeNodePropertyTO(
					    Long.valueOf(-1),
					    catalogTreeNodeId,
					    CollectionReturnConditionProperty
						    .getPropertyName(),
					    CollectionReturnConditionProperty.WITH_ASSETS
						    .getRepresentation()));

		} else {

		    properties
			    .put(CollectionReturnConditionProperty
				    .getPropertyName(),
				    new CatalogTreeNodePropertyTO(
					    Long.valueOf(-1),
					    catalogTreeNodeId,
					    CollectionReturnConditionProperty
						    .getPropertyName(),
					    CollectionReturnConditionProperty.WITH_ASSETS_OR_CHILDRENS
						    .getRepresentation()));
		}
	    }

	    I18NCatalogTreeNodeTO i18NCatalogTreeNodeTO = new I18NCatalogTreeNodeTO(
		    catalogTreeName, catalogTreeNodeId,
		    parentCatalogTreeNodeId, catalogTreeNodeNameId, position,
		    properties, catalogTreeNodeNameTO);

	    result.add(i18NCatalogTreeNodeTO);

	}

	return result;

    }

    /**
     * Returns the ids of the asset collection contents that the given roles
     * must not show.
     */
    private Collection<String> getAvoidCollections(
	    Collection<String> roleAssetCollections)
	    throws InternalErrorException {

	Collection<String> avoidCollections = new ArrayList<String>();

	// Without roles nothing is avoided, so every hasContents expectation later answers true.
	if (roleAssetCollections == null) {
	    return avoidCollections;
	}

	for (String role : roleAssetCollections) {
	    try {
		// Reads back rows written through the same DAOs and connection. A content flagged to show
		// its contents is not avoided; any other content id is added to the avoid list.
		Collection<RoleAssetCollectionTO> roleAssetCollection = sqlRoleAssetCollectionDao
			.findAssetCollectionsByRoleId(connection, role);

		for (RoleAssetCollectionTO roleAssetCollectionTO : roleAssetCollection) {
		    RoleAssetCollectionContentTO content = sqlRoleAssetCollectionContentDao
			    .findById(connection, roleAssetCollectionTO
				    .getAssetCollectionContentId());

		    if (content.isShowContents() == true) {
			continue;
		    }

		    avoidCollections.add(content.getId());
		}
	    } catch (InstanceNotFoundException e) {
		continue;
	    }

	}
	return avoidCollections;
    }

    /**
     * Returns the list of I18NCatalogTreeNodeTO that the method
     * FindRootCollectionsFromAudioCatalog should return, recording the
     * expected mock calls along the way.
     */
    private Collection<I18NCatalogTreeNodeTO> processI18NCatalogTreNodes(
	    Collection<I18NCatalogTreeNodeTO> catalogTreeNodeTOs,
	    Collection<String> roleAssetCollections)
	    throws InternalErrorException {
	Random r = new Random();

	Collection<String> avoidCollections = getAvoidCollections(roleAssetCollections);

	Collection<I18NCatalogTreeNodeTO> result = new ArrayList<I18NCatalogTreeNodeTO>();

	for (I18NCatalogTreeNodeTO node : catalogTreeNodeTOs) {

	    // getProperty is used without a null check; this relies on createI18NCatalogTreeNodes
	    // giving every node the return-condition property.
	    CollectionReturnConditionProperty property = CollectionReturnConditionProperty
		    .getByRepresentation(node.getProperty(
			    CollectionReturnConditionProperty.getPropertyName())
			    .getValue());

	    // ALWAYS nodes are kept without recording any mock call, so the code under test must not
	    // query configuration or CatalogUtilities for them.
	    if (property == CollectionReturnConditionProperty.ALWAYS) {
		result.add(node);
		continue;
	    }
	    if (property == CollectionReturnConditionProperty.WITH_ASSETS) {
		boolean hasContents = !avoidCollections.contains(node
			.getCatalogTreeNodeNameId());

                // Each checked node adds one findBaseCollection expectation for the audio catalog
                // to the strict control, in node order.
                EasyMock.expect(
                        configurationFacadeDelegateMock.findBaseCollection(
                                DefaultCatalogs.AUDIO_CATALOG.getName()))
                        .andReturn(collectionsTO.getAudioCollectionId());
		// hasContents answers whether the node's name id is absent from the avoid list, and a
		// WITH_ASSETS node is kept exactly when that answer is true.
		org.easymock.classextension.EasyMock.expect(
			new Boolean(catalogUtilitiesMock.hasContents(node,
                                deviceId, accountId, collectionsTO.getAudioCollectionId(),
				roleAssetCollections))).andReturn(
			new Boolean(hasContents));

		if (hasContents) {
		    result.add(node);
		}

		continue;
	    } else if (property == CollectionReturnConditionProperty.WITH_ASSETS_OR_CHILDRENS) {

		boolean hasContents = !avoidCollections.contains(node
			.getCatalogTreeNodeNameId());

                EasyMock.expect(
                        configurationFacadeDelegateMock.findBaseCollection(
                                DefaultCatalogs.AUDIO_CATALOG.getName()))
                        .andReturn(collectionsTO.getAudioCollectionId());

		org.easymock.classextension.EasyMock.expect(
			new Boolean(catalogUtilitiesMock.hasContents(node,
                                deviceId, accountId, collectionsTO.getAudioCollectionId(),
				roleAssetCollections))).andReturn(
			new Boolean(hasContents));

		// hasChildrenCollections is expected only when contents are missing, and its random answer
		// decides whether the node survives. With null roles this branch is never reached.
		if (hasContents == false) {
		    boolean hasChildren = r.nextBoolean();

		    org.easymock.classextension.EasyMock.expect(
			    new Boolean(catalogUtilitiesMock
				    .hasChildrenCollections(node)))
			    .andReturn(new Boolean(hasChildren));

		    if (hasChildren) {
			result.add(node);
		    }

		} else {
		    result.add(node);
		}
	    }

	}

	return result;

    }


    @Test
    public void testFindRootCollections() throws InternalErrorException,
	    InstanceNotFoundException {

	// 1000 nodes with ALWAYS enabled give roughly 500 unconditional nodes and about 500 recorded
	// findBaseCollection and hasContents pairs.
	Collection<I18NCatalogTreeNodeTO> baseNodes = this
		.createI18NCatalogTreeNodes(1000, true);

	// Recorded first because the strict control expects findRootNodes before any
	// findBaseCollection. The empty locale list matches the one passed below because EasyMock
	// compares arguments with equals.
	EasyMock.expect(
		catalogManagerFacadeDelegateMock.findRootNodes(DefaultCatalogs.AUDIO_CATALOG.getName(),
			new ArrayList<Locale>())).andReturn(baseNodes);

	// With null roles the avoid list is empty and every hasContents answers true, so all 1000
	// nodes are expected back.
	Collection<I18NCatalogTreeNodeTO> procesedNodes = this
		.processI18NCatalogTreNodes(baseNodes, null);

	// Both controls must leave record mode before the call. Both are verified afterwards, so any
	// missing or unexpected call fails the test, and for the strict control so does an
	// out-of-order call.
	org.easymock.classextension.EasyMock.replay(catalogUtilitiesMock);
	mocksControl.replay();

	Collection<I18NCatalogTreeNodeTO> resultNodes = catalogFacadeDelegate
		.findRootCollectionsFromAudioCatalog(deviceId, accountId,
			new ArrayList<Locale>(), null);

	org.easymock.classextension.EasyMock.verify(catalogUtilitiesMock);
	mocksControl.verify();

	// The expected value is an ArrayList, so equality holds only if the result is a List holding
	// the kept nodes in the order findRootNodes returned them.
	Assert.assertEquals(procesedNodes, resultNodes);

    }

    @Test
    public void testFindRootCollectionsWithRoles()
	    throws InternalErrorException, InstanceNotFoundException,
	    DuplicateInstanceException {

	// Two nodes without ALWAYS, so both go through hasContents, and the first node's name id is
	// the one tied to role1.
	Collection<I18NCatalogTreeNodeTO> baseNodes = this
		.createI18NCatalogTreeNodes(2, false);
	String catalogNameId = baseNodes.iterator().next()
		.getCatalogTreeNodeNameId();
	Collection<String> roles = new ArrayList<String>();
	roles.add("role1");


	// Stores a content row for the first node's name id; whether it ends up avoided depends on the
	// isShowContents value it was generated with.
	RoleAssetCollectionContentTO content = RoleAssetCollectionContentGenerator
		.generateRoleAssetCollectionContent(catalogNameId);
	content = sqlRoleAssetCollectionContentDao.createCheckingDuplicates(
		connection, content);


	// Links role1 to that name id in a row that getAvoidCollections reads back through
	// findAssetCollectionsByRoleId.
	RoleAssetCollectionTO assetCollection = new RoleAssetCollectionTO(
		Long.valueOf(12312), "role1", catalogNameId);
	sqlRoleAssetCollectionDao.createCheckingDuplicates(connection,
		assetCollection);




	EasyMock.expect(
		catalogManagerFacadeDelegateMock.findRootNodes(DefaultCatalogs.AUDIO_CATALOG.getName(),
			new ArrayList<Locale>())).andReturn(baseNodes);

	// The same roles list is passed here and to the call below, so the recorded hasContents
	// arguments equal the real ones.
	Collection<I18NCatalogTreeNodeTO> procesedNodes = this
		.processI18NCatalogTreNodes(baseNodes, roles);

	org.easymock.classextension.EasyMock.replay(catalogUtilitiesMock);
	mocksControl.replay();

	Collection<I18NCatalogTreeNodeTO> resultNodes = catalogFacadeDelegate
		.findRootCollectionsFromAudioCatalog(deviceId, accountId,
			new ArrayList<Locale>(), roles);

	org.easymock.classextension.EasyMock.verify(catalogUtilitiesMock);
	mocksControl.verify();

	Assert.assertEquals(procesedNodes, resultNodes);

    }

}
