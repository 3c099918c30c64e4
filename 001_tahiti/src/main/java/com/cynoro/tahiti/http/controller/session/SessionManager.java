/*
 * Handles web login and the HTTP session state that follows it. A login by user id and password,
 * by user id alone, or by set-top-box physical id first goes through checkLogin and
 * checkSessionParameters. These check the session accounting, the account and the device against
 * the backend facades. Then an auth token is reused or created, may be written to a "remember me"
 * cookie, and createSession stores a SessionInformationTO in the HttpSession under one attribute.
 * In the login methods a failure returns an AuthErrors value and calls logout, and a null return
 * means success. The other members read or change the stored SessionInformationTO, or rebuild a
 * session from a token value.
 */
package com.cynoro.tahiti.http.controller.session;

import com.cynoro.tahiti.http.controller.util.ControllerUtils;
import com.cynoro.tahiti.model.accounting.account.to.AccountDetailsTO;
import com.cynoro.tahiti.model.accounting.account.to.AccountTO;
import com.cynoro.tahiti.model.accounting.accountingfacade.delegate.AccountingFacadeDelegate;
import com.cynoro.tahiti.model.accounting.accountingfacade.delegate.AccountingFacadeDelegateFactory;
import com.cynoro.tahiti.model.accounting.authtoken.to.AuthTokenTO;
import com.cynoro.tahiti.model.accounting.guest.to.GuestTO;
import com.cynoro.tahiti.model.accounting.loginfacade.delegate.LoginFacadeDelegate;
import com.cynoro.tahiti.model.accounting.loginfacade.delegate.LoginFacadeDelegateFactory;
import com.cynoro.tahiti.model.accounting.loginfacade.exceptions.AccountNotActiveException;
import com.cynoro.tahiti.model.accounting.loginfacade.exceptions.AccountNotValidDatesException;
import com.cynoro.tahiti.model.accounting.loginfacade.exceptions.IncorrectPasswordException;
import com.cynoro.tahiti.model.accounting.loginfacade.exceptions.NotEnoughAccessRightException;
import com.cynoro.tahiti.model.accounting.loginfacade.exceptions.SessionDisabledException;
import com.cynoro.tahiti.model.accounting.loginfacade.exceptions.SessionInactiveException;
import com.cynoro.tahiti.model.accounting.loginfacade.exceptions.SessionNotValidDatesException;
import com.cynoro.tahiti.model.accounting.loginfacade.to.LoginAccountTO;
import com.cynoro.tahiti.model.accounting.room.to.RoomTO;
import com.cynoro.tahiti.model.accounting.sessionaccounting.to.SessionAccountingTO;
import com.cynoro.tahiti.model.accounting.tokenfacade.delegate.AuthTokenFacadeDelegate;
import com.cynoro.tahiti.model.accounting.tokenfacade.delegate.AuthTokenFacadeDelegateFactory;
import com.cynoro.tahiti.model.accounting.tokenfacade.exceptions.MaxConcurrentUsersByDeviceClassException;
import com.cynoro.tahiti.model.accounting.usersession.to.UserSessionTO;
import com.cynoro.tahiti.model.business.purchasefacade.delegate.ClientPurchaseFacadeDelegate;
import com.cynoro.tahiti.model.business.purchasefacade.delegate.ClientPurchaseFacadeDelegateFactory;
import com.cynoro.tahiti.model.provisioning.device.to.DeviceTO;
import com.cynoro.tahiti.model.provisioning.deviceclass.to.DeviceClass;
import com.cynoro.tahiti.model.provisioning.devicetype.to.DeviceTypeTO;
import com.cynoro.tahiti.model.provisioning.mappingfacade.delegate.MappingFacadeDelegate;
import com.cynoro.tahiti.model.provisioning.mappingfacade.delegate.MappingFacadeDelegateFactory;
import com.cynoro.tahiti.model.provisioning.stbfacade.delegate.STBFacadeDelegate;
import com.cynoro.tahiti.model.provisioning.stbfacade.delegate.STBFacadeDelegateFactory;
import com.cynoro.tahiti.model.provisioning.stbsession.to.STBSessionTO;
import com.cynoro.tahiti.model.util.constants.Constants;
import com.cynoro.tahiti.model.util.exceptions.ReferencedObjectNotFoundException;
import com.cynoro.tahiti.model.util.locale.LocaleUtils;
import com.cynoro.util.exceptions.DuplicateInstanceException;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.exceptions.InternalErrorException;
import com.cynoro.util.utils.CalendarUtils;
import com.cynoro.util.utils.StringUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.List;
import java.util.Locale;
import java.util.StringTokenizer;

import javax.servlet.http.Cookie;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

public final class SessionManager {

    /**
     * Attribute name for the SessionInformationTO in the HttpSession. createSession writes it;
     * getSessionInformation and existsSession read it.
     */
    private static String SESSION_ID = "sessionInformation";
    /**
     * 180 days in milliseconds: 180 * 24 * 3600 * 1000 = 15,552,000,000. The L suffixes keep the
     * product in long arithmetic, since it is far above the int maximum of about 2.1 billion.
     * getFinishPersistenceTimeForToken adds it to the current time.
     */
    private static final long TOKEN_PERSISTENCE_TIME = 180L * 24L * 3600L * 1000L;

    /**
     * Cookie that holds the auth token value. leaveCookies writes it, and getCookieNameForToken
     * returns it so other code can use the same name.
     */
    private static String LOGIN_TOKEN_COOKIE = "t";

    public static String getCookieNameForToken() {
        return LOGIN_TOKEN_COOKIE;
    }

