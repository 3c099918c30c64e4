/*
 * Tests CatalogUtilities.hasContents and hasChildrenCollections against EasyMock mocks that setUp
 * registers with three delegate factories before each test and tearDown resets afterwards. Each
 * test records the delegate calls it expects and turns on ordered checking for those mocks. It
 * then replays them, calls the utility, verifies and asserts a false result. For an ordinary node
 * the recorded path climbs the parent chain, fetches the node's children and runs one asset
 * search. For a special collection identifier it is a single call to the matching media finder.
 */
package com.cynoro.tahiti.model.media.catalogfacade.util;

import static org.easymock.EasyMock.checkOrder;
import static org.easymock.EasyMock.createMock;
import static org.easymock.EasyMock.expect;
import static org.easymock.EasyMock.replay;
import static org.easymock.EasyMock.verify;

import com.cynoro.metadata.connector.assetsfacade.delegate.AssetsFacadeDelegate;
import com.cynoro.metadata.connector.assetsfacade.delegate.AssetsFacadeDelegateFactory;
import com.cynoro.metadata.connector.assetsfacade.util.AssetsFacadeSearchConfiguration;
import com.cynoro.tahiti.catalog.catalogmanagerfacade.delegate.CatalogManagerFacadeDelegate;
import com.cynoro.tahiti.catalog.catalogmanagerfacade.delegate.CatalogManagerFacadeDelegateFactory;
import com.cynoro.tahiti.catalog.catalogtreenode.to.CatalogTreeNodeTO;
import com.cynoro.tahiti.model.media.mediavodfacade.delegate.MediaVoDFacadeDelegate;
import com.cynoro.tahiti.model.media.mediavodfacade.delegate.MediaVoDFacadeDelegateFactory;
import com.cynoro.tahiti.model.media.mediavodfacade.util.MediaVoDUtils;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.exceptions.InternalErrorException;
import com.cynoro.util.utils.ChunkTO;

import java.util.ArrayList;
import java.util.Collection;

import org.junit.After;
import org.junit.Assert;
import org.junit.Before;
import org.junit.Test;

/**
 * JUnit test for {@link CatalogUtilities}.
 * 
 * @see CatalogUtilities
 */
public class CatalogUtilitiesTest {
    /**
     * Obtained through getInstance in setUp, not constructed, so the same calls reach whatever
     * delegates the factories hold at that moment.
     */
    private CatalogUtilities catalogUtilities;
    private AssetsFacadeDelegate assetsFacadeDelegateMock;
    private MediaVoDFacadeDelegate mediaVoDFacadeDelegateMock;
    private CatalogManagerFacadeDelegate catalogManagerFacadeDelegateMock;
    /**
     * The special-collection tests expect these two ids to reach the media finders as accountId
     * then deviceId, the reverse of their order in hasContents.
     */
    private final Long deviceId = new Long(1L);
    private final Long accountId = new Long(5L);
    /**
     * Passed to hasContents and expected as the first entry of the asset search's collection ids.
     */
    private final String baseCollectionId = "baseCollectionId";

    /**
     * createMock builds default mocks, so any call that was not recorded fails with an
     * AssertionError once the mock is replayed.
     */
    @Before
    public void setUp() throws Exception {
        this.catalogUtilities = CatalogUtilities.getInstance();
        this.assetsFacadeDelegateMock = createMock(AssetsFacadeDelegate.class);
        this.mediaVoDFacadeDelegateMock = createMock(MediaVoDFacadeDelegate.class);
        this.catalogManagerFacadeDelegateMock = createMock(CatalogManagerFacadeDelegate.class);
        // Registering through the static setDelegate methods makes this state outlive the test
        // instance, which is why tearDown must undo it.
        AssetsFacadeDelegateFactory.setDelegate(this.assetsFacadeDelegateMock);
        MediaVoDFacadeDelegateFactory.setDelegate(this.mediaVoDFacadeDelegateMock);
        CatalogManagerFacadeDelegateFactory.setDelegate(this.catalogManagerFacadeDelegateMock);
    }

