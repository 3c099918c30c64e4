/*
 * Supplies the password recovery specifics to SendMailAction. The user session is found by the
 * account id of the given remote access data, the PASSWORD_RECOVERY template is fetched, and
 * subject and content get the guest's name and the password recovery code. Lookups use facade
 * delegates built on the DataConnection that SendMailAction.execute receives.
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

public class SendPasswordRecoveryEmailAction extends SendMailAction {

   /**
    * Set once in the constructor; it gives the account id for the session lookup and the recovery
    * code for the text.
    */
   private AccountRemoteAccessTO accountRemoteAccessTO;

   public SendPasswordRecoveryEmailAction(AccountRemoteAccessTO accountRemoteAccessTO) {

      this.accountRemoteAccessTO = accountRemoteAccessTO;

   }

   /**
    * A missing session becomes InternalErrorException, the only checked type this hook may throw.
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
    * InstanceNotFoundException passes through here; sendMail wraps it.
    */
   protected EmailTemplateTO findEmailTemplate(DataConnection connection)
   throws InstanceNotFoundException, InternalErrorException {

      EmailServicesFacadeDelegate emailServicesFacadeDelegate =
            EmailServicesFacadeDelegateFactory.getDelegate(new PlainFacadeDataSource(connection));

      return emailServicesFacadeDelegate.findEmailTemplateByType(EmailTemplateType.PASSWORD_RECOVERY);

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
    * The recovery code fills the %ACTIVATION_CODE% placeholder, so recovery templates use the same
    * marker as activation templates. For "Hi %GUEST_NAME%: %ACTIVATION_CODE%" with name Ann and
    * recovery code 9Q2 the output is "Hi Ann: 9Q2", with every occurrence of each placeholder
    * replaced.
    */
   private String replacePatterns(String input, UserSessionTO userSessionTO) {

      GuestTO guestTO = userSessionTO.getGuestTO();

      // Values are quoted so that '$' or '\' in user data are inserted literally
      return input.replaceAll("%GUEST_NAME%", Matcher.quoteReplacement(guestTO.getName())).replaceAll(
            "%ACTIVATION_CODE%", Matcher.quoteReplacement(accountRemoteAccessTO.getPasswordRecoveryCode()));

   }

}
