/*
 * Exercises the audio-catalog children lookup of the catalog facade by swapping its catalog
 * manager, configuration and catalog utility collaborators for EasyMock mocks held in their static
 * factories. Randomly generated child nodes, each tagged with a collection return condition, are
 * returned by the mocked findChildrenNodes. A parallel walk over the same nodes records the calls
 * the facade should make and builds the expected result list. Role-based hiding is reproduced by
 * reading role asset collection rows through the inherited DAOs and connection. The mocks are
 * replayed only after every expectation is recorded and are verified after the facade call.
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

public class FindChildrenCollectionsFromAudioCatalogActionTest extends AbstractCatalogFacadeDelegate {
	/**
	 * A strict control checks call order on the catalog manager and configuration mocks, so
	 * findChildrenNodes must be recorded before any per-node findBaseCollection expectation.
	 */
	private IMocksControl mocksControl;

	private CatalogUtilities catalogUtilitiesMock;
	private CatalogManagerFacadeDelegate catalogManagerFacadeDelegateMock;
	private ConfigurationFacadeDelegate configurationFacadeDelegateMock;

	private final Long deviceId = new Long(1);
	private final Long parentCatalogId = new Long(1);
	private final Long accountId = new Long(5);
	/**
	 * Supplies the audio collection id that the mocked findBaseCollection returns and that
	 * hasContents is then expected to receive, tying those two expectations together.
	 */
	private final CollectionsTO collectionsTO = new CollectionsTO("assetsCollectionId", "audioCollectionId");

	@Override
	public void facadeCustomSetUp() throws Exception {
		mocksControl = EasyMock.createStrictControl();
		// CatalogUtilities is a class, so it needs a class-extension mock; it sits outside the
		// strict control and is replayed and verified on its own, with no check on call order.
		catalogUtilitiesMock = org.easymock.classextension.EasyMock.createMock(CatalogUtilities.class);
		catalogManagerFacadeDelegateMock = mocksControl.createMock(CatalogManagerFacadeDelegate.class);
		configurationFacadeDelegateMock = mocksControl.createMock(ConfigurationFacadeDelegate.class);
		// The facade resolves its collaborators through these static holders; the teardown puts
		// null back so later tests do not reach these mocks.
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
	 * Builds the given number of nodes with random ids, name ids and positions and no parent. With
	 * the flag on, about half get ALWAYS, a quarter WITH_ASSETS and a quarter
	 * WITH_ASSETS_OR_CHILDRENS; with it off, the split is even between the last two.
	 */
	private Collection<I18NCatalogTreeNodeTO> createI18NCatalogTreeNodes(int number, boolean activeAllwaysCondition) {
		Random r = new Random();
		Collection<I18NCatalogTreeNodeTO> result = new ArrayList<I18NCatalogTreeNodeTO>();

		for (int i = 0; i < number; i++) {
			// Create fake field values
			String catalogTreeName = new StringBuilder("catalogTreeName-").append(r.nextInt()).toString();
			Long catalogTreeNodeId = new Long(r.nextLong());
			Long parentCatalogTreeNodeId = null;
			String catalogTreeNodeNameId = new StringBuilder("catalogTreeNodeNameId-").append(r.nextInt()).toString();
			int position = r.nextInt();

			Map<String, CatalogTreeNodePropertyTO> properties = new HashMap<String, CatalogTreeNodePropertyTO>();
			// create a property of diferents types
			CatalogTreeNodeNameTO catalogTreeNodeNameTO = null;

			// The random boolean is drawn before the flag is tested, so one value is consumed even
			// when ALWAYS is disabled.
			if (r.nextBoolean() && activeAllwaysCondition) {
				properties.put(CollectionReturnConditionProperty.getPropertyName(), new CatalogTreeNodePropertyTO(new Long(-1),
						catalogTreeNodeId, CollectionReturnConditionProperty.getPropertyName(), CollectionReturnConditionProperty.ALWAYS.getRepresentation()));
			} else if (r.nextBoolean()) {
				properties.put(CollectionReturnConditionProperty.getPropertyName(), new CatalogTreeNodePropertyTO(new Long(-1),
						catalogTreeNodeId, CollectionReturnConditionProperty.getPropertyName(), CollectionReturnConditionProperty.WITH_ASSETS.getRepresentation()));
			} else {
				properties.put(CollectionReturnConditionProperty.getPropertyName(), new CatalogTreeNodePropertyTO(new Long(-1),
						catalogTreeNodeId, CollectionReturnConditionProperty.getPropertyName(),
						CollectionReturnConditionProperty.WITH_ASSETS_OR_CHILDRENS.getRepresentation()));
			}

			I18NCatalogTreeNodeTO i18NCatalogTreeNodeTO = new I18NCatalogTreeNodeTO(catalogTreeName, catalogTreeNodeId,
					parentCatalogTreeNodeId, catalogTreeNodeNameId, position, properties, catalogTreeNodeNameTO);

			result.add(i18NCatalogTreeNodeTO);
		}

		return result;
	}

	/**
	 * Returns the content ids whose showContents flag is false, across every asset collection
	 * linked to the given roles. Null roles give an empty list, and a role lookup that throws
	 * InstanceNotFoundException adds nothing and moves on to the next role.
	 */
	private Collection<String> getAvoidCollections(Collection<String> roles) throws InternalErrorException {
		Collection<String> avoidCollections = new ArrayList<String>();
		if (roles == null) {
			return avoidCollections;
		}

		for (String role : roles) {
			try {
				Collection<RoleAssetCollectionTO> roleAssetCollection = sqlRoleAssetCollectionDao.findAssetCollectionsByRoleId(connection, role);
				for (RoleAssetCollectionTO roleAssetCollectionTO : roleAssetCollection) {
					RoleAssetCollectionContentTO content = sqlRoleAssetCollectionContentDao.findById(connection, roleAssetCollectionTO.getAssetCollectionContentId());
					if (!content.isShowContents()) {
						avoidCollections.add(content.getId());
					}
				}
			} catch (InstanceNotFoundException e) {
				// does not matter instance not found
			}
		}

		return avoidCollections;
	}

	/**
	 * Records, in node order, the calls the facade should make and returns the nodes it should
	 * keep. ALWAYS nodes are kept with no calls. Other nodes expect findBaseCollection for the
	 * audio catalog, then hasContents, answered true unless the node's name id is in the avoid
	 * list.
	 */
	private Collection<I18NCatalogTreeNodeTO> processI18NCatalogTreNodes(Collection<I18NCatalogTreeNodeTO> catalogTreeNodeTOs, Collection<String> roles)
			throws InternalErrorException {
		Random r = new Random();
		Collection<I18NCatalogTreeNodeTO> result = new ArrayList<I18NCatalogTreeNodeTO>();
		Collection<String> avoidCollections = getAvoidCollections(roles);
		for (I18NCatalogTreeNodeTO node : catalogTreeNodeTOs) {
			// Each node built by createI18NCatalogTreeNodes carries this property, so the lookup
			// has a value to read.
			CollectionReturnConditionProperty property = CollectionReturnConditionProperty.getByRepresentation(node
					.getProperty(CollectionReturnConditionProperty.getPropertyName()).getValue());
			if (property == CollectionReturnConditionProperty.ALWAYS) {
				result.add(node);
			} else if (property == CollectionReturnConditionProperty.WITH_ASSETS) {
				boolean hasContents = !avoidCollections.contains(node.getCatalogTreeNodeNameId());

				// Recorded once per non-ALWAYS node, because under the strict control each node
				// triggers its own configuration call in sequence.
				EasyMock.expect(configurationFacadeDelegateMock.findBaseCollection(DefaultCatalogs.AUDIO_CATALOG.getName())).andReturn(
						collectionsTO.getAudioCollectionId());
				org.easymock.classextension.EasyMock.expect(
						new Boolean(catalogUtilitiesMock.hasContents(node, deviceId, accountId, collectionsTO.getAudioCollectionId(), roles))).andReturn(
						new Boolean(hasContents));

				if (hasContents) {
					result.add(node);
				}
			} else if (property == CollectionReturnConditionProperty.WITH_ASSETS_OR_CHILDRENS) {
				boolean hasContents = !avoidCollections.contains(node.getCatalogTreeNodeNameId());

				EasyMock.expect(configurationFacadeDelegateMock.findBaseCollection(DefaultCatalogs.AUDIO_CATALOG.getName())).andReturn(
						collectionsTO.getAudioCollectionId());
				org.easymock.classextension.EasyMock.expect(
						new Boolean(catalogUtilitiesMock.hasContents(node, deviceId, accountId, collectionsTO.getAudioCollectionId(), roles))).andReturn(
						new Boolean(hasContents));

				// Only a node without contents falls back to the children check; a node with
				// contents is kept without it.
				if (!hasContents) {
					// A random answer lets runs cover both the kept and the dropped outcome.
					boolean hasChildren = r.nextBoolean();
					org.easymock.classextension.EasyMock.expect(new Boolean(catalogUtilitiesMock.hasChildrenCollections(node))).andReturn(
							new Boolean(hasChildren));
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
	public void testFindChildrenCollectionsFromAudioCatalog() throws InternalErrorException, InstanceNotFoundException {
		// Roles are null here, so the avoid list is empty and every hasContents answer is true. No
		// hasChildrenCollections call is expected, and the expected list therefore holds all 1000
		// nodes.
		Collection<I18NCatalogTreeNodeTO> baseNodes = createI18NCatalogTreeNodes(1000, true);

		// A fresh empty locale list matches the facade's argument by equals. It is recorded before
		// the node walk so it comes first on the strict control.
		EasyMock.expect(catalogManagerFacadeDelegateMock.findChildrenNodes(parentCatalogId, new ArrayList<Locale>())).andReturn(baseNodes);
		Collection<I18NCatalogTreeNodeTO> procesedNodes = processI18NCatalogTreNodes(baseNodes, null);

		// Replay must follow all recording, since expect calls made after replay would count as
		// real invocations.
		org.easymock.classextension.EasyMock.replay(catalogUtilitiesMock);
		mocksControl.replay();

		Collection<I18NCatalogTreeNodeTO> resultNodes = catalogFacadeDelegate.findChildrenCollectionsFromAudioCatalog(parentCatalogId, deviceId, accountId,
				new ArrayList<Locale>(), null);

		org.easymock.classextension.EasyMock.verify(catalogUtilitiesMock);
		mocksControl.verify();

		// Expected and actual must hold the same nodes in the order they were returned by
		// findChildrenNodes.
		Assert.assertEquals(procesedNodes, resultNodes);
	}

	@Test
	public void testFindChildrenCollectionsFromAudioCatalogWithRoles() throws InternalErrorException, InstanceNotFoundException,
			DuplicateInstanceException {
		// With ALWAYS disabled, both nodes need content checks, and the first node's name id is
		// the one tied to role1.
		Collection<I18NCatalogTreeNodeTO> baseNodes = createI18NCatalogTreeNodes(2, false);
		String catalogNameId = baseNodes.iterator().next().getCatalogTreeNodeNameId();

		Collection<String> roles = new ArrayList<String>();
		roles.add("role1");

		// Stores a content row keyed by the first node's name id and a role1 asset collection row
		// pointing at it. Whether that node is then hidden depends on the generated content's
		// showContents flag.
		RoleAssetCollectionContentTO content = RoleAssetCollectionContentGenerator.generateRoleAssetCollectionContent(catalogNameId);
		content = sqlRoleAssetCollectionContentDao.createCheckingDuplicates(connection, content);
		RoleAssetCollectionTO assetCollection = new RoleAssetCollectionTO(new Long(12312), "role1", catalogNameId);
		sqlRoleAssetCollectionDao.createCheckingDuplicates(connection, assetCollection);

		EasyMock.expect(catalogManagerFacadeDelegateMock.findChildrenNodes(parentCatalogId, new ArrayList<Locale>())).andReturn(baseNodes);
		// Computed only after the rows exist, because getAvoidCollections reads them from the
		// database.
		Collection<I18NCatalogTreeNodeTO> procesedNodes = processI18NCatalogTreNodes(baseNodes, roles);

		org.easymock.classextension.EasyMock.replay(catalogUtilitiesMock);
		mocksControl.replay();

		Collection<I18NCatalogTreeNodeTO> resultNodes = catalogFacadeDelegate.findChildrenCollectionsFromAudioCatalog(parentCatalogId, deviceId, accountId,
				new ArrayList<Locale>(), roles);

		org.easymock.classextension.EasyMock.verify(catalogUtilitiesMock);
		mocksControl.verify();

		Assert.assertEquals(procesedNodes, resultNodes);
	}
}