    /**
     * Resets each factory's delegate to null after every test, undoing what setUp registered.
     */
    @After
    public void tearDown() throws Exception {
        AssetsFacadeDelegateFactory.setDelegate(null);
        MediaVoDFacadeDelegateFactory.setDelegate(null);
        CatalogManagerFacadeDelegateFactory.setDelegate(null);

    }
    /**
     * Node 3 has parent 1, whose parent is 2, whose parent is null, so the recorded path is two
     * parent lookups, one children lookup and one asset search.
     */
    @Test
    public void testHasContentsNotSpecial() throws InternalErrorException, InstanceNotFoundException {
        // The constructor takes a name, the node id, the parent id, the name id and an int. Here
        // that is id 3, parent 1 and a name id that matches no special collection.
        CatalogTreeNodeTO catalogTreeNodeTO = new CatalogTreeNodeTO("catalogTreeName", new Long(3L), new Long(1L),
                "catalogTreeNodeNameId", 4);
        CatalogTreeNodeTO parentCatalogTreeNodeTO1 = new CatalogTreeNodeTO("catalogTreeNameParent1", new Long(1L),
                new Long(2L), "catalogTreeNodeNameId1", 5);
        // A null parent id ends the chain, so no third lookup is recorded. Any further lookup
        // would fail the mock.
        CatalogTreeNodeTO parentCatalogTreeNodeTO2 = new CatalogTreeNodeTO("catalogTreeNameParent2", new Long(2L),
                null, "catalogTreEnodeNameId2", 1);
        // All four children carry parent id 3, so they stand for the node's direct children
        // returned by findChildrenNodes(3).
        Collection<CatalogTreeNodeTO> childrenNodes = new ArrayList<CatalogTreeNodeTO>();
        childrenNodes.add(new CatalogTreeNodeTO("childrenCatalogTreeName", new Long(2L), new Long(3L),
                "childrenCatalogTreeNodeNameId", 3));
        childrenNodes.add(new CatalogTreeNodeTO("childrenCatalogTreeName1", new Long(3L), new Long(3L),
                "childrenCatalogTreeNodeNameId1", 3));
        childrenNodes.add(new CatalogTreeNodeTO("childrenCatalogTreeName2", new Long(4L), new Long(3L),
                "childrenCatalogTreeNodeNameId2", 3));
        childrenNodes.add(new CatalogTreeNodeTO("childrenCatalogTreeName3", new Long(5L), new Long(3L),
                "childrenCatalogTreeNodeNameId3", 3));
        // Expected inclusion list: the base collection, then the node's name id, then each
        // ancestor's name id, nearest first.
        Collection<String> assetCollectionIds = new ArrayList<String>();
        assetCollectionIds.add(this.baseCollectionId);
        assetCollectionIds.add(catalogTreeNodeTO.getCatalogTreeNodeNameId());
        assetCollectionIds.add(parentCatalogTreeNodeTO1.getCatalogTreeNodeNameId());
        assetCollectionIds.add(parentCatalogTreeNodeTO2.getCatalogTreeNodeNameId());
        // The children's name ids become the exclusion list of the same search.
        Collection<String> notAssetCollectionIds = new ArrayList<String>();
        for (CatalogTreeNodeTO child : childrenNodes) {
            notAssetCollectionIds.add(child.getCatalogTreeNodeNameId());
        }
        AssetsFacadeSearchConfiguration assetsFacadeSearchConfiguration = new AssetsFacadeSearchConfiguration();
        assetsFacadeSearchConfiguration.setAssetCollectionIds(assetCollectionIds);
        assetsFacadeSearchConfiguration.setNotAssetCollectionIds(notAssetCollectionIds);
        // The first lookup uses the node's parent id 1 and yields parentCatalogTreeNodeTO1.
        expect(
                this.catalogManagerFacadeDelegateMock.findCatalogTreeNodeByCatalogTreeNodeId(catalogTreeNodeTO
                        .getParentCatalogTreeNodeId())).andReturn(parentCatalogTreeNodeTO1);
        // The second lookup uses parent1's parent id 2 and yields parentCatalogTreeNodeTO2.
        expect(
                this.catalogManagerFacadeDelegateMock.findCatalogTreeNodeByCatalogTreeNodeId(parentCatalogTreeNodeTO1
                        .getParentCatalogTreeNodeId())).andReturn(parentCatalogTreeNodeTO2);
        expect(this.catalogManagerFacadeDelegateMock.findChildrenNodes(catalogTreeNodeTO.getCatalogTreeNodeId()))
                .andReturn(childrenNodes);
        // A single search with 1, 1 and null, answered by a chunk built from an empty list, false
        // and 0. That chunk is what the false result rests on.
        expect(
                this.assetsFacadeDelegateMock.findMinimalAssets(assetsFacadeSearchConfiguration, 1, 1, null)).andReturn(
                new ChunkTO(new ArrayList<>(), false, 0));
        // Ordering is checked per mock, so both parent lookups must come before findChildrenNodes.
        // The asset search may interleave with them.
        checkOrder(this.assetsFacadeDelegateMock, true);
        checkOrder(this.catalogManagerFacadeDelegateMock, true);
        replay(this.assetsFacadeDelegateMock);
        replay(this.catalogManagerFacadeDelegateMock);
        boolean result = this.catalogUtilities.hasContents(catalogTreeNodeTO, this.deviceId, this.accountId,
                this.baseCollectionId, null);
        // Only the assets mock is verified here, so its single search must actually have happened.
        verify(this.assetsFacadeDelegateMock);
        Assert.assertTrue(!result);
    }

