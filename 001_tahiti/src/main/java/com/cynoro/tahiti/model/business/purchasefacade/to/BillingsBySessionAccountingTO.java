/*
 * Serializable holder that groups a list of billing records under one session accounting id. Its
 * equality, hash and string form are built from both fields with the commons-lang builders, and
 * the no-argument constructor leaves both fields null.
 */
package com.cynoro.tahiti.model.business.purchasefacade.to;

import com.cynoro.tahiti.model.business.billing.to.BillingTO;

import java.io.Serializable;
import java.util.ArrayList;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;
import org.apache.commons.lang.builder.ToStringStyle;

public class BillingsBySessionAccountingTO implements Serializable {

  private static final long serialVersionUID = 1L;
  
  private String sessionAccountingId;
  private ArrayList<BillingTO> billingTOs;
  
  public BillingsBySessionAccountingTO() {
  }
  
  public BillingsBySessionAccountingTO(ArrayList<BillingTO> billingTOs, String sessionAccountingId) {
    
    // The list is stored as passed, not copied, so later changes made by the caller show through
    // getBillingTO.
    this.billingTOs = billingTOs;
    this.sessionAccountingId = sessionAccountingId;
    
  }

  public ArrayList<BillingTO> getBillingTO() {
    return billingTOs;
  }

  public String getSessionAccountingId() {
    return sessionAccountingId;
  }
  
  public boolean equals(Object other) {
    if ( !(other instanceof BillingsBySessionAccountingTO) ) return false;
    BillingsBySessionAccountingTO castOther = (BillingsBySessionAccountingTO) other;
    // The lists are compared with ArrayList.equals, so the same records in a different order make
    // two holders unequal.
    return new EqualsBuilder().append(billingTOs, castOther.billingTOs).append(sessionAccountingId, castOther.sessionAccountingId).isEquals();
  }

  public int hashCode() {
    return new HashCodeBuilder().append(billingTOs).append(sessionAccountingId).toHashCode();
   }

  public String toString() {
    // The list is printed under the label "billingTO", and the output begins with Object's
    // identity string.
    return new ToStringBuilder(this, ToStringStyle.MULTI_LINE_STYLE).appendSuper(super.toString()).append("billingTO", billingTOs).append("sessionAccountingId", sessionAccountingId).toString();
  }
  
}
