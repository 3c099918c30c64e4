/*
 * Builds one page of a catalog collection's contents for an account and device. The page lists
 * child collections that hold at least one asset, followed by the collection's own assets, each
 * turned into a result object. execute first resolves the collection node, and when its name id is
 * one of six special collections it hands the whole request to the media VoD facade. Otherwise it
 * searches assets by collection ids, probes each child collection for content and pages the
 * combined list with startIndex and count. Only after that does it fetch full asset details and
 * rent data for the entries on the page.
 */
package com.cynoro.tahiti.model.media.mediavodfacade.plain.actions;

import com.cynoro.metadata.connector.assetsfacade.delegate.AssetsFacadeDelegate;
import com.cynoro.metadata.connector.assetsfacade.delegate.AssetsFacadeDelegateFactory;
import com.cynoro.metadata.connector.assetsfacade.to.AssetTO;
import com.cynoro.metadata.connector.assetsfacade.to.MinimalAssetTO;
import com.cynoro.metadata.connector.assetsfacade.util.AssetsFacadeSearchConfiguration;
import com.cynoro.tahiti.catalog.catalogmanagerfacade.to.I18NCatalogTreeNodeTO;
import com.cynoro.tahiti.catalog.catalogtreenode.to.CatalogTreeNodeTO;
import com.cynoro.tahiti.catalog.catalogtreenodeproperty.to.CatalogTreeNodePropertyTO;
import com.cynoro.tahiti.model.accounting.accountingfacade.delegate.AccountingFacadeDelegate;
import com.cynoro.tahiti.model.accounting.accountingfacade.delegate.AccountingFacadeDelegateFactory;
import com.cynoro.tahiti.model.accounting.rent.to.RentTO;
import com.cynoro.tahiti.model.media.catalogfacade.delegate.CatalogFacadeDelegate;
import com.cynoro.tahiti.model.media.catalogfacade.delegate.CatalogFacadeDelegateFactory;
import com.cynoro.tahiti.model.media.catalogfacade.util.NumberOfReturnedAssetsProperty;
import com.cynoro.tahiti.model.media.mediavodfacade.delegate.MediaVoDFacadeDelegate;
import com.cynoro.tahiti.model.media.mediavodfacade.delegate.MediaVoDFacadeDelegateFactory;
import com.cynoro.tahiti.model.media.mediavodfacade.to.result.AssetResultTO;
import com.cynoro.tahiti.model.media.mediavodfacade.to.result.CollectionResultTO;
import com.cynoro.tahiti.model.media.mediavodfacade.to.result.ListResultTO;
import com.cynoro.tahiti.model.media.mediavodfacade.util.MediaVoDUtils;
import com.cynoro.tahiti.model.media.mediavodfacade.util.Transforms;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.exceptions.InternalErrorException;
import com.cynoro.util.utils.CalendarUtils;
import com.cynoro.util.utils.ChunkTO;
import com.cynoro.util.utils.ChunkUtils;
import com.cynoro.util.utils.StringUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class FindAssetsAndChildrenCollectionsByCollectionNodeIdAction {

    private final Long collectionNodeId;
    /**
     * Paging window for the combined children-then-assets list; for special collections it is
     * passed unchanged to the facade.
     */
    private final int startIndex;
    private final int count;
    private final Long accountId;
    private final Long deviceId;
    private final Collection<String> roles;    
    private final List<Locale> locales;

    public FindAssetsAndChildrenCollectionsByCollectionNodeIdAction(
            Long collectionNodeId, int startIndex, int count, Long accountId, Long deviceId,
            Collection<String> roles, List<Locale> locales) {
        this.collectionNodeId = collectionNodeId;
        this.startIndex = startIndex;
        this.count = count;
        this.accountId = accountId;
        this.deviceId = deviceId;
        this.roles = roles;
        this.locales = locales;
    }

    /**
     * Order matters here: the page is cut before any full asset lookup, so findAssetByAssetId and
     * Transforms run only for the items on the page, not for the whole collection.
     */
    public ChunkTO<? extends ListResultTO> execute() throws InternalErrorException, InstanceNotFoundException {
        AssetsFacadeDelegate assetsFacadeDelegate = AssetsFacadeDelegateFactory.getDelegate("TAHITi-DS");
        CatalogFacadeDelegate catalogFacadeDelegate = CatalogFacadeDelegateFactory.getDelegate();
        AccountingFacadeDelegate accountingFacadeDelegate = AccountingFacadeDelegateFactory.getDelegate();
        MediaVoDUtils mediaVoDUtils = MediaVoDUtils.getInstance();
        Calendar now = CalendarUtils.getCalendar();

        // Optional cap read from the node's number-of-returned-assets property. Null means no cap,
        // and zero or less means the node lists none of its own assets.
        Integer numberOfReturnedAssetsProperty = null;

        // With a null node id, the node lookup, the special-collection check and the cap are all
        // skipped, and the search runs with whatever ids MediaVoDUtils returns for a null node.
        if (collectionNodeId != null) {
            I18NCatalogTreeNodeTO i18NCatalogTreeNodeTO = null;
            try {
                i18NCatalogTreeNodeTO = catalogFacadeDelegate.findCollectionNodeByCollectionNodeId(collectionNodeId, locales);
            } catch (InstanceNotFoundException infe) {
                // A missing node is reported as an internal error rather than as
                // InstanceNotFoundException, even though execute declares the latter.
                throw new InternalErrorException(infe);
            }

            // Special collections are answered entirely by findSpecialCollection and nothing below
            // runs for them, so their cap property and child collections are ignored.
            if (isSpecialCollection(i18NCatalogTreeNodeTO.getCatalogTreeNodeNameId())) {
                return findSpecialCollection(i18NCatalogTreeNodeTO.getCatalogTreeNodeNameId());
            }

            CatalogTreeNodePropertyTO catalogTreeNodePropertyTO = i18NCatalogTreeNodeTO.getProperty(NumberOfReturnedAssetsProperty.getPropertyName());

            if (catalogTreeNodePropertyTO != null) {
                String numberOfReturnedAssetsPropertyAsString = catalogTreeNodePropertyTO.getValue();
                // A non-numeric value makes the Integer constructor throw NumberFormatException;
                // an empty or null value leaves the cap unset.
                if (!StringUtils.emptyOrNull(numberOfReturnedAssetsPropertyAsString))
                    numberOfReturnedAssetsProperty = new Integer(numberOfReturnedAssetsPropertyAsString);
            }
        }

        Collection<String> notAssetCollectionIds = mediaVoDUtils.getNotAssetCollectionIds(collectionNodeId, roles);
        Collection<String> assetCollectionIds = mediaVoDUtils.getAssetCollectionIds(collectionNodeId);

        AssetsFacadeSearchConfiguration assetFacadeSearchConfiguration = new AssetsFacadeSearchConfiguration();
        assetFacadeSearchConfiguration.setAssetCollectionIds(assetCollectionIds);
        assetFacadeSearchConfiguration.setNotAssetCollectionIds(notAssetCollectionIds);
        // configureSortAndOrder returns the configuration to use, and it replaces the local
        // reference before the search below.
        assetFacadeSearchConfiguration = mediaVoDUtils.configureSortAndOrder(collectionNodeId, assetFacadeSearchConfiguration);

        Collection<MinimalAssetTO> minimalAssetTOs = new ArrayList();

        // Example: a null cap searches with no limit; a cap of 5 searches and then keeps only the
        // getChunk(list, 1, 5) slice; a cap of 0 skips the search and leaves an empty list.
        if ((numberOfReturnedAssetsProperty == null) || (numberOfReturnedAssetsProperty.intValue() > 0)) {
            minimalAssetTOs = assetsFacadeDelegate.findAllMinimalAssets(assetFacadeSearchConfiguration, locales);

            if (numberOfReturnedAssetsProperty != null)
                minimalAssetTOs = ChunkUtils.getChunk(minimalAssetTOs, 1, numberOfReturnedAssetsProperty.intValue()).getObjects();
        } else {
            minimalAssetTOs = new ArrayList<MinimalAssetTO>();
        }

        Collection<I18NCatalogTreeNodeTO> childrenCatalogTreeNodeTOs =
            catalogFacadeDelegate.findChildrenCollectionsFromVideoCatalog(collectionNodeId, deviceId, accountId, locales, roles);

        List<Object> listTOsList = new ArrayList();

        // Each child is probed with a search on the parent's asset collection ids plus the child's
        // own name id, with no exclusions, so a child is listed only if that combination returns
        // something.
        for (CatalogTreeNodeTO notCatalogTreeNodeTO: childrenCatalogTreeNodeTOs) {

            Collection<String> newCollectionIds = new ArrayList<String>();
            newCollectionIds.addAll(assetCollectionIds);
            newCollectionIds.add(notCatalogTreeNodeTO.getCatalogTreeNodeNameId());

            AssetsFacadeSearchConfiguration assetFacadeSearchConfigurationChildren = new AssetsFacadeSearchConfiguration();
            assetFacadeSearchConfigurationChildren.setAssetCollectionIds(newCollectionIds);
            assetFacadeSearchConfigurationChildren.setNotAssetCollectionIds(new ArrayList());

            // Requesting a single item keeps the probe cheap; assetsSize is the size of that
            // one-item page, so it serves only the greater-than-zero test below and is not a real
            // count.
            int assetsSize = assetsFacadeDelegate.findMinimalAssets(assetFacadeSearchConfigurationChildren, 1, 1, null).getObjects().size();

            CatalogTreeNodePropertyTO childrenCatalogTreeNodePropertyTO = notCatalogTreeNodeTO.getProperty(NumberOfReturnedAssetsProperty.getPropertyName());

            if (childrenCatalogTreeNodePropertyTO != null) {
                String numberOfReturnedAssetsPropertyAsString = childrenCatalogTreeNodePropertyTO.getValue();
                // A child whose own cap is 0 is hidden even when it has assets, because
                // min(assetsSize, 0) is 0.
                if (!StringUtils.emptyOrNull(numberOfReturnedAssetsPropertyAsString))
                    assetsSize = Math.min(assetsSize, new Integer(numberOfReturnedAssetsPropertyAsString).intValue());
            }

            if (assetsSize > 0)
                listTOsList.add(notCatalogTreeNodeTO);
        }

        // Children go before assets, so the first page shows collections first, and paging counts
        // both kinds together.
        listTOsList.addAll(minimalAssetTOs);
        
        // existsMore and countTotal of this chunk describe the combined list and are copied
        // unchanged into the returned chunk.
        ChunkTO<Object> chunkTO = ChunkUtils.getChunk(listTOsList, startIndex, count);

        Collection<RentTO> currentRentTOs = accountingFacadeDelegate.findCurrentRentsByAccountId(accountId);
        Map<String, RentTO> currentRentsMap = new HashMap();
        // Keyed by asset id; if two rents share an asset id, the later one in the returned
        // collection wins.
        for (RentTO rentTO: currentRentTOs)
            currentRentsMap.put(rentTO.getAssetId(),  rentTO);

        Map<String, RentTO> lastRentsMap = new HashMap();
        // The current-rents call above receives accountId even when it is null, but the rent
        // history is loaded only for a non-null account, so lastRentsMap otherwise stays empty.
        if (accountId != null) {
            Collection<RentTO> lastRentTOs = accountingFacadeDelegate.findRentsByAccountId(accountId);
            for (RentTO rentTO: lastRentTOs)
                lastRentsMap.put(rentTO.getAssetId(),  rentTO);
        }

        Collection<ListResultTO> listResultTOs = new ArrayList();

        for (Object o: chunkTO.getObjects()) {

            if (o instanceof MinimalAssetTO) {
                MinimalAssetTO minimalAssetTO = (MinimalAssetTO) o;

                try {
                    // An asset that can no longer be found is silently dropped, so the page can
                    // hold fewer entries than the chunk, while existsMore and countTotal still
                    // count it.
                    AssetTO assetTO = assetsFacadeDelegate.findAssetByAssetId(minimalAssetTO.getAssetId(), locales);
                    RentTO currentRentTO = currentRentsMap.get(assetTO.getAssetId());
                    RentTO lastRentTO = lastRentsMap.get(assetTO.getAssetId());

                    // getCollectionContentByRoleIds and getCollectionContentWithShowContent are
                    // called again for every asset on the page.
                    AssetResultTO assetResultTO =
                        Transforms.transform(assetTO, currentRentTO, lastRentTO, accountId, deviceId, now,
                                mediaVoDUtils.getCollectionContentByRoleIds(roles),
                                mediaVoDUtils.getCollectionContentWithShowContent(roles));
                    listResultTOs.add(assetResultTO);

                } catch (InstanceNotFoundException e) {}

            } else {
                // Anything that is not a MinimalAssetTO came from childrenCatalogTreeNodeTOs, so
                // this cast holds.
                I18NCatalogTreeNodeTO childrenCatalogTreeNodeTO = (I18NCatalogTreeNodeTO) o;

                Collection<String> newCollectionIds = new ArrayList<String>();
                newCollectionIds.addAll(assetCollectionIds);
                newCollectionIds.add(childrenCatalogTreeNodeTO.getCatalogTreeNodeNameId());

                // The child result uses the same parent-plus-child collection ids as the probe; a
                // null result is left out of the page, like a missing asset.
                CollectionResultTO collectionResultTO =
                    Transforms.transform(childrenCatalogTreeNodeTO, newCollectionIds, new ArrayList<String>(), accountId, deviceId, locales);

                if (collectionResultTO != null)
                    listResultTOs.add(collectionResultTO);
            }
        }

        return new ChunkTO(listResultTOs, chunkTO.getExistsMore(), chunkTO.getCountTotal());
    }

    /**
     * True exactly when the id equals one of the six special collection constants; a null id is
     * never special, because equals is called on the constants.
     */
    private boolean isSpecialCollection(String collectionId) {
        if ( !MediaVoDUtils.TAHITI_PREMIERES_COLLECTION.equals(collectionId)             &&
             !MediaVoDUtils.TAHITI_RECOMMENDED_COLLECTION.equals(collectionId)           &&
             !MediaVoDUtils.TAHITI_CURRENT_RENTS_COLLECTION.equals(collectionId)         &&
             !MediaVoDUtils.TAHITI_CURRENT_NOT_FREE_RENTS_COLLECTION.equals(collectionId) &&
             !MediaVoDUtils.TAHITI_RENTS_COLLECTION.equals(collectionId)                 &&
             !MediaVoDUtils.TAHITI_FAVORITES_COLLECTION.equals(collectionId)) {

            return false;
        }
        return true;
    }

    /**
     * Forwards the action's paging, account, device and locales to the matching facade call. The
     * empty chunk at the end is reached only for ids that isSpecialCollection rejects, and execute
     * never passes those.
     */
    private ChunkTO<AssetResultTO> findSpecialCollection(String collectionId) throws InternalErrorException {
        MediaVoDFacadeDelegate mediaVoDFacadeDelegate =
            MediaVoDFacadeDelegateFactory.getDelegate();

        if (MediaVoDUtils.TAHITI_PREMIERES_COLLECTION.equals(collectionId)) {
            return mediaVoDFacadeDelegate.findPremieres(startIndex, count, accountId, deviceId, locales);

        } else if (MediaVoDUtils.TAHITI_RECOMMENDED_COLLECTION.equals(collectionId)) {
            return mediaVoDFacadeDelegate.findRecommendations(startIndex, count, accountId, deviceId, locales);

        } else if (MediaVoDUtils.TAHITI_CURRENT_RENTS_COLLECTION.equals(collectionId)) {
            return mediaVoDFacadeDelegate.findCurrentRents(startIndex, count, accountId, deviceId, locales);

        } else if (MediaVoDUtils.TAHITI_CURRENT_NOT_FREE_RENTS_COLLECTION.equals(collectionId)) {
            return mediaVoDFacadeDelegate.findCurrentNotFreeRents(startIndex, count, accountId, deviceId, locales);

        } else if (MediaVoDUtils.TAHITI_RENTS_COLLECTION.equals(collectionId)) {
            return mediaVoDFacadeDelegate.findRents(startIndex, count, accountId, deviceId, locales);

        } else if (MediaVoDUtils.TAHITI_FAVORITES_COLLECTION.equals(collectionId)) {
            return mediaVoDFacadeDelegate.findFavorites(startIndex, count, accountId, deviceId, locales);
        }

        return new ChunkTO(new ArrayList(), false, 0);
    }
}
