/*
 * Describes one advertising content item as read from or written to XML: the asset, an optional
 * play config, an optional zapping config and the tag nodes it binds to.
 * UpdateAdvertisingMediaDetailsAction takes a collection of these and turns each into media rows
 * and tag node binds; a null onPlay or onZapping means no row of that type.
 */
package com.cynoro.tahiti.model.advertising.advertisingfacade.to;

import java.io.Serializable;
import java.util.Collection;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlElementWrapper;
import javax.xml.bind.annotation.XmlRootElement;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;
import org.apache.commons.lang.builder.ToStringStyle;

/**
 * The root element is named advertisingContent, and with FIELD access every non-static,
 * non-transient field maps to XML, using the field name unless an annotation renames it.
 */
@XmlRootElement(name = "advertisingContent")
@XmlAccessorType(XmlAccessType.FIELD)
public class AdvertisingMediaTypeDetailsTO implements Serializable {
	
	private static final long serialVersionUID = 1L;
	
	@XmlElement(name="asset")
	private AdvertisingAssetTO advertisingAssetTO;
	/**
	 * Mapped to elements named onPlay and onZapping; when such an element is absent the field
	 * stays null.
	 */
	private AdvertisingMediaTypeConfig onPlay;
	private AdvertisingMediaTypeConfig onZapping;
	/**
	 * Tag nodes appear as tagNode elements inside a tagNodes wrapper element. A null collection is
	 * tolerated by the action, which then creates no binds.
	 */
	@XmlElementWrapper(name="tagNodes")
	@XmlElement(name="tagNode")
	private Collection<AdvertisingTagTreeNodeInfoTO> advertisingTagTreeNodeTOs;
	
    public AdvertisingMediaTypeDetailsTO() {}
    
	public AdvertisingMediaTypeDetailsTO(AdvertisingAssetTO advertisingAssetTO, AdvertisingMediaTypeConfig onPlay,
			AdvertisingMediaTypeConfig onZapping, Collection<AdvertisingTagTreeNodeInfoTO> advertisingTagTreeNodeTOs) {
		this.advertisingAssetTO = advertisingAssetTO;
		this.onPlay = onPlay;
		this.onZapping = onZapping;
		this.advertisingTagTreeNodeTOs = advertisingTagTreeNodeTOs;
	}
	
	public AdvertisingAssetTO getAdvertisingAssetTO() {
		return advertisingAssetTO;
	}

	public AdvertisingMediaTypeConfig getOnPlay() {
		return onPlay;
	}

	public AdvertisingMediaTypeConfig getOnZapping() {
		return onZapping;
	}
	
	/**
	 * Returns the held collection itself rather than a copy, so changes made through it alter this
	 * object.
	 */
	public Collection<AdvertisingTagTreeNodeInfoTO> getAdvertisingTagTreeNodeTOs() {
		return advertisingTagTreeNodeTOs;
	}

	/**
	 * The collection is compared with its own equals, so element order matters for lists but not
	 * for sets.
	 */
	@Override
	public boolean equals(Object other) {
        if (!(other instanceof AdvertisingMediaTypeDetailsTO))
            return false;
        AdvertisingMediaTypeDetailsTO castOther = (AdvertisingMediaTypeDetailsTO) other;
        
        return new EqualsBuilder().append(advertisingAssetTO, castOther.advertisingAssetTO)
                                  .append(onPlay, castOther.onPlay)
                                  .append(onZapping, castOther.onZapping)
                                  .append(advertisingTagTreeNodeTOs, castOther.advertisingTagTreeNodeTOs)
                                  .isEquals();
    }

    @Override
    public int hashCode() {
        return new HashCodeBuilder().append(advertisingAssetTO)
        							.append(onPlay)
        							.append(onZapping)
        							.append(advertisingTagTreeNodeTOs)
                                    .toHashCode();
    }

    @Override
    public String toString() {
        return new ToStringBuilder(this, ToStringStyle.MULTI_LINE_STYLE)
        		.appendSuper(super.toString())
                .append("advertisingAssetTO", advertisingAssetTO)
                .append("onPlay", onPlay)
                .append("onZapping", onZapping)
                .append("advertisingTagTreeNodeTOs", advertisingTagTreeNodeTOs)
                .toString();
    }
}
