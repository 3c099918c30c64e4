/*
 * Product variant for tests, mapped to the same Product table with inherited fields. It overrides
 * three ProductTO getters with plain fields, so a test can set the subscription type, renovation
 * type and purchase-denied flag directly.
 */
package com.cynoro.tahiti.model.business.product.to;

import com.cynoro.tahiti.model.business.subscription.SubscriptionLimitType;
import com.cynoro.tahiti.model.business.subscription.SubscriptionRenovationType;
import com.cynoro.util.dao.Table;

@Table(name = "Product", inheritFields = true)
public class ProductTestTO extends ProductTO {
  private SubscriptionLimitType subscriptionType;

  private SubscriptionRenovationType renovationType;
  
  /**
   * Starts false, so purchases are allowed unless a test sets it.
   */
  private boolean clientPurchaseDenied;
  
  @Override
  public SubscriptionLimitType getSubscriptionType() {
    return subscriptionType;
  }

  public void setSubscriptionType(SubscriptionLimitType subscriptionType) {
    this.subscriptionType = subscriptionType;
  }

  @Override
  public SubscriptionRenovationType getRenovationType() {
    return renovationType;
  }

  public void setRenovationType(SubscriptionRenovationType renovationType) {
    this.renovationType = renovationType;
  }
  
  @Override
  public boolean isClientPurchaseDenied() {
    return clientPurchaseDenied;
  }

  public void setClientPurchaseDenied(boolean clientPurchaseDenied) {
    this.clientPurchaseDenied = clientPurchaseDenied;
  }

}
