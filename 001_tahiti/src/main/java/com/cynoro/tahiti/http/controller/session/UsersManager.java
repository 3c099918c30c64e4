/*
 * Keeps in the current HTTP session a UserInfo built from the request's logged-in principal and
 * its role membership, under one fixed key. When no principal is present, it removes that entry
 * instead.
 */
package com.cynoro.tahiti.http.controller.session;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

public final class UsersManager {

    private static final String USER_INFO_KEY = "userInfo";

    private UsersManager() {

    }

    public static void setUserInfo(HttpServletRequest request) {
        // Passing false means no session is created; with no session, nothing is stored or
        // removed.
        HttpSession session = request.getSession(false);
        if (session != null) {
            if (request.getUserPrincipal() != null) {
                session.setAttribute(USER_INFO_KEY, new UserInfo(request.getUserPrincipal().getName(),
                					request.isUserInRole(UserInfo.ADMIN_ROLE),
                					request.isUserInRole(UserInfo.RECEPTION_ROLE),
                					request.isUserInRole(UserInfo.MANAGER_ROLE),
                					request.isUserInRole(UserInfo.CATALOGUER_ROLE),
                					request.isUserInRole(UserInfo.MONITOR_ROLE),
                					request.isUserInRole(UserInfo.INFO_ROLE),
                                    request.isUserInRole(UserInfo.NOTIFIER_ROLE)));
            } else {
                // Clears any UserInfo left by an earlier login in the same session once the
                // request carries no principal.
                session.removeAttribute(USER_INFO_KEY);
            }
        }
    }

}
