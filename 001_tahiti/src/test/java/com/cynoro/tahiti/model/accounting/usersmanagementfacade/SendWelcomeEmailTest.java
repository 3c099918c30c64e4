/*
 * Checks that sending a welcome email for an account fills the WELCOME_USER template with the
 * guest's name and surname and the given login, and delivers it over SMTP to the guest's address.
 * The test creates a room, a user session whose guest has a unique email, and an English-only
 * template. It then binds a server socket on localhost and answers the SMTP dialogue on a second
 * thread through a FutureTask, while the facade sends the mail from the test thread. The
 * transcript the thread collected is searched for the recipient, subject and body. Everything
 * created is removed in the finally block even when an assertion fails.
 */
package com.cynoro.tahiti.model.accounting.usersmanagementfacade;

import com.cynoro.tahiti.model.accounting.accountingfacade.delegate.AccountingFacadeDelegate;
import com.cynoro.tahiti.model.accounting.accountingfacade.delegate.AccountingFacadeDelegateFactory;
import com.cynoro.tahiti.model.accounting.accountremoteaccess.to.AccountRemoteAccessTO;
import com.cynoro.tahiti.model.accounting.guest.to.GuestTO;
import com.cynoro.tahiti.model.accounting.room.to.RoomTO;
import com.cynoro.tahiti.model.accounting.sessionaccounting.to.SessionAccountingTO;
import com.cynoro.tahiti.model.accounting.usersmanagementfacade.delegate.UsersManagementFacadeDelegateFactory;
import com.cynoro.tahiti.model.accounting.usersession.to.UserSessionTO;
import com.cynoro.tahiti.model.configuration.emailtemplate.to.EmailTemplateTO;
import com.cynoro.tahiti.model.configuration.emailtemplate.to.EmailTemplateType;
import com.cynoro.tahiti.model.configuration.emailtemplatefacade.delegate.EmailServicesFacadeDelegate;
import com.cynoro.tahiti.model.configuration.emailtemplatefacade.delegate.EmailServicesFacadeDelegateFactory;
import com.cynoro.tahiti.model.i18n.languagefacade.delegate.LanguageFacadeDelegateFactory;
import com.cynoro.tahiti.model.provisioning.mappingfacade.delegate.MappingFacadeDelegate;
import com.cynoro.tahiti.model.provisioning.mappingfacade.delegate.MappingFacadeDelegateFactory;
import com.cynoro.util.dao.AbstractSQLGenericDAO;
import com.cynoro.util.dao.I18NAttribute;
import com.cynoro.util.utils.CalendarUtils;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

import static junit.framework.Assert.assertTrue;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * On the database as the schema and data files leave it, a welcome mail goes to the SMTP server on
 * localhost with its placeholders filled.
 */
public class SendWelcomeEmailTest {

    @BeforeClass
    public static void initLanguages() throws Exception {
        // As the application's start does, so that the template's texts are stored.
        AbstractSQLGenericDAO.setLanguages(LanguageFacadeDelegateFactory.getDelegate().findAllLanguageLocales());
    }

