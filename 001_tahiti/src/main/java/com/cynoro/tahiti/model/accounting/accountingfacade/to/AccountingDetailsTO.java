/*
 * Groups one RentTO with an account name and a physical id string as a serializable, read-only
 * value; it has no equals or hashCode, so it compares by identity.
 */
package com.cynoro.tahiti.model.accounting.accountingfacade.to;

import com.cynoro.tahiti.model.accounting.rent.to.RentTO;

import java.io.Serializable;

public class AccountingDetailsTO implements Serializable {

  private static final long serialVersionUID = 1L;

  private RentTO                  rentTO;
  private String                  accountName;
  private String                  stbPhysicalId;

  public AccountingDetailsTO(RentTO rentTO, String accountName, String stbPhysicalId) {
    this.rentTO = rentTO;
    this.accountName = accountName;
    this.stbPhysicalId = stbPhysicalId;
  }

  public RentTO getRentTO() {
    return rentTO;
  }

  public String getAccountName() {
    return accountName;
  }

  public String getStbPhysicalId() {
    return stbPhysicalId;
  }

  @Override
  public String toString() {
    // Each field is joined with " | ", and rentTO appears through its own toString, so a null rent
    // prints as "RentTO = null".
    return new String(new StringBuilder("RentTO = ").append(rentTO).append(" | ")
                                                    .append("accountName = ").append(accountName).append(" | ")
                                                    .append("stbPhysicalId = ").append(stbPhysicalId));
  }
}