    /**
     * Password login. checkLogin authenticates and validates the account, device and session
     * accounting. If the login facade handed back a token value, checkLogin has already built an
     * AuthTokenTO from it, and here it is registered with the token facade. Otherwise a new token
     * is created. On success the token may go into a cookie, and the session is built from the
     * token's device and physical id. Returns null on success, else the AuthErrors value after
     * logging out.
     */
    public static AuthErrors login(HttpServletRequest request, HttpServletResponse response, String appId, String userId, String clearPassword, String physicalId, boolean rememberMe)
            throws InternalErrorException {

        // Passing true makes checkSessionParameters also run the purchase facade's device
        // access-right check.
        SessionManagerResult checkLoginResult = checkLogin(request, appId, userId, clearPassword, physicalId, true);
        if (checkLoginResult.getAuthError() != null) {

            // Since the authentication failed we invalidate the current session.
            SessionManager.logout(checkLoginResult.getAuthError(), request, response);

            return checkLoginResult.getAuthError();
        }

        AccountDetailsTO accountDetailsTO = checkLoginResult.getAccountDetailsTO();
        SessionManagerResult createAuthTokenResult = null;

        // Creating or updating
        AuthTokenTO authTokenTO = checkLoginResult.getAuthTokenTO();
        // The login facade returned no token value, so a new token is created. It carries the
        // device id only when physicalId matched a device in checkLogin.
        if (authTokenTO == null) {

            Long deviceId = null;
            if (checkLoginResult.getDeviceTO() != null) {
                deviceId = checkLoginResult.getDeviceTO().getId();
            }

            createAuthTokenResult = createAuthToken(request, userId, accountDetailsTO, physicalId, deviceId);
            authTokenTO = createAuthTokenResult.getAuthTokenTO();
            if (authTokenTO == null) {

                // Since the authentication failed we invalidate the current session.
                SessionManager.logout(createAuthTokenResult.getAuthError(), request, response);

                return createAuthTokenResult.getAuthError();
            }
        } else {

            // Registers the token built by checkLogin from the facade's token value. Going past
            // the per-device-class user limit ends the login with MAX_CONCURRENT_USERS, and that
            // logout keeps the cookie.
            AuthTokenFacadeDelegate authTokenFacadeDelegate = AuthTokenFacadeDelegateFactory.getDelegate();
            try {
                authTokenFacadeDelegate.createAuthToken(authTokenTO);
            } catch (MaxConcurrentUsersByDeviceClassException e) {

                // Since the authentication failed we invalidate the current session.
                SessionManager.logout(AuthErrors.MAX_CONCURRENT_USERS, request, response);

                return AuthErrors.MAX_CONCURRENT_USERS;
            }
        }

        // The cookie lives until the token's persistence finish date, converted to seconds from
        // now by getSecondsFromNow.
        if (rememberMe) {
            leaveCookies(request, response, authTokenTO);
        }

        GuestTO guestTO = checkLoginResult.getGuestTO();

        // The guest's name becomes the session user name, and the account roles are stored
        // alongside it for later role checks.
        return createSession(request, response, authTokenTO, authTokenTO.getDeviceId(), authTokenTO.getPhysicalId(), guestTO.getName(), accountDetailsTO.getRoles());
    }

    /**
     * Login by user id without a password, through the facade's login(userId, deviceType). It
     * follows the same create-or-register token flow as the password variant, but with no physical
     * id, so the token and session carry no device.
     */
    public static AuthErrors login(HttpServletRequest request, HttpServletResponse response, String userId, boolean rememberMe)
            throws InternalErrorException {

        SessionManagerResult checkLoginResult = checkLogin(request, userId, true);
        if (checkLoginResult.getAuthError() != null) {

            // Since the authentication failed we invalidate the current session.
            SessionManager.logout(checkLoginResult.getAuthError(), request, response);

            return checkLoginResult.getAuthError();
        }

        AccountDetailsTO accountDetailsTO = checkLoginResult.getAccountDetailsTO();

        SessionManagerResult createAuthTokenResult = null;

        AuthTokenTO authTokenTO = checkLoginResult.getAuthTokenTO();
        if (authTokenTO == null) {

            // Both physicalId and deviceId are null because this login path never looks up a
            // device.
            createAuthTokenResult = createAuthToken(request, userId, accountDetailsTO, null, null);
            authTokenTO = createAuthTokenResult.getAuthTokenTO();

            if (authTokenTO == null) {

                // Since the authentication failed we invalidate the current session.
                SessionManager.logout(createAuthTokenResult.getAuthError(), request, response);

                return createAuthTokenResult.getAuthError();
            }
        } else {

            AuthTokenFacadeDelegate authTokenFacadeDelegate = AuthTokenFacadeDelegateFactory.getDelegate();
            try {
                authTokenFacadeDelegate.createAuthToken(authTokenTO);
            } catch (MaxConcurrentUsersByDeviceClassException e) {

                // Since the authentication failed we invalidate the current session.
                SessionManager.logout(AuthErrors.MAX_CONCURRENT_USERS, request, response);

                return AuthErrors.MAX_CONCURRENT_USERS;
            }
        }

        if (rememberMe) {
            leaveCookies(request, response, authTokenTO);
        }

        GuestTO guestTO = checkLoginResult.getGuestTO();

        return createSession(request, response, authTokenTO, authTokenTO.getDeviceId(), authTokenTO.getPhysicalId(), guestTO.getName(), accountDetailsTO.getRoles());
    }

    /**
     * Puts a device into the room of the given session accounting so that the later room
     * comparison in isValidDevice succeeds.
     */
    private static void moveDeviceToAccountRessionRoom(String sessionAccountingId, DeviceTO deviceTO)
            throws InternalErrorException, InstanceNotFoundException {

        MappingFacadeDelegate mappingFacadeDelegate = MappingFacadeDelegateFactory.getDelegate();
        AccountingFacadeDelegate accountingFacadeDelegate = AccountingFacadeDelegateFactory.getDelegate();

        SessionAccountingTO sessionAccountingTO = accountingFacadeDelegate.findSessionAccountingBySessionAccountingId(sessionAccountingId);

        // Updates only when the rooms differ and the session accounting actually has a room.
        if (!StringUtils.assertEquals(deviceTO.getRoomId(), sessionAccountingTO.getRoomId())
                && sessionAccountingTO.getRoomId() != null) {
            try {

                // Rebuilds the DeviceTO with every field copied except the room id, which is
                // replaced by the session accounting's room.
                mappingFacadeDelegate.updateDevice(new DeviceTO(deviceTO.getId(), deviceTO.getPhysicalId(), sessionAccountingTO.getRoomId(), deviceTO.getDescription(),
                        deviceTO.getTagTreeNodeId(), deviceTO.getDeviceClass(), deviceTO.getFinishTime()));

            } catch (DuplicateInstanceException e) {

            }
        }
    }

    /**
     * Writes the token cookie for an existing token. Its lifetime is the number of seconds left
     * until the token's persistence finish date.
     */
    public static void leaveCookies(HttpServletRequest request, HttpServletResponse response, AuthTokenTO authTokenTO) {

        leaveCookies(request, response, authTokenTO.getToken(), getSecondsFromNow(authTokenTO.getFinishDatePersistence()));
    }

    /**
     * Path "/" makes the browser send the cookie to every path of the application. With token ""
     * and a max age of 0 the browser deletes the cookie, which is how logout and an unknown token
     * clear it. The secure flag is set only when the request came over HTTPS.
     */
    private static final void leaveCookies(HttpServletRequest request, HttpServletResponse response, String token, int timeToLiveInSeconds) {

        Cookie tokenCookie = new Cookie(LOGIN_TOKEN_COOKIE, token);
        tokenCookie.setPath("/");
        tokenCookie.setMaxAge(timeToLiveInSeconds);

        if (request.isSecure()) {
            tokenCookie.setSecure(true);
        }

        response.addCookie(tokenCookie);
    }

    /**
     * Whole seconds from now until when. Division truncates toward zero, so 90,999 ms gives 90 and
     * -1,500 ms gives -1. A negative max age turns the cookie into one that the browser drops when
     * it closes.
     */
    private static final int getSecondsFromNow(Calendar when) {

        return new Long((when.getTimeInMillis() - CalendarUtils.getCalendar().getTimeInMillis()) / 1000L).intValue();
    }

