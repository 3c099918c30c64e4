/*
 * Handles auth tokens: creating them, finding them by token, device session id, device id or
 * session accounting id, renewing, disabling, deleting and purging old ones, plus paged history
 * queries returning AuthTokenAndSTBStatusStorageTO chunks. Each method builds one action from its
 * arguments and runs it through PlainActionProcessor, returning the action's typed result without
 * a cast. Declared checked exceptions, such as MaxConcurrentUsersByDeviceClassException on create
 * and renew, are rethrown unchanged, InternalErrorException is rethrown as it is, and anything
 * else becomes a new InternalErrorException.
 */
package com.cynoro.tahiti.model.accounting.tokenfacade.plain;

import com.cynoro.tahiti.model.accounting.authtoken.to.AuthTokenAndSTBStatusStorageTO;
import com.cynoro.tahiti.model.accounting.authtoken.to.AuthTokenTO;
import com.cynoro.tahiti.model.accounting.loginfacade.exceptions.SessionDisabledException;
import com.cynoro.tahiti.model.accounting.loginfacade.exceptions.SessionInactiveException;
import com.cynoro.tahiti.model.accounting.tokenfacade.delegate.AuthTokenFacadeDelegate;
import com.cynoro.tahiti.model.accounting.tokenfacade.exceptions.MaxConcurrentUsersByDeviceClassException;
import com.cynoro.tahiti.model.accounting.tokenfacade.plain.actions.CreateTokenAction;
import com.cynoro.tahiti.model.accounting.tokenfacade.plain.actions.DeleteTokenAction;
import com.cynoro.tahiti.model.accounting.tokenfacade.plain.actions.DestroyOldTokensAction;
import com.cynoro.tahiti.model.accounting.tokenfacade.plain.actions.DisableAllTokensBySessionAccountingIdAction;
import com.cynoro.tahiti.model.accounting.tokenfacade.plain.actions.FindAuthTokenByDeviceSessionIdAction;
import com.cynoro.tahiti.model.accounting.tokenfacade.plain.actions.FindAuthTokenByTokenAction;
import com.cynoro.tahiti.model.accounting.tokenfacade.plain.actions.FindCurrentTokensBySessionAccountingIdAction;
import com.cynoro.tahiti.model.accounting.tokenfacade.plain.actions.FindHistoryAction;
import com.cynoro.tahiti.model.accounting.tokenfacade.plain.actions.FindHistoryByAccountIdAction;
import com.cynoro.tahiti.model.accounting.tokenfacade.plain.actions.FindLastValidAuthTokenByDeviceIdAction;
import com.cynoro.tahiti.model.accounting.tokenfacade.plain.actions.FindMaxConcurrentUsersAction;
import com.cynoro.tahiti.model.accounting.tokenfacade.plain.actions.FindValidAuthTokensAction;
import com.cynoro.tahiti.model.accounting.tokenfacade.plain.actions.RenewAuthTokenByTokenAction;
import com.cynoro.tahiti.model.util.facade.FacadeDataSource;
import com.cynoro.tahiti.model.util.facade.PlainFacadeDelegate;
import com.cynoro.tahiti.model.util.searches.SearchOptions;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.exceptions.InternalErrorException;
import com.cynoro.util.sql.PlainActionProcessor;
import com.cynoro.util.utils.ChunkTO;
import com.interoud.pms.util.OrderOptions;

import java.util.Collection;

/**
 * Runs each facade call as a single action through PlainActionProcessor against getDataSource().
 * This class holds no cache.
 */
public class PlainAuthTokenFacadeDelegate extends PlainFacadeDelegate implements AuthTokenFacadeDelegate {

    public PlainAuthTokenFacadeDelegate() {
        super(null);
    }

    public PlainAuthTokenFacadeDelegate(FacadeDataSource facadeDataSource) {
        super(facadeDataSource);
    }