    /**
     * A node whose name id is the premieres collection is expected to make one findPremieres call.
     * Only the media mock is replayed and verified.
     */
    @Test
    public void testHasContentsPremiers() throws InternalErrorException {
        CatalogTreeNodeTO catalogTreeNodeTO = new CatalogTreeNodeTO("Testing catalog tree name", new Long(3L),
                new Long(3L), MediaVoDUtils.TAHITI_PREMIERES_COLLECTION, 4);
        // Arguments 1, 1, account 5, device 1 and null; the empty chunk that comes back leads to
        // false.
        expect(
                this.mediaVoDFacadeDelegateMock.findPremieres(1, 1, this.accountId, this.deviceId, null)).andReturn(
                new ChunkTO(new ArrayList<>(), false, 0));
        checkOrder(this.mediaVoDFacadeDelegateMock, true);
        replay(this.mediaVoDFacadeDelegateMock);
        boolean result = this.catalogUtilities.hasContents(catalogTreeNodeTO, this.deviceId, this.accountId,
                this.baseCollectionId, null);
        verify(this.mediaVoDFacadeDelegateMock);
        Assert.assertTrue(!result);
    }

    /**
     * Same shape as the premieres test, with the recommended collection routed to
     * findRecommendations.
     */
    @Test
    public void testHasContentsRecommended() throws InternalErrorException {
        CatalogTreeNodeTO catalogTreeNodeTO = new CatalogTreeNodeTO("Testing catalog tree name", new Long(3L),
                new Long(3L), MediaVoDUtils.TAHITI_RECOMMENDED_COLLECTION, 4);
        expect(
                this.mediaVoDFacadeDelegateMock.findRecommendations(1, 1, this.accountId, this.deviceId, null)).andReturn(
                new ChunkTO(new ArrayList<>(), false, 0));
        checkOrder(this.mediaVoDFacadeDelegateMock, true);
        replay(this.mediaVoDFacadeDelegateMock);
        boolean result = this.catalogUtilities.hasContents(catalogTreeNodeTO, this.deviceId, this.accountId,
                this.baseCollectionId, null);
        verify(this.mediaVoDFacadeDelegateMock);
        Assert.assertTrue(!result);
    }

