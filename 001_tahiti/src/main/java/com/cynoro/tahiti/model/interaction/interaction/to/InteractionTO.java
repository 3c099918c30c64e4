/*
 * Carries one interaction between layers: an InteractionKey built from the constructor's asset id
 * and account id, plus a points count. The id getters read through the key, and points is the only
 * value a setter can change.
 */
package com.cynoro.tahiti.model.interaction.interaction.to;

import java.io.Serializable;

public class InteractionTO implements Serializable {

    private InteractionKey interactionKey;

    private int    points;

    public InteractionTO(String assetId, Long accountId, int points) {
        this.interactionKey = new InteractionKey(assetId, accountId);
        this.points = points;
    }

    public String getAssetId() {
        return interactionKey.getAssetId();
    }
    public Long getAccountId() {
        return interactionKey.getAccountId();
    }

    public int getPoints() {
        return points;
    }
    public void setPoints(int points) { this.points = points; }

    /**
     * Nests the key's text, for example "InteractionKey = AssetId = a1 | accountId = 7 | points =
     * 3".
     */
    public String toString() {
        return new String("InteractionKey = " + interactionKey + " | "
                + "points = " + points);
    }

}