    @Override
    public AuthTokenTO createAuthToken(AuthTokenTO authTokenTO)
            throws MaxConcurrentUsersByDeviceClassException, InternalErrorException {
        // The whole TO goes to the action and the TO it returns is passed back, not the argument.
        CreateTokenAction action = new CreateTokenAction(authTokenTO);
        try {
            return PlainActionProcessor.process(getDataSource(), action);
        } catch (MaxConcurrentUsersByDeviceClassException mcubdce) {
            // Passed through so callers can tell a device-class limit from an internal failure.
            throw mcubdce;
        } catch (InternalErrorException iee) {
            throw iee;
        } catch (Exception e) {
            throw new InternalErrorException(e);
        }
    }

    @Override
    public AuthTokenTO findAuthTokenByToken(String token)
            throws InternalErrorException, InstanceNotFoundException {
        // Lookup by the token string; InstanceNotFoundException from the action reaches the caller
        // unwrapped.
        FindAuthTokenByTokenAction action = new FindAuthTokenByTokenAction(token);
        try {
            return PlainActionProcessor.process(getDataSource(), action);
        } catch (InstanceNotFoundException infe) {
            throw infe;
        } catch (InternalErrorException iee) {
            throw iee;
        } catch (Exception e) {
            throw new InternalErrorException(e);
        }
    }

    @Override
    public AuthTokenTO findAuthTokenByDeviceSessionId(String deviceSessionId)
            throws InternalErrorException, InstanceNotFoundException {
        // Same shape as the lookup by token, keyed on the device session id instead.
        FindAuthTokenByDeviceSessionIdAction action = new FindAuthTokenByDeviceSessionIdAction(deviceSessionId);
        try {
            return PlainActionProcessor.process(getDataSource(), action);
        } catch (InstanceNotFoundException infe) {
            throw infe;
        } catch (InternalErrorException iee) {
            throw iee;
        } catch (Exception e) {
            throw new InternalErrorException(e);
        }
    }

    @Override
    public Collection<AuthTokenTO> findCurrentTokensBySessionAccountingId(String sessionAccountingId)
            throws InternalErrorException {
        // Returns the action's collection; this method declares no not-found case.
        FindCurrentTokensBySessionAccountingIdAction action = new FindCurrentTokensBySessionAccountingIdAction(sessionAccountingId);
        try {
            return PlainActionProcessor.process(getDataSource(), action);
        } catch (InternalErrorException iee) {
            throw iee;
        } catch (Exception e) {
            throw new InternalErrorException(e);
        }
    }

    @Override
    public void disableAllTokensBySessionAccountingId(String sessionAccountingId)
            throws InstanceNotFoundException, InternalErrorException {
        // Result is ignored; InstanceNotFoundException from the action is passed on, other
        // failures are wrapped.
        DisableAllTokensBySessionAccountingIdAction action = new DisableAllTokensBySessionAccountingIdAction(sessionAccountingId);
        try {
            PlainActionProcessor.process(getDataSource(), action);
        } catch (InstanceNotFoundException infe) {
            throw infe;
        } catch (InternalErrorException iee) {
            throw iee;
        } catch (Exception e) {
            throw new InternalErrorException(e);
        }
    }

    @Override
    public AuthTokenTO renewAuthToken(String token, String ip)
            throws InternalErrorException, SessionDisabledException, SessionInactiveException,
                    InstanceNotFoundException, MaxConcurrentUsersByDeviceClassException {
        // Four checked failures pass through unchanged, so a caller can tell a disabled session,
        // an inactive session, a token not found and a device-class limit apart.
        RenewAuthTokenByTokenAction action = new RenewAuthTokenByTokenAction(token, ip);
        try {
            return PlainActionProcessor.process(getDataSource(), action);
        } catch (SessionDisabledException sde) {
            throw sde;
        } catch (SessionInactiveException sie) {
            throw sie;
        } catch (InstanceNotFoundException infe) {
            throw infe;
        } catch (MaxConcurrentUsersByDeviceClassException mcubdce) {
            throw mcubdce;
        } catch (InternalErrorException iee) {
            throw iee;
        } catch (Exception e) {
            // Reached only by exceptions not caught above, including runtime ones.
            throw new InternalErrorException(e);
        }
    }

