/*
 * Bundles a stored advertising media record with the minimal asset it refers to and a skip offset,
 * as a serializable value set once in the constructor and only read afterwards.
 */
package com.cynoro.tahiti.model.advertising.advertisingfacade.to;

import com.cynoro.metadata.connector.assetsfacade.to.MinimalAssetTO;
import com.cynoro.tahiti.model.advertising.advertisingmedia.to.AdvertisingMediaTO;

import java.io.Serializable;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;
import org.apache.commons.lang.builder.ToStringStyle;

public class AdvertisingMediaDetailsTO implements Serializable {
	
	private static final long serialVersionUID = 1L;
	
	private AdvertisingMediaTO advertisingMediaTO;
	private MinimalAssetTO assetTO;
	/**
	 * Boxed, so null is allowed and is compared and hashed like any other value.
	 */
	private Long skipOffset;
    
	/**
	 * Unlike the other transfer objects here, there is no no-argument constructor and no JAXB
	 * annotation.
	 */
	public AdvertisingMediaDetailsTO(AdvertisingMediaTO advertisingMediaTO, MinimalAssetTO assetTO, Long skipOffset) {
		this.advertisingMediaTO = advertisingMediaTO;
		this.assetTO = assetTO;
		this.skipOffset = skipOffset;
	}

	public AdvertisingMediaTO getAdvertisingMediaTO() {
		return advertisingMediaTO;
	}

	public MinimalAssetTO getAssetTO() {
		return assetTO;
	}
	
	
	public Long getSkipOffset() {
		return skipOffset;
	}

	/**
	 * Equality calls each member's own equals, so it is only as deep as those types make it; two
	 * null members count as equal.
	 */
	@Override
	public boolean equals(Object other) {
        if (!(other instanceof AdvertisingMediaDetailsTO))
            return false;
        AdvertisingMediaDetailsTO castOther = (AdvertisingMediaDetailsTO) other;
        
        return new EqualsBuilder().append(advertisingMediaTO, castOther.advertisingMediaTO)
                                  .append(assetTO, castOther.assetTO)
                                  .append(skipOffset, castOther.skipOffset)
                                  .isEquals();
    }

    /**
     * Hashes the same three fields in the same order as equals, keeping the two consistent.
     */
    @Override
    public int hashCode() {
        return new HashCodeBuilder().append(advertisingMediaTO)
        							.append(assetTO)
        							.append(skipOffset)
                                    .toHashCode();
    }

    @Override
    public String toString() {
        return new ToStringBuilder(this, ToStringStyle.MULTI_LINE_STYLE)
        		.appendSuper(super.toString())
                .append("advertisingMediaTO", advertisingMediaTO)
                .append("assetTO", assetTO)
                .append("skipOffset", skipOffset)
                .toString();
    }
}
