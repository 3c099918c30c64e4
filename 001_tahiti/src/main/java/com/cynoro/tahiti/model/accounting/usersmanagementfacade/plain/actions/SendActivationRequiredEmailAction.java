/*
 * Supplies the activation-required specifics to SendMailAction. The user session is looked up by
 * the account id of the given remote access data, the USER_ACTIVATION template is fetched, and
 * both subject and content get the guest's name and the activation code filled in. Lookups go
 * through facade delegates built on the same DataConnection that SendMailAction.execute receives.
 */
package com.cynoro.tahiti.model.accounting.usersmanagementfacade.plain.actions;

import java.util.regex.Matcher;

import com.cynoro.tahiti.model.accounting.accountingfacade.delegate.AccountingFacadeDelegate;
import com.cynoro.tahiti.model.accounting.accountingfacade.delegate.AccountingFacadeDelegateFactory;
import com.cynoro.tahiti.model.accounting.accountremoteaccess.to.AccountRemoteAccessTO;
import com.cynoro.tahiti.model.accounting.guest.to.GuestTO;
import com.cynoro.tahiti.model.accounting.usersession.to.UserSessionTO;
import com.cynoro.tahiti.model.configuration.emailtemplate.to.EmailTemplateTO;
import com.cynoro.tahiti.model.configuration.emailtemplate.to.EmailTemplateType;
import com.cynoro.tahiti.model.configuration.emailtemplatefacade.delegate.EmailServicesFacadeDelegate;
import com.cynoro.tahiti.model.configuration.emailtemplatefacade.delegate.EmailServicesFacadeDelegateFactory;
import com.cynoro.tahiti.model.util.facade.PlainFacadeDataSource;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.exceptions.InternalErrorException;
import com.cynoro.util.sql.DataConnection;

public class SendActivationRequiredEmailAction 
extends SendMailAction {

   /**
    * Set once in the constructor; it supplies the account id for the session lookup and the
    * activation code for the text.
    */
   private AccountRemoteAccessTO accountRemoteAccessTO;

   public SendActivationRequiredEmailAction(AccountRemoteAccessTO accountRemoteAccessTO) {

      this.accountRemoteAccessTO = accountRemoteAccessTO;

   }

   /**
    * A missing session is turned into InternalErrorException, the only checked type this hook may
    * throw.
    */
   protected UserSessionTO findUserSession(DataConnection connection)
   throws InternalErrorException {

      AccountingFacadeDelegate accountingFacadeDelegate =
            AccountingFacadeDelegateFactory.getDelegate(new PlainFacadeDataSource(connection));

      UserSessionTO userSessionTO = null;

      try {

         userSessionTO = accountingFacadeDelegate.findUserSessionByAccountId(
               accountRemoteAccessTO.getAccountId());

      } catch (InstanceNotFoundException infe) {
         throw new InternalErrorException(infe);
      }

      return userSessionTO;

   }

   /**
    * InstanceNotFoundException is left to the caller; sendMail wraps it together with its own
    * failures.
    */
   protected EmailTemplateTO findEmailTemplate(DataConnection connection)
   throws InstanceNotFoundException, InternalErrorException {

      EmailServicesFacadeDelegate emailServicesFacadeDelegate =
            EmailServicesFacadeDelegateFactory.getDelegate(new PlainFacadeDataSource(connection));

      return emailServicesFacadeDelegate.findEmailTemplateByType(EmailTemplateType.USER_ACTIVATION);

   }

   /**
    * Subject and content are filled by the same substitution.
    */
   protected String getSubject(String input, UserSessionTO userSessionTO)
   throws InternalErrorException {

      return replacePatterns(input, userSessionTO);

   }

   protected String getContent(String input, UserSessionTO userSessionTO)
   throws InternalErrorException {

      return replacePatterns(input, userSessionTO);

   }

   /**
    * For input "Hi %GUEST_NAME%, code %ACTIVATION_CODE%" with name Ann and code 4711 the result is
    * "Hi Ann, code 4711". Every occurrence of each placeholder is replaced, and the placeholders
    * contain no regex metacharacters, so replaceAll matches them literally.
    */
   private String replacePatterns(String input, UserSessionTO userSessionTO) {

      GuestTO guestTO = userSessionTO.getGuestTO();

      // Values are quoted so that '$' or '\' in user data are inserted literally
      return input.replaceAll("%GUEST_NAME%", Matcher.quoteReplacement(guestTO.getName())).replaceAll(
            "%ACTIVATION_CODE%", Matcher.quoteReplacement(accountRemoteAccessTO.getActivationCode()));

   }

}
