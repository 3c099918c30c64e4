/*
 * Removes one asset or a collection of assets through the assets facade obtained under the
 * "advertising" name. Which form runs depends on the constructor used, since each constructor sets
 * the other field to null. Assets the facade reports as not found are skipped without error, so
 * removing an id that is already gone does nothing.
 */
package com.cynoro.tahiti.model.advertising.advertisingfacade.plain.actions;

import com.cynoro.metadata.connector.assetsfacade.delegate.AssetsFacadeDelegate;
import com.cynoro.metadata.connector.assetsfacade.delegate.AssetsFacadeDelegateFactory;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.exceptions.InternalErrorException;
import com.cynoro.util.sql.DataConnection;
import com.cynoro.util.sql.NonTransactionalPlainAction;

import java.util.Collection;

public class RemoveAdvertisingMediaByAssetIdAction implements NonTransactionalPlainAction<Object> {

    private String assetId;
    private Collection<String> assetIds;

    public RemoveAdvertisingMediaByAssetIdAction(String assetId) {
        this.assetId = assetId;
        this.assetIds = null;

    }

    public RemoveAdvertisingMediaByAssetIdAction(Collection<String> assetIds) {
        this.assetId = null;
        this.assetIds = assetIds;
    }

    @Override
    public Object execute(DataConnection conn) throws InternalErrorException {
        AssetsFacadeDelegate assetsFacadeDelegate = AssetsFacadeDelegateFactory.getDelegate("TAHITi-DS", "advertising");

        // Each id is removed with its own facade call. If a call fails with
        // InternalErrorException, execution stops there and nothing here undoes the removals
        // already made.
        if (assetId != null) {
            try {
                assetsFacadeDelegate.removeAssetByAssetId(assetId);
            } catch (InstanceNotFoundException e) {
                //Do nothing
            }
        }

        if (assetIds != null) {
            for (String assetId : assetIds) {
                try {
                    assetsFacadeDelegate.removeAssetByAssetId(assetId);
                } catch (InstanceNotFoundException e) {
                    //Do nothing
                }
            }
        }
        return null;
    }
}
