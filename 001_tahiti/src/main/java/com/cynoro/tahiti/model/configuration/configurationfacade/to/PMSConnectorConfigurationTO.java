/*
 * Holds a connector type string and two nested connector configurations, all set only by the
 * constructor since there are no setters. The type string is stored as given, and nothing here
 * ties it to which nested object is filled in, so either or both may be null. equals, hashCode and
 * toString all cover the same three fields through commons-lang builders, so equal instances also
 * share a hash code.
 */
package com.cynoro.tahiti.model.configuration.configurationfacade.to;

import java.io.Serializable;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;
import org.apache.commons.lang.builder.ToStringStyle;

public class PMSConnectorConfigurationTO implements Serializable {

  private static final long serialVersionUID = 1L;

  private String pmsType;

  private LambdaPMSConnectorConfigurationTO lambdaPMSConnectorConfigurationTO;

  private FidelioPMSConnectorConfigurationTO fidelioPMSConnectorConfigurationTO;

  public PMSConnectorConfigurationTO(String pmsType, LambdaPMSConnectorConfigurationTO lambdaPMSConnectorConfigurationTO,
      FidelioPMSConnectorConfigurationTO fidelioPMSConnectorConfigurationTO) {

    this.pmsType = pmsType;

    this.lambdaPMSConnectorConfigurationTO = lambdaPMSConnectorConfigurationTO;
    this.fidelioPMSConnectorConfigurationTO = fidelioPMSConnectorConfigurationTO;

  }

  public String getPmsType() {

    return pmsType;

  }

  public LambdaPMSConnectorConfigurationTO getLambdaPMSConnectorConfigurationTO() {

    return lambdaPMSConnectorConfigurationTO;

  }

  public FidelioPMSConnectorConfigurationTO getFidelioPMSConnectorConfigurationTO() {

    return fidelioPMSConnectorConfigurationTO;

  }

  @Override
  public boolean equals(Object other) {

    // Rejects null and any object that is not an instance. A null nested object on both sides
    // counts as a match, because EqualsBuilder treats two nulls as equal.
    if (!(other instanceof PMSConnectorConfigurationTO)) {
      return false;
    }

    PMSConnectorConfigurationTO castOther = (PMSConnectorConfigurationTO) other;
    return new EqualsBuilder().append(pmsType, castOther.pmsType)
        .append(lambdaPMSConnectorConfigurationTO, castOther.lambdaPMSConnectorConfigurationTO)
        .append(fidelioPMSConnectorConfigurationTO, castOther.fidelioPMSConnectorConfigurationTO).isEquals();

  }

  @Override
  public int hashCode() {

    return new HashCodeBuilder().append(pmsType).append(lambdaPMSConnectorConfigurationTO)
        .append(fidelioPMSConnectorConfigurationTO).toHashCode();

  }

  @Override
  public String toString() {

    // The leading super.toString() adds Object's identity hash, so the printed text differs
    // between equal instances. MULTI_LINE_STYLE puts each field on its own line.
    return new ToStringBuilder(this, ToStringStyle.MULTI_LINE_STYLE).appendSuper(super.toString())
        .append("pmsType", pmsType).append("lambdaPMSConnectorConfigurationTO", lambdaPMSConnectorConfigurationTO)
        .append("fidelioPMSConnectorConfigurationTO", fidelioPMSConnectorConfigurationTO).toString();

  }

}