    /**
     * Login for a set-top box that identifies itself only by physical id. The first account valid
     * now in the box's current session accounting is used. A new token is always created with a
     * null user id, and no cookie is written. If no account is found, its lookup error is returned
     * after logging out.
     */
    public static AuthErrors login(HttpServletRequest request, HttpServletResponse response, String physicalId)
            throws InternalErrorException {

        // We search the main Account in the session by physicalId
        SessionManagerResult accountResult = findMainAccountByPhysicalId(physicalId);
        AccountDetailsTO accountDetailsTO = accountResult.getAccountDetailsTO();

        if (accountDetailsTO != null) {

            // The AccountDetailsTO is passed where checkLogin expects an AccountTO. The device
            // lookup, the move of a nomad device and the session checks all run here.
            SessionManagerResult checkLoginResult = checkLogin(request, accountDetailsTO, physicalId, true);
            if (checkLoginResult.getAuthError() != null) {

                // Since the authentication failed we invalidate the current session.
                SessionManager.logout(checkLoginResult.getAuthError(), request, response);

                return checkLoginResult.getAuthError();
            }

            // Creating or updating
            Long deviceId = null;
            if (checkLoginResult.getDeviceTO() != null) {
                deviceId = checkLoginResult.getDeviceTO().getId();
            }

            // userId is null because no user credentials were given, only the box's physical id.
            SessionManagerResult createAuthTokenResult = createAuthToken(request, null, accountDetailsTO, physicalId, deviceId);
            AuthTokenTO authTokenTO = createAuthTokenResult.getAuthTokenTO();

            if (authTokenTO != null) {

                GuestTO guestTO = checkLoginResult.getGuestTO();

                return SessionManager.createSession(request, response, authTokenTO, authTokenTO.getDeviceId(), authTokenTO.getPhysicalId(), guestTO.getName(),
                        accountDetailsTO.getRoles());
            }

            // Since the authentication failed we invalidate the current session.
            SessionManager.logout(createAuthTokenResult.getAuthError(), request, response);

            return createAuthTokenResult.getAuthError();
        }

        // Since the authentication failed we invalidate the current session.
        SessionManager.logout(accountResult.getAuthError(), request, response);

        return accountResult.getAuthError();
    }

    /**
     * Maps the request's User-Agent to a device type for the login facade. An unknown user agent
     * yields null rather than an error.
     */
    private static DeviceTypeTO getDeviceType(HttpServletRequest request)
            throws InternalErrorException {

        MappingFacadeDelegate mappingFacadeDelegate = MappingFacadeDelegateFactory.getDelegate();

        String userAgent = ControllerUtils.getUserAgent(request);
        DeviceTypeTO deviceTypeTO = null;

        try {

            deviceTypeTO = mappingFacadeDelegate.findDeviceTypeByUserAgent(userAgent);

        } catch (InstanceNotFoundException infe) {

            // Unknown user agent: no device type
        }

        return deviceTypeTO;
    }

    /**
     * Same as the six-argument checkLogin with no physical id, so no device is looked up or
     * checked.
     */
    public static SessionManagerResult checkLogin(HttpServletRequest request, String appId, String userId, String clearPassword, boolean checkAccessRightDevice)
            throws InternalErrorException {

        return checkLogin(request, appId, userId, clearPassword, null, checkAccessRightDevice);
    }

    /**
     * Turns the login facade's exceptions into AuthErrors. An unknown user, a wrong password and
     * invalid account or session dates all become INCORRECT_PASSWORD, so the caller cannot tell
     * them apart. SESSION_INACTIVE also keeps the account details carried by the exception. On
     * success the result holds the device, guest, account details and, when the facade gave a
     * token value, a built but unregistered AuthTokenTO.
     */
    public static SessionManagerResult checkLogin(HttpServletRequest request, String appId, String userId, String clearPassword, String physicalId,
            boolean checkAccessRightDevice)
            throws InternalErrorException {

        SessionManagerResult result = null;
        LoginAccountTO loginAccountTO = null;

        try {

            // Throws one of the caught exceptions when authentication fails; none of the checks
            // below run in that case.
            loginAccountTO = doLogin(request, appId, userId, clearPassword);
            result = SessionManager.checkLogin(request, loginAccountTO.getAccountTO(), physicalId, checkAccessRightDevice);

            // A failed account, device or session check returns before any token is built.
            if (result.getAuthError() != null) {
                return result;
            }

            if (loginAccountTO.getToken() != null) {

                Long deviceId = null;
                if (result.getDeviceTO() != null) {
                    deviceId = result.getDeviceTO().getId();
                }

                // validUntil comes from the facade. When it is null, generateAuthToken falls back
                // to now plus 180 days.
                AuthTokenTO authTokenTO = generateAuthToken(request, userId, physicalId, deviceId, loginAccountTO.getToken(), loginAccountTO.getAccountTO().getAccountId(),
                        loginAccountTO.getAccountTO().getSessionAccountingId(), loginAccountTO.getValidUntil());

                result.setAuthTokenTO(authTokenTO);
            }

        } catch (InstanceNotFoundException infe) {

            result = new SessionManagerResult();
            result.setAuthError(AuthErrors.INCORRECT_PASSWORD);

        } catch (SessionDisabledException e) {

            result = new SessionManagerResult();
            result.setAuthError(AuthErrors.SESSION_DISABLED);

        } catch (SessionInactiveException e) {

            result = new SessionManagerResult();
            result.setAccountDetailsTO(e.getAccountDetailsTO());
            result.setAuthError(AuthErrors.SESSION_INACTIVE);

        } catch (IncorrectPasswordException ipe) {

            result = new SessionManagerResult();
            result.setAuthError(AuthErrors.INCORRECT_PASSWORD);

        } catch (NotEnoughAccessRightException neare) {

            result = new SessionManagerResult();
            result.setAuthError(AuthErrors.NOT_ENOUGH_ACCESS_RIGHTS);

        } catch (AccountNotValidDatesException e) {

            result = new SessionManagerResult();
            result.setAuthError(AuthErrors.INCORRECT_PASSWORD);

        } catch (SessionNotValidDatesException e) {

            result = new SessionManagerResult();
            result.setAuthError(AuthErrors.INCORRECT_PASSWORD);

        } catch (AccountNotActiveException e) {

            result = new SessionManagerResult();
            result.setAuthError(AuthErrors.ACCOUNT_NOT_ACTIVE);
        }

        return result;
    }

