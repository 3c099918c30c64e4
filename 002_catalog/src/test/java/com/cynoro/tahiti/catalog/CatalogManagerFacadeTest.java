/*
 * Integration tests that drive catalog operations through the delegate the factory returns for the
 * TAHITi-DS data source. They cover catalogs, root and child nodes and their order, localized node
 * names, asset order and node roles. JUnit makes a new instance for each test, so each test gets a
 * catalog name from a fresh nanoTime value. The Before and After methods create that catalog empty
 * and delete it afterwards. The helpers add root nodes and read root ids back in the order
 * findRootNodes returns, and that order is what the ordering assertions compare.
 */
package com.cynoro.tahiti.catalog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.cynoro.tahiti.catalog.catalogmanagerfacade.delegate.CatalogManagerFacadeDelegate;
import com.cynoro.tahiti.catalog.catalogmanagerfacade.delegate.CatalogManagerFacadeDelegateFactory;
import com.cynoro.tahiti.catalog.catalogmanagerfacade.to.CatalogTreeNodeDetailsTO;
import com.cynoro.tahiti.catalog.catalogmanagerfacade.to.CustomCatalogTreeNodeRoleTO;
import com.cynoro.tahiti.catalog.catalogtree.to.CatalogTreeTO;
import com.cynoro.tahiti.catalog.catalogtreenode.to.CatalogTreeNodeTO;
import com.cynoro.tahiti.catalog.catalogtreenodeasset.to.CatalogTreeNodeAssetTO;
import com.cynoro.tahiti.catalog.catalogtreenodename.to.CatalogTreeNodeNameTO;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * Catalog trees through the facade as its factory builds it (cache over plain), on PostgreSQL.
 */
public class CatalogManagerFacadeTest {

    private final CatalogManagerFacadeDelegate facade;

    /**
     * A new nanoTime value per test instance gives each test a catalog of its own name.
     */
    private final String catalog = "catalog-" + System.nanoTime();

    public CatalogManagerFacadeTest() throws Exception {
        facade = CatalogManagerFacadeDelegateFactory.getDelegate("TAHITi-DS");
    }

    @Before
    public void createCatalog() throws Exception {
        // The empty node list means each test starts with no nodes, so rootNodeIds sees only the
        // nodes that test adds.
        facade.createCatalog(new CatalogTreeTO(catalog, new ArrayList<CatalogTreeNodeTO>()));
    }

    @After
    public void deleteCatalog() throws Exception {
        // After methods run even when a test fails, so the catalog and the nodes added to it are
        // removed either way.
        facade.deleteCatalog(catalog);
    }

    private Long addRootNode() throws Exception {
        // A null parent id makes a root node, and INVALID_POSITION leaves the place to the facade.
        // The ordering test expects such nodes to be appended: adding first and then second reads
        // back as [first, second].
        return facade.addNode(new CatalogTreeNodeTO(catalog, null, null, null,
                CatalogTreeNodeTO.INVALID_POSITION)).getCatalogTreeNodeId();
    }

    private List<Long> rootNodeIds() throws Exception {
        List<Long> ids = new ArrayList<Long>();
        for (CatalogTreeNodeTO node : facade.findRootNodes(catalog)) {
            ids.add(node.getCatalogTreeNodeId());
        }
        return ids;
    }

    @Test
    public void catalogIsFoundUntilDeleted() throws Exception {
        assertTrue(facade.existsCatalog(catalog));
        Collection<String> names = new HashSet<String>();
        for (CatalogTreeTO catalogTreeTO : facade.findAllCatalogTrees()) {
            names.add(catalogTreeTO.getCatalogTreeName());
        }
        assertTrue(names.contains(catalog));

        // This catalog is created and deleted inside the test, because the After method only
        // deletes the per-test catalog.
        String other = catalog + "-other";
        facade.createCatalog(new CatalogTreeTO(other, new ArrayList<CatalogTreeNodeTO>()));
        facade.deleteCatalog(other);
        assertFalse(facade.existsCatalog(other));
    }

    @Test
    public void nodesMoveAndAreDeleted() throws Exception {
        Long first = addRootNode();
        Long second = addRootNode();
        // The third argument is the parent id, so child hangs under first and must not show up in
        // rootNodeIds.
        Long child = facade.addNode(new CatalogTreeNodeTO(catalog, null, first, null,
                CatalogTreeNodeTO.INVALID_POSITION)).getCatalogTreeNodeId();
        assertEquals(Arrays.asList(first, second), rootNodeIds());
        assertEquals(first, facade.findParentNode(child).getCatalogTreeNodeId());

        // Moving first down swaps it with second, and moving it up restores [first, second], so
        // both directions are checked.
        facade.moveDownCatalogTreeNode(first);
        assertEquals(Arrays.asList(second, first), rootNodeIds());
        facade.moveUpCatalogTreeNode(first);
        assertEquals(Arrays.asList(first, second), rootNodeIds());

        // Deleting second leaves only first among the roots; child was never a root, so the list
        // is [first].
        facade.deleteNode(second);
        assertEquals(Arrays.asList(first), rootNodeIds());
    }

