/*
 * Bundles an account id, its name, a collection of AccountTO entries and a float credit amount
 * into one serializable value. The constructor fills it once and getters only read it afterwards.
 * With no equals or hashCode override, two instances are equal only when they are the same object.
 */
package com.cynoro.tahiti.model.accounting.accountingfacade.to;

import com.cynoro.tahiti.model.accounting.account.to.AccountTO;

import java.io.Serializable;
import java.util.Collection;

public class AccountResultTO implements Serializable {

  private static final long serialVersionUID = 1L;

  private Long                    accountId;
  private String                  accountName;
  private Collection<AccountTO>   sharedAccountTOs;
  private float                   creditAmount;

  /**
   * The collection is stored as passed, not copied, so later changes by the caller show through
   * getSharedAccountTOs.
   */
  public AccountResultTO(Long accountId, String accountName, Collection<AccountTO> sharedAccountTOs, float creditAmount) {
    this.accountId = accountId;
    this.accountName = accountName;
    this.sharedAccountTOs = sharedAccountTOs;
    this.creditAmount = creditAmount;
  }

  public Long getAccountId() {
    return accountId;
  }

  public String getAccountName() {
    return accountName;
  }

  public Collection<AccountTO> getSharedAccountTOs() {
    return this.sharedAccountTOs;
  }

  public float getCreditAmount() {
    return creditAmount;
  }

  @Override
  public String toString() {
    // Null fields print as "null", and the collection prints through its own toString.
    return new String(new StringBuilder("AccountId = ").append(accountId).append(" | ")
                                                       .append("accountName = ").append(accountName).append(" | ")
                                                       .append("sharedAccountTOs = ").append(sharedAccountTOs).append(" | ")
                                                       .append("creditAmount = ").append(creditAmount));
  }

}
