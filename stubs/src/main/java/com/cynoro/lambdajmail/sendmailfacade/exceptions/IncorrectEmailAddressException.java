/*
 * Replacement for outside code that no registry serves (the mail sending library): written from
 * its callers in this project.
 * Thrown when an e-mail address is not a valid address.
 */
package com.cynoro.lambdajmail.sendmailfacade.exceptions;

public class IncorrectEmailAddressException extends Exception {

    private static final long serialVersionUID = 1L;

    private String emailAddress;

    public IncorrectEmailAddressException(String emailAddress, Throwable cause) {
        super("Incorrect e-mail address: " + emailAddress, cause);
        this.emailAddress = emailAddress;
    }

    public String getEmailAddress() {
        return emailAddress;
    }
}
