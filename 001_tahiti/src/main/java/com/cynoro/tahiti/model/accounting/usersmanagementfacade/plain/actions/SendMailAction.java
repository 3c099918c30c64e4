/*
 * Sends one templated email to the guest of a user session, leaving it to subclasses to choose the
 * session and the template and to fill in the text. execute first asks the subclass for the
 * session, then reads the mail server settings and builds a mail delegate from them. It then
 * fetches the subclass's template, fills its English subject and content through getSubject and
 * getContent, and sends a plain-text message to the guest's email address. All lookups share the
 * one DataConnection passed to execute, and lookup or address failures reach the caller as
 * InternalErrorException.
 */
package com.cynoro.tahiti.model.accounting.usersmanagementfacade.plain.actions;

import com.cynoro.lambdajmail.sendmailfacade.delegate.SendMailFacadeDelegate;
import com.cynoro.lambdajmail.sendmailfacade.delegate.SendMailFacadeDelegateFactory;
import com.cynoro.lambdajmail.sendmailfacade.exceptions.IncorrectEmailAddressException;
import com.cynoro.lambdajmail.util.configuration.MailFacadeConfiguration;
import com.cynoro.tahiti.model.accounting.usersession.to.UserSessionTO;
import com.cynoro.tahiti.model.configuration.configurationfacade.delegate.ConfigurationFacadeDelegate;
import com.cynoro.tahiti.model.configuration.configurationfacade.delegate.ConfigurationFacadeDelegateFactory;
import com.cynoro.tahiti.model.configuration.configurationfacade.to.MailServerConfigurationTO;
import com.cynoro.tahiti.model.configuration.emailtemplate.to.EmailTemplateTO;
import com.cynoro.tahiti.model.util.facade.PlainFacadeDataSource;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.exceptions.InternalErrorException;
import com.cynoro.util.sql.DataConnection;
import com.cynoro.util.sql.NonTransactionalPlainAction;

public abstract class SendMailAction implements NonTransactionalPlainAction<Object> {

   /**
    * Runs as a NonTransactionalPlainAction; the result is always null, so the work lies only in
    * the mail being sent.
    */
   public Object execute(DataConnection connection)
   throws InternalErrorException {

      UserSessionTO userSessionTO = findUserSession(connection);

      sendMail(connection, userSessionTO);

      return null;

   }

   private void sendMail(DataConnection connection, UserSessionTO userSessionTO)
   throws InternalErrorException {

      ConfigurationFacadeDelegate configurationFacadeDelegate =
            ConfigurationFacadeDelegateFactory.getDelegate(new PlainFacadeDataSource(connection));

      MailServerConfigurationTO mailServerConfigurationTO =
            configurationFacadeDelegate.findMailServerConfiguration();

      MailFacadeConfiguration mailFacadeConfiguration = null;

      // A stored port selects the constructor that takes one; with no port the configuration is
      // built without it, so the null Integer is never unboxed.
      if (mailServerConfigurationTO.getPort() != null) {

         mailFacadeConfiguration =
               new MailFacadeConfiguration(mailServerConfigurationTO.getProtocol(),
                                           mailServerConfigurationTO.getHost(),
                                           mailServerConfigurationTO.getPort().intValue(),
                                           mailServerConfigurationTO.getFromAddress(),
                                           mailServerConfigurationTO.getLogin(),
                                           mailServerConfigurationTO.getPassword());
      } else {

         mailFacadeConfiguration =
               new MailFacadeConfiguration(mailServerConfigurationTO.getProtocol(),
                                           mailServerConfigurationTO.getHost(),
                                           mailServerConfigurationTO.getFromAddress(),
                                           mailServerConfigurationTO.getLogin(),
                                           mailServerConfigurationTO.getPassword());
      }

      SendMailFacadeDelegate sendMailFacadeDelegate =
            SendMailFacadeDelegateFactory.getDelegate(mailFacadeConfiguration);

      try {

         EmailTemplateTO emailTemplateTO = findEmailTemplate(connection);

         // Only the "en" entry of each localized template text is used.
         String subject = emailTemplateTO.getSubject().getValues().get("en");
         String content = emailTemplateTO.getContent().getValues().get("en");

         // The recipient is always the guest's email from the session, not an address taken from
         // the template.
         sendMailFacadeDelegate.sendMail(userSessionTO.getGuestTO().getEmail(),
                                         getSubject(subject, userSessionTO),
                                         getContent(content, userSessionTO),
                                         "text/plain");

      } catch (InstanceNotFoundException infe) {
         // A missing template and a rejected address both become InternalErrorException, the only
         // checked type execute declares.
         throw new InternalErrorException(infe);
      } catch (IncorrectEmailAddressException ieae) {
         throw new InternalErrorException(ieae);
      }

   }

   /**
    * Hooks in call order: findUserSession runs before any mail configuration is read,
    * findEmailTemplate runs after the mail delegate is built, then getSubject and getContent run
    * on the raw template strings.
    */
   protected abstract UserSessionTO findUserSession(DataConnection connection)
   throws InternalErrorException;

   protected abstract EmailTemplateTO findEmailTemplate(DataConnection connection)
   throws InstanceNotFoundException, InternalErrorException;

   protected abstract String getSubject(String input, UserSessionTO userSessionTO)
   throws InternalErrorException;

   protected abstract String getContent(String input, UserSessionTO userSessionTO)
   throws InternalErrorException;

}
