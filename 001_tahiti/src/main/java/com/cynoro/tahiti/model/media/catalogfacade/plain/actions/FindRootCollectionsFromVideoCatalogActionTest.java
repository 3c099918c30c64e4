/*
 * Checks that the video-catalog root-collection lookup keeps or drops each root node according to
 * its return-condition property. Setup installs mocks into static factories and the utilities
 * singleton, and teardown resets them to null. Each test builds random nodes, then
 * processI18NCatalogTreNodes both records the calls the lookup should make and computes the nodes
 * it should return, applying the same per-node rule. After replay the lookup runs against the
 * mocks. Verify checks that every recorded call was made, and the result is compared with the
 * computed list.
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
import java.util.Map;
import java.util.Random;

import junit.framework.Assert;

import org.easymock.EasyMock;
import org.easymock.IMocksControl;
import org.junit.Test;

public class FindRootCollectionsFromVideoCatalogActionTest extends
		AbstractCatalogFacadeDelegate {

	/*
	 * create mock objects
	 */
	private IMocksControl mocksControl; // to control the replay/verify process throw the mocks
	/**
	 * Mocked as a class through the class-extension EasyMock, so it sits outside the strict
	 * control; its calls are checked by count but not by order against the delegates.
	 */
	private CatalogUtilities catalogUtilitiesMock;
	/**
	 * Both delegate mocks share the strict control, so their calls must arrive in one recorded
	 * sequence across the two.
	 */
	private CatalogManagerFacadeDelegate catalogManagerFacadeDelegateMock;
	private ConfigurationFacadeDelegate configurationFacadeDelegateMock;

	
	private final Long deviceId = new Long(1);
	private final Long accountId = new Long(5);
	/**
	 * Its asset collection id is what the configuration mock returns from findBaseCollection and
	 * what the utilities mock then expects as the base-collection argument of hasContents.
	 */
	private final CollectionsTO collectionsTO = new CollectionsTO("assetsCollectionId", "audioCollectionId");
	
	/**
	 * Runs before each test; the static setters make the code under test pick up these mocks in
	 * place of the real delegates.
	 */
	@Override
	public void facadeCustomSetUp() throws Exception {
		/*
		 * Create mocks
		 */
		// With this line I ensure that the methods called on the mock will respond in the same order that are called
		mocksControl = EasyMock.createStrictControl();
		
		
		// create a mock object to set as catalog utilities object
		catalogUtilitiesMock = org.easymock.classextension.EasyMock.createMock(CatalogUtilities.class);
		catalogManagerFacadeDelegateMock = mocksControl.createMock(CatalogManagerFacadeDelegate.class); 
		configurationFacadeDelegateMock = mocksControl.createMock(ConfigurationFacadeDelegate.class);
		
		
		/*
		 * set mock delegates to process with those values
		 */
		CatalogUtilities.setInstance(catalogUtilitiesMock);
		CatalogManagerFacadeDelegateFactory.setDelegate(catalogManagerFacadeDelegateMock);
		ConfigurationFacadeDelegateFactory.setDelegate(configurationFacadeDelegateMock);
	}

	/**
	 * Resets every static hook to null so later tests don't see this test's mocks.
	 */
	@Override
	public void facadeCustomTearDown() throws Exception {
		
		// Delete mock catalog utilities delegate
		CatalogUtilities.setInstance(null);
		
		//delegate mocks
		CatalogManagerFacadeDelegateFactory.setDelegate(null);
		ConfigurationFacadeDelegateFactory.setDelegate(null);
	}
	
	/**
	 * Builds number random root nodes with no parent, each carrying exactly one return-condition
	 * property. With allowAllwaysCondition true, about half get ALWAYS and the rest split between
	 * WITH_ASSETS and WITH_ASSETS_OR_CHILDRENS, so 1000 nodes give roughly 500, 250 and 250. With
	 * false, the first nextBoolean is still drawn but ignored, and nodes split about evenly
	 * between the two conditional kinds.
	 */
	private Collection<I18NCatalogTreeNodeTO> createI18NCatalogTreeNodes(int number, boolean allowAllwaysCondition){
		Random r = new Random();
		Collection<I18NCatalogTreeNodeTO> result = new ArrayList<I18NCatalogTreeNodeTO>();
		for (int i=0; i<number; i++){
			String catalogTreeName = new StringBuilder("catalogTreeName-").append(r.nextInt()).toString();
			Long catalogTreeNodeId = new Long(r.nextLong());
			Long parentCatalogTreeNodeId = null;
			String catalogTreeNodeNameId = new StringBuilder("catalogTreeNodeNameId-").append(r.nextInt()).toString();
			int position = r.nextInt();
			
			/*
			 * properties and name
			 */
			Map<String, CatalogTreeNodePropertyTO> properties = new HashMap<String, CatalogTreeNodePropertyTO>();
			// willnot use this
			CatalogTreeNodeNameTO catalogTreeNodeNameTO = null;
			// add a property
			if(r.nextBoolean() && allowAllwaysCondition){
				// The filtering rule in processI18NCatalogTreNodes reads only the value of this
				// property, not its id.
				properties.put(
						CollectionReturnConditionProperty.getPropertyName(), 
						new CatalogTreeNodePropertyTO(
								new Long(-1), 
								catalogTreeNodeId, 
								CollectionReturnConditionProperty.getPropertyName(), 
								CollectionReturnConditionProperty.ALWAYS.getRepresentation()));
			}
			else{
				// Reached for every node when allowAllwaysCondition is false, or when the first
				// draw was false; this second draw picks between the two conditional kinds.
				if(r.nextBoolean()){
					properties.put(
							CollectionReturnConditionProperty.getPropertyName(), 
							new CatalogTreeNodePropertyTO(
									new Long(-1), 
									catalogTreeNodeId, 
									CollectionReturnConditionProperty.getPropertyName(), 
									CollectionReturnConditionProperty.WITH_ASSETS.getRepresentation()));
				}
				else{
					properties.put(
							CollectionReturnConditionProperty.getPropertyName(), 
							new CatalogTreeNodePropertyTO(
									new Long(-1), 
									catalogTreeNodeId, 
									CollectionReturnConditionProperty.getPropertyName(), 
									CollectionReturnConditionProperty.WITH_ASSETS_OR_CHILDRENS.getRepresentation()));
				}
			}
			
			// build translated node
			I18NCatalogTreeNodeTO i18NCatalogTreeNodeTO = new I18NCatalogTreeNodeTO(
					catalogTreeName, 
					catalogTreeNodeId, 
					parentCatalogTreeNodeId, 
					catalogTreeNodeNameId, 
					position, 
					properties, 
					catalogTreeNodeNameTO);
			result.add(i18NCatalogTreeNodeTO);
		}
		
		return result;
	}
	
	/**
	 * Collects the content ids of each role asset collection whose content has show contents off,
	 * across all given roles; null roles yield an empty list. Duplicates are kept if two roles
	 * point at the same content.
	 */
	private Collection<String> getAvoidCollections(Collection<String> roles) throws InternalErrorException{
		// get the collections with show contents=false
		Collection<String> avoidCollections = new ArrayList<String>();
		// if roles does not exist then no avoid collections
		if(roles == null){
			return avoidCollections;
		}
		for (String role: roles){
			try {
				// Reads through the DAOs and connection inherited from the base class, so rows
				// stored by the roles test are visible here.
				Collection<RoleAssetCollectionTO> roleAssetCollection = sqlRoleAssetCollectionDao.findAssetCollectionsByRoleId(connection, role);
				for (RoleAssetCollectionTO roleAssetCollectionTO : roleAssetCollection){
					RoleAssetCollectionContentTO content = sqlRoleAssetCollectionContentDao.findById(connection, roleAssetCollectionTO.getAssetCollectionContentId());
					if(!content.isShowContents()){
						avoidCollections.add(content.getId());
					}
				}
			} catch (InstanceNotFoundException e) {
				// don't do nothing
			}
		}
		return avoidCollections;
	}

	/**
	 * Walks the nodes in order, records on the mocks each call the lookup should make for that
	 * node, and returns the nodes it should keep. A node is kept if it is ALWAYS, if it is
	 * WITH_ASSETS and has contents, or if it is WITH_ASSETS_OR_CHILDRENS and has contents or,
	 * failing that, children. A node has contents here exactly when its name id is not among the
	 * avoided collections.
	 */
	private Collection<I18NCatalogTreeNodeTO> processI18NCatalogTreNodes(Collection<I18NCatalogTreeNodeTO> catalogTreeNodeTOs, Collection<String> roles) throws InternalErrorException{
		Random r = new Random();
		// get the collections with show contents=false
		Collection<String> avoidCollections = getAvoidCollections(roles);
		
				
		Collection<I18NCatalogTreeNodeTO> result = new ArrayList<I18NCatalogTreeNodeTO>();
		for (I18NCatalogTreeNodeTO node : catalogTreeNodeTOs){
			
			// getProperty is not null-checked because every node from createI18NCatalogTreeNodes
			// carries this property.
			CollectionReturnConditionProperty property = CollectionReturnConditionProperty.getByRepresentation(
					node.getProperty(CollectionReturnConditionProperty.getPropertyName()).getValue());
			// ALWAYS nodes record no mock calls, so the lookup must not query the base collection
			// or contents for them.
			if(property == CollectionReturnConditionProperty.ALWAYS)
				result.add(node);
			else if(property == CollectionReturnConditionProperty.WITH_ASSETS){
				
				boolean hasContents = !avoidCollections.contains(node.getCatalogTreeNodeNameId());
				
				// Recorded once per conditional node on the strict control, so the lookup must
				// fetch the base collection again for each such node, in node order.
				EasyMock.expect(configurationFacadeDelegateMock.findBaseCollection(DefaultCatalogs.VIDEO_CATALOG.getName()))
					.andReturn(collectionsTO.getAssetCollectionId());
				// Calling hasContents on the mock while recording registers the call with these
				// exact arguments; the default it returns is only wrapped so expect can attach the
				// answer.
				org.easymock.classextension.EasyMock.expect(new Boolean(catalogUtilitiesMock.hasContents(
						node, 
						deviceId, 
						accountId,
						collectionsTO.getAssetCollectionId(), 
						roles))
					).andReturn(new Boolean(hasContents));
				
				if(hasContents){
					result.add(node);
				}
			}
			else if (property == CollectionReturnConditionProperty.WITH_ASSETS_OR_CHILDRENS){
				boolean hasContents = !avoidCollections.contains(node.getCatalogTreeNodeNameId());
				
				EasyMock.expect(configurationFacadeDelegateMock.findBaseCollection(DefaultCatalogs.VIDEO_CATALOG.getName()))
					.andReturn(collectionsTO.getAssetCollectionId());
				org.easymock.classextension.EasyMock.expect(new Boolean(catalogUtilitiesMock.hasContents(
						node, 
						deviceId, 
						accountId,
						collectionsTO.getAssetCollectionId(), 
						roles))
					).andReturn(new Boolean(hasContents));
				// hasChildrenCollections is expected only when contents are absent, and its random
				// answer decides whether the node is kept.
				if(!hasContents){
					boolean hasChildren = r.nextBoolean();
					org.easymock.classextension.EasyMock.expect(new Boolean(catalogUtilitiesMock.hasChildrenCollections(
							node)))
						.andReturn(new Boolean(hasChildren));
						
					if(hasChildren){
						result.add(node);
					}
				}
				else{
					result.add(node);
				}
			}
		}
		return result;
	}
	
	@Test
	public void testFindRootCollections() throws InternalErrorException, InstanceNotFoundException{		
		// With null roles the avoided list is empty, so every conditional node has contents and no
		// children check is recorded; all 1000 nodes should come back.
		Collection<I18NCatalogTreeNodeTO> baseNodes = createI18NCatalogTreeNodes(1000, true);
		
		// set expectations to findRootNodes
		EasyMock.expect(catalogManagerFacadeDelegateMock.findRootNodes(
				DefaultCatalogs.VIDEO_CATALOG.getName(), 
				new ArrayList<java.util.Locale>())
			).andReturn(baseNodes);
		
		
		Collection<I18NCatalogTreeNodeTO> procesedNodes = processI18NCatalogTreNodes(baseNodes, null);
		
		// replay mocks
		org.easymock.classextension.EasyMock.replay(new Object[]{catalogUtilitiesMock});
		// Replay switches from recording to checking; any unrecorded call after this fails.
		mocksControl.replay();
		
		// call method
		Collection<I18NCatalogTreeNodeTO> resultNodes = catalogFacadeDelegate.findRootCollectionsFromVideoCatalog(
				deviceId, 
				accountId, 
				new ArrayList(), 
				null);
		
	
		// verify mocks 
		org.easymock.classextension.EasyMock.verify(new Object[]{catalogUtilitiesMock});
		// Fails if any recorded call, including each per-node findBaseCollection, was not made.
		mocksControl.verify();
		
		
		
		// procesedNodes is an ArrayList, whose equals needs a list with the same nodes in the same
		// order, so the lookup must keep root order.
		Assert.assertEquals(procesedNodes, resultNodes);

	}
	
	
	@Test
	public void testFindRootCollectionsWithRoles() throws InternalErrorException, InstanceNotFoundException, DuplicateInstanceException{
		// Two nodes and no ALWAYS, so both take the conditional path.
		Collection<I18NCatalogTreeNodeTO> baseNodes = createI18NCatalogTreeNodes(2, false);
		// The first node's name id is tied to role1 below; if the generated content has show
		// contents off, that node counts as having no contents.
		String catalogNameId = baseNodes.iterator().next().getCatalogTreeNodeNameId();
		
		// roles
		Collection<String> roles = new ArrayList<String>();
		roles.add("role1");
		
		// create a role with avoid contents, with catalogNameId (the first element)
		RoleAssetCollectionContentTO content = RoleAssetCollectionContentGenerator.generateRoleAssetCollectionContent(catalogNameId);
		// Stored through the inherited DAO so getAvoidCollections can find it by id.
		content = sqlRoleAssetCollectionContentDao.createCheckingDuplicates(connection, content);
		RoleAssetCollectionTO assetCollection = new RoleAssetCollectionTO(
				new Long(12312), "role1", catalogNameId);
		// Stored so that the lookup of asset collections for role1 returns it.
		sqlRoleAssetCollectionDao.createCheckingDuplicates(connection, assetCollection);
		
		
		// set expectations to findRootNodes
		EasyMock.expect(catalogManagerFacadeDelegateMock.findRootNodes(
				DefaultCatalogs.VIDEO_CATALOG.getName(), 
				new ArrayList<java.util.Locale>())
			).andReturn(baseNodes);
		
		
		// The second node has contents and is always kept. The first, if avoided, is dropped when
		// WITH_ASSETS and kept only on a true children draw when WITH_ASSETS_OR_CHILDRENS.
		Collection<I18NCatalogTreeNodeTO> procesedNodes = processI18NCatalogTreNodes(baseNodes, roles);
		
		// replay mocks
		org.easymock.classextension.EasyMock.replay(new Object[]{catalogUtilitiesMock});
		mocksControl.replay();
		
		// call method
		Collection<I18NCatalogTreeNodeTO> resultNodes = catalogFacadeDelegate.findRootCollectionsFromVideoCatalog(
				deviceId, 
				accountId, 
				new ArrayList(), 
				roles);
		
	
		// verify mocks 
		org.easymock.classextension.EasyMock.verify(new Object[]{catalogUtilitiesMock});
		mocksControl.verify();
		
		
		
		Assert.assertEquals(procesedNodes, resultNodes);
	}	
}
