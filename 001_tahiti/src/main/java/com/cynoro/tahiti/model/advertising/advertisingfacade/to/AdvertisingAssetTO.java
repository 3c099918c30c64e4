/*
 * Carries an asset's id and title as a serializable value that JAXB reads and writes through its
 * fields; it is the asset reference inside each advertising content item.
 */
package com.cynoro.tahiti.model.advertising.advertisingfacade.to;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;
import org.apache.commons.lang.builder.ToStringStyle;

@XmlAccessorType(XmlAccessType.FIELD)
public class AdvertisingAssetTO implements Serializable {

	private static final long serialVersionUID = 1L;
    private String assetId;
    private String title;
    
    /**
     * A no-argument constructor is needed for JAXB to create instances when unmarshalling.
     */
    public AdvertisingAssetTO() {}

    public AdvertisingAssetTO(String assetId, String title) {
        this.assetId = assetId;
        this.title = title;
    }

    public String getAssetId() {
        return assetId;
    }

    public String getTitle() {
        return title;
    }
    
    /**
     * Equal when both fields match, nulls included; a null argument fails the instanceof test and
     * gives false.
     */
    @Override
	public boolean equals(Object other) {
        if (!(other instanceof AdvertisingAssetTO))
            return false;
        AdvertisingAssetTO castOther = (AdvertisingAssetTO) other;
        return new EqualsBuilder().append(assetId, castOther.assetId)
        						  .append(title, castOther.title)
                                  .isEquals();
    }

    @Override
    public int hashCode() {
        return new HashCodeBuilder().append(assetId)
        							.append(title)
                                    .toHashCode();
    }

    /**
     * The appended super string carries the identity hash, so two equal instances still print
     * differently.
     */
    @Override
    public String toString() {
        return new ToStringBuilder(this, ToStringStyle.MULTI_LINE_STYLE)
        		.appendSuper(super.toString())
                .append("assetId", assetId)
                .append("title", title)
                .toString();
    }
}
