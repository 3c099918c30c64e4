/*
 * Stops automatic renewal of one purchase inside a transactional plain action. It hands the id to
 * the admin purchase delegate bound to the caller's connection and returns the purchases the
 * delegate reports.
 */
package com.cynoro.tahiti.model.business.purchasefacade.plain.actions.client;

import com.cynoro.tahiti.model.business.purchase.to.PurchaseTO;
import com.cynoro.tahiti.model.business.purchasefacade.delegate.AdminPurchaseFacadeDelegate;
import com.cynoro.tahiti.model.business.purchasefacade.delegate.AdminPurchaseFacadeDelegateFactory;
import com.cynoro.tahiti.model.business.purchasefacade.exceptions.PurchaseAlreadyCancelledException;
import com.cynoro.tahiti.model.util.facade.PlainFacadeDataSource;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.exceptions.InternalErrorException;
import com.cynoro.util.sql.DataConnection;
import com.cynoro.util.sql.TransactionalPlainAction;

import java.util.Collection;

public class StopAutoRenewalPurchaseAction implements TransactionalPlainAction<Collection<PurchaseTO>> {
  
  private Long purchaseId;
  /**
   * The only constructor sets this to true and nothing changes it, so every call asks the delegate
   * to check whether the purchase was already cancelled.
   */
  private boolean checkIfAlreadyCancelled;
  
  public StopAutoRenewalPurchaseAction(Long purchaseId) {
    this.purchaseId = purchaseId;
    this.checkIfAlreadyCancelled = true;
  }

  @Override
  public Collection<PurchaseTO> execute(DataConnection connection) throws InstanceNotFoundException,
      InternalErrorException, PurchaseAlreadyCancelledException {
    // A new data source wraps the given connection on each execute, so the delegate works on that
    // connection.
    AdminPurchaseFacadeDelegate adminPurchaseFacadeDelegate = AdminPurchaseFacadeDelegateFactory.getDelegate(new PlainFacadeDataSource(connection));
    return adminPurchaseFacadeDelegate.stopAutoRenewalPurchase(purchaseId, checkIfAlreadyCancelled);
  }  

}