    /**
     * Password-free variant of checkLogin, paired with the login(request, response, userId,
     * rememberMe) overload. doLogin here never throws IncorrectPasswordException, so that
     * exception has no catch.
     */
    public static SessionManagerResult checkLogin(HttpServletRequest request, String userId, boolean checkAccessRightDevice)
            throws InternalErrorException {

        SessionManagerResult result = null;
        LoginAccountTO loginAccountTO = null;

        try {

            loginAccountTO = doLogin(request, userId);
            result = SessionManager.checkLogin(request, loginAccountTO.getAccountTO(), null, checkAccessRightDevice);

            if (loginAccountTO.getToken() != null) {

                AuthTokenTO authTokenTO = generateAuthToken(request, userId, null, null, loginAccountTO.getToken(), loginAccountTO.getAccountTO().getAccountId(),
                        loginAccountTO.getAccountTO().getSessionAccountingId(), loginAccountTO.getValidUntil());

                result.setAuthTokenTO(authTokenTO);
            }

        } catch (InstanceNotFoundException infe) {

            result = new SessionManagerResult();
            result.setAuthError(AuthErrors.INCORRECT_PASSWORD);

        } catch (SessionDisabledException e) {

            result = new SessionManagerResult();
            result.setAuthError(AuthErrors.SESSION_DISABLED);

        } catch (SessionInactiveException e) {

            result = new SessionManagerResult();
            result.setAccountDetailsTO(e.getAccountDetailsTO());
            result.setAuthError(AuthErrors.SESSION_INACTIVE);

        } catch (NotEnoughAccessRightException neare) {

            result = new SessionManagerResult();
            result.setAuthError(AuthErrors.NOT_ENOUGH_ACCESS_RIGHTS);

        } catch (AccountNotValidDatesException e) {

            result = new SessionManagerResult();
            result.setAuthError(AuthErrors.INCORRECT_PASSWORD);

        } catch (SessionNotValidDatesException e) {

            result = new SessionManagerResult();
            result.setAuthError(AuthErrors.INCORRECT_PASSWORD);

        } catch (AccountNotActiveException e) {

            result = new SessionManagerResult();
            result.setAuthError(AuthErrors.ACCOUNT_NOT_ACTIVE);
        }

        return result;
    }

    /**
     * The device type is found first so the facade can apply its rules for the client's device
     * type during authentication.
     */
    private static LoginAccountTO doLogin(HttpServletRequest request, String appId, String userId, String clearPassword)
            throws InternalErrorException, InstanceNotFoundException, IncorrectPasswordException, SessionDisabledException, SessionInactiveException,
            NotEnoughAccessRightException, AccountNotValidDatesException, SessionNotValidDatesException, AccountNotActiveException 
    {

        LoginFacadeDelegate loginFacadeDelegate = LoginFacadeDelegateFactory.getDelegate();
        DeviceTypeTO deviceTypeTO = getDeviceType(request);
        LoginAccountTO loginAccountTO = loginFacadeDelegate.login(appId, userId, clearPassword, deviceTypeTO);

        return loginAccountTO;
    }

    private static LoginAccountTO doLogin(HttpServletRequest request, String userId) throws InternalErrorException, InstanceNotFoundException,
            SessionDisabledException, SessionInactiveException, NotEnoughAccessRightException, AccountNotValidDatesException, SessionNotValidDatesException,
            AccountNotActiveException {

        LoginFacadeDelegate loginFacadeDelegate = LoginFacadeDelegateFactory.getDelegate();
        DeviceTypeTO deviceTypeTO = getDeviceType(request);
        LoginAccountTO loginAccountTO = loginFacadeDelegate.login(userId, deviceTypeTO);

        return loginAccountTO;
    }

    /**
     * A null account gives ACCOUNT_NOT_FOUND. With a physical id, an unknown device gives
     * DEVICE_NOT_FOUND. A nomad device is moved into the session accounting's room before
     * checkSessionParameters runs. checkSessionParameters looks the device up again and compares
     * its room with the session accounting's room, so without the move a nomad device in another
     * room would fail with DEVICE_NOT_FOUND.
     */
    private static SessionManagerResult checkLogin(HttpServletRequest request, AccountTO accountTO, String physicalId, boolean checkAccessRightDevice)
            throws InternalErrorException {

        SessionManagerResult result = new SessionManagerResult();

        if (accountTO == null) {

            result.setAuthError(AuthErrors.ACCOUNT_NOT_FOUND);
            return result;
        }

        if (physicalId != null) {

            try {

                MappingFacadeDelegate mappingFacadeDelegate = MappingFacadeDelegateFactory.getDelegate();
                DeviceTO deviceTO = mappingFacadeDelegate.findDeviceByPhysicalId(physicalId);

                // If it is a NOMAD, the DeviceRoom must matches with the SessionAccouting room!
                if (deviceTO.getDeviceClass() != null && deviceTO.getDeviceClass().isNomad()) {
                    SessionManager.moveDeviceToAccountRessionRoom(accountTO.getSessionAccountingId(), deviceTO);
                }

                result.setDeviceTO(deviceTO);

            } catch (InstanceNotFoundException e) {

                result.setAuthError(AuthErrors.DEVICE_NOT_FOUND);
                return result;
            }
        }

        String sessionAccountingId = accountTO.getSessionAccountingId();
        Long accountId = accountTO.getAccountId();
        String userAgent = ControllerUtils.getUserAgent(request);

        // plugInConfigurationId is null, so the plug-in access check is skipped.
        return checkSessionParameters(sessionAccountingId, accountId, physicalId, userAgent, null, checkAccessRightDevice);
    }

    /**
     * getSession(true) creates a session if none exists, so invalidate always has one to act on.
     * With removeCookies the token cookie is overwritten with an empty value and max age 0.
     */
    private static void logout(HttpServletRequest request, HttpServletResponse response, boolean removeCookies) {

        request.getSession(true).invalidate();
        if (removeCookies)
            leaveCookies(request, response, "", 0);
    }

    public static void logout(HttpServletRequest request, HttpServletResponse response) {

        logout(request, response, true);
    }

    /**
     * Keeps the token cookie only for MAX_CONCURRENT_USERS. Every other error, including null,
     * clears it.
     */
    public static void logout(AuthErrors authErrors, HttpServletRequest request, HttpServletResponse response) {

        if (AuthErrors.MAX_CONCURRENT_USERS.equals(authErrors)) {

            logout(request, response, false);

        } else {

            logout(request, response, true);
        }

    }

