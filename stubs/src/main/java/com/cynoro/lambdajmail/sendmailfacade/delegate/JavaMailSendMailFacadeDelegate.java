/*
 * Replacement for outside code that no registry serves (the mail sending library): written from
 * its callers in this project.
 * Sends mail through JavaMail to the mail server of the configuration.
 */
package com.cynoro.lambdajmail.sendmailfacade.delegate;

import com.cynoro.lambdajmail.sendmailfacade.exceptions.IncorrectEmailAddressException;
import com.cynoro.lambdajmail.util.configuration.MailFacadeConfiguration;
import com.cynoro.util.exceptions.InternalErrorException;

import java.util.Properties;

import javax.mail.Message;
import javax.mail.MessagingException;
import javax.mail.Session;
import javax.mail.Transport;
import javax.mail.internet.AddressException;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeMessage;

public class JavaMailSendMailFacadeDelegate implements SendMailFacadeDelegate {

    private MailFacadeConfiguration mailFacadeConfiguration;

    public JavaMailSendMailFacadeDelegate(MailFacadeConfiguration mailFacadeConfiguration) {
        this.mailFacadeConfiguration = mailFacadeConfiguration;
    }

    public void sendMail(String toAddress, String subject, String content, String contentType)
            throws IncorrectEmailAddressException, InternalErrorException {
        InternetAddress to = toAddress(toAddress);
        InternetAddress from = toAddress(mailFacadeConfiguration.getFromAddress());
        String protocol = mailFacadeConfiguration.getProtocol().getJavaMailName();
        boolean authenticated = mailFacadeConfiguration.getLogin() != null
                && mailFacadeConfiguration.getLogin().length() > 0;

        Properties properties = new Properties();
        properties.setProperty("mail.transport.protocol", protocol);
        properties.setProperty("mail." + protocol + ".host", mailFacadeConfiguration.getHost());
        properties.setProperty("mail." + protocol + ".port",
                String.valueOf(mailFacadeConfiguration.getPort()));
        properties.setProperty("mail." + protocol + ".auth", String.valueOf(authenticated));
        Session session = Session.getInstance(properties);

        try {
            MimeMessage message = new MimeMessage(session);
            message.setFrom(from);
            message.setRecipient(Message.RecipientType.TO, to);
            message.setSubject(subject, "UTF-8");
            message.setContent(content, contentType + "; charset=UTF-8");
            message.saveChanges();
            Transport transport = session.getTransport(protocol);
            try {
                if (authenticated) {
                    transport.connect(mailFacadeConfiguration.getHost(),
                            mailFacadeConfiguration.getPort(), mailFacadeConfiguration.getLogin(),
                            mailFacadeConfiguration.getPassword());
                } else {
                    transport.connect();
                }
                transport.sendMessage(message, message.getAllRecipients());
            } finally {
                transport.close();
            }
        } catch (MessagingException me) {
            throw new InternalErrorException(me);
        }
    }

    private InternetAddress toAddress(String address) throws IncorrectEmailAddressException {
        if (address == null) {
            throw new IncorrectEmailAddressException(null, null);
        }
        try {
            InternetAddress internetAddress = new InternetAddress(address, true);
            internetAddress.validate();
            return internetAddress;
        } catch (AddressException ae) {
            throw new IncorrectEmailAddressException(address, ae);
        }
    }
}
