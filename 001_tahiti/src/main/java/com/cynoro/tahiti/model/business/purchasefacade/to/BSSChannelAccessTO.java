/*
 * Serializable value that pairs a channel id string with an access flag. Its equality and hash
 * both use the two fields through the commons-lang builders, so instances with equal values match
 * each other in hashed collections.
 */
package com.cynoro.tahiti.model.business.purchasefacade.to;

import java.io.Serializable;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;
import org.apache.commons.lang.builder.ToStringStyle;

public class BSSChannelAccessTO implements Serializable {

  private static final long serialVersionUID = 1L;
  
  private String vodkatvChannelId;
  
  private boolean access;
  
  public BSSChannelAccessTO(String vodkatvChannelId, boolean access) {
    
    this.vodkatvChannelId = vodkatvChannelId;
    this.access = access;
    
  }

  public String getVodkatvChannelId() {
    return vodkatvChannelId;
  }

  public boolean isAccess() {
    return access;
  }

  public boolean equals(Object other) {
    // instanceof is false for null and for other types, so those return false before the cast,
    // while subclass instances pass the check.
    if ( !(other instanceof BSSChannelAccessTO) ) return false;
    BSSChannelAccessTO castOther = (BSSChannelAccessTO) other;
    // Two distinct instances with the same id
    // and flag are equal.
    return new EqualsBuilder().append(vodkatvChannelId, castOther.vodkatvChannelId).append(access, castOther.access).isEquals();
  }

  public int hashCode() {
    // Equal field values give the same hash on
    // different instances.
    return new HashCodeBuilder().append(vodkatvChannelId).append(access).toHashCode();
  }

  public String toString() {
    // The output starts with Object's own string for this instance, which includes the identity
    // hash, so two equal instances still print differently.
    return new ToStringBuilder(this, ToStringStyle.MULTI_LINE_STYLE).appendSuper(super.toString()).append("vodkatvChannelId", vodkatvChannelId).append("access", access).toString();
  }
  
}
