/*
 * Holds a connector type string and one nested connector configuration, both set only by the
 * constructor since there are no setters. equals, hashCode and toString are built with
 * commons-lang builders over the same two fields, so instances behave as values in sets and map
 * keys as long as the nested object's own equals and hashCode agree.
 */
package com.cynoro.tahiti.model.configuration.configurationfacade.to;

import java.io.Serializable;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;
import org.apache.commons.lang.builder.ToStringStyle;

public class CASConnectorConfigurationTO implements Serializable {

  private static final long serialVersionUID = 1L;

  private String casType;

  private SafeViewCASConnectorConfigurationTO safeViewCASConnectorConfigurationTO;
  
  public CASConnectorConfigurationTO(String casType, SafeViewCASConnectorConfigurationTO safeViewCASConnectorConfigurationTO) {

    this.casType = casType;

    this.safeViewCASConnectorConfigurationTO = safeViewCASConnectorConfigurationTO;

  }

  public String getCasType() {

    return casType;

  }

  public SafeViewCASConnectorConfigurationTO getSafeViewCASConnectorConfigurationTO() {

    return safeViewCASConnectorConfigurationTO;

  }

  @Override
  public boolean equals(Object other) {

    // The instanceof test also rejects null. It accepts subclasses, so a subclass instance with
    // the same two fields compares equal.
    if (!(other instanceof CASConnectorConfigurationTO)) {
      return false;
    }

    CASConnectorConfigurationTO castOther = (CASConnectorConfigurationTO) other;
    return new EqualsBuilder().append(casType, castOther.casType)
        .append(safeViewCASConnectorConfigurationTO, castOther.safeViewCASConnectorConfigurationTO)
        .isEquals();
  }

  @Override
  public int hashCode() {

    return new HashCodeBuilder().append(casType).append(safeViewCASConnectorConfigurationTO).toHashCode();

  }

  @Override
  public String toString() {

    // appendSuper puts Object's class-name-and-hash text first, so two equal instances still print
    // differently.
    return new ToStringBuilder(this, ToStringStyle.MULTI_LINE_STYLE).appendSuper(super.toString())
        .append("casType", casType)
        .append("safeViewCASConnectorConfigurationTO", safeViewCASConnectorConfigurationTO).toString();

  }

}
