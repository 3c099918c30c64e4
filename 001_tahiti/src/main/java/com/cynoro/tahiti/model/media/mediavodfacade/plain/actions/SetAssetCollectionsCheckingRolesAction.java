/*
 * Updates an asset's collections only after two role checks pass. MediaVoDUtils must grant the
 * roles permission on the asset, and none of the requested collection ids may be in the set those
 * roles are barred from. Either failure throws UnauthorizedMediaVoDOperationException for the
 * account and asset. The update is then sent to the MediaVoD facade delegate, not to the assets
 * facade directly.
 */
package com.cynoro.tahiti.model.media.mediavodfacade.plain.actions;

import com.cynoro.tahiti.model.media.mediavodfacade.delegate.MediaVoDFacadeDelegate;
import com.cynoro.tahiti.model.media.mediavodfacade.delegate.MediaVoDFacadeDelegateFactory;
import com.cynoro.tahiti.model.media.mediavodfacade.util.MediaVoDUtils;
import com.cynoro.tahiti.model.util.exceptions.UnauthorizedMediaVoDOperationException;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.exceptions.InternalErrorException;
import com.cynoro.util.sql.SimplePlainAction;

import java.util.Collection;

/**
 * Sets a collection of assets categories for the asset provided.</br>
 * 
 * Checking that the user has the required roles to operate.
 */
public class SetAssetCollectionsCheckingRolesAction implements SimplePlainAction<Object> {
    private final String assetId;

    private final Collection<String> assetCollectionIds;

    private final Long accountId;

    private final Collection<String> roles;

    public SetAssetCollectionsCheckingRolesAction(String assetId, Collection<String> assetCollectionIds, Long accountId,
            Collection<String> roles) {
        this.assetId = assetId;
        this.assetCollectionIds = assetCollectionIds;
        this.accountId = accountId;
        this.roles = roles;
    }

    @Override
    public Object execute() throws InstanceNotFoundException, InternalErrorException, UnauthorizedMediaVoDOperationException {
        MediaVoDUtils mediaVoDUtils = MediaVoDUtils.getInstance();

        // Check if the user can modify the asset
        if (mediaVoDUtils.checkUserAssetPermission(assetId, roles)) {

            // Check if the user accepts the new collections
            Collection<String> notAssetCollectionIds = mediaVoDUtils.getNotAssetCollectionIdsRolesByShowContent(roles);
            // A single barred id rejects the whole request before anything is written. For
            // example, if "c2" is barred, a request for "c1" and "c2" throws and "c1" is not set
            // either. An empty collection passes, and a null one fails with a
            // NullPointerException.
            for (String assetCollection : assetCollectionIds) {
                if (notAssetCollectionIds.contains(assetCollection)) {
                    throw new UnauthorizedMediaVoDOperationException(accountId, assetId);
                }
            }

            MediaVoDFacadeDelegate mediaVoDFacadeDelegate = MediaVoDFacadeDelegateFactory.getDelegate();

            // Update asset
            mediaVoDFacadeDelegate.setAssetCollections(assetId, assetCollectionIds);

            return null;
        } else {
            // Lack of asset permission throws the same exception type as a barred collection, so
            // callers cannot tell the two apart by type.
            throw new UnauthorizedMediaVoDOperationException(accountId, assetId);
        }
    }
}