    /**
     * Builds the logged-in session from a token. A token past its finish date but still inside its
     * persistence window is renewed first, and renewal errors log out and return the matching
     * AuthErrors. The token is then checked again, the account locale is loaded, and a
     * SessionInformationTO is stored. Returns null on success.
     */
    public static AuthErrors createSession(HttpServletRequest request, HttpServletResponse response, AuthTokenTO authTokenTO, Long deviceId, String physicalId, String userName,
            Collection<String> roles) throws InternalErrorException {

        AccountingFacadeDelegate accountingFacadeDelegate = AccountingFacadeDelegateFactory.getDelegate();

        // Making sure the current token stays valid
        if (!SessionManager.isValidToken(authTokenTO) && SessionManager.isValidTokenToRenew(authTokenTO)) {

            AuthTokenFacadeDelegate authTokenFacadeDelegate = AuthTokenFacadeDelegateFactory.getDelegate();
            try {
                // The renewed token replaces the local variable, so the session is built from its
                // fields.
                authTokenTO = authTokenFacadeDelegate.renewAuthToken(authTokenTO.getToken(), ControllerUtils.getRemoteAddr(request));

            } catch (SessionDisabledException e) {

                SessionManager.logout(AuthErrors.SESSION_DISABLED, request, response);
                return AuthErrors.SESSION_DISABLED;

            } catch (SessionInactiveException e) {

                SessionManager.logout(AuthErrors.SESSION_INACTIVE, request, response);
                return AuthErrors.SESSION_INACTIVE;

            } catch (InstanceNotFoundException infe) {

                SessionManager.logout(AuthErrors.TOKEN_NOT_FOUND, request, response);
                return AuthErrors.TOKEN_NOT_FOUND;

            } catch (MaxConcurrentUsersByDeviceClassException mcudce) {

                SessionManager.logout(AuthErrors.MAX_CONCURRENT_USERS, request, response);
                return AuthErrors.MAX_CONCURRENT_USERS;
            }
        }

        // Checked again here so that an unrenewable or still-invalid renewed token is also
        // rejected.
        if (!SessionManager.isValidToken(authTokenTO)) {

            // The token is no longer valid, so we invalidate the current session.
            SessionManager.logout(AuthErrors.TOKEN_NOT_FOUND, request, response);

            return AuthErrors.TOKEN_NOT_FOUND;
        }

        String userId = authTokenTO.getUserId();
        String userAgent = ControllerUtils.getUserAgent(request);
        String deviceIp = ControllerUtils.getRemoteAddr(request);

        String sessionAccountingId = authTokenTO.getSessionAccountingId();
        Long accountId = authTokenTO.getAccountId();
        String token = authTokenTO.getToken();
        String deviceSessionId = authTokenTO.getDeviceSessionId();
        Calendar finishTime = authTokenTO.getFinishDate();

        // The list holds one locale when the token has an account id and is empty otherwise.
        List<Locale> locales = new ArrayList<>();
        if (accountId != null) {
            Locale locale = accountingFacadeDelegate.findLocale(accountId);
            locales.add(locale);
            // Also stores the locale in the session through setLocale.
            SessionManager.setLocale(request, locale);
        }

        SessionInformationTO sessionInformationTO = new SessionInformationTO(userId, deviceId, physicalId, sessionAccountingId, accountId, locales, token, deviceSessionId, deviceIp,
                userAgent, finishTime, userName, roles);

        // getSession(true) creates a fresh session when none exists, for example after an earlier
        // logout invalidated it.
        HttpSession httpSession = request.getSession(true);
        httpSession.setAttribute(SESSION_ID, sessionInformationTO);

        return null;
    }

    /**
     * Rebuilds a session from a token value, such as the one in the token cookie. An unknown token
     * clears the cookie and returns TOKEN_NOT_FOUND without invalidating the session. Otherwise
     * the session accounting, account, device from the request's physical id, device access right
     * and plug-in access are rechecked. A failed check returns its error without logging out, and
     * success goes on to the other createSession.
     */
    public static AuthErrors createSession(HttpServletRequest request, HttpServletResponse response, String token)
            throws InternalErrorException {

        AuthTokenFacadeDelegate tokenFacadeDelegate = AuthTokenFacadeDelegateFactory.getDelegate();

        AuthTokenTO authTokenTO = null;
        try {

            authTokenTO = tokenFacadeDelegate.findAuthTokenByToken(token);

        } catch (InstanceNotFoundException infe) {

            leaveCookies(request, response, "", 0);
            return AuthErrors.TOKEN_NOT_FOUND;
        }

        String sessionAccountingId = authTokenTO.getSessionAccountingId();
        Long accountId = authTokenTO.getAccountId();
        String userAgent = ControllerUtils.getUserAgent(request);
        String plugInConfigurationId = null;
        // Taken from the request parameter or, failing that, from the plug-in servlet path.
        plugInConfigurationId = getPlugInConfigurationId(request);

        // The physical id comes from the request itself rather than from the token. This lets
        // checkSessionParameters check the box that is making the call.
        String physicalId = ControllerUtils.getStbPhysicalId(request);
        SessionManagerResult sessionManagerResult = checkSessionParameters(sessionAccountingId, accountId, physicalId, userAgent, plugInConfigurationId, true);
        if (sessionManagerResult.getAuthError() != null) {
            return sessionManagerResult.getAuthError();
        }

        Long deviceId = null;
        if (sessionManagerResult.getDeviceTO() != null) {
            deviceId = sessionManagerResult.getDeviceTO().getId();
        }

        GuestTO guestTO = sessionManagerResult.getGuestTO();
        AccountDetailsTO accountDetailsTO = sessionManagerResult.getAccountDetailsTO();

        AuthErrors authError = createSession(request, response, authTokenTO, deviceId, physicalId, guestTO.getName(), accountDetailsTO.getRoles());

        return authError;
    }

    /**
     * Builds a token object around a token value the login facade already issued; it is not
     * registered here. The finish date is now plus Constants.TOKEN_TIME minutes. The persistence
     * date is validUntil, or now plus 180 days when that is null. Device IP, user agent and device
     * class come from the request.
     */
    private static AuthTokenTO generateAuthToken(HttpServletRequest request, String userId, String physicalId, Long deviceId, String token, Long accountId,
            String sessionAccountingId, Calendar validUntil)
            throws InternalErrorException {

        String deviceIp = ControllerUtils.getRemoteAddr(request);
        DeviceClass deviceClass = ControllerUtils.getStbTypeId(request);
        String userAgent = ControllerUtils.getUserAgent(request);
        if (validUntil == null) {

            validUntil = getFinishPersistenceTimeForToken();
        }
        Calendar now = CalendarUtils.getCalendar();
        return new AuthTokenTO(token, userId, deviceId, physicalId, accountId, sessionAccountingId, deviceIp, userAgent, now, null, getFinishTimeForToken(), validUntil, deviceClass);
    }

