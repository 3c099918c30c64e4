package com.cynoro.tahiti.model.accounting.loginfacade.exceptions;

import com.cynoro.util.exceptions.ModelException;

/**
 * Login failure for a wrong password. It carries the login name, the password as entered and,
 * when given, the name of the field that was wrong. The password is not put in the message.
 */
public class IncorrectPasswordException extends ModelException {

    private static final long serialVersionUID = 1L;

    private String loginName;
    private String password;
    private String fieldName;

    public IncorrectPasswordException(String loginName, String password) {
        this(loginName, password, null);
    }

    public IncorrectPasswordException(String loginName, String password, String fieldName) {
        super("Incorrect password for login " + loginName);
        this.loginName = loginName;
        this.password = password;
        this.fieldName = fieldName;
    }

    public String getLoginName() {
        return loginName;
    }

    public String getPassword() {
        return password;
    }

    public String getFieldName() {
        return fieldName;
    }
}
