/*
 * Holds four settings: a CouchDB URL, a database name, an Integer interval and a data query URL.
 * The constructor assigns them and the getters read them back.
 */
package com.cynoro.tahiti.model.configuration.configurationfacade.to;

import java.io.Serializable;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;
import org.apache.commons.lang.builder.ToStringStyle;

public class MetaServerAudimetryConfigurationTO implements Serializable {

    private static final long serialVersionUID = 1L;

    private String urlCouchDB;

    private String dbCouchDB;

    /**
     * Boxed so that it stays null when the no-argument constructor is used.
     */
    private Integer secondsCouchDBInterval;

    private String dataQueryUrl;

    public MetaServerAudimetryConfigurationTO() {}

    public MetaServerAudimetryConfigurationTO(String urlCouchDB, String dbCouchDB, Integer secondsCouchDBInterval, String dataQueryUrl) {

	this.urlCouchDB = urlCouchDB;
	this.dbCouchDB = dbCouchDB;
	this.secondsCouchDBInterval = secondsCouchDBInterval;
	this.dataQueryUrl = dataQueryUrl;
    }

    public String getUrlCouchDB() {
	return urlCouchDB;
    }

    public String getDbCouchDB() {
	return dbCouchDB;
    }

    public Integer getSecondsCouchDBInterval() {
	return secondsCouchDBInterval;
    }
    
    public String getDataQueryUrl() {
    	return dataQueryUrl;
    }

    @Override
    public boolean equals(Object other) {
	if (!(other instanceof MetaServerAudimetryConfigurationTO)) {
	    return false;
	}

	MetaServerAudimetryConfigurationTO castOther = (MetaServerAudimetryConfigurationTO) other;

	// Compares only the first three fields. dataQueryUrl is also left out of hashCode and
	// toString, so two instances that differ only in that URL are equal, hash alike and print the
	// same apart from their identity.
	return new EqualsBuilder().append(urlCouchDB, castOther.urlCouchDB)
	    .append(dbCouchDB, castOther.dbCouchDB)
	    .append(secondsCouchDBInterval, castOther.secondsCouchDBInterval)
	    .isEquals();
    }

    @Override
    public int hashCode() {
	return new HashCodeBuilder().append(urlCouchDB).append(dbCouchDB).append(secondsCouchDBInterval).toHashCode();
    }

    @Override
    public String toString() {
	return new ToStringBuilder(this, ToStringStyle.MULTI_LINE_STYLE).appendSuper(super.toString())
	    .append("urlCouchDB", urlCouchDB)
	    .append("dbCouchDB", dbCouchDB)
	    .append("secondsCouchDBInterval", secondsCouchDBInterval)
	    .toString();
    }

}
