/*
 * Carries one list configuration between layers as a serializable value: its name, description, a
 * count, an asset collection id, the sort field and direction for the list, where new assets are
 * placed and a separate sort field and direction for them, plus the list's asset entries. All
 * state is set once through the constructor and read back through getters, since there are no
 * setters. equals, hashCode and toString each cover all eleven fields through the commons-lang
 * builders, so two instances match only when every field, including the asset collection, is
 * equal.
 */
package com.cynoro.tahiti.model.configuration.listconfiguration.to;

import com.cynoro.tahiti.model.configuration.listconfigurationasset.to.ListConfigurationAssetTO;

import java.io.Serializable;
import java.util.Collection;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;
import org.apache.commons.lang.builder.ToStringStyle;

public class ListConfigurationTO implements Serializable
{
    /**
     * Fixed so that serialized instances stay readable after compatible changes to the class.
     */
    private static final long serialVersionUID = 6842402147712967467L;
    /**
     * Accepted values for sortBy and sortByNewAssetsPosition; the class stores whatever string it
     * is given and never checks it against these.
     */
    public static final String SORT_BY_ID = "ID";
    public static final String SORT_BY_TITLE = "TITLE";
    public static final String SORT_BY_CREATION_DATE = "CREATION_DATE";
    public static final String SORT_BY_DATE = "DATE";
    public static final String SORT_MANUAL = "MANUAL";
    /**
     * Accepted values for newAssetsPosition, likewise not enforced here.
     */
    public static final String NEW_ASSETS_POSITION_TOP = "TOP";
    public static final String NEW_ASSETS_POSITION_BOTTOM = "BOTTOM";
    /**
     * Accepted values for order and orderNewAssetsPosition, also not enforced here.
     */
    public static final String ORDER_ASCENDING = "ASCENDING";
    public static final String ORDER_DESCENDING = "DESCENDING";
    private Long listConfigurationId;
    private String name;
    private String description;
    private Integer count;
    private String assetCollectionId;
    private String sortBy;
    private String order;
    private String newAssetsPosition;
    /**
     * The sort field and direction used for new assets are held separately from sortBy and order.
     */
    private String sortByNewAssetsPosition;
    private String orderNewAssetsPosition;
    private Collection<ListConfigurationAssetTO> listConfigurationAssetTOs;

    /**
     * Stores every argument as given, with no null checks and no copy of the asset collection, so
     * later changes to that collection show through this object.
     */
    public ListConfigurationTO(
        Long listConfigurationId,
        String name,
        String description,
        Integer count,
        String assetCollectionId,
        String sortBy,
        String order,
        String newAssetsPosition,
        String sortByNewAssetsPosition,
        String orderNewAssetsPosition,
        Collection<ListConfigurationAssetTO> listConfigurationAssetTOs
    )
    {
        this.listConfigurationId = listConfigurationId;
        this.name = name;
        this.description = description;
        this.count = count;
        this.assetCollectionId = assetCollectionId;
        this.sortBy = sortBy;
        this.order = order;
        this.newAssetsPosition = newAssetsPosition;
        this.sortByNewAssetsPosition = sortByNewAssetsPosition;
        this.orderNewAssetsPosition = orderNewAssetsPosition;
        this.listConfigurationAssetTOs = listConfigurationAssetTOs;
    }

    public String getAssetCollectionId()
    {
        return this.assetCollectionId;
    }

    public Integer getCount()
    {
        return this.count;
    }

    public String getDescription()
    {
        return this.description;
    }

    /**
     * Returns the stored collection itself, not a copy.
     */
    public Collection<ListConfigurationAssetTO> getListConfigurationAssetTOs()
    {
        return this.listConfigurationAssetTOs;
    }

    public Long getListConfigurationId()
    {
        return this.listConfigurationId;
    }

    public String getName()
    {
        return this.name;
    }

    public String getNewAssetsPosition()
    {
        return this.newAssetsPosition;
    }

    public String getSortBy()
    {
        return this.sortBy;
    }

    public String getSortByNewAssetsPosition()
    {
        return this.sortByNewAssetsPosition;
    }

    public String getOrder()
    {
        return this.order;
    }

    public String getOrderNewAssetsPosition()
    {
        return this.orderNewAssetsPosition;
    }

    @Override
    public String toString()
    {
        return new ToStringBuilder(this, ToStringStyle.MULTI_LINE_STYLE)
            .append("listConfigurationId", this.listConfigurationId)
            .append("name", this.name)
            .append("description", this.description)
            .append("count", this.count)
            .append("assetCollectionId", this.assetCollectionId)
            .append("sortBy", this.sortBy)
            .append("order", this.order)
            .append("newAssetsPosition", this.newAssetsPosition)
            .append("sortByNewAssetsPosition", this.sortByNewAssetsPosition)
            .append("orderNewAssetsPosition", this.orderNewAssetsPosition)
            .append("listConfigurationAssetTOs", this.listConfigurationAssetTOs)
            .toString();
    }

    @Override
    public boolean equals(Object other)
    {
        // The same reference skips the field-by-field comparison.
        if (this == other)
        {
            return true;
        }
        // instanceof also rejects null and accepts subclasses.
        if (!(other instanceof ListConfigurationTO))
        {
            return false;
        }
        ListConfigurationTO castOther = (ListConfigurationTO) other;
        // The asset collection is compared with its own equals, so the result depends on the
        // collection type; a List and a Set holding the same entries are not equal.
        return new EqualsBuilder()
            .append(this.listConfigurationId, castOther.listConfigurationId)
            .append(this.name, castOther.name)
            .append(this.description, castOther.description)
            .append(this.count, castOther.count)
            .append(this.assetCollectionId, castOther.assetCollectionId)
            .append(this.sortBy, castOther.sortBy)
            .append(this.order, castOther.order)
            .append(this.newAssetsPosition, castOther.newAssetsPosition)
            .append(this.sortByNewAssetsPosition, castOther.sortByNewAssetsPosition)
            .append(this.orderNewAssetsPosition, castOther.orderNewAssetsPosition)
            .append(this.listConfigurationAssetTOs, castOther.listConfigurationAssetTOs)
            .isEquals();
    }

    @Override
    public int hashCode()
    {
        // Hashes the same eleven fields that equals compares, so equal objects give equal hashes.
        return new HashCodeBuilder()
            .append(this.listConfigurationId)
            .append(this.name)
            .append(this.description)
            .append(this.count)
            .append(this.assetCollectionId)
            .append(this.sortBy)
            .append(this.order)
            .append(this.newAssetsPosition)
            .append(this.sortByNewAssetsPosition)
            .append(this.orderNewAssetsPosition)
            .append(this.listConfigurationAssetTOs)
            .toHashCode();
    }
}
