/*
 * Declares the three email operations of the users management facade, each taking the account's
 * remote access data and reporting failure only as InternalErrorException;
 * PlainUsersManagementFacadeDelegate implements it and UsersManagementFacadeDelegateFactory hands
 * out instances.
 */
package com.cynoro.tahiti.model.accounting.usersmanagementfacade.delegate;

import com.cynoro.tahiti.model.accounting.accountremoteaccess.to.AccountRemoteAccessTO;
import com.cynoro.util.exceptions.InternalErrorException;

public interface UsersManagementFacadeDelegate {

   public void sendActivationRequiredEmail(AccountRemoteAccessTO accountRemoteAccessTO) 
   throws InternalErrorException;
   
   public void sendWelcomeEmail(AccountRemoteAccessTO accountRemoteAccessTO) 
   throws InternalErrorException;
   
   public void sendPasswordRecoveryEmail(AccountRemoteAccessTO accountRemoteAccessTO)
   throws InternalErrorException;
   
}
