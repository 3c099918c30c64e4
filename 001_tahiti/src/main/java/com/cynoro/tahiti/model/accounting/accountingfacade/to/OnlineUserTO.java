/*
 * Joins a GuestTO with an AccountDetailsTO into one serializable value; equality and hashing
 * depend only on those two nested objects.
 */
package com.cynoro.tahiti.model.accounting.accountingfacade.to;

import com.cynoro.tahiti.model.accounting.account.to.AccountDetailsTO;
import com.cynoro.tahiti.model.accounting.guest.to.GuestTO;

import java.io.Serializable;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;
import org.apache.commons.lang.builder.ToStringStyle;

public class OnlineUserTO implements Serializable {
  private static final long serialVersionUID = 1L;

  private GuestTO guestTO;
  private AccountDetailsTO accountDetailsTO;

  /**
   * Leaves both references null, and nothing in this class fills them afterwards, since there are
   * no setters.
   */
  public OnlineUserTO( ) {
  }

  public OnlineUserTO(GuestTO guestTO, AccountDetailsTO accountDetailsTO) {
    this.guestTO = guestTO;
    this.accountDetailsTO = accountDetailsTO;
  }

  public GuestTO getGuestTO() {
    return guestTO;
  }

  public AccountDetailsTO getAccountDetailsTO() {
    return accountDetailsTO;
  }

  @Override
  public boolean equals(Object other) {
    if ( !(other instanceof OnlineUserTO) ) return false;
    OnlineUserTO castOther = (OnlineUserTO) other;
    // EqualsBuilder tolerates null fields, so two instances built with the no-arg constructor are
    // equal. A null argument fails the instanceof check and gives false.
    return new EqualsBuilder().append(guestTO, castOther.guestTO)
                              .append(accountDetailsTO, castOther.accountDetailsTO)
                              .isEquals();
  }

  @Override
  public int hashCode() {
    return new HashCodeBuilder().append(guestTO)
                                .append(accountDetailsTO)
                                .toHashCode();
  }

  @Override
  public String toString() {
    // The output starts with Object's toString, meaning the class name and identity hash, then
    // lists the two nested objects through their own toString.
    return new ToStringBuilder(this, ToStringStyle.MULTI_LINE_STYLE).appendSuper(super.toString())
                                                                    .append("guestTO", guestTO)
                                                                    .append("accountDetailsTO", accountDetailsTO)
                                                                    .toString();
  }
}
