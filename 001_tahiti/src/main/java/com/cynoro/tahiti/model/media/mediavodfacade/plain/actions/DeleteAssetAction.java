/*
 * Deletes one asset, chosen by the identifier fixed at construction, through the assets facade
 * delegate obtained for the "TAHITi-DS" source. execute() performs the removal on each call and
 * makes no permission check of its own.
 */
package com.cynoro.tahiti.model.media.mediavodfacade.plain.actions;

import com.cynoro.metadata.connector.assetsfacade.delegate.AssetsFacadeDelegate;
import com.cynoro.metadata.connector.assetsfacade.delegate.AssetsFacadeDelegateFactory;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.exceptions.InternalErrorException;
import com.cynoro.util.sql.SimplePlainAction;

public class DeleteAssetAction implements SimplePlainAction<Object> {

    protected String assetId;

    public DeleteAssetAction(String assetId) {
        this.assetId = assetId;
    }

    @Override
    public Object execute() throws InstanceNotFoundException, InternalErrorException {
        AssetsFacadeDelegate assetsFacadeDelegate = AssetsFacadeDelegateFactory.getDelegate("TAHITi-DS");
        assetsFacadeDelegate.removeAssetByAssetId(assetId);
        // The action has no result, so null satisfies the Object type parameter of
        // SimplePlainAction.
        return null;
    }
}
