/*
 * Keeps a user name and seven role flags, one for each role constant below. Every field is set
 * once by the constructor and read through the getIs getters. UsersManager fills it from the
 * servlet container's role checks, and toString lists the name and every flag.
 */
package com.cynoro.tahiti.http.controller.session;

import java.io.Serializable;

import org.apache.commons.lang.builder.ToStringBuilder;
import org.apache.commons.lang.builder.ToStringStyle;

/**
 * Value-Object
 * That stores the role data of the user.
 */
public class UserInfo implements Serializable {

    private static final long serialVersionUID = 1L;

    private String userName;
    private boolean isAdmin;
    private boolean isReception;
    private boolean isManager;
    private boolean isCataloguer;
    private boolean isMonitor;
    private boolean isInfo;
    private boolean isNotifier;

    /**
     * These names are passed to HttpServletRequest.isUserInRole. They are public static but not
     * final, so reassigning one changes which role every later check asks about.
     */
    public static String ADMIN_ROLE = "administradorVoD";
    public static String RECEPTION_ROLE = "recepcion";
    public static String MANAGER_ROLE = "gerente";
    public static String CATALOGUER_ROLE = "catalogador";
    public static String MONITOR_ROLE = "monitor";
    public static String INFO_ROLE = "info";
    public static String NOTIFIER_ROLE = "notificador";

    /**
     * Seven booleans in a row; the order must match the order of the role checks in
     * UsersManager.setUserInfo, or flags land in the wrong fields without any error.
     */
    public UserInfo(String userName, boolean isAdmin, boolean isReception, boolean isManager, boolean isCataloguer,
    				boolean isMonitor, boolean isInfo, boolean isNotifier) 
    {
        this.userName = userName;
        this.isAdmin = isAdmin;
        this.isReception = isReception;
        this.isManager = isManager;
        this.isCataloguer = isCataloguer;
        this.isMonitor = isMonitor;
        this.isInfo = isInfo;
        this.isNotifier = isNotifier;
    }

    public boolean getIsAdmin() {
        return this.isAdmin;
    }

    public boolean getIsCataloguer() {
        return this.isCataloguer;
    }

    public boolean getIsManager() {
        return this.isManager;
    }
    
    public boolean getIsReception() {
        return this.isReception;
    }
    
    public boolean getIsMonitor() {
    	return this.isMonitor;
    }
    
    public boolean getIsInfo() {
    	return this.isInfo;
    }

    public boolean getIsNotifier() { return this.isNotifier; }

    public String getUserName() {
        return this.userName;
    }

    @Override
    public String toString() {
        return new ToStringBuilder(this, ToStringStyle.MULTI_LINE_STYLE).appendSuper(super.toString())
                .append("userName", this.userName)
                .append("isAdmin", this.isAdmin)
                .append("isReception", this.isReception)
                .append("isManager", this.isManager)
                .append("isCataloguer", this.isCataloguer)
                .append("isMonitor", this.isMonitor)
                .append("isInfo", this.isInfo)
                .append("isNotifier", this.isNotifier)
                .toString();
    }

}
