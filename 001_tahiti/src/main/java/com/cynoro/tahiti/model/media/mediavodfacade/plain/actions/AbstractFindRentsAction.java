package com.cynoro.tahiti.model.media.mediavodfacade.plain.actions;

import com.cynoro.metadata.connector.assetsfacade.delegate.AssetsFacadeDelegate;
import com.cynoro.metadata.connector.assetsfacade.delegate.AssetsFacadeDelegateFactory;
import com.cynoro.metadata.connector.assetsfacade.to.MinimalAssetTO;
import com.cynoro.tahiti.model.accounting.accountingfacade.delegate.AccountingFacadeDelegate;
import com.cynoro.tahiti.model.accounting.accountingfacade.delegate.AccountingFacadeDelegateFactory;
import com.cynoro.tahiti.model.accounting.rent.to.RentTO;
import com.cynoro.tahiti.model.configuration.configurationfacade.delegate.ConfigurationFacadeDelegate;
import com.cynoro.tahiti.model.configuration.configurationfacade.delegate.ConfigurationFacadeDelegateFactory;
import com.cynoro.tahiti.model.configuration.configurationfacade.to.ProtectedTargetAudienceDetailsTO;
import com.cynoro.tahiti.model.configuration.configurationfacade.util.CollectionsTO;
import com.cynoro.tahiti.model.media.mediavodfacade.to.result.AssetResultTO;
import com.cynoro.tahiti.model.media.mediavodfacade.util.Transforms;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.exceptions.InternalErrorException;
import com.cynoro.util.utils.ChunkTO;
import com.cynoro.util.utils.ChunkUtils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Stores the data used by the action to find all the rents corresponding
 * to an account.
 */
public abstract class AbstractFindRentsAction {

    /**
     * The index of the first rent to be retrieved. This will be used
     * to allow to recover chunks of data.
     */
    protected int startIndex;

    /**
     * The count of the maximum number of rents to be retrieved.
     * This will be used to allow to recover chunks of data.
     */
    protected int count;

    /**
     * The id of the account for which the rents want to be retrieved.
     */
    protected Long accountId;
    
    /**
     * Together with accountId, this decides whether parental control and restricted content are
     * checked. It is also passed to Transforms.
     */
    protected Long deviceId;

    /**
     * The information about the languages to be used.
     */
    protected List<Locale> locales;

    /**
     * Constructor.
     *
     * @param startIndex, the index of the first rent to be retrieved.
     * @param count, the count of the maximum number of rents to be retrieved.
     * @param accountId, the id of the account for which the rents want
     * to be retrieved.
     * @param deviceId, the id of the device for which the rents want
     * to be retrieved.
     * @param locales, the information about the languages to be used.
     */
    public AbstractFindRentsAction(
            int startIndex, int count, Long accountId, Long deviceId,
            List<Locale> locales) {
        this.startIndex = startIndex;
        this.count = count;
        this.accountId = accountId;
        this.deviceId = deviceId;
        this.locales = locales;
    }

    // Public methods --------------------------------------------------------/

    /**
     * Executes the action retrieving all the rents corresponding to an account.
     *
     * @return the rents to the account.
     *
     * @throws InternalErrorException, when an internal error occur in the
     * action.
     */
    public ChunkTO<AssetResultTO> execute() 
    throws InternalErrorException {

        // The delegates are obtained before the null account check.
        ConfigurationFacadeDelegate configurationFacadeDelegate =
            ConfigurationFacadeDelegateFactory.getDelegate();

        AccountingFacadeDelegate accountingFacadeDelegate =
            AccountingFacadeDelegateFactory.getDelegate();

        AssetsFacadeDelegate assetsFacadeDelegate =
            AssetsFacadeDelegateFactory.getDelegate("TAHITi-DS");

        // A null account returns an empty chunk with total 0 and makes no further calls. accountId
        // is non-null from here on.
        if (accountId == null) {
            return new ChunkTO(new ArrayList<AssetResultTO>(), false, 0);
        }

        CollectionsTO collectionsTO = configurationFacadeDelegate.findCollectionsConfiguration();
        String baseCollectionId = collectionsTO.getAssetCollectionId();

        /* Getting an array with the rents by account. */
        Collection<RentTO> rentTOs = doExecute();

        boolean parentalControlEnabled = false;
        boolean vodRestrictedContentsEnabled = false;
        // Without a device id, both flags stay false and no target audience filtering is applied.
        if ((accountId != null) && (deviceId != null)) {
            parentalControlEnabled = accountingFacadeDelegate.hasParentalControlLevelEnabledByAccountId(accountId);
            vodRestrictedContentsEnabled = accountingFacadeDelegate.findVoDRestrictedContent(deviceId, accountId);
        }

        // The map is used as a set of protected audience ids, so duplicate ids collapse into one
        // entry.
        Map<String, String> notTargetAudienceIds = new HashMap<String, String>();
        Collection<ProtectedTargetAudienceDetailsTO> protectedTargetAudiences = configurationFacadeDelegate.findAllProtectedTargetAudiences();
        for (ProtectedTargetAudienceDetailsTO ptaTO : protectedTargetAudiences) {
            if (ptaTO.getIsProtected()) {
                notTargetAudienceIds.put(ptaTO.getTargetAudienceId(), ptaTO.getTargetAudienceId());
            }
        }

        /* Getting the data for each of the rents. */
        Collection<MinimalAssetTO> minimalAssetTOs = new ArrayList<MinimalAssetTO>();
        for (RentTO rentTO: rentTOs) {
            // Only InstanceNotFoundException is swallowed. Any other failure from the assets
            // facade ends the whole action.
            try {
                /* Recovering the next asset data from the assets facade. */
                MinimalAssetTO minimalAssetTO = assetsFacadeDelegate.
                findMinimalAssetByAssetId(rentTO.getAssetId(), locales);

                // Only assets that belong to the base collection are kept.
                if (minimalAssetTO.getAssetCollectionIds().contains(baseCollectionId)) {
                    if (!parentalControlEnabled && !vodRestrictedContentsEnabled) {
                        minimalAssetTOs.add(minimalAssetTO);
                    } else {
                        // With any restriction active, an asset is kept if it has no target
                        // audience or one that is not protected.
                        if ((minimalAssetTO.getTargetAudience() == null) ||
                                (notTargetAudienceIds.get(minimalAssetTO.getTargetAudience()) == null)) {
                            minimalAssetTOs.add(minimalAssetTO);
                        }
                    }
                }
            } catch (InstanceNotFoundException infe) {
                /* A rented asset that no longer exists is skipped. */
            }
            
        }
        
        // Paging is applied after filtering, so startIndex and count refer to the visible assets,
        // not to the raw rents.
        ChunkTO<MinimalAssetTO> minimalAssetTOsChunkTO = ChunkUtils.getChunk(
                minimalAssetTOs, startIndex, count);
        // Only the assets in the current page are transformed.
        Collection<AssetResultTO> assetResultTOs = Transforms.transform(
                minimalAssetTOsChunkTO.getObjects(), accountId, deviceId, locales);
        return new ChunkTO(assetResultTOs,
                minimalAssetTOsChunkTO.getExistsMore(),
                minimalAssetTOsChunkTO.getCountTotal());
    }

    /**
     * Executes the action retrieving all the rents corresponding to an account.
     *
     * @return the rents to the account.
     *
     * @throws InternalErrorException, when an internal error occur in the
     * action.
     */
    protected abstract Collection<RentTO> doExecute() 
    throws InternalErrorException;
}
