/*
 * Carries a collection of account names together with one float consumption figure, both set only
 * through the constructor.
 */
package com.cynoro.tahiti.model.accounting.accountingfacade.to;

import java.io.Serializable;
import java.util.Collection;

public class ConsumAccountTO implements Serializable {

  private static final long serialVersionUID = 1L;

  private Collection<String>       accountNames;
  private float                    consum;

  public ConsumAccountTO(Collection<String> accountNames, float consum) {
    this.accountNames = accountNames;
    this.consum = consum;
  }

  public Collection<String> getAccountNames() {
    return accountNames;
  }

  public float getConsum() {
    return consum;
  }

  @Override
  public String toString() {
    // The names print through the collection's own toString, for example "[a, b]" for a
    // two-element list.
    return new String(new StringBuilder("AccountNames = ").append(accountNames).append(" | ")
                                                          .append("consum = ").append(consum));
  }

}