    @Test
    public void savedTreeMakesRoomForANewChildAmongItsSiblings() throws Exception {
        Long first = addRootNode();
        Long second = addRootNode();
        // Unlike addRootNode, this asks for position 1 explicitly, so the existing child holds
        // place 1 before the tree update.
        Long child = facade.addNode(new CatalogTreeNodeTO(catalog, null, first, null, 1))
                .getCatalogTreeNodeId();
        // The new child has no id and no parent id yet; it asks for the place of the old child.
        CatalogTreeNodeDetailsTO newChild = new CatalogTreeNodeDetailsTO(catalog, null, null, "new", 1,
                null);
        // Both children claim position 1: the stored child keeps its ids, and newChild has no id
        // or parent and a name of "new".
        List<CatalogTreeNodeDetailsTO> children = Arrays.asList(
                new CatalogTreeNodeDetailsTO(catalog, child, first, null, 1, null), newChild);
        // The whole tree is sent with roots at 1 and 2 and the children nested under first; the
        // catalog name is passed again as the second argument.
        facade.updateCatalogTree(Arrays.asList(
                new CatalogTreeNodeDetailsTO(catalog, first, null, null, 1, children),
                new CatalogTreeNodeDetailsTO(catalog, second, null, null, 2, null)), catalog);

        assertEquals(Arrays.asList(first, second), rootNodeIds());
        List<Integer> childPositions = new ArrayList<Integer>();
        for (CatalogTreeNodeTO node : facade.findChildrenNodes(first)) {
            childPositions.add(node.getPosition());
        }
        // Positions [1, 2] show that the two children that both asked for place 1 ended up on
        // distinct, consecutive places instead of sharing 1.
        assertEquals(Arrays.asList(1, 2), childPositions);
    }

    @Test
    public void nodeNameFollowsTheLocale() throws Exception {
        Long node = addRootNode();
        facade.addNodeName(new CatalogTreeNodeNameTO(null, node, "Pelis", "Películas", new Locale("es")));
        facade.addNodeName(new CatalogTreeNodeNameTO(null, node, "Films", "Films", new Locale("en")));
        // This preference list puts English before Spanish, so with names stored in both languages
        // the lookup must return the English one, "Films".
        List<Locale> englishFirst = Arrays.asList(new Locale("en"), new Locale("es"));
        CatalogTreeNodeNameTO english = facade.findCatalogTreeNodeByCatalogTreeNodeId(node, englishFirst)
                .getCatalogTreeNodeNameTO();
        assertEquals("Films", english.getName());

        // Reusing the id that the lookup returned makes this an update of the English name rather
        // than a third name.
        facade.updateNodeName(new CatalogTreeNodeNameTO(english.getCatalogTreeNodeNameId(), node,
                "Movies", "Movies", new Locale("en")));
        assertEquals("Movies", facade.findCatalogTreeNodeByCatalogTreeNodeId(node, englishFirst)
                .getCatalogTreeNodeNameTO().getName());
        // A Spanish-only list on findRootNodes still returns "Películas", so updating the English
        // name left the Spanish one untouched.
        assertEquals("Películas", facade.findRootNodes(catalog, Arrays.asList(new Locale("es")))
                .iterator().next().getCatalogTreeNodeNameTO().getName());
    }

    @Test
    public void addedNodeNameComesBackWithItsId() throws Exception {
        Long node = addRootNode();
        CatalogTreeNodeNameTO added = facade.addNodeName(
                new CatalogTreeNodeNameTO(null, node, "Docs", "Documentaries", new Locale("en")));
        // Comparing the whole name object by its equals shows that what addNodeName returned, id
        // included, matches what a later lookup reads.
        assertEquals(facade.findCatalogTreeNodeByCatalogTreeNodeId(node, Arrays.asList(new Locale("en")))
                .getCatalogTreeNodeNameTO(), added);
        facade.deleteNodeName(added.getCatalogTreeNodeNameId());
    }

    @Test
    public void nodeAssetsKeepTheManualOrder() throws Exception {
        Long node = addRootNode();
        // Assets are given as b then a; reading them back must keep that order rather than sorting
        // by asset id.
        facade.updateManualOrderNode(node, Arrays.asList("asset-b", "asset-a"));
        List<String> assetIds = new ArrayList<String>();
        for (CatalogTreeNodeAssetTO asset : facade.findCatalogTreeNodeAssetsByCatalogTreeNodeId(node)) {
            assetIds.add(asset.getAssetId());
        }
        assertEquals(Arrays.asList("asset-b", "asset-a"), assetIds);

        // The first asset listed is asset-b, and its link id must lead back to the node that holds
        // it.
        Long assetNodeId = facade.findCatalogTreeNodeAssetsByCatalogTreeNodeId(node).iterator().next()
                .getCatalogTreeNodeAssetId();
        assertEquals(node, facade.findCatalogTreeNodeByCatalogTreeNodeAssetId(assetNodeId)
                .getCatalogTreeNodeId());
        facade.deleteNodeAsset(assetNodeId);
        // Two assets were linked and one link is deleted, so exactly one must remain.
        assertEquals(1, facade.findCatalogTreeNodeAssetsByCatalogTreeNodeId(node).size());
    }

    @Test
    public void nodeRolesAreReplaced() throws Exception {
        Long node = addRootNode();
        facade.updateCatalogTreeNodeRoles(new CustomCatalogTreeNodeRoleTO(node, Arrays.asList("adult", "kids")));
        // This second call replaces the first role set rather than merging with it, and the
        // repeated "kids" collapses to a single role, so only ["kids"] remains.
        facade.updateCatalogTreeNodeRoles(new CustomCatalogTreeNodeRoleTO(node, Arrays.asList("kids", "kids")));
        assertEquals(Arrays.asList("kids"), new ArrayList<String>(
                facade.findCatalogTreeNodeRoleByCatalogTreeNodeId(node).getRoles()));
    }
}
