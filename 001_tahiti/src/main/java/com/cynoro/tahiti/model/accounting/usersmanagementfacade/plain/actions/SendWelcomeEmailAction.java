/*
 * Supplies the welcome-message specifics to SendMailAction. The user session is found by the
 * account id of the given remote access data, the WELCOME_USER template is fetched, and subject
 * and content get the guest's name, surname and email plus the account's login name. Lookups use
 * facade delegates built on the DataConnection that SendMailAction.execute receives.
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

public class SendWelcomeEmailAction extends SendMailAction {

   /**
    * Set once in the constructor; it gives the account id for the session lookup and the login
    * name for the text.
    */
   private AccountRemoteAccessTO accountRemoteAccessTO;

   public SendWelcomeEmailAction(AccountRemoteAccessTO accountRemoteAccessTO) {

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

      return emailServicesFacadeDelegate.findEmailTemplateByType(EmailTemplateType.WELCOME_USER);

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
    * Name, surname and email come from the session's guest, while the login comes from the remote
    * access data. Replacements run left to right and each replaces every occurrence; for "Welcome
    * %GUEST_NAME% %GUEST_SURNAME%, log in as %GUEST_LOGIN%" with Ann, Lee and login alee the
    * result is "Welcome Ann Lee, log in as alee".
    */
   private String replacePatterns(String input, UserSessionTO userSessionTO) {

      GuestTO guestTO = userSessionTO.getGuestTO();

      // Values are quoted so that '$' or '\' in user data are inserted literally
      return input.replaceAll("%GUEST_NAME%", Matcher.quoteReplacement(guestTO.getName())).replaceAll(
            "%GUEST_SURNAME%", Matcher.quoteReplacement(guestTO.getSurname())).replaceAll(
                  "%GUEST_EMAIL%", Matcher.quoteReplacement(guestTO.getEmail())).replaceAll(
                        "%GUEST_LOGIN%", Matcher.quoteReplacement(accountRemoteAccessTO.getLoginName()));
   }

}