    @Override
    public void deleteToken(String token) throws InternalErrorException, InstanceNotFoundException {
        // The token string alone identifies what to delete; InstanceNotFoundException is passed
        // on.
        DeleteTokenAction action = new DeleteTokenAction(token);
        try {
            PlainActionProcessor.process(getDataSource(), action);
        } catch (InstanceNotFoundException infe) {
            throw infe;
        } catch (InternalErrorException iee) {
            throw iee;
        } catch (Exception e) {
            throw new InternalErrorException(e);
        }
    }

    @Override
    public void destroyOldTokens() throws InternalErrorException {
        // Takes no arguments; which tokens count as old is decided inside the action.
        DestroyOldTokensAction action = new DestroyOldTokensAction();
        try {
            PlainActionProcessor.process(getDataSource(), action);
        } catch (InternalErrorException iee) {
            throw iee;
        } catch (Exception e) {
            throw new InternalErrorException(e);
        }
    }

    @Override
    public Integer findMaxConcurrentUsers(AuthTokenTO authTokenTO) throws InternalErrorException {
        // Takes the whole token TO rather than an id; the Integer comes straight from the action.
        FindMaxConcurrentUsersAction action = new FindMaxConcurrentUsersAction(authTokenTO);
        try {
            return PlainActionProcessor.process(getDataSource(), action);
        } catch (InternalErrorException iee) {
            throw iee;
        } catch (Exception e) {
            throw new InternalErrorException(e);
        }
    }

    @Override
    public ChunkTO<AuthTokenAndSTBStatusStorageTO> findHistoryByAccountId(Long[] accountIds,
            int startIndex, int count, SearchOptions searchOptions, OrderOptions orderOptions)
            throws InternalErrorException {
        // accountIds is an array, so one call can cover several accounts; startIndex, count and
        // both option objects are handed to the action as given.
        FindHistoryByAccountIdAction action = new FindHistoryByAccountIdAction(accountIds,
                startIndex, count, searchOptions, orderOptions);
        try {
            return PlainActionProcessor.process(getDataSource(), action);
        } catch (InternalErrorException iee) {
            throw iee;
        } catch (Exception e) {
            throw new InternalErrorException(e);
        }
    }

    @Override
    public ChunkTO<AuthTokenAndSTBStatusStorageTO> findHistory(int startIndex, int count,
            SearchOptions searchOptions, OrderOptions orderOptions)
            throws InternalErrorException {
        // Same paging arguments as findHistoryByAccountId but with no account filter.
        FindHistoryAction action = new FindHistoryAction(startIndex, count, searchOptions,
                orderOptions);
        try {
            return PlainActionProcessor.process(getDataSource(), action);
        } catch (InternalErrorException iee) {
            throw iee;
        } catch (Exception e) {
            throw new InternalErrorException(e);
        }
    }

    @Override
    public AuthTokenTO findLastValidAuthTokenByDeviceId(Long deviceId)
            throws InstanceNotFoundException, InternalErrorException {
        // Keyed on a numeric device id; InstanceNotFoundException from the action reaches the
        // caller unwrapped.
        FindLastValidAuthTokenByDeviceIdAction action = new FindLastValidAuthTokenByDeviceIdAction(deviceId);
        try {
            return PlainActionProcessor.process(getDataSource(), action);
        } catch (InstanceNotFoundException infe) {
            throw infe;
        } catch (InternalErrorException iee) {
            throw iee;
        } catch (Exception e) {
            throw new InternalErrorException(e);
        }
    }

    @Override
    public Collection<AuthTokenTO> findValidAuthTokens() throws InternalErrorException {
        // Takes no filter argument; the action alone decides which tokens are valid.
        FindValidAuthTokensAction action = new FindValidAuthTokensAction();
        try {
            return PlainActionProcessor.process(getDataSource(), action);
        } catch (InternalErrorException iee) {
            throw iee;
        } catch (Exception e) {
            throw new InternalErrorException(e);
        }
    }
}
