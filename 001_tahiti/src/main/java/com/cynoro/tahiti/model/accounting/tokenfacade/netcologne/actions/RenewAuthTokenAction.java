package com.cynoro.tahiti.model.accounting.tokenfacade.netcologne.actions;

import com.interoud.netcologne.NetcologneStub;
import com.cynoro.tahiti.model.accounting.authtoken.dao.SQLAuthTokenDAO;
import com.cynoro.tahiti.model.accounting.authtoken.dao.SQLAuthTokenDAOFactory;
import com.cynoro.tahiti.model.accounting.authtoken.to.AuthTokenTO;
import com.cynoro.tahiti.model.accounting.loginfacade.exceptions.SessionDisabledException;
import com.cynoro.tahiti.model.accounting.tokenfacade.delegate.AuthTokenFacadeDelegate;
import com.cynoro.tahiti.model.accounting.tokenfacade.delegate.AuthTokenFacadeDelegateFactory;
import com.cynoro.tahiti.model.accounting.tokenfacade.exceptions.MaxConcurrentUsersByDeviceClassException;
import com.cynoro.tahiti.model.accounting.tokenfacade.plain.actions.AbstractRenewAuthTokenAction;
import com.cynoro.tahiti.model.util.constants.Constants;
import com.cynoro.tahiti.model.util.facade.PlainFacadeDataSource;
import com.cynoro.tahiti.util.netcologne.NETCOLOGNEUtils;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.exceptions.InternalErrorException;
import com.cynoro.util.sql.DataConnection;
import com.cynoro.util.utils.CalendarUtils;

import java.rmi.RemoteException;
import java.sql.SQLException;
import java.util.Calendar;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 
 * This class looks for an authorization token in the accounting database. If
 * found, contacts NetCologne API to retrieve token state.
 * 
 * Based on the returned state, the action continues or ends with exception.
 * 
 */
public class RenewAuthTokenAction extends AbstractRenewAuthTokenAction {

    private final Logger logger = LoggerFactory.getLogger(getClass());

    private String token;
    private String ip;

    /**
     * Creates a new authorize client session action request.
     * 
     * @param token the token
     * @param ip the ip of the renewal request
     */
    public RenewAuthTokenAction(String token, String ip) {
        this.token = token;
        this.ip = ip;
    }

    @Override
    public AuthTokenTO execute(DataConnection dataConnection) throws InstanceNotFoundException,
            SessionDisabledException, MaxConcurrentUsersByDeviceClassException, InternalErrorException {

        // Reuses this action's connection, so the concurrent users lookup runs inside the same
        // transaction as the token update.
        AuthTokenFacadeDelegate authTokenFacadeDelegate = AuthTokenFacadeDelegateFactory
                .getDelegate(new PlainFacadeDataSource(dataConnection));

        SQLAuthTokenDAO sqlAuthTokenDAO = SQLAuthTokenDAOFactory.getDAO();
        // The token is read before NetCologne is called, so an unknown token fails here without
        // any remote call.
        AuthTokenTO authTokenTO = sqlAuthTokenDAO.findById(dataConnection.getConnection(), token);

        NetcologneStub.CheckTokenResponse checkTokenResponse = getCheckTokenResponse();

        try {
            // Must run before the limit check and the update, so a token rejected by NetCologne is
            // never renewed.
            checkErrorThrowingExceptions(checkTokenResponse);
        } catch (SessionDisabledException sde) {
            logger.info("NetCologne: Token has been disabled by NetCologne");
            // Delete token by disabling it
            Calendar now = CalendarUtils.getCalendar();
            // Writes now as the finish, persistence and renew date, which expires the token at
            // once instead of removing its row.
            updateAuthToken(dataConnection, authTokenTO, now, now, now, ip);
            try {
                // Commits before throwing so the expiry written above is kept however the
                // exception is handled upstream.
                dataConnection.getConnection().commit();
            } catch (SQLException sqle) {
                // Do nothing: we want the session disabled exception to be the
                // one thrown upstream.
            }
            throw sde;
        }

        Integer maxConcurrentUsers = authTokenFacadeDelegate.findMaxConcurrentUsers(authTokenTO);

        /*
         * If the client device class doesn't have a concurrent users limit,
         * the token is renewed. In other case, the renewal is rejected.
         */
        if (maxConcurrentUsers == null) {
            Calendar finishTime = getValidUntil();
            Calendar renewDate = CalendarUtils.getCalendar();
            Calendar finishTimePersistence = getValidUntilPersistence(checkTokenResponse);
            // If NetCologne gives no valid-until date, the stored persistence date is kept as is.
            if (finishTimePersistence == null) {
                finishTimePersistence = authTokenTO.getFinishDatePersistence();
            }
            // Products are bought before the token row is updated.
            NETCOLOGNEUtils.buyProducts(authTokenTO.getSessionAccountingId(), checkTokenResponse.getProducts());
            return updateAuthToken(dataConnection, authTokenTO, finishTime, finishTimePersistence, renewDate, ip);
        } else {
            throw new MaxConcurrentUsersByDeviceClassException(maxConcurrentUsers);
        }
    }

