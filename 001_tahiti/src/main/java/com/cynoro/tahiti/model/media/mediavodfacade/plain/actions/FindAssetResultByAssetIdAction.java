/*
 * Builds the result view of one asset for a given account and device after checking the caller's
 * roles. The minimal asset is loaded before the permission check, so an error from that lookup is
 * raised ahead of any authorization failure. The asset is then passed to Transforms.transform as a
 * one-element list, together with role-based collection content, and the first result is returned.
 */
package com.cynoro.tahiti.model.media.mediavodfacade.plain.actions;

import com.cynoro.metadata.connector.assetsfacade.delegate.AssetsFacadeDelegate;
import com.cynoro.metadata.connector.assetsfacade.delegate.AssetsFacadeDelegateFactory;
import com.cynoro.metadata.connector.assetsfacade.to.MinimalAssetTO;
import com.cynoro.tahiti.model.media.mediavodfacade.to.result.AssetResultTO;
import com.cynoro.tahiti.model.media.mediavodfacade.util.MediaVoDUtils;
import com.cynoro.tahiti.model.media.mediavodfacade.util.Transforms;
import com.cynoro.tahiti.model.util.exceptions.UnauthorizedMediaVoDOperationException;
import com.cynoro.tahiti.model.util.exceptions.UnauthorizedOperationException;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.exceptions.InternalErrorException;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Locale;

/**
 * Class to retrieve an asset by assetId
 *
 */
public class FindAssetResultByAssetIdAction {

    private final String assetId;
    private final Long accountId;
    private final Long deviceId;
    private final List<Locale> locales;
    private final Collection<String> roles;

    public FindAssetResultByAssetIdAction(String assetId, Long accountId, Long deviceId, List<Locale> locales,
            Collection<String> roles) {
        this.assetId = assetId;
        this.accountId = accountId;
        this.deviceId = deviceId;
        this.locales = locales;
        this.roles = roles;
    }

    public AssetResultTO execute() throws InstanceNotFoundException, InternalErrorException,
            UnauthorizedOperationException {
        AssetsFacadeDelegate assetsFacadeDelegate = AssetsFacadeDelegateFactory
                .getDelegate("TAHITi-DS");
        MinimalAssetTO minimalAssetTO = assetsFacadeDelegate.findMinimalAssetByAssetId(assetId, locales);

        MediaVoDUtils mediaVoDUtils = MediaVoDUtils.getInstance();
        // A refused permission throws here, so nothing below runs for an unauthorized caller.
        // accountId appears only in the exception.
        if (!mediaVoDUtils.checkUserAssetPermission(assetId, roles)) {
            throw new UnauthorizedMediaVoDOperationException(accountId, assetId);
        }

        List<MinimalAssetTO> minimalAssetTOs = new ArrayList<>();
        minimalAssetTOs.add(minimalAssetTO);

        // transform works on collections, so the single asset goes in as a one-element list. The
        // two MediaVoDUtils lookups supply the collection content tied to the caller's roles,
        // including the content flagged to show.
        Collection<AssetResultTO> assetResultTOs = Transforms.transform(minimalAssetTOs, accountId, deviceId, locales,
                mediaVoDUtils.getCollectionContentByRoleIds(roles), mediaVoDUtils.getCollectionContentWithShowContent(roles));

        // An empty transform result ends in InstanceNotFoundException, keyed by the asset id and
        // the AssetResultTO class name. Otherwise only the first element is returned, and any
        // further elements are ignored.
        if (!assetResultTOs.isEmpty()) {
            return assetResultTOs.iterator().next();
        } else {
            throw new InstanceNotFoundException(assetId, AssetResultTO.class.getName());
        }
    }
}
