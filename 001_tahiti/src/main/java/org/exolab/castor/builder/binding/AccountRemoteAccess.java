package org.exolab.castor.builder.binding;

/**
 * XML binding of the remote access login of an account, its password given plain or already
 * digested.
 */
public class AccountRemoteAccess {

    private String loginName;

    private String password;

    private String encPassword;

    public String getLoginName() {
        return loginName;
    }

    public void setLoginName(String loginName) {
        this.loginName = loginName;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getEncPassword() {
        return encPassword;
    }

    public void setEncPassword(String encPassword) {
        this.encPassword = encPassword;
    }
}
