package org.exolab.castor.builder.binding;

/**
 * XML binding of a media desktop item that plays a VoD asset.
 */
public class DesktopItemMediaAsset extends DesktopItemMedia {

    private String assetId;

    public String getAssetId() {
        return assetId;
    }

    public void setAssetId(String assetId) {
        this.assetId = assetId;
    }
}
