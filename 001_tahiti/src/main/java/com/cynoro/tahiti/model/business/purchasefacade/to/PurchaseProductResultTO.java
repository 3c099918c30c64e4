/*
 * Wraps the purchases returned by a purchase call; the single-purchase constructor stores a
 * fixed-size one-element list.
 */
package com.cynoro.tahiti.model.business.purchasefacade.to;

import com.cynoro.tahiti.model.business.purchase.to.PurchaseTO;

import java.util.Arrays;
import java.util.Collection;

public class PurchaseProductResultTO {

  public Collection<PurchaseTO> purchaseTOs;
  
  public PurchaseProductResultTO(Collection<PurchaseTO> purchaseTOs) {
    this.purchaseTOs = purchaseTOs;
  }
  
  public PurchaseProductResultTO(PurchaseTO purchaseTO) {
    this.purchaseTOs = Arrays.asList(purchaseTO);
  }

  public Collection<PurchaseTO> getPurchaseTOs() {
    return this.purchaseTOs;
  }

  public PurchaseTO getPurchaseTO() {
    // Returns the first element in iteration order and throws NoSuchElementException when the
    // collection is empty.
    return this.purchaseTOs.iterator().next();
  }

}
