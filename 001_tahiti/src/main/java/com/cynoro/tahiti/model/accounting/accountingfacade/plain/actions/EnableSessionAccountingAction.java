/*
 * Re-enables a disabled session accounting and brings back the purchases that were disabled, all
 * on the DataConnection passed to execute. The session is loaded and checked, its disabled flag is
 * cleared, and the disabled purchases are collected. Each of them is enabled and has its access
 * right disabled. Then every package among them is bought again, and only after that every
 * product.
 */
package com.cynoro.tahiti.model.accounting.accountingfacade.plain.actions;

import com.cynoro.tahiti.model.accounting.loginfacade.exceptions.SessionDisabledException;
import com.cynoro.tahiti.model.accounting.loginfacade.exceptions.SessionInactiveException;
import com.cynoro.tahiti.model.accounting.sessionaccounting.dao.SQLSessionAccountingDAO;
import com.cynoro.tahiti.model.accounting.sessionaccounting.dao.SQLSessionAccountingDAOFactory;
import com.cynoro.tahiti.model.accounting.sessionaccounting.to.SessionAccountingTO;
import com.cynoro.tahiti.model.accounting.usersession.dao.SQLUserSessionDAO;
import com.cynoro.tahiti.model.accounting.usersession.dao.SQLUserSessionDAOFactory;
import com.cynoro.tahiti.model.accounting.usersession.to.UserSessionTO;
import com.cynoro.tahiti.model.business.purchase.to.PurchaseTO;
import com.cynoro.tahiti.model.business.purchasefacade.delegate.AdminPurchaseFacadeDelegate;
import com.cynoro.tahiti.model.business.purchasefacade.delegate.AdminPurchaseFacadeDelegateFactory;
import com.cynoro.tahiti.model.business.purchasefacade.to.PurchaseProductParamsTO;
import com.cynoro.tahiti.model.util.facade.PlainFacadeDataSource;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.exceptions.InternalErrorException;
import com.cynoro.util.sql.DataConnection;
import com.cynoro.util.sql.TransactionalPlainAction;

import java.util.ArrayList;
import java.util.Collection;

/**
 *
 * Reactivacion de la sesion y de todos los purchases que estaban desactivados
 * en el momento de la reactivacion.
 */
public class EnableSessionAccountingAction implements TransactionalPlainAction<UserSessionTO> {

  /**
   * Id of the session accounting to re-enable; it is used both for the session lookup and for
   * every purchase call.
   */
  private final String sessionAccountingId;

  public EnableSessionAccountingAction(String sessionAccountingId) {
    this.sessionAccountingId = sessionAccountingId;
  }
  
  /**
   * Returns the user session found for the id once the session and its purchases have been
   * restored.
   */
  @Override
  public UserSessionTO execute(DataConnection connection) throws SessionInactiveException,
      SessionDisabledException, InstanceNotFoundException, InternalErrorException {

  	// The purchase delegate is built on the connection passed to execute, so its calls run on that
  	// same connection.
  	AdminPurchaseFacadeDelegate purchaseFacadeDelegate = AdminPurchaseFacadeDelegateFactory.getDelegate(new PlainFacadeDataSource(connection));
    SQLUserSessionDAO sqlUserSessionDAO = SQLUserSessionDAOFactory.getDAO();
    SQLSessionAccountingDAO sqlSessionAccountingDAO = SQLSessionAccountingDAOFactory.getDAO();

    // An inactive session is rejected before the disabled check. A session that is not disabled is
    // rejected with SessionDisabledException, and in both cases nothing is changed.
    SessionAccountingTO sessionAccountingTO = sqlSessionAccountingDAO.findById(connection.getConnection(), sessionAccountingId);

    if (sessionAccountingTO.getInactive()) {
      throw new SessionInactiveException(sessionAccountingTO);
    }

    if (!sessionAccountingTO.getDisabled()) {
      throw new SessionDisabledException(sessionAccountingTO);
    }

    // The session is marked enabled and saved before any purchase is touched.
    sessionAccountingTO.setDisabled(false);
    sqlSessionAccountingDAO.update(connection.getConnection(), sessionAccountingTO);

    // Reseteo de todos los purchase que estaban desactivados en first iteration
    Collection<PurchaseTO> purchaseTOs = purchaseFacadeDelegate.findPurchasesBySessionAccountingId(sessionAccountingId);
    // Disabled purchases are copied out before any change, because the next loop enables them and
    // would change what a later check sees.
    Collection<PurchaseTO> disabledPurchaseTOs = new ArrayList<PurchaseTO>();
    for (PurchaseTO purchaseTO : purchaseTOs) {
      if (!purchaseTO.isEnabled()) {
        disabledPurchaseTOs.add(purchaseTO);
      }
    }

    // Every disabled purchase is enabled and its access right disabled before any new purchase is
    // made.
    for (PurchaseTO purchaseTO : disabledPurchaseTOs) {
      // Enable purchase
      purchaseFacadeDelegate.enableByPurchaseId(purchaseTO.getPurchaseId());
      // disable accessright
      purchaseFacadeDelegate.disableAccessRightByPurchaseId(purchaseTO.getPurchaseId());
    }

    // All packages are bought again before any product; the purchase calls pass false as their
    // last argument.
    for (PurchaseTO purchaseTO : disabledPurchaseTOs) {
      if (purchaseTO.getPackageId() != null) {
        purchaseFacadeDelegate.purchasePackage(purchaseTO.getPackageId(), sessionAccountingId, false);
      }
    }

    // A product is bought again only for a purchase that has a product id.
    for (PurchaseTO purchaseTO : disabledPurchaseTOs) {
      if (purchaseTO.getProductId() != null) {
        // A product that is no longer found is skipped without stopping the loop, while an
        // InstanceNotFoundException from a package purchase above does end execute.
        try {
          purchaseFacadeDelegate.purchaseProduct(new PurchaseProductParamsTO(purchaseTO.getProductId(), sessionAccountingId, false));
        } catch (InstanceNotFoundException e) { /* Do nothing : producto no encontrado */ }
      }
    }
    
    // obtencion de la user session
    return sqlUserSessionDAO.findBySessionAccountingId(connection.getConnection(), sessionAccountingId);
  }

}
