/*
 * Maps one row of the AdvertisingVisualization table, linking an account and an asset to an
 * advertising type and a creation timestamp. StandardSQLAdvertisingVisualizationDAO filters these
 * rows by accountId, assetId and creationTime to build its day, week and month counts, so those
 * column names must stay in step with the filter strings there. Fields are set only through the
 * constructors and read through getters. Equality, hashing and text output use all five fields.
 */
package com.cynoro.tahiti.model.advertising.advertisingvisualization.to;

import com.cynoro.tahiti.model.advertising.util.AdvertisingTypeEnum;
import com.cynoro.util.dao.Column;
import com.cynoro.util.dao.Id;
import com.cynoro.util.dao.Table;

import java.io.Serializable;
import java.sql.Types;
import java.util.Calendar;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;
import org.apache.commons.lang.builder.ToStringStyle;

@Table( name = "AdvertisingVisualization" )
public class AdvertisingVisualizationTO
    implements Serializable
{
    private static final long serialVersionUID = 1L;


    @Id
    @Column( name = "id", type = Types.BIGINT )
    private Long id;

    @Column( name = "accountId", type = Types.BIGINT )
    private Long accountId;

    @Column( name = "assetId", type = Types.VARCHAR )
    private String assetId;

    /**
     * The field holds an AdvertisingTypeEnum while the column is declared as VARCHAR, so the
     * mapping layer has to convert between the two.
     */
    @Column( name = "advertisingType", type = Types.VARCHAR )
    private AdvertisingTypeEnum advertisingType;

    /**
     * The DAO's counting queries compare this against each window's start and finish, inclusive at
     * both ends.
     */
    @Column( name = "creationTime", type = Types.TIMESTAMP )
    private Calendar creationTime;


    public AdvertisingVisualizationTO()
    {
    }

    /**
     * The type argument fills the advertisingType field, which getType returns.
     */
    public AdvertisingVisualizationTO( Long id, Long accountId, String assetId, AdvertisingTypeEnum type,
            Calendar creationTime ) 
    {
        this.id = id;
        this.accountId = accountId;
        this.assetId = assetId;
        this.advertisingType = type;
        this.creationTime = creationTime;
    }

    public Long getId()
    {
        return this.id;
    }

    public Long getAccountId()
    {
        return this.accountId;
    }
    
    public String getAssetId()
    {
        return this.assetId;
    }

    public AdvertisingTypeEnum getType()
    {
        return advertisingType;
    }

    public Calendar getCreationTime()
    {
        return this.creationTime;
    }

    /**
     * Calendar fields are compared with Calendar.equals, which also weighs time zone and other
     * calendar settings. Two instances for the same instant can therefore be unequal.
     */
    public boolean equals( final Object other )
    {
        if ( !( other instanceof AdvertisingVisualizationTO ) )
        {
            return false;
        }
        AdvertisingVisualizationTO castOther = (AdvertisingVisualizationTO) other;
        return new EqualsBuilder()
                .append( this.id, castOther.id )
                .append( this.accountId, castOther.accountId )
                .append( this.assetId, castOther.assetId )
                .append( this.advertisingType, castOther.advertisingType )
                .append( this.creationTime, castOther.creationTime )
                .isEquals();
    }

    /**
     * Built from the same five fields as equals, so equal instances hash alike.
     */
    public int hashCode()
    {
        return new HashCodeBuilder().append( this.id )
                .append( this.accountId )
                .append( this.assetId )
                .append( this.advertisingType )
                .append( this.creationTime )
                .toHashCode();
    }

    public String toString()
    {
        return new ToStringBuilder( this , ToStringStyle.MULTI_LINE_STYLE )
                .appendSuper( super.toString() )
                .append( "id", this.id )
                .append( "accountId", this.accountId )
                .append( "assetId", this.assetId )
                .append( "advertisingType", this.advertisingType )
                .append( "creationTime", this.creationTime )
                .toString();
    }

}