    /**
     * Authenticates to NetCologne and checks token session.
     * 
     * @return CheckTokenResponse
     * @throws InternalErrorException
     */
    private NetcologneStub.CheckTokenResponse getCheckTokenResponse() throws InternalErrorException {

        NetcologneStub netcologneStub = NETCOLOGNEUtils.authenticate();

        NetcologneStub.CheckTokenResponse checkTokenResponse;
        try {
            logger.info("NetCologne: Calling checkToken");
            checkTokenResponse = netcologneStub.checkToken(token);
        } catch (RemoteException re) {
            throw new InternalErrorException(re);
        }

        return checkTokenResponse;
    }

    /**
     * Check if a NetCologne error has been returned and, in such case , throws
     * the corresponding exception.
     * 
     * @param checkTokenResponse CheckTokenResponse
     * @throws InternalErrorException
     * @throws SessionDisabledException
     */
    private void checkErrorThrowingExceptions(NetcologneStub.CheckTokenResponse checkTokenResponse)
            throws InternalErrorException, SessionDisabledException {
        // Only the first reported error is examined. "invalid_token" and "user_blocked" disable
        // the session. Any other code becomes an internal error whose message is that code.
        if (checkTokenResponse.getErrors() != null) {

            String errorCode = checkTokenResponse.getErrors().getError()[0].getCode();

            if ("invalid_token".equals(errorCode) || "user_blocked".equals(errorCode)) {
                throw new SessionDisabledException(null);
            } else {
                throw new InternalErrorException(new Exception(errorCode));
            }
        }
    }

    /**
     * Gets the maximum time to lives in persistence. This method is used only
     * for NETCOLOGNE technology.
     * 
     * @param checkTokenResponse CheckTokenResponse
     * @return finish date (null if not specified)
     */
    private Calendar getValidUntilPersistence(NetcologneStub.CheckTokenResponse checkTokenResponse) {
        Calendar validUntil = null;
        // Only use the valid until time when NetCologne specifies it.
        if (checkTokenResponse.isValidUntilSpecified()) {
            validUntil = CalendarUtils.getCalendar(checkTokenResponse.getValidUntil());
        }
        return validUntil;

    }

    /**
     * Gets the maximum time to lives in NetCologne system.
     * 
     * @return maximum live date for the token in the accounting session
     */
    private Calendar getValidUntil() {
        // Measured from the current time, not from the old finish date. For example, if TOKEN_TIME
        // were 30, a renewal at 10:00 would be valid until 10:30.
        Calendar result = CalendarUtils.getCalendar();
        result.add(Calendar.MINUTE, Constants.TOKEN_TIME);
        return result;
    }

}
