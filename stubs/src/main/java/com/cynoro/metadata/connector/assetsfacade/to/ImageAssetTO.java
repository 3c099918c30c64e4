/*
 * Replacement for outside code that no registry serves (the metadata server connector): written
 * from its callers in this project.
 * The image of an asset: the URL of its picture and of a random frame, each also in encrypted
 * form.
 */
package com.cynoro.metadata.connector.assetsfacade.to;

import java.io.Serializable;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

public class ImageAssetTO implements Serializable {

    private static final long serialVersionUID = 1L;

    private String imageAssetURL;
    private String randomFrameURL;
    private String encImageAssetURL;
    private String encRandomFrameURL;

    public ImageAssetTO(String imageAssetURL, String randomFrameURL, String encImageAssetURL,
            String encRandomFrameURL) {
        this.imageAssetURL = imageAssetURL;
        this.randomFrameURL = randomFrameURL;
        this.encImageAssetURL = encImageAssetURL;
        this.encRandomFrameURL = encRandomFrameURL;
    }

    @Override
    public boolean equals(Object other) {
        return EqualsBuilder.reflectionEquals(this, other);
    }

    @Override
    public int hashCode() {
        return HashCodeBuilder.reflectionHashCode(this);
    }

    @Override
    public String toString() {
        return ToStringBuilder.reflectionToString(this);
    }
}
