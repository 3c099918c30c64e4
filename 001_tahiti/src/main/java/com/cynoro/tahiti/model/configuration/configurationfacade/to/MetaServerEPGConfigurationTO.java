package com.cynoro.tahiti.model.configuration.configurationfacade.to;

import com.cynoro.metadata.connector.channelsfacade.delegate.ChannelsFacadeDelegateType;

import java.io.Serializable;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;
import org.apache.commons.lang.builder.ToStringStyle;

/**
 * Transfer Object that defines the metaserver CouchDB EPG configuration
 */
public class MetaServerEPGConfigurationTO implements Serializable //
{
    /**
     * Serialization
     */
    private static final long serialVersionUID = 1L;

    /** the CouchDB EPG Url */
    private String urlEPGCouchDB;

    /** the database used into the CouchDB server */
    private String dbEPGCouchDB;
    
    /** the number of available hours of EPG info */
    private Integer availableEpgHours;
    
    /** the number of available future hours of EPG info */
    private Integer availableFutureEpgHours;

    /** the auth token for the EPG CouchDB server connection */
    private String tokenEPGCouchDB;
    
    /** the channels facade delegate type to be used by the tahiti server */
    private ChannelsFacadeDelegateType channelsFacadeDelegateType;

    /**
     * Constructor with parameters
     * 
     * @param urlEPGCouchDB the url of the CouchDB EPG server
     * @param dbEPGCouchDB the database used into the CouchDB server
     * @param availableEpgHours the number of available hours of EPG info
     * @param availableFutureEpgHours the number of available future hours of EPG info
     * @param tokenEPGCouchDB the auth token for the EPG CouchDB server connection
     * @param channelsFacadeDelegateType the channels facade delegate type
     */
    public MetaServerEPGConfigurationTO(final String urlEPGCouchDB, final String dbEPGCouchDB, final Integer availableEpgHours,
            final Integer availableFutureEpgHours, final String tokenEPGCouchDB, final ChannelsFacadeDelegateType channelsFacadeDelegateType)
    {
        // The six values are stored as given. Null, negative or zero hours are accepted, and no
        // check ties availableFutureEpgHours to availableEpgHours.
        super();

        this.urlEPGCouchDB = urlEPGCouchDB;
        this.dbEPGCouchDB = dbEPGCouchDB;
        this.availableEpgHours = availableEpgHours;
        this.availableFutureEpgHours = availableFutureEpgHours;
        this.tokenEPGCouchDB = tokenEPGCouchDB;
        this.channelsFacadeDelegateType = channelsFacadeDelegateType;
    }

    /**
     * Constructor without parameters
     */
    public MetaServerEPGConfigurationTO()
    {
        // This class is reached through a JAXB FIELD-access parent, so the no-argument constructor
        // lets JAXB create it before filling the fields from the EPG element.
        super();
    }

    /**
     * @return the url of the CouchDB EPG server
     */
    public String getUrlEPGCouchDB()
    {
        return urlEPGCouchDB;
    }

    /**
     * @return the database used into the CouchDB EPG server
     */
    public String getDbEPGCouchDB()
    {
        return dbEPGCouchDB;
    }

    /**
     * @return the number of available hours of EPG information
     */
    public Integer getAvailableEpgHours()
    {
        return availableEpgHours;
    }

    /**
     * @return the number of hours of future EPG information
     */
    public Integer getAvailableFutureEpgHours()
    {
        return availableFutureEpgHours;
    }

    /**
     * @return the auth token for the EPG CouchDB server connection  
     */
    public String getTokenEPGCouchDB()
    {
        return tokenEPGCouchDB;
    }
    
    /**
     * @return the channels facade delegate type to be used by the tahiti server
     */
    public ChannelsFacadeDelegateType getChannelsFacadeDelegateType()
    {
        return channelsFacadeDelegateType;
    }

    /*
     * (non-Javadoc)
     * 
     * @see java.lang.Object#equals(java.lang.Object)
     */
    @Override
    public boolean equals(final Object other)
    {
        boolean isEquals = false;

        // A null argument fails instanceof and yields false before any field is read.
        if (other instanceof MetaServerEPGConfigurationTO == false)
        {
            isEquals = false;
        }
        else
        {
            final MetaServerEPGConfigurationTO castOther = (MetaServerEPGConfigurationTO) other;
            // The Integer hours and the token are compared by value through equals. For example,
            // two separately boxed 24s count as equal, and two nulls match each other.
            isEquals = new EqualsBuilder()//
                .append(this.urlEPGCouchDB, castOther.urlEPGCouchDB)//
                .append(this.dbEPGCouchDB, castOther.dbEPGCouchDB)//
                .append(this.availableEpgHours, castOther.availableEpgHours)//
                .append(this.availableFutureEpgHours, castOther.availableFutureEpgHours)//
                .append(this.tokenEPGCouchDB, castOther.tokenEPGCouchDB)//
                .append(this.channelsFacadeDelegateType, castOther.channelsFacadeDelegateType)//
                .isEquals();
        }

        return isEquals;
    }

    /*
     * (non-Javadoc)
     * 
     * @see java.lang.Object#hashCode()
     */
    @Override
    public int hashCode()
    {
        int hashCode = 0;

        // Keep these fields in step with equals, so that objects that compare equal always produce
        // the same hash code.
        hashCode = new HashCodeBuilder()//
            .append(this.urlEPGCouchDB)//
            .append(this.dbEPGCouchDB)//
            .append(this.availableEpgHours)//
            .append(this.availableFutureEpgHours)//
            .append(this.tokenEPGCouchDB)//
            .append(this.tokenEPGCouchDB)//
            .append(this.channelsFacadeDelegateType)//
            .toHashCode();

        return hashCode;
    }

    /*
     * (non-Javadoc)
     * 
     * @see java.lang.Object#toString()
     */
    @Override
    public String toString()
    {
        final ToStringBuilder builder = new ToStringBuilder(this, ToStringStyle.MULTI_LINE_STYLE)//
            .appendSuper(super.toString())//
            .append("urlEPGCouchDB", this.urlEPGCouchDB)//
            .append("dbEPGCouchDB", this.dbEPGCouchDB)//
            .append("availableEpgHours", this.availableEpgHours)//
            .append("availableFutureEpgHours", this.availableFutureEpgHours)//
            .append("tokenEPGCouchDB", this.tokenEPGCouchDB)//
            .append("channelsFacadeDelegateType", this.channelsFacadeDelegateType)//
            ;
        

        return builder.toString();
    }
}
