/*
 * Carries six video-server and PVR-server connection settings as a mutable bean: hosts and the
 * type as strings, ports as Integer. The constructor fills every field and each setter replaces
 * one. equals and hashCode cover all six fields in the same order, so any setter call can change
 * the hash code. An instance changed while stored in a HashSet, or while used as a HashMap key,
 * can then no longer be found there.
 */
package com.cynoro.tahiti.model.configuration.configurationfacade.util;

import java.io.Serializable;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;

public class NPVRServerConfigTO implements Serializable {

  private static final long serialVersionUID = 1L;

  private String hostVideoServerNpvr;
  /**
   * Ports are boxed, so a missing port stays null rather than 0, and toString prints it as "null".
   */
  private Integer rtspPortVideoServerNpvr;
  private Integer httpPortVideoServerNpvr;
  private String npvrTypeGenerator;
  private String hostPVRServer;
  private Integer portPVRServer;




  public NPVRServerConfigTO(String hostVideoServerNpvr, Integer rtspPortVideoServerNpvr, Integer httpPortVideoServerNpvr, String npvrTypeGenerator,
      String hostPVRServer, Integer portPVRServer) {
    super();
    this.hostVideoServerNpvr = hostVideoServerNpvr;
    this.rtspPortVideoServerNpvr = rtspPortVideoServerNpvr;
    this.httpPortVideoServerNpvr = httpPortVideoServerNpvr;
    this.npvrTypeGenerator = npvrTypeGenerator;
    this.hostPVRServer = hostPVRServer;
    this.portPVRServer = portPVRServer;
  }




  /**
   * @return the hostVideoServerNpvr
   */
  public String getHostVideoServerNpvr() {
    return hostVideoServerNpvr;
  }




  /**
   * @param hostVideoServerNpvr the hostVideoServerNpvr to set
   */
  public void setHostVideoServerNpvr(String hostVideoServerNpvr) {
    this.hostVideoServerNpvr = hostVideoServerNpvr;
  }




  /**
   * @return the rtspPortVideoServerNpvr
   */
  public Integer getRtspPortVideoServerNpvr() {
    return rtspPortVideoServerNpvr;
  }




  /**
   * @param rtspPortVideoServerNpvr the rtspPortVideoServerNpvr to set
   */
  public void setRtspPortVideoServerNpvr(Integer rtspPortVideoServerNpvr) {
    this.rtspPortVideoServerNpvr = rtspPortVideoServerNpvr;
  }




  /**
   * @return the httpPortVideoServerNpvr
   */
  public Integer getHttpPortVideoServerNpvr() {
    return httpPortVideoServerNpvr;
  }




  /**
   * @param httpPortVideoServerNpvr the httpPortVideoServerNpvr to set
   */
  public void setHttpPortVideoServerNpvr(Integer httpPortVideoServerNpvr) {
    this.httpPortVideoServerNpvr = httpPortVideoServerNpvr;
  }




  /**
   * @return the npvrTypeGenerator
   */
  public String getNpvrTypeGenerator() {
    return npvrTypeGenerator;
  }




  /**
   * @param npvrTypeGenerator the npvrTypeGenerator to set
   */
  public void setNpvrTypeGenerator(String npvrTypeGenerator) {
    this.npvrTypeGenerator = npvrTypeGenerator;
  }




  /**
   * @return the hostPVRServer
   */
  public String getHostPVRServer() {
    return hostPVRServer;
  }




  /**
   * @param hostPVRServer the hostPVRServer to set
   */
  public void setHostPVRServer(String hostPVRServer) {
    this.hostPVRServer = hostPVRServer;
  }




  /**
   * @return the portPVRServer
   */
  public Integer getPortPVRServer() {
    return portPVRServer;
  }




  /**
   * @param portPVRServer the portPVRServer to set
   */
  public void setPortPVRServer(Integer portPVRServer) {
    this.portPVRServer = portPVRServer;
  }




  /**
   * To string method
   */
  @Override
  public String toString() {

    // Writes "name = value | " for each field in declaration order, with a trailing separator
    // after the last one. For example, host "a" and RTSP port 8000 with all else null gives
    // "hostVideoServerNpvr = a | rtspPortVideoServerNpvr = 8000 | httpPortVideoServerNpvr = null |
    // " and so on, ending in "portPVRServer = null | ". The outer new String copies the builder's
    // result.
    return new String(new StringBuilder().append("hostVideoServerNpvr = ").append(hostVideoServerNpvr).append(" | ")
        .append("rtspPortVideoServerNpvr = ").append(rtspPortVideoServerNpvr).append(" | ").append("httpPortVideoServerNpvr = ")
        .append(httpPortVideoServerNpvr).append(" | ").append("npvrTypeGenerator = ").append(npvrTypeGenerator).append(" | ")
        .append("hostPVRServer = ").append(hostPVRServer).append(" | ").append("portPVRServer = ").append(portPVRServer).append(" | ").toString());

  }


  /* (non-Javadoc)
   * @see java.lang.Object#equals(java.lang.Object)
   */
  @Override
  public boolean equals(Object other) {    
    // The same-reference check returns before any field is compared, and the instanceof branch
    // also rejects null.
    if (this == other) {
      return true;
    } else if (!(other instanceof NPVRServerConfigTO)) {
      return false;
    }
    NPVRServerConfigTO castOther = (NPVRServerConfigTO) other;
    // Each pair is compared with equals, and two nulls count as equal. So Integer ports 8000 and
    // 8000 match even when they are distinct boxed objects.
    return new EqualsBuilder().append(hostVideoServerNpvr, castOther.hostVideoServerNpvr).append(rtspPortVideoServerNpvr, castOther.rtspPortVideoServerNpvr)
        .append(httpPortVideoServerNpvr, castOther.httpPortVideoServerNpvr).append(npvrTypeGenerator, castOther.npvrTypeGenerator)
        .append(hostPVRServer, castOther.hostPVRServer).append(portPVRServer, castOther.portPVRServer).isEquals();
  }



  /* (non-Javadoc)
   * @see java.lang.Object#hashCode()
   */
  @Override
  public int hashCode() {
    // Uses the same six fields as equals, in the same order, so equal objects always hash alike.
    return new HashCodeBuilder().append(hostVideoServerNpvr).append(rtspPortVideoServerNpvr).append(httpPortVideoServerNpvr).append(npvrTypeGenerator)
        .append(hostPVRServer).append(portPVRServer).toHashCode();
  }

}
