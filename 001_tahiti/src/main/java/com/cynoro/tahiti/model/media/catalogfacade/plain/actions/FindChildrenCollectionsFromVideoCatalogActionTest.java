/*
 * Checks the delegate's findChildrenCollectionsFromVideoCatalog by replacing its collaborators
 * with EasyMock mocks and predicting, node by node, which children it should keep.
 * facadeCustomSetUp puts the mocks into the CatalogUtilities static hook and the two delegate
 * factories, and facadeCustomTearDown clears them. Each test records the findChildrenNodes
 * expectation first. It then lets processI18NCatalogTreNodes record the per-node calls while it
 * builds the expected result, and only after that switches the mocks to replay, calls the delegate
 * and verifies. The connection, the two role DAOs and catalogFacadeDelegate are inherited, since
 * this class declares none of them.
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

public class FindChildrenCollectionsFromVideoCatalogActionTest extends AbstractCatalogFacadeDelegate {

    /**
     * One strict control is shared by the catalog manager mock and the configuration mock, so call
     * order is checked across both. findChildrenNodes must come before every findBaseCollection,
     * and findBaseCollection must arrive exactly as many times as recorded.
     */
    private IMocksControl mocksControl;
    /**
     * Made with the class-extension createMock rather than through mocksControl. It is therefore a
     * default mock: hasContents and hasChildrenCollections are matched by arguments but not by
     * order, and it needs its own replay and verify calls.
     */
    private CatalogUtilities catalogUtilitiesMock;
    private CatalogManagerFacadeDelegate catalogManagerFacadeDelegateMock;
    private ConfigurationFacadeDelegate configurationFacadeDelegateMock;
    /**
     * deviceId and parentCatalogId are both 1 and accountId is 5. The same objects go into the
     * recorded expectations and into the real call, so equals-based argument matching succeeds.
     */
    private final Long deviceId = new Long(1);
    private final Long parentCatalogId = new Long(1);
    private final Long accountId = new Long(5);
    /**
     * Only the asset collection id is used. findBaseCollection is told to return it, and
     * hasContents must then receive it.
     */
    private final CollectionsTO collectionsTO = new CollectionsTO("assetsCollectionId", "audioCollectionId");

    @Override
    public void facadeCustomSetUp() throws Exception {
        this.mocksControl = EasyMock.createStrictControl();
        this.catalogUtilitiesMock = org.easymock.classextension.EasyMock.createMock(CatalogUtilities.class);
        this.catalogManagerFacadeDelegateMock = mocksControl.createMock(CatalogManagerFacadeDelegate.class);
        this.configurationFacadeDelegateMock = mocksControl.createMock(ConfigurationFacadeDelegate.class);
        // These are static hooks, so anything that reads CatalogUtilities or these factories
        // during the test gets the mocks.
        CatalogUtilities.setInstance(this.catalogUtilitiesMock);
        CatalogManagerFacadeDelegateFactory.setDelegate(catalogManagerFacadeDelegateMock);
        ConfigurationFacadeDelegateFactory.setDelegate(configurationFacadeDelegateMock);
    }

    @Override
    public void facadeCustomTearDown() throws Exception {
        // Sets the static hooks back to null so the mocks do not carry over into later tests in
        // the same JVM.
        CatalogUtilities.setInstance(null);
        CatalogManagerFacadeDelegateFactory.setDelegate(null);
        ConfigurationFacadeDelegateFactory.setDelegate(null);
    }

    /**
     * Builds the given number of root-level nodes (null parent, null name TO) with random ids,
     * names and positions. Each node gets one return-condition property whose row id is -1. The
     * first coin flip picks ALWAYS; failing that, a second flip picks WITH_ASSETS or
     * WITH_ASSETS_OR_CHILDRENS. So of 1000 nodes, about 500 are ALWAYS and about 250 fall into
     * each of the other two.
     */
    private Collection<I18NCatalogTreeNodeTO> createI18NCatalogTreeNodes(int number) {
        Random r = new Random();
        Collection<I18NCatalogTreeNodeTO> result = new ArrayList<I18NCatalogTreeNodeTO>();
        for (int i = 0; i < number; i++) {
            String catalogTreeName = new StringBuilder("catalogTreeName-").append(r.nextInt()).toString();
            Long catalogTreeNodeId = new Long(r.nextLong());
            Long parentCatalogTreeNodeId = null;
            String catalogTreeNodeNameId = new StringBuilder("catalogTreeNodeNameId-").append(r.nextInt()).toString();
            int position = r.nextInt();
            Map<String, CatalogTreeNodePropertyTO> properties = new HashMap<String, CatalogTreeNodePropertyTO>();
            CatalogTreeNodeNameTO catalogTreeNodeNameTO = null;
            if (r.nextBoolean()) {/* always */
                properties.put(
                    CollectionReturnConditionProperty.getPropertyName(),
                                new CatalogTreeNodePropertyTO(new Long(-1), catalogTreeNodeId,
                                                              CollectionReturnConditionProperty.getPropertyName(),
                                                              CollectionReturnConditionProperty.ALWAYS.getRepresentation()));
            } else if (r.nextBoolean()) {/* with assets */
                properties.put(
                    CollectionReturnConditionProperty.getPropertyName(),
                                new CatalogTreeNodePropertyTO(new Long(-1), catalogTreeNodeId,
                                                              CollectionReturnConditionProperty.getPropertyName(),
                                                              CollectionReturnConditionProperty.WITH_ASSETS.getRepresentation()));
            } else {/* with assets or children */
                properties.put(
                    CollectionReturnConditionProperty.getPropertyName(),
                                new CatalogTreeNodePropertyTO(new Long(-1), catalogTreeNodeId,
                                                              CollectionReturnConditionProperty.getPropertyName(),
                                                              CollectionReturnConditionProperty.WITH_ASSETS_OR_CHILDRENS.getRepresentation()));
            }

            I18NCatalogTreeNodeTO i18NCatalogTreeNodeTO = new I18NCatalogTreeNodeTO(catalogTreeName, catalogTreeNodeId,
                                                                                    parentCatalogTreeNodeId,
                                                                                    catalogTreeNodeNameId, position,
                                                                                    properties,
                                                                                    catalogTreeNodeNameTO);
            result.add(i18NCatalogTreeNodeTO);
        }
        return result;
    }

    /**
     * Same as createI18NCatalogTreeNodes but with a single coin flip between WITH_ASSETS and
     * WITH_ASSETS_OR_CHILDRENS. Every node therefore needs a hasContents check, and none is kept
     * unconditionally.
     */
    private Collection<I18NCatalogTreeNodeTO> createI18NCatalogTreeNodesWithNoAllwaysCondition(int number) {
        Random r = new Random();
        Collection<I18NCatalogTreeNodeTO> result = new ArrayList<I18NCatalogTreeNodeTO>();
        for (int i = 0; i < number; i++) {
            String catalogTreeName = new StringBuilder("catalogTreeName-").append(r.nextInt()).toString();
            Long catalogTreeNodeId = new Long(r.nextLong());
            Long parentCatalogTreeNodeId = null;
            String catalogTreeNodeNameId = new StringBuilder("catalogTreeNodeNameId-").append(r.nextInt()).toString();
            int position = r.nextInt();
            Map<String, CatalogTreeNodePropertyTO> properties = new HashMap<String, CatalogTreeNodePropertyTO>();
            CatalogTreeNodeNameTO catalogTreeNodeNameTO = null;

            if (r.nextBoolean()) {/* with assets */
                properties.put(
                    CollectionReturnConditionProperty.getPropertyName(),
                                new CatalogTreeNodePropertyTO(new Long(-1), catalogTreeNodeId,
                                                              CollectionReturnConditionProperty.getPropertyName(),
                                                              CollectionReturnConditionProperty.WITH_ASSETS.getRepresentation()));
            } else {/* with assets or children */
                properties.put(
                    CollectionReturnConditionProperty.getPropertyName(),
                                new CatalogTreeNodePropertyTO(new Long(-1), catalogTreeNodeId,
                                                              CollectionReturnConditionProperty.getPropertyName(),
                                                              CollectionReturnConditionProperty.WITH_ASSETS_OR_CHILDRENS.getRepresentation()));
            }

            I18NCatalogTreeNodeTO i18NCatalogTreeNodeTO = new I18NCatalogTreeNodeTO(catalogTreeName, catalogTreeNodeId,
                                                                                    parentCatalogTreeNodeId,
                                                                                    catalogTreeNodeNameId, position,
                                                                                    properties,
                                                                                    catalogTreeNodeNameTO);
            result.add(i18NCatalogTreeNodeTO);
        }
        return result;
    }

    /**
     * Collects the ids of role asset collection contents whose show-contents flag is off, reading
     * each role's rows through the inherited DAOs. A null role list gives an empty list.
     * processI18NCatalogTreNodes treats any node whose name id appears in the result as having no
     * contents.
     */
    private Collection<String> getAvoidCollections(Collection<String> roles) throws InternalErrorException {
        Collection<String> avoidCollections = new ArrayList<String>();
        if (roles == null) {
            return avoidCollections;
        }
        for (String role : roles) {
            // An InstanceNotFoundException from either lookup ends only the current role. Ids
            // already added stay, the rest of that role's collections are skipped, and the loop
            // moves on to the next role.
            try {
                Collection<RoleAssetCollectionTO> roleAssetCollection =
                    this.sqlRoleAssetCollectionDao.findAssetCollectionsByRoleId(connection, role);
                for (RoleAssetCollectionTO roleAssetCollectionTO : roleAssetCollection) {
                    RoleAssetCollectionContentTO content =
                        this.sqlRoleAssetCollectionContentDao.findById(connection,
                                                                                                   roleAssetCollectionTO.getAssetCollectionContentId());
                    if (!content.isShowContents()) {
                        avoidCollections.add(content.getId());
                    }
                }
            } catch (InstanceNotFoundException e) {
            }
        }
        return avoidCollections;
    }

    /**
     * Builds the expected result while recording, in node order, the mock calls expected for each
     * node, so it must run after the findChildrenNodes expectation and before replay. ALWAYS nodes
     * are kept with no calls. WITH_ASSETS nodes expect findBaseCollection for the video catalog,
     * then hasContents with the asset collection id and the roles, and are kept when it answers
     * true. WITH_ASSETS_OR_CHILDRENS nodes do the same; when hasContents is false they also expect
     * hasChildrenCollections, whose answer decides whether they are kept.
     */
    private Collection<I18NCatalogTreeNodeTO> processI18NCatalogTreNodes(Collection<I18NCatalogTreeNodeTO> catalogTreeNodeTOs,
                                                                         Collection<String> roles) throws InternalErrorException {
        Random r = new Random();
        Collection<I18NCatalogTreeNodeTO> result = new ArrayList<I18NCatalogTreeNodeTO>();
        Collection<String> avoidCollections = this.getAvoidCollections(roles);
        for (I18NCatalogTreeNodeTO node : catalogTreeNodeTOs) {
            // Maps the node's return-condition value back to the enum. A value that matches none
            // of the three branches drops the node and records nothing for it.
            CollectionReturnConditionProperty property =
                CollectionReturnConditionProperty.getByRepresentation(node.getProperty(CollectionReturnConditionProperty.getPropertyName()).getValue());
            if (property == CollectionReturnConditionProperty.ALWAYS) {
                result.add(node);
            } else if (property == CollectionReturnConditionProperty.WITH_ASSETS) {
                // A node counts as having contents unless its name id is in the avoid list. With
                // no roles the list is empty, so this is true for every node.
                boolean hasContents = !avoidCollections.contains(node.getCatalogTreeNodeNameId());
                // Recorded on the strict control once per non-ALWAYS node, so the base collection
                // must be requested exactly that many times and after findChildrenNodes.
                EasyMock.expect(this.configurationFacadeDelegateMock.findBaseCollection(DefaultCatalogs.VIDEO_CATALOG.getName())).andReturn(collectionsTO.getAssetCollectionId());
                org.easymock.classextension.EasyMock.expect(this.catalogUtilitiesMock.hasContents(node, deviceId, accountId,
                                                                                         collectionsTO.getAssetCollectionId(),roles)).andReturn(new Boolean(hasContents));
                if (hasContents) {
                    result.add(node);
                }
            } else if (property == CollectionReturnConditionProperty.WITH_ASSETS_OR_CHILDRENS) {
                boolean hasContents = !avoidCollections.contains(node.getCatalogTreeNodeNameId());
                EasyMock.expect(this.configurationFacadeDelegateMock.findBaseCollection(DefaultCatalogs.VIDEO_CATALOG.getName())).andReturn(collectionsTO.getAssetCollectionId());
                org.easymock.classextension.EasyMock.expect(this.catalogUtilitiesMock.hasContents(node, deviceId, accountId,
                                                                                         collectionsTO.getAssetCollectionId(),roles)).andReturn(new Boolean(hasContents));
                if (hasContents) {
                    result.add(node);
                } else {
                    // A random answer, so across runs both the kept and the dropped outcome of the
                    // children check can occur.
                    boolean hasChildren = r.nextBoolean();
                    org.easymock.classextension.EasyMock.expect(this.catalogUtilitiesMock.hasChildrenCollections(node)).andReturn(new Boolean(hasChildren));
                    if (hasChildren) {
                        result.add(node);
                    }
                }
            }
        }
        return result;
    }

    @Test
    public void testFindChildrenCollectionsFromVideoCatalog() throws InternalErrorException, InstanceNotFoundException {
        // With 1000 nodes and no roles, every hasContents answer is true. All 1000 nodes are
        // therefore expected back, and hasChildrenCollections is never expected.
        Collection<I18NCatalogTreeNodeTO> baseNodes = this.createI18NCatalogTreeNodes(1000);
        // This empty locale list equals the empty list passed to the delegate below, so the
        // default equals matcher accepts the call.
        EasyMock.expect(this.catalogManagerFacadeDelegateMock.findChildrenNodes(parentCatalogId,
                                                                                new ArrayList<Locale>())).andReturn(baseNodes);
        Collection<I18NCatalogTreeNodeTO> procesedNodes = this.processI18NCatalogTreNodes(baseNodes, null);
        // Replay may start only once processI18NCatalogTreNodes has recorded everything. The
        // catalog utilities mock sits outside mocksControl, so it is replayed and verified
        // separately.
        org.easymock.classextension.EasyMock.replay(this.catalogUtilitiesMock);
        this.mocksControl.replay();
        Collection<I18NCatalogTreeNodeTO> resultNodes = catalogFacadeDelegate.findChildrenCollectionsFromVideoCatalog(parentCatalogId,
                                                                                                                      deviceId,
                                                                                                                      accountId,
                                                                                                                      new ArrayList<Locale>(), null);
        // Verification fails if any recorded call was never made, for example a hasContents for a
        // WITH_ASSETS node.
        org.easymock.classextension.EasyMock.verify(this.catalogUtilitiesMock);
        this.mocksControl.verify();
        Assert.assertEquals(procesedNodes, resultNodes);
    }
    
    @Test
    public void testFindChildrenCollectionsFromVideoCatalogWithRoles() throws InternalErrorException, InstanceNotFoundException, DuplicateInstanceException {
        // Two nodes, neither of them ALWAYS, so each one goes through hasContents with the role
        // list.
        Collection<I18NCatalogTreeNodeTO> baseNodes = this.createI18NCatalogTreeNodesWithNoAllwaysCondition(2);
        // The first node's name id is used for the role data stored below, which ties that node to
        // role1.
        String catalogNameId = baseNodes.iterator().next().getCatalogTreeNodeNameId();
        Collection<String> roles = new ArrayList<String>();
        roles.add("role1");
        RoleAssetCollectionContentTO content = RoleAssetCollectionContentGenerator.generateRoleAssetCollectionContent(catalogNameId);
        // Stores a content row and a role1 asset collection row built from the same name id, so
        // getAvoidCollections can find them later. Whether the first node is expected to be
        // dropped depends on the show-contents flag the generator sets.
        content = this.sqlRoleAssetCollectionContentDao.createCheckingDuplicates(connection, content);
        RoleAssetCollectionTO assetCollection = new RoleAssetCollectionTO(new Long(12312), "role1", catalogNameId);
        this.sqlRoleAssetCollectionDao.createCheckingDuplicates(connection, assetCollection);

        EasyMock.expect(this.catalogManagerFacadeDelegateMock.findChildrenNodes(parentCatalogId,
                                                                                new ArrayList<Locale>())).andReturn(baseNodes);
        // Passing the roles makes getAvoidCollections query the rows just stored, and the same
        // list is expected as the hasContents roles argument.
        Collection<I18NCatalogTreeNodeTO> procesedNodes = this.processI18NCatalogTreNodes(baseNodes, roles);
        org.easymock.classextension.EasyMock.replay(this.catalogUtilitiesMock);
        this.mocksControl.replay();
        Collection<I18NCatalogTreeNodeTO> resultNodes = catalogFacadeDelegate.findChildrenCollectionsFromVideoCatalog(parentCatalogId,
                                                                                                                      deviceId,
                                                                                                                      accountId,
                                                                                                                      new ArrayList<Locale>(), roles);
        org.easymock.classextension.EasyMock.verify(this.catalogUtilitiesMock);
        this.mocksControl.verify();
        Assert.assertEquals(procesedNodes, resultNodes);
    }

}