    /**
     * Creates a new token through the token facade, with a null token value and the same finish
     * and persistence dates as generateAuthToken. The AuthTokenTO returned by the facade replaces
     * the local one. Hitting the per-device-class user limit gives MAX_CONCURRENT_USERS instead of
     * a token.
     */
    public static SessionManagerResult createAuthToken(HttpServletRequest request, String userId, AccountTO accountTO, String physicalId, Long deviceId)
            throws InternalErrorException {

        SessionManagerResult result = new SessionManagerResult();

        AuthTokenFacadeDelegate authTokenFacadeDelegate = AuthTokenFacadeDelegateFactory.getDelegate();
        Long accountId = accountTO.getAccountId();

        String sessionAccountingId = accountTO.getSessionAccountingId();
        String deviceIp = ControllerUtils.getRemoteAddr(request);
        String userAgent = ControllerUtils.getUserAgent(request);
        Calendar now = CalendarUtils.getCalendar();
        DeviceClass deviceClass = ControllerUtils.getStbTypeId(request);

        AuthTokenTO authTokenTO = new AuthTokenTO(null, userId, deviceId, physicalId, accountId, sessionAccountingId, deviceIp, userAgent, now, null, getFinishTimeForToken(),
                getFinishPersistenceTimeForToken(), deviceClass);

        try {
            authTokenTO = authTokenFacadeDelegate.createAuthToken(authTokenTO);

            result.setAuthTokenTO(authTokenTO);
            return result;

        } catch (MaxConcurrentUsersByDeviceClassException mcude) {

            result.setAuthError(AuthErrors.MAX_CONCURRENT_USERS);
            return result;
        }
    }

    /**
     * Null when there is no session or no SessionInformationTO in it.
     */
    public static String getToken(HttpServletRequest request)
            throws InternalErrorException {

        SessionInformationTO sessionInformationTO = getSessionInformation(request);
        if (sessionInformationTO != null) {
            return sessionInformationTO.getToken();

        }

        return null;
    }

    /**
     * Deletes the token in the backend, then invalidates the HTTP session whether or not the token
     * existed. The token cookie is left in place.
     */
    public static void deleteToken(HttpServletRequest request, String token)
            throws InternalErrorException {

        AuthTokenFacadeDelegate authTokenFacadeDelegate = AuthTokenFacadeDelegateFactory.getDelegate();
        try {

            authTokenFacadeDelegate.deleteToken(token);

        } catch (InstanceNotFoundException e) {

        }
        request.getSession(true).invalidate();
    }

    /**
     * Creates a session when the request has none.
     */
    public static HttpSession getSession(HttpServletRequest request) {

        return request.getSession(true);
    }

    /**
     * getSession(false) keeps a read from creating a session. Returns null when there is no
     * session or nothing was stored by createSession.
     */
    public static SessionInformationTO getSessionInformation(HttpServletRequest request) {

        HttpSession httpSession = request.getSession(false);
        if (httpSession != null) {
            return (SessionInformationTO) httpSession.getAttribute(SESSION_ID);
        }

        return null;
    }

    /**
     * Builds the account/device pair from the stored session ids. Returns null when there is no
     * session or the lookup throws.
     */
    public static AccountDeviceTO getAccountDevice(HttpServletRequest request) {

        SessionInformationTO sessionInformationTO = getSessionInformation(request);

        if (sessionInformationTO != null) {

            try {
                return AccountDeviceTO.createInstance(sessionInformationTO.getDeviceId(), sessionInformationTO.getAccountId(), sessionInformationTO.getSessionAccountingId());

            } catch (InstanceNotFoundException e) {

                return null;

            } catch (InternalErrorException e) {

                return null;
            }
        }

        return null;
    }

    /**
     * True only when a session exists and createSession has stored information in it. It never
     * creates a session.
     */
    public static boolean existsSession(HttpServletRequest request) {

        HttpSession session = request.getSession(false);
        if (session == null) {

            return false;
        }

        if (session.getAttribute(SESSION_ID) != null) {

            return true;
        }

        return false;
    }

    /**
     * Checks whether the room of the box with this physical id has a current session accounting
     * with at least one account. Returns null when it does, else DEVICE_NOT_FOUND,
     * SESSION_NOT_FOUND or ACCOUNT_NOT_FOUND.
     */
    public static AuthErrors existsSessionAccounting(String physicalId)
            throws InternalErrorException {

        MappingFacadeDelegate mappingFacadeDelegate = MappingFacadeDelegateFactory.getDelegate();
        RoomTO roomTO = null;
        try {

            roomTO = mappingFacadeDelegate.findRoomByStbPhysicalId(physicalId);

        } catch (InstanceNotFoundException e) {
            return AuthErrors.DEVICE_NOT_FOUND;
        }

        return existsSessionAccounting(roomTO);
    }

    private static AuthErrors existsSessionAccounting(RoomTO roomTO)
            throws InternalErrorException {

        AccountingFacadeDelegate accountingFacadeDelegate = AccountingFacadeDelegateFactory.getDelegate();
        Calendar now = CalendarUtils.getCalendar();

        SessionAccountingTO sessionAccountingTO = null;
        try {

            // Only a session accounting current at this moment counts.
            sessionAccountingTO = accountingFacadeDelegate.findCurrentSessionAccountingByRoomId(roomTO.getRoomId(), now);
        } catch (InstanceNotFoundException e) {

            return AuthErrors.SESSION_NOT_FOUND;
        }

        Collection<AccountTO> accountTOs = accountingFacadeDelegate.findAccountsBySessionAccountingId(sessionAccountingTO.getSessionAccountingId());

        if (accountTOs.isEmpty()) {

            return AuthErrors.ACCOUNT_NOT_FOUND;
        }

        return null;
    }

