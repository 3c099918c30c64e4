/*
 * Pairs a list of AccountingDetailsTO entries with a single float price, both set only through the
 * constructor.
 */
package com.cynoro.tahiti.model.accounting.accountingfacade.to;

import java.io.Serializable;
import java.util.List;

public class AccountingResultTO implements Serializable {

  private static final long serialVersionUID = 6611072076005871197L;

  private List<AccountingDetailsTO> accountingDetailsTOs;
  private float                     price;

  public AccountingResultTO(List<AccountingDetailsTO> accountingDetailsTOs, float price) {
    // The list is kept by reference, so the caller and this object share it; an empty or null list
    // is stored unchanged.
    this.accountingDetailsTOs = accountingDetailsTOs;
    this.price = price;
  }

  public List<AccountingDetailsTO> getAccountingDetailsTOs() {
    return accountingDetailsTOs;
  }

  public float getPrice() {
    return price;
  }

  @Override
  public String toString() {
    return new String(new StringBuilder("AccountingDetailsTOs = ").append(accountingDetailsTOs).append(" | ")
                                                                  .append("price = ").append(price));
  }

}
