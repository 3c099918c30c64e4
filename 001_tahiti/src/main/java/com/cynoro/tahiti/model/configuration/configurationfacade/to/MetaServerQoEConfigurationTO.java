/*
 * Holds the two settings for a QoE CouchDB store, a server URL and a database name, both strings.
 * They are set only through the two-argument constructor, and the no-argument one leaves them
 * null. Equality and hashing take both fields into account in the same order, and toString lists
 * them by name.
 */
package com.cynoro.tahiti.model.configuration.configurationfacade.to;

import java.io.Serializable;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;
import org.apache.commons.lang.builder.ToStringStyle;

/**
 * 
 * The Class MetaServerQoEConfigurationTO.
 */
public class MetaServerQoEConfigurationTO implements Serializable {

    private static final long serialVersionUID = 1L;

    private String urlQoECouchDB;
    private String dbQoECouchDB;

    /**
     * Instantiates a new MetaServerQoEConfigurationTO.
     */
    public MetaServerQoEConfigurationTO() {
        super();
    }

    public MetaServerQoEConfigurationTO(String urlQoECouchDB, String dbQoECouchDB) {
        this.urlQoECouchDB = urlQoECouchDB;
        this.dbQoECouchDB = dbQoECouchDB;
    }

    public String getUrlQoECouchDB() {
        return urlQoECouchDB;
    }

    public String getDbQoECouchDB() {
        return dbQoECouchDB;
    }

    /**
     * @see java.lang.Object#equals(java.lang.Object)
     */
    @Override
    public boolean equals(final Object other) {
        if (!(other instanceof MetaServerQoEConfigurationTO))
            return false;
        MetaServerQoEConfigurationTO castOther = (MetaServerQoEConfigurationTO) other;
        return new EqualsBuilder().append(this.urlQoECouchDB, castOther.urlQoECouchDB)
                .append(this.dbQoECouchDB, castOther.dbQoECouchDB).isEquals();
    }

    /**
     * @see java.lang.Object#hashCode()
     */
    @Override
    public int hashCode() {
        // With both fields null the result is 17 * 37 * 37 = 23273: the builder seed multiplied by
        // 37 once for each appended field.
        return new HashCodeBuilder().append(this.urlQoECouchDB).append(this.dbQoECouchDB).toHashCode();
    }

    /**
     * @see java.lang.Object#toString()
     */
    @Override
    public String toString() {
        // The multi-line style puts each named field on its own line after Object's class name and
        // identity hash, so equal instances still print differently.
        return new ToStringBuilder(this, ToStringStyle.MULTI_LINE_STYLE).appendSuper(super.toString())
                .append("urlQoECouchDB", this.urlQoECouchDB).append("dbQoECouchDB", this.dbQoECouchDB).toString();
    }

}
