/*
 * Replacement for outside code that no registry serves (the mail sending library): written from
 * its callers in this project.
 * Gives a mail sender for the configuration.
 */
package com.cynoro.lambdajmail.sendmailfacade.delegate;

import com.cynoro.lambdajmail.util.configuration.MailFacadeConfiguration;

public class SendMailFacadeDelegateFactory {

    private SendMailFacadeDelegateFactory() {
    }

    public static SendMailFacadeDelegate getDelegate(
            MailFacadeConfiguration mailFacadeConfiguration) {
        return new JavaMailSendMailFacadeDelegate(mailFacadeConfiguration);
    }
}