    /**
     * Runs the session checks in a fixed order and stops at the first failure. The order is:
     * session accounting found, enabled, active, current, then account found and belonging to it.
     * With a physical id it goes on to device found and in the session accounting's room, then
     * device access right when requested, then plug-in access when a plug-in id is given. The
     * result is filled in step by step, so on an error it still holds whatever was found before
     * the failing check.
     */
    public static SessionManagerResult checkSessionParameters(String sessionAccountingId, Long accountId, String physicalId, String userAgent, String plugInConfigurationId,
            boolean checkAccessRightDevice)
            throws InternalErrorException {

        MappingFacadeDelegate mappingFacadeDelegate = MappingFacadeDelegateFactory.getDelegate();
        AccountingFacadeDelegate accountingFacadeDelegate = AccountingFacadeDelegateFactory.getDelegate();

        SessionManagerResult result = new SessionManagerResult();

        SessionAccountingTO sessionAccountingTO = null;
        try {

            UserSessionTO userSessionTO = accountingFacadeDelegate.findUserSessionBySessionAccountingId(sessionAccountingId);

            sessionAccountingTO = userSessionTO.getSessionAccountingTO();
            result.setSessionAccountingTO(sessionAccountingTO);
            result.setGuestTO(userSessionTO.getGuestTO());

        } catch (InstanceNotFoundException e) {

            result.setAuthError(AuthErrors.SESSION_NOT_FOUND);
            return result;
        }

        // Disabled and inactive give their own errors, but a session accounting that is not
        // current gives SESSION_NOT_FOUND.
        if (!SessionManager.isEnabledSessionAccounting(sessionAccountingTO)) {

            result.setAuthError(AuthErrors.SESSION_DISABLED);
            return result;
        }

        if (!SessionManager.isActiveSessionAccounting(sessionAccountingTO)) {

            result.setAuthError(AuthErrors.SESSION_INACTIVE);
            return result;
        }

        if (!SessionManager.isValidSessionAccounting(sessionAccountingTO)) {

            result.setAuthError(AuthErrors.SESSION_NOT_FOUND);
            return result;
        }

        AccountDetailsTO accountDetailsTO = null;
        try {
            accountDetailsTO = accountingFacadeDelegate.findAccountDetailsByAccountId(accountId);
            result.setAccountDetailsTO(accountDetailsTO);

        } catch (InstanceNotFoundException e) {

            result.setAuthError(AuthErrors.ACCOUNT_NOT_FOUND);
            return result;
        }

        // An account that exists but belongs to another session accounting is also reported as
        // ACCOUNT_NOT_FOUND.
        if (!SessionManager.isValidAccount(accountDetailsTO, sessionAccountingTO.getSessionAccountingId())) {

            result.setAuthError(AuthErrors.ACCOUNT_NOT_FOUND);
            return result;
        }

        // Stays null without a physical id, and isDeviceAllowed then receives a null device id.
        Long deviceId = null;
        if (physicalId != null) {

            DeviceTO deviceTO = null;
            try {

                deviceTO = mappingFacadeDelegate.findDeviceByPhysicalId(physicalId);
                result.setDeviceTO(deviceTO);
                deviceId = deviceTO.getId();

            } catch (InstanceNotFoundException e) {

                result.setAuthError(AuthErrors.DEVICE_NOT_FOUND);
                return result;
            }

            // The device must sit in the same room as the session accounting, otherwise
            // DEVICE_NOT_FOUND.
            if (!SessionManager.isValidDevice(sessionAccountingTO, deviceTO)) {

                result.setAuthError(AuthErrors.DEVICE_NOT_FOUND);
                return result;
            }
        }

        if ((checkAccessRightDevice) && (!isDeviceAllowed(sessionAccountingId, userAgent, deviceId))) {

            result.setAuthError(AuthErrors.ACCESS_RIGHT_DEVICE_NOT_FOUND);
            return result;
        }

        // Skipped when no plug-in id was found.
        if ((plugInConfigurationId != null) && (!isPlugInAllowed(sessionAccountingId, plugInConfigurationId))) {

            result.setAuthError(AuthErrors.ACCESS_RIGHT_PLUGIN_NOT_FOUND);
            return result;
        }

        return result;
    }

    /**
     * The plug-in id comes from the request parameter first, else from the segment that follows
     * the prefix in the servlet path. Example: "/external/client/v2/plugins/abc/x" matches
     * external, client, v2 and plugins, so i reaches 4. The next token "abc" fails the first test,
     * and i equals the prefix length, so "abc" is returned. "/external/client/plugins" with
     * nothing after it, or any other path, gives null.
     */
    public static String getPlugInConfigurationId(HttpServletRequest request) {

        String plugInConfigurationId = request.getParameter("plugInConfigurationId");

        if (plugInConfigurationId != null) {
            return plugInConfigurationId;
        }

        // If it was not received as a parameter, it is taken from the servlet path:
        // /external/client[/v2]/plugins/{plugInConfigurationId}

        String servletPath = request.getServletPath();

        String[] urlElements = null;
        // Chooses the prefix by whether the servlet path starts with /external/client/v2.
        if (servletPath.matches("/*external/+client/+v2(/.*)?")) {

            urlElements = new String[] { "external", "client", "v2", "plugins" };

        } else {

            urlElements = new String[] { "external", "client", "plugins" };
        }

        // StringTokenizer skips empty tokens, so "//external//client" yields the same tokens, in
        // line with the regex's "/+".
        StringTokenizer st = new StringTokenizer(servletPath, "/");

        int i = 0;
        while (st.hasMoreTokens()) {

            String nextToken = st.nextToken();

            if ((i < urlElements.length) && (urlElements[i].equals(nextToken))) {

                i++;

            } else {

                // A token that breaks the prefix before it is complete means the path is not a
                // plug-in path.
                if (i == urlElements.length) {

                    return nextToken;
                }

                break;
            }

        }

        return null;
    }

    /**
     * A default locale sets the attribute to null, which the servlet API treats as removing it.
     * Any other locale is stored under the session attribute named for Struts' locale key.
     */
    public static void setLocale(HttpServletRequest request, Locale locale) {

        HttpSession session = getSession(request);

        if (session != null) {

            if (LocaleUtils.isDefaultLocale(locale)) {

                session.setAttribute("org.apache.struts.action.LOCALE", null);

            } else {

                session.setAttribute("org.apache.struts.action.LOCALE", locale);
            }
        }
    }

    public static boolean isPlugInAllowed(String sessionAccountingId, String plugInConfigurationId)
            throws InternalErrorException {

        ClientPurchaseFacadeDelegate purchaseFacadeDelegate = ClientPurchaseFacadeDelegateFactory.getDelegate();

        return purchaseFacadeDelegate.isPlugInAllowed(sessionAccountingId, plugInConfigurationId);
    }

    private static boolean isDeviceAllowed(String sessionAccountingId, String userAgent, Long deviceId)
            throws InternalErrorException {

        ClientPurchaseFacadeDelegate purchaseFacadeDelegate = ClientPurchaseFacadeDelegateFactory.getDelegate();

        return purchaseFacadeDelegate.isDeviceAllowed(sessionAccountingId, userAgent, deviceId);
    }

    /**
     * The token judges its own validity against the current time.
     */
    public static boolean isValidToken(AuthTokenTO authTokenTO) {

        Calendar now = CalendarUtils.getCalendar();

        return authTokenTO.isValid(now);
    }

    /**
     * A token can be renewed until its persistence finish date is reached. With no persistence
     * date it stays renewable. Example: a persistence date one second ahead gives true, and
     * exactly now gives false because of the >= comparison.
     */
    public static boolean isValidTokenToRenew(AuthTokenTO authTokenTO) {

        Calendar now = CalendarUtils.getCalendar();

        if ((authTokenTO.getFinishDatePersistence() != null) && (now.getTimeInMillis() >= authTokenTO.getFinishDatePersistence().getTimeInMillis())) {
            return false;
        }

        return true;
    }

    private static boolean isValidSessionAccounting(SessionAccountingTO sessionAccountingTO) {

        Calendar now = CalendarUtils.getCalendar();

        return sessionAccountingTO.getIsCurrent(now);
    }

    private static boolean isEnabledSessionAccounting(SessionAccountingTO sessionAccountingTO) {

        return sessionAccountingTO.getDisabled() == false;
    }

    private static boolean isActiveSessionAccounting(SessionAccountingTO sessionAccountingTO) {

        return sessionAccountingTO.getInactive() == false;
    }

    /**
     * True when the account's session accounting id equals the given one.
     */
    private static boolean isValidAccount(AccountTO accountTO, String sessionAccountingId) {

        return accountTO.getSessionAccountingId().equals(sessionAccountingId);
    }

