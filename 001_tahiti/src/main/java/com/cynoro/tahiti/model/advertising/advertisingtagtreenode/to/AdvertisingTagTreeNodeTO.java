/*
 * Maps one row of the AdvertisingTagTreeNode table through the dao annotations: the id key, a
 * tagNodeId reference and an assetId string. The no-argument constructor leaves every field null.
 * The three-argument constructor sets all three fields, and only getters are offered after that.
 * Equality, hashing and text output all use the same three fields.
 */
package com.cynoro.tahiti.model.advertising.advertisingtagtreenode.to;

import com.cynoro.util.dao.Column;
import com.cynoro.util.dao.Id;
import com.cynoro.util.dao.Table;

import java.io.Serializable;
import java.sql.Types;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;
import org.apache.commons.lang.builder.ToStringStyle;

@Table( name = "AdvertisingTagTreeNode" )
public class AdvertisingTagTreeNodeTO
    implements Serializable
{
    private static final long serialVersionUID = 1L;


    @Id
    @Column( name = "id", type = Types.BIGINT )
    private Long id;

    @Column( name = "tagNodeId", type = Types.BIGINT )
    private Long tagNodeId;

    @Column( name = "assetId", type = Types.VARCHAR )
    private String assetId;


    public AdvertisingTagTreeNodeTO()
    {
    }

    public AdvertisingTagTreeNodeTO( Long id, Long tagNodeId, String assetId ) 
    {
        this.id = id;
        this.tagNodeId = tagNodeId;
        this.assetId = assetId;
    }

    public Long getId()
    {
        return this.id;
    }

    public Long getTagNodeId()
    {
        return this.tagNodeId;
    }
    
    public String getAssetId()
    {
        return this.assetId;
    }

    /**
     * The instanceof test returns false for null or any other type. EqualsBuilder then compares
     * each field with null-aware equals.
     */
    public boolean equals( final Object other )
    {
        if ( !( other instanceof AdvertisingTagTreeNodeTO ) )
        {
            return false;
        }
        AdvertisingTagTreeNodeTO castOther = (AdvertisingTagTreeNodeTO) other;
        return new EqualsBuilder().append( this.id, castOther.id )
                .append( this.tagNodeId, castOther.tagNodeId )
                .append( this.assetId, castOther.assetId )
                .isEquals();
    }

    public int hashCode()
    {
        return new HashCodeBuilder().append( this.id )
                .append( this.tagNodeId )
                .append( this.assetId )
                .toHashCode();
    }

    public String toString()
    {
        // appendSuper puts the Object.toString text ahead of the three named fields in the
        // multi-line layout.
        return new ToStringBuilder( this , ToStringStyle.MULTI_LINE_STYLE )
                .appendSuper( super.toString() )
                .append( "id", this.id )
                .append( "tagNodeId", this.tagNodeId )
                .append( "assetId", this.assetId )
                .toString();
    }

}
