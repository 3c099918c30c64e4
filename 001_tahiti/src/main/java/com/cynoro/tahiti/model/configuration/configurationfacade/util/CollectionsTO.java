/*
 * Serializable holder that pairs two string identifiers, an asset collection id and an audio
 * collection id, either of which may be replaced through its setter. There is no no-argument
 * constructor, so both values must be given when the object is created. equals and hashCode use
 * exactly the same two fields, which keeps them consistent. toString renders the fields as
 * pipe-separated name/value pairs.
 */
package com.cynoro.tahiti.model.configuration.configurationfacade.util;

import java.io.Serializable;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;

/*
 * Stores the different collections ID that VoDKATV uses.
 */
public class CollectionsTO implements Serializable{

    private static final long serialVersionUID = 1L;

    private String assetCollectionId;
    private String audioCollectionId;

    public CollectionsTO(String assetCollectionId, String audioCollectionId) {

        this.assetCollectionId = assetCollectionId;
        this.audioCollectionId = audioCollectionId;
    }

    /**
     * @return the assetCollectionId
     */
    public String getAssetCollectionId() {

        return assetCollectionId;
    }

    /**
     * @param assetCollectionId
     *            the assetCollectionId to set
     */

    public void setAssetCollectionId(String assetCollectionId) {

        this.assetCollectionId = assetCollectionId;
    }

    /**
     * @return the audioCollectionId
     */
    public String getAudioCollectionId() {

        return audioCollectionId;
    }

    /**
     * @param audioCollectionId
     *            the audioCollectionId to set
     */

    public void setAudioCollectionId(String audioCollectionId) {

        this.audioCollectionId = audioCollectionId;
    }

    /**
     * <code>toString</code> method.
     * 
     * @returns String with instance information.
     */
    @Override
    public String toString() {

        // Example: for ids "a" and "b" the result is "assetCollectionId = a | audioCollectionId =
        // b | ", trailing separator included; a null id prints as the text null.
        return new String(new StringBuilder("assetCollectionId = ").append(assetCollectionId).append(" | ").append("audioCollectionId = ").append(audioCollectionId).append(
                " | ").toString());
    }

    @Override
    public boolean equals(Object obj) {

        // Comparing an object with itself returns at once, without building an EqualsBuilder.
        if (this == obj) {
            return true;
        }

        if (!(obj instanceof CollectionsTO)) {
            return false;
        }

        CollectionsTO cto = (CollectionsTO) obj;

        // EqualsBuilder treats two nulls as equal, so two instances whose matching ids are both
        // null compare equal.
        return new EqualsBuilder().append(this.assetCollectionId, cto.assetCollectionId).append(this.audioCollectionId, cto.audioCollectionId).isEquals();
    }

    /**
     * Returns the object's hash code.
     * 
     * @return the object's hash code.
     */
    @Override
    public int hashCode() {

        // Hashes the same two fields, in the same order, that equals compares, so equal instances
        // always get equal hash codes.
        return new HashCodeBuilder().append(assetCollectionId).append(audioCollectionId).toHashCode();
    }
}
