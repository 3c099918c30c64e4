/*
 * Carries one account as bean properties: simple values as boxed numbers, Boolean or text, and
 * nested parts such as credit, channels, rating, PINs, remote access and roles as their own
 * binding objects. Nothing is checked or defaulted, so every field stays null until its setter
 * runs, and a reader must treat null as absent. Setters keep the reference passed, so a nested
 * object changed after being set also changes what the account holds.
 */
package org.exolab.castor.builder.binding;

/**
 * XML binding of an account read by ExternalUtils. Start and finish days are text that
 * CalendarValidator reads; plain PINs and password are digested by the reader.
 */
public class Account {

    /**
     * Boxed so it can be null; unboxing a missing id into a long throws NullPointerException.
     */
    private Long accountId;

    private String sessionAccountingId;

    private String accountName;

    /**
     * No format is checked here: any string, null or empty included, is stored as given.
     */
    private String startDay;

    private String finishDay;

    private Credit credit;

    private AccessChannel accessChannel;

    /**
     * Boolean rather than boolean, so null is a third state; using it directly in a condition when
     * it is null throws NullPointerException.
     */
    private Boolean outputsProtection;

    private ParentalRating parentalRating;

    private Pins pins;

    private AccountRemoteAccess accountRemoteAccess;

    private Roles roles;

    public Long getAccountId() {
        return accountId;
    }

    public void setAccountId(Long accountId) {
        this.accountId = accountId;
    }

    public String getSessionAccountingId() {
        return sessionAccountingId;
    }

    public void setSessionAccountingId(String sessionAccountingId) {
        this.sessionAccountingId = sessionAccountingId;
    }

    public String getAccountName() {
        return accountName;
    }

    public void setAccountName(String accountName) {
        this.accountName = accountName;
    }

    public String getStartDay() {
        return startDay;
    }

    public void setStartDay(String startDay) {
        this.startDay = startDay;
    }

    public String getFinishDay() {
        return finishDay;
    }

    public void setFinishDay(String finishDay) {
        this.finishDay = finishDay;
    }

    public Credit getCredit() {
        return credit;
    }

    public void setCredit(Credit credit) {
        this.credit = credit;
    }

    public AccessChannel getAccessChannel() {
        return accessChannel;
    }

    public void setAccessChannel(AccessChannel accessChannel) {
        this.accessChannel = accessChannel;
    }

    public Boolean getOutputsProtection() {
        return outputsProtection;
    }

    public void setOutputsProtection(Boolean outputsProtection) {
        this.outputsProtection = outputsProtection;
    }

    public ParentalRating getParentalRating() {
        return parentalRating;
    }

    public void setParentalRating(ParentalRating parentalRating) {
        this.parentalRating = parentalRating;
    }

    public Pins getPins() {
        return pins;
    }

    public void setPins(Pins pins) {
        this.pins = pins;
    }

    public AccountRemoteAccess getAccountRemoteAccess() {
        return accountRemoteAccess;
    }

    public void setAccountRemoteAccess(AccountRemoteAccess accountRemoteAccess) {
        this.accountRemoteAccess = accountRemoteAccess;
    }

    public Roles getRoles() {
        return roles;
    }

    public void setRoles(Roles roles) {
        this.roles = roles;
    }
}
