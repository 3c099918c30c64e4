/*
 * Carries the settings for one NPVR video server: a host, an RTSP port and an HTTP port as
 * nullable Integers, a generator type string and a separate server URL. All five values are fixed
 * by the five-argument constructor, in that parameter order, and are only read afterwards; the
 * no-argument constructor leaves all five null. equals, hashCode and toString each cover all five
 * fields, and they compare the ports by Integer value rather than by identity.
 */
package com.cynoro.tahiti.model.configuration.configurationfacade.to;

import java.io.Serializable;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;
import org.apache.commons.lang.builder.ToStringStyle;

/**
 * 
 * The Class MetaServerNPVRServerConfigurationTO.
 */
public class MetaServerNPVRServerConfigurationTO implements Serializable {

    private static final long serialVersionUID = 1L;

    private String hostVideoServerNpvr;
    private Integer rtspPortVideoServerNpvr;
    private Integer httpPortVideoServerNpvr;
    private String npvrTypeGenerator;
    private String urlNetPVRServer;

    /**
     * Instantiates a new MetaServerNPVRServerConfigurationTO.
     */
    public MetaServerNPVRServerConfigurationTO() {
        super();
    }

    /**
     * Arguments are stored as given, with no null or range checks, so a null port stays null and
     * its getter returns null rather than a value unboxed to 0.
     */
    public MetaServerNPVRServerConfigurationTO(String hostVideoServerNpvr, Integer rtspPortVideoServerNpvr,
            Integer httpPortVideoServerNpvr, String npvrTypeGenerator, String urlNetPVRServer) {
        this.hostVideoServerNpvr = hostVideoServerNpvr;
        this.rtspPortVideoServerNpvr = rtspPortVideoServerNpvr;
        this.httpPortVideoServerNpvr = httpPortVideoServerNpvr;
        this.npvrTypeGenerator = npvrTypeGenerator;
        this.urlNetPVRServer = urlNetPVRServer;

    }

    public String getHostVideoServerNpvr() {
        return hostVideoServerNpvr;
    }

    /**
     * @return the {@link MetaServerNPVRServerConfigurationTO#rtspPortVideoServerNpvr}
     */
    public Integer getRtspPortVideoServerNpvr() {
        return rtspPortVideoServerNpvr;
    }

    public Integer getHttpPortVideoServerNpvr() {
        return httpPortVideoServerNpvr;
    }

    public String getNpvrTypeGenerator() {
        return npvrTypeGenerator;
    }

    public String getUrlNetPVRServer() {
        return urlNetPVRServer;
    }

    /**
     * @see java.lang.Object#equals(java.lang.Object)
     */
    @Override
    public boolean equals(final Object other) {
        if (!(other instanceof MetaServerNPVRServerConfigurationTO))
            return false;
        MetaServerNPVRServerConfigurationTO castOther = (MetaServerNPVRServerConfigurationTO) other;
        // Compares the fields pairwise with equals, so a null on one side matches only a null on
        // the other; once one pair differs, the builder skips the remaining comparisons.
        return new EqualsBuilder().append(this.hostVideoServerNpvr, castOther.hostVideoServerNpvr)
                .append(this.rtspPortVideoServerNpvr, castOther.rtspPortVideoServerNpvr)
                .append(this.httpPortVideoServerNpvr, castOther.httpPortVideoServerNpvr)
                .append(this.npvrTypeGenerator, castOther.npvrTypeGenerator)
                .append(this.urlNetPVRServer, castOther.urlNetPVRServer).isEquals();
    }

    /**
     * @see java.lang.Object#hashCode()
     */
    @Override
    public int hashCode() {
        // Appends the URL first, unlike equals, but the order only changes the number produced:
        // equal objects still hash alike because both methods use the same five fields.
        return new HashCodeBuilder().append(this.urlNetPVRServer).append(this.hostVideoServerNpvr)
                .append(this.rtspPortVideoServerNpvr).append(this.httpPortVideoServerNpvr)
                .append(this.npvrTypeGenerator).toHashCode();
    }

    /**
     * @see java.lang.Object#toString()
     */
    @Override
    public String toString() {
        // The super string is Object's class name and identity hash, so two equal instances still
        // print differently.
        return new ToStringBuilder(this, ToStringStyle.MULTI_LINE_STYLE).appendSuper(super.toString())
                .append("urlNetPVRServer", this.urlNetPVRServer).append("hostVideoServerNpvr", this.hostVideoServerNpvr)
                .append("rtspPortVideoServerNpvr", this.rtspPortVideoServerNpvr)
                .append("httpPortVideoServerNpvr", this.httpPortVideoServerNpvr)
                .append("npvrTypeGenerator", this.npvrTypeGenerator).toString();
    }

}
