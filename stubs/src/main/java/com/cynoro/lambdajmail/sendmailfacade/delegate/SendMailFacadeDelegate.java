/*
 * Replacement for outside code that no registry serves (the mail sending library): written from
 * its callers in this project.
 * Sends mail as its configuration says.
 */
package com.cynoro.lambdajmail.sendmailfacade.delegate;

import com.cynoro.lambdajmail.sendmailfacade.exceptions.IncorrectEmailAddressException;
import com.cynoro.util.exceptions.InternalErrorException;

public interface SendMailFacadeDelegate {

    /**
     * Sends a mail to the address, with the subject and the content of that MIME type (e.g.
     * "text/plain").
     */
    public void sendMail(String toAddress, String subject, String content, String contentType)
            throws IncorrectEmailAddressException, InternalErrorException;
}
