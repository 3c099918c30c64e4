/*
 * Carries out the users management email operations by wrapping each request in its matching
 * send-mail action and running that action through PlainActionProcessor with the data source held
 * by PlainFacadeDelegate. The three methods share one shape: build the action from the account's
 * remote access data, process it, and let any failure leave as InternalErrorException.
 */
package com.cynoro.tahiti.model.accounting.usersmanagementfacade.plain;

import com.cynoro.tahiti.model.accounting.accountremoteaccess.to.AccountRemoteAccessTO;
import com.cynoro.tahiti.model.accounting.usersmanagementfacade.delegate.UsersManagementFacadeDelegate;
import com.cynoro.tahiti.model.accounting.usersmanagementfacade.plain.actions.SendActivationRequiredEmailAction;
import com.cynoro.tahiti.model.accounting.usersmanagementfacade.plain.actions.SendPasswordRecoveryEmailAction;
import com.cynoro.tahiti.model.accounting.usersmanagementfacade.plain.actions.SendWelcomeEmailAction;
import com.cynoro.tahiti.model.util.facade.FacadeDataSource;
import com.cynoro.tahiti.model.util.facade.PlainFacadeDelegate;
import com.cynoro.util.exceptions.InternalErrorException;
import com.cynoro.util.sql.PlainActionProcessor;

public class PlainUsersManagementFacadeDelegate 
extends PlainFacadeDelegate implements UsersManagementFacadeDelegate {

   /**
    * Passes a null data source to the base class, the same value that getDelegate() without
    * arguments forwards.
    */
   public PlainUsersManagementFacadeDelegate() {

      super(null);

   }

   public PlainUsersManagementFacadeDelegate(FacadeDataSource facadeDataSource) {

      super(facadeDataSource);

   }

   public void sendActivationRequiredEmail(AccountRemoteAccessTO accountRemoteAccessTO)
   throws InternalErrorException {

      SendActivationRequiredEmailAction action = new SendActivationRequiredEmailAction(accountRemoteAccessTO);

      try {

         PlainActionProcessor.process(getDataSource(), action);

      } catch (InternalErrorException ie) {
         // InternalErrorException is rethrown unchanged so it is not wrapped a second time; any
         // other exception from processing is wrapped in a new InternalErrorException, keeping to
         // the single checked exception the interface declares.
         throw ie;
      } catch (Exception e) {
         throw new InternalErrorException(e);
      }

   }

   public void sendWelcomeEmail(AccountRemoteAccessTO accountRemoteAccessTO) 
   throws InternalErrorException {

      // Same flow as sendActivationRequiredEmail; only the action differs.
      SendWelcomeEmailAction action = new SendWelcomeEmailAction(accountRemoteAccessTO);

      try {

         PlainActionProcessor.process(getDataSource(), action);

      } catch (InternalErrorException ie) {
         throw ie;
      } catch (Exception e) {
         throw new InternalErrorException(e);
      }

   }

   public void sendPasswordRecoveryEmail(AccountRemoteAccessTO accountRemoteAccessTO)
   throws InternalErrorException {

      // Same flow again, with the password recovery action.
      SendPasswordRecoveryEmailAction action = new SendPasswordRecoveryEmailAction(accountRemoteAccessTO);

      try {

         PlainActionProcessor.process(getDataSource(), action);

      } catch (InternalErrorException ie) {
         throw ie;
      } catch (Exception e) {
         throw new InternalErrorException(e);
      }

   }

}