    @Test
    public void testSendWelcomeEmail() throws Exception {
        // The millisecond suffix makes the room id, and the email built from it, unique per run
        // (e.g. welcome-mail-123@localhost), so leftovers of an earlier run cannot clash.
        String roomId = "welcome-mail-" + System.currentTimeMillis();
        String email = roomId + "@localhost";
        MappingFacadeDelegate mappingFacadeDelegate = MappingFacadeDelegateFactory.getDelegate();
        AccountingFacadeDelegate accountingFacadeDelegate = AccountingFacadeDelegateFactory.getDelegate();
        EmailServicesFacadeDelegate emailServicesFacadeDelegate = EmailServicesFacadeDelegateFactory.getDelegate();
        mappingFacadeDelegate.createRoom(new RoomTO(roomId, "welcome mail", null));
        UserSessionTO userSessionTO = accountingFacadeDelegate.createUserSession(new UserSessionTO(
                new SessionAccountingTO(null, roomId, CalendarUtils.getCalendar(), null, false, false),
                new GuestTO(null, null, "Ann", "Lee", null, null, null, email, null, null, null, null, null, null),
                null));
        EmailTemplateTO emailTemplateTO = emailServicesFacadeDelegate.createEmailTemplate(new EmailTemplateTO(null,
                english("Welcome %GUEST_NAME%"), english("Dear %GUEST_NAME% %GUEST_SURNAME%, your login is %GUEST_LOGIN%."),
                EmailTemplateType.WELCOME_USER));
        // The first account of the new session is the one the welcome mail is sent for, and the
        // one deleted in the finally block.
        Long accountId = userSessionTO.getAccountDetailsTOs().iterator().next().getAccountId();
        // Binds port 25, the standard SMTP port, only on the localhost address with a backlog of
        // 1; opening it before the send lets the client's connection wait in the backlog even if
        // the thread has not reached accept yet. If another process holds the port, this line
        // throws and nothing is sent.
        try (ServerSocket serverSocket = new ServerSocket(25, 1, InetAddress.getByName("localhost"))) {
            // The server dialogue runs on its own thread so the test thread is free to make the
            // send call; the FutureTask hands back the transcript or any exception thrown in
            // receive.
            FutureTask<String> received = new FutureTask<String>(() -> receive(serverSocket));
            new Thread(received).start();
            UsersManagementFacadeDelegateFactory.getDelegate().sendWelcomeEmail(
                    new AccountRemoteAccessTO(null, accountId, "ann", null, null));
            // Waits at most 10 seconds: a TimeoutException or an ExecutionException from receive
            // fails the test here.
            String mail = received.get(10, TimeUnit.SECONDS);
            // Each assertion uses the whole transcript as its message, so a failure shows exactly
            // what the client sent; the expected RCPT form includes the space after the colon.
            assertTrue(mail, mail.contains("RCPT TO: <" + email + ">"));
            assertTrue(mail, mail.contains("Subject: Welcome Ann"));
            assertTrue(mail, mail.contains("Dear Ann Lee, your login is ann."));
        } finally {
            emailServicesFacadeDelegate.deleteEmailTemplateTO(emailTemplateTO.getId());
            accountingFacadeDelegate.deleteAccountDetails(accountId);
            accountingFacadeDelegate.deleteSession(userSessionTO.getSessionAccountingTO().getSessionAccountingId());
            mappingFacadeDelegate.deleteRoom(roomId);
        }
    }

    /**
     * Wraps one text as an I18NAttribute with a null id and a single "en" entry, e.g.
     * english("Welcome %GUEST_NAME%") maps en to that text.
     */
    private static I18NAttribute english(String value) {
        return new I18NAttribute(null, Collections.singletonMap("en", value));
    }

    /**
     * Answers one SMTP client as a mail server that accepts everything, and returns what it sent.
     */
    private static String receive(ServerSocket serverSocket) throws Exception {
        // Collects every line received, commands and message content alike, each ended with a
        // newline, so the test can search for both the RCPT command and the body.
        StringBuilder received = new StringBuilder();
        try (Socket socket = serverSocket.accept();
                BufferedReader in = new BufferedReader(new InputStreamReader(socket.getInputStream(), StandardCharsets.UTF_8));
                PrintWriter out = new PrintWriter(socket.getOutputStream(), true)) {
            // The client waits for the 220 greeting before it sends its first command, so it goes
            // out before any read.
            out.print("220 localhost\r\n");
            out.flush();
            // True from the DATA command up to the lone "." line; lines in between are message
            // content and get no reply.
            boolean data = false;
            // readLine strips the CRLF; the loop ends on QUIT or when the client closes the
            // connection and readLine returns null.
            for (String line; (line = in.readLine()) != null; ) {
                received.append(line).append('\n');
                if (data) {
                    // For example, after DATA the line "Subject: Welcome Ann" keeps data true,
                    // while "." turns it false and the 250 below accepts the message.
                    data = !line.equals(".");
                    if (!data) {
                        out.print("250 OK\r\n");
                    }
                } else if (line.startsWith("DATA")) {
                    data = true;
                    // The 354 reply tells the client to send the message content.
                    out.print("354 End data with <CR><LF>.<CR><LF>\r\n");
                } else if (line.startsWith("QUIT")) {
                    out.print("221 Bye\r\n");
                    out.flush();
                    break;
                } else {
                    // Every other command, such as the greeting, MAIL FROM or RCPT TO, is accepted
                    // with 250.
                    out.print("250 OK\r\n");
                }
                // The PrintWriter's autoflush acts only on println, printf and format, not on
                // print, so each reply must be flushed by hand or the client would wait forever.
                out.flush();
            }
        }
        return received.toString();
    }
}
