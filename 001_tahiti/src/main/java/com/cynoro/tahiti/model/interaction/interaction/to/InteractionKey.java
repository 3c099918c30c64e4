/*
 * Pairs an asset id with an account id to identify one interaction; both values are set once in
 * the constructor and only read afterwards.
 */
package com.cynoro.tahiti.model.interaction.interaction.to;

import java.io.Serializable;

public class InteractionKey implements Serializable {

    private String assetId;
    private Long accountId;

    public InteractionKey(String assetId, Long accountId) {
        this.assetId = assetId;
        this.accountId = accountId;
    }

    public String getAssetId() { return assetId; }
    public Long getAccountId() {
        return accountId;
    }

    /**
     * Gives text such as "AssetId = a1 | accountId = 7", which the DAO embeds in its duplicate-row
     * messages.
     */
    public String toString() {
        return new String ("AssetId = " + assetId + " | "
                + "accountId = " + accountId);
    }

}
