/*
 * Signals that an account cannot pay for an asset, carrying the account identifier and asset
 * identifier so the caller can report which purchase failed.
 */
package com.cynoro.tahiti.model.util.exceptions;

import com.cynoro.util.exceptions.ModelException;

public class InsufficientCreditException extends ModelException {

    private Long accountId;
    private String assetId;

    public InsufficientCreditException(Long accountId, String assetId) {
        this.accountId = accountId;
        this.assetId = assetId;
    }

    public Long getAccountId() {
        return accountId;
    }

    public String getAssetId() {
        return assetId;
    }
}
