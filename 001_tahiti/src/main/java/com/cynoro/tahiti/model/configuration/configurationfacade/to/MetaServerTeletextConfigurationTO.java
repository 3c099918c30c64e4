/*
 * Groups the teletext server URL with two timing values kept in different units: a page reload
 * interval in seconds and a cache duration in milliseconds. All three are fixed by the
 * three-argument constructor and exposed only through getters; the no-argument constructor leaves
 * them null. equals, hashCode and toString cover the same three fields, comparing the Integers by
 * value.
 */
package com.cynoro.tahiti.model.configuration.configurationfacade.to;

import java.io.Serializable;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;
import org.apache.commons.lang.builder.ToStringStyle;

/**
 * 
 * The Class MetaServerTeletextConfigurationTO.
 */
public class MetaServerTeletextConfigurationTO implements Serializable {

    private static final long serialVersionUID = 1L;

    private String urlTeletextServer;
    /**
     * Seconds, not milliseconds; a caller comparing it with the cache value below must convert,
     * for example 5 seconds is 5000 milliseconds.
     */
    private Integer secondsReloadTeletextPage;
    private Integer millisecondsCacheLimgenTeletext;

    /**
     * Instantiates a new MetaServerTeletextConfigurationTO.
     */
    public MetaServerTeletextConfigurationTO() {
        super();
    }

    /**
     * The argument order is URL, seconds, then milliseconds; swapping the two Integers still
     * compiles because they share a type.
     */
    public MetaServerTeletextConfigurationTO(String urlTeletextServer, Integer secondsReloadTeletextPage,
            Integer millisecondsCacheLimgenTeletext) {
        super();
        this.urlTeletextServer = urlTeletextServer;
        this.secondsReloadTeletextPage = secondsReloadTeletextPage;
        this.millisecondsCacheLimgenTeletext = millisecondsCacheLimgenTeletext;
    }

    public String getUrlTeletextServer() {
        return urlTeletextServer;
    }

    public Integer getSecondsReloadTeletextPage() {
        return secondsReloadTeletextPage;
    }

    public Integer getMillisecondsCacheLimgenTeletext() {
        return millisecondsCacheLimgenTeletext;
    }

    /**
     * @see java.lang.Object#equals(java.lang.Object)
     */
    @Override
    public boolean equals(final Object other) {
        if (!(other instanceof MetaServerTeletextConfigurationTO))
            return false;
        MetaServerTeletextConfigurationTO castOther = (MetaServerTeletextConfigurationTO) other;
        return new EqualsBuilder().append(this.urlTeletextServer, castOther.urlTeletextServer)
                .append(this.secondsReloadTeletextPage, castOther.secondsReloadTeletextPage)
                .append(this.millisecondsCacheLimgenTeletext, castOther.millisecondsCacheLimgenTeletext).isEquals();
    }

    /**
     * @see java.lang.Object#hashCode()
     */
    @Override
    public int hashCode() {
        // An Integer hashes to its own value, so with a null URL, 30 seconds and 500 ms the result
        // is (629 * 37 + 30) * 37 + 500 = 862711.
        return new HashCodeBuilder().append(this.urlTeletextServer).append(this.secondsReloadTeletextPage)
                .append(this.millisecondsCacheLimgenTeletext).toHashCode();
    }

    /**
     * @see java.lang.Object#toString()
     */
    @Override
    public String toString() {
        return new ToStringBuilder(this, ToStringStyle.MULTI_LINE_STYLE).appendSuper(super.toString())
                .append("urlTeletextServer", this.urlTeletextServer)
                .append("secondsReloadTeletextPage", this.secondsReloadTeletextPage)
                .append("millisecondsCacheLimgenTeletext", this.millisecondsCacheLimgenTeletext).toString();
    }

}
