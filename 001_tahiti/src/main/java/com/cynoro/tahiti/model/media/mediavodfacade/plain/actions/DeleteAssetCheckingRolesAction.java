/*
 * Deletes an asset only when the caller's roles grant permission on it, and otherwise raises an
 * unauthorized-operation error that names the account and the asset. The permission check in
 * MediaVoDUtils runs before any delegate is obtained, so a refused call deletes nothing. The
 * removal goes through the media VoD facade delegate rather than the assets facade directly.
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

public class DeleteAssetCheckingRolesAction implements SimplePlainAction<Object> {

    protected String assetId;
    private final Long accountId;
    private final Collection<String> roles;

    public DeleteAssetCheckingRolesAction(String assetId, Long accountId, Collection<String> roles) {
        this.assetId = assetId;
        this.accountId = accountId;
        this.roles = roles;
    }
    @Override
    public Object execute() throws InstanceNotFoundException, InternalErrorException,
            UnauthorizedMediaVoDOperationException {

        MediaVoDUtils mediaVoDUtils = MediaVoDUtils.getInstance();
        // accountId is used only to build the exception; the decision rests on assetId and roles
        // alone.
        if (mediaVoDUtils.checkUserAssetPermission(assetId, roles)) {
            MediaVoDFacadeDelegate mediaVoDFacadeDelegate = MediaVoDFacadeDelegateFactory.getDelegate();

            mediaVoDFacadeDelegate.deleteAsset(assetId);
        } else {
            throw new UnauthorizedMediaVoDOperationException(accountId, assetId);
        }
        return null;
    }
}