    /**
     * Compares the device's room id with the session accounting's room id.
     */
    private static boolean isValidDevice(SessionAccountingTO sessionAccountingTO, DeviceTO deviceTO) {

        return deviceTO.getRoomId().equals(sessionAccountingTO.getRoomId());
    }

    /**
     * The multiplication treats Constants.TOKEN_TIME as minutes. If it were 30, the finish time
     * would be now + 30 * 60 * 1000 = now + 1,800,000 ms.
     */
    private static Calendar getFinishTimeForToken() {

        Calendar now = CalendarUtils.getCalendar();

        return CalendarUtils.getCalendar(now.getTimeInMillis() + (Constants.TOKEN_TIME * 60L * 1000L));
    }

    /**
     * Now plus TOKEN_PERSISTENCE_TIME, which is 180 days.
     */
    private static Calendar getFinishPersistenceTimeForToken() {

        Calendar now = CalendarUtils.getCalendar();

        return CalendarUtils.getCalendar(now.getTimeInMillis() + TOKEN_PERSISTENCE_TIME);
    }

    /**
     * Finds the current session accounting for the box's physical id. It returns the first account
     * in the facade's collection that is valid now, so the facade's ordering decides which account
     * is the main one. An unresolved reference gives DEVICE_NOT_FOUND, no current session
     * accounting gives SESSION_NOT_FOUND, and no valid account gives ACCOUNT_NOT_FOUND.
     */
    private static SessionManagerResult findMainAccountByPhysicalId(String physicalId)
            throws InternalErrorException {

        SessionManagerResult result = new SessionManagerResult();

        AccountingFacadeDelegate accountingFacadeDelegate = AccountingFacadeDelegateFactory.getDelegate();

        SessionAccountingTO sessionAccountingTO = null;
        try {

            sessionAccountingTO = accountingFacadeDelegate.findCurrentSessionAccountingByPhysicalId(physicalId);

        } catch (ReferencedObjectNotFoundException ronfe) {

            result.setAuthError(AuthErrors.DEVICE_NOT_FOUND);
            return result;

        } catch (InstanceNotFoundException e) {

            result.setAuthError(AuthErrors.SESSION_NOT_FOUND);
            return result;
        }

        Collection<AccountDetailsTO> accountDetailsTOs = accountingFacadeDelegate.findAccountsDetailsBySessionAccountingId(sessionAccountingTO.getSessionAccountingId());

        Calendar now = CalendarUtils.getCalendar();

        for (AccountDetailsTO accountDetailsTO : accountDetailsTOs) {

            if (accountDetailsTO.isValid(now)) {

                result.setAccountDetailsTO(accountDetailsTO);
                return result;
            }
        }

        result.setAuthError(AuthErrors.ACCOUNT_NOT_FOUND);

        return result;
    }

    /**
     * Returns the new-session flag of the box's STB session, or false when the device has no STB
     * session.
     */
    public static boolean firstAccess(HttpServletRequest request, Long deviceId)
            throws InternalErrorException {

        STBFacadeDelegate stbFacadeDelegate = STBFacadeDelegateFactory.getDelegate();

        try {

            STBSessionTO stbSessionTO = stbFacadeDelegate.findSTBSessionByDeviceId(deviceId);

            return stbSessionTO.getNewSession();

        } catch (InstanceNotFoundException infe) {

            return false;
        }
    }

    /**
     * Device id stored by createSession, or null when there is no session information.
     */
    public static Long getStbId(HttpServletRequest request) {

        SessionInformationTO sessionInformationTO = SessionManager.getSessionInformation(request);

        if (sessionInformationTO != null) {

            return sessionInformationTO.getDeviceId();
        }

        return null;
    }

    /**
     * Physical id stored by createSession, or null when there is no session information.
     */
    public static String getStbPhysicalId(HttpServletRequest request) {

        SessionInformationTO sessionInformationTO = SessionManager.getSessionInformation(request);
        if (sessionInformationTO != null) {

            return sessionInformationTO.getPhysicalId();
        }

        return null;
    }

    /**
     * Changes the account id on the SessionInformationTO that getSessionInformation returns;
     * nothing is set back on the session. A session built by createSession must already exist,
     * since the returned object is used without a null check.
     */
    public static boolean updateSessionAccount(HttpServletRequest request, AccountTO accountTO)
            throws InternalErrorException {

        SessionInformationTO oldSessionInformationTO = getSessionInformation(request);
        oldSessionInformationTO.setAccountId(accountTO.getAccountId());
        return true;
    }

    /**
     * Same account id update as the two-argument overload.
     */
    public static boolean updateSessionAccount(HttpServletRequest request, AccountTO accountTO, String plugInConfigurationId)
            throws InternalErrorException {

        SessionInformationTO oldSessionInformationTO = getSessionInformation(request);
        oldSessionInformationTO.setAccountId(accountTO.getAccountId());
        return true;
    }

    /**
     * Replaces the stored locale list when session information exists, and returns true even when
     * it does not.
     */
    public static boolean updateSessionLocale(HttpServletRequest request, List<Locale> locales)
            throws InternalErrorException {

        SessionInformationTO oldSessionInformationTO = getSessionInformation(request);

        if (oldSessionInformationTO != null) {

            oldSessionInformationTO.setLocales(locales);
        }

        return true;
    }

    /**
     * Loads the account for the stored account id and writes the loaded account's id back. It
     * needs existing session information. A missing account is rethrown as InternalErrorException.
     */
    public static void reloadSessionInformation(HttpServletRequest request)
            throws InternalErrorException {

        AccountingFacadeDelegate accountingFacadeDelegate = AccountingFacadeDelegateFactory.getDelegate();
        SessionInformationTO stbServerSessionInformationTO = getSessionInformation(request);
        Long accountId = stbServerSessionInformationTO.getAccountId();

        try {

            AccountTO accountTO = accountingFacadeDelegate.findAccountByAccountId(accountId);
            stbServerSessionInformationTO.setAccountId(accountTO.getAccountId());

            return;
        } catch (InstanceNotFoundException infe) {
            throw new InternalErrorException(infe);
        }
    }

    /**
     * getSession(true) creates a session when needed. Returns the value stored by
     * registerLastChannel, or null until one is registered.
     */
    public static String findLastChannel(HttpServletRequest request) {

        HttpSession httpSession = request.getSession(true);
        if (httpSession != null) {

            return (String) httpSession.getAttribute("lastVodkatvChannelId");
        }

        return null;
    }

    /**
     * Stores the channel id in the session for findLastChannel, creating a session if none exists.
     */
    public static void registerLastChannel(HttpServletRequest request, String lastVodkatvChannelId) {

        HttpSession httpSession = request.getSession(true);
        if (httpSession != null) {

            httpSession.setAttribute("lastVodkatvChannelId", lastVodkatvChannelId);
        }
    }

}