    /**
     * Same shape, with the rents collection routed to findRents.
     */
    @Test
    public void testHasContentsRents() throws InternalErrorException {
        CatalogTreeNodeTO catalogTreeNodeTO = new CatalogTreeNodeTO("Testing catalog tree name", new Long(3L),
                new Long(3L), MediaVoDUtils.TAHITI_RENTS_COLLECTION, 4);
        expect(
                this.mediaVoDFacadeDelegateMock.findRents(1, 1, this.accountId, this.deviceId, null)).andReturn(
                new ChunkTO(new ArrayList<>(), false, 0));
        checkOrder(this.mediaVoDFacadeDelegateMock, true);
        replay(this.mediaVoDFacadeDelegateMock);
        boolean result = this.catalogUtilities.hasContents(catalogTreeNodeTO, this.deviceId, this.accountId,
                this.baseCollectionId, null);
        verify(this.mediaVoDFacadeDelegateMock);
        Assert.assertTrue(!result);
    }

    /**
     * Same shape, with the favorites collection routed to findFavorites.
     */
    @Test
    public void testHasContentsFavorites() throws InternalErrorException {
        CatalogTreeNodeTO catalogTreeNodeTO = new CatalogTreeNodeTO("Testing catalog tree name", new Long(3L),
                new Long(3L), MediaVoDUtils.TAHITI_FAVORITES_COLLECTION, 4);
        expect(
                this.mediaVoDFacadeDelegateMock.findFavorites(1, 1, this.accountId, this.deviceId, null)).andReturn(
                new ChunkTO(new ArrayList<>(), false, 0));
        checkOrder(this.mediaVoDFacadeDelegateMock, true);
        replay(this.mediaVoDFacadeDelegateMock);
        boolean result = this.catalogUtilities.hasContents(catalogTreeNodeTO, this.deviceId, this.accountId,
                this.baseCollectionId, null);
        verify(this.mediaVoDFacadeDelegateMock);
        Assert.assertTrue(!result);
    }

    /**
     * An empty children list for node 3 is expected to give false.
     */
    @Test
    public void testHasChildrenCollectionsTrue() throws InternalErrorException, InstanceNotFoundException {
        CatalogTreeNodeTO catalogTreeNodeTO = new CatalogTreeNodeTO("Testing catalog tree name", new Long(3L),
                new Long(3L), MediaVoDUtils.TAHITI_FAVORITES_COLLECTION, 4);
        // Children are looked up by the node id, 3 here, not by its parent id.
        expect(this.catalogManagerFacadeDelegateMock.findChildrenNodes(catalogTreeNodeTO.getCatalogTreeNodeId()))
                .andReturn(new ArrayList<CatalogTreeNodeTO>());
        checkOrder(this.catalogManagerFacadeDelegateMock, true);
        replay(this.catalogManagerFacadeDelegateMock);
        boolean result = this.catalogUtilities.hasChildrenCollections(catalogTreeNodeTO);
        verify(this.catalogManagerFacadeDelegateMock);
        Assert.assertTrue(!result);
    }

    /**
     * When findChildrenNodes throws InstanceNotFoundException, hasChildrenCollections is expected
     * to return false. The test only reaches its assertion if the exception is not propagated.
     */
    @Test
    public void testHasChildrenCollectionsNotFound() throws InternalErrorException, InstanceNotFoundException {
        CatalogTreeNodeTO catalogTreeNodeTO = new CatalogTreeNodeTO("Testing catalog tree name", new Long(3L),
                new Long(3L), MediaVoDUtils.TAHITI_FAVORITES_COLLECTION, 4);
        expect(this.catalogManagerFacadeDelegateMock.findChildrenNodes(catalogTreeNodeTO.getCatalogTreeNodeId()))
                .andThrow(new InstanceNotFoundException(null, null));
        checkOrder(this.catalogManagerFacadeDelegateMock, true);
        replay(this.catalogManagerFacadeDelegateMock);
        boolean result = this.catalogUtilities.hasChildrenCollections(catalogTreeNodeTO);
        verify(this.catalogManagerFacadeDelegateMock);
        Assert.assertTrue(!result);
    }
}
