/*
 * Implements the accounting facade by turning each call into one action object and running it,
 * mostly through PlainActionProcessor.process with the data source from getDataSource(); a few
 * actions instead run through their own execute() with no data source passed. Every method uses
 * the same catch chain: the checked exceptions it declares are rethrown as they are,
 * InternalErrorException is rethrown unwrapped, and any other exception, including a failed cast
 * or unboxing of the result, becomes a new InternalErrorException. The STB preference getters
 * share the private findPreference, which reads a stored string by device, account and
 * AccountPreferenceKey and reports an absent value with InstanceNotFoundException. Each getter
 * turns that absence into its own fallback. Only findLocale and findHDMICECPreference consult
 * other data after a miss: the account's user session and the configuration facade.
 */
package com.cynoro.tahiti.model.accounting.accountingfacade.plain;

import com.cynoro.metadata.connector.assetsfacade.to.PriceInfoTO;
import com.cynoro.tahiti.http.controller.session.AccountDeviceTO;
import com.cynoro.tahiti.model.accounting.account.to.AccountDetailsTO;
import com.cynoro.tahiti.model.accounting.account.to.AccountTO;
import com.cynoro.tahiti.model.accounting.accountingfacade.delegate.AccountingFacadeDelegate;
import com.cynoro.tahiti.model.accounting.accountingfacade.exceptions.LoginAlreadyActiveException;
import com.cynoro.tahiti.model.accounting.accountingfacade.exceptions.PMSDataNotAvailableYetException;
import com.cynoro.tahiti.model.accounting.accountingfacade.exceptions.PriceChangeException;
import com.cynoro.tahiti.model.accounting.accountingfacade.plain.actions.ActivateAccountAction;
import com.cynoro.tahiti.model.accounting.accountingfacade.plain.actions.ActivatePasswordRecoveryAction;
import com.cynoro.tahiti.model.accounting.accountingfacade.plain.actions.ActivateSessionAccountingAction;
import com.cynoro.tahiti.model.accounting.accountingfacade.plain.actions.AddToFavoriteChannelsAction;
import com.cynoro.tahiti.model.accounting.accountingfacade.plain.actions.ChangePasswordFromCodeAction;
import com.cynoro.tahiti.model.accounting.accountingfacade.plain.actions.CloseSessionAccountingAction;
import com.cynoro.tahiti.model.accounting.accountingfacade.plain.actions.CreateAccountAction;
import com.cynoro.tahiti.model.accounting.accountingfacade.plain.actions.CreateAccountDetailsAction;
import com.cynoro.tahiti.model.accounting.accountingfacade.plain.actions.CreateDefaultAccountAction;
import com.cynoro.tahiti.model.accounting.accountingfacade.plain.actions.CreateRentAction;
import com.cynoro.tahiti.model.accounting.accountingfacade.plain.actions.CreateUserSessionAction;
import com.cynoro.tahiti.model.accounting.accountingfacade.plain.actions.CreateVisualizationAction;
import com.cynoro.tahiti.model.accounting.accountingfacade.plain.actions.DeactivateInactiveSessionAccountingsAction;
import com.cynoro.tahiti.model.accounting.accountingfacade.plain.actions.DeactivateSessionAccountingAction;
import com.cynoro.tahiti.model.accounting.accountingfacade.plain.actions.DeleteAccountDetailsAction;
import com.cynoro.tahiti.model.accounting.accountingfacade.plain.actions.DeleteParentalControlLevelAction;
import com.cynoro.tahiti.model.accounting.accountingfacade.plain.actions.DeleteSessionAction;
import com.cynoro.tahiti.model.accounting.accountingfacade.plain.actions.DeleteSessionsByRoomIdAction;
import com.cynoro.tahiti.model.accounting.accountingfacade.plain.actions.DisableSessionAccountingAction;
import com.cynoro.tahiti.model.accounting.accountingfacade.plain.actions.EnableSessionAccountingAction;
import com.cynoro.tahiti.model.accounting.accountingfacade.plain.actions.ExistsVisualizationAction;
import com.cynoro.tahiti.model.accounting.accountingfacade.plain.actions.FindAccountByAccountIdAction;
import com.cynoro.tahiti.model.accounting.accountingfacade.plain.actions.FindAccountDetailsByAccountIdAction;
import com.cynoro.tahiti.model.accounting.accountingfacade.plain.actions.FindAccountRecordingChannelByAccountIdAndVoDKATVChannelIdAction;
import com.cynoro.tahiti.model.accounting.accountingfacade.plain.actions.FindAccountRecordingChannelByAccountIdAndVoDKATVChannelIdsAction;
import com.cynoro.tahiti.model.accounting.accountingfacade.plain.actions.FindAccountRecordingChannelsByAccountIdAction;
import com.cynoro.tahiti.model.accounting.accountingfacade.plain.actions.FindAccountRemoteAccessByLoginNameAction;
import com.cynoro.tahiti.model.accounting.accountingfacade.plain.actions.FindAccountResultsAction;
import com.cynoro.tahiti.model.accounting.accountingfacade.plain.actions.FindAccountScreenSaverByAccountIdAction;
import com.cynoro.tahiti.model.accounting.accountingfacade.plain.actions.FindAccountingsBySessionAccountingAction;
import com.cynoro.tahiti.model.accounting.accountingfacade.plain.actions.FindAccountingsBySessionAccountingAndDateAction;
import com.cynoro.tahiti.model.accounting.accountingfacade.plain.actions.FindAccountsByCreditIdAction;
import com.cynoro.tahiti.model.accounting.accountingfacade.plain.actions.FindAccountsByNameAction;
import com.cynoro.tahiti.model.accounting.accountingfacade.plain.actions.FindAccountsBySessionAccountingIdAction;
import com.cynoro.tahiti.model.accounting.accountingfacade.plain.actions.FindAccountsDetailsBySessionAccountingIdAction;
import com.cynoro.tahiti.model.accounting.accountingfacade.plain.actions.FindActiveUserSessionsAction;
import com.cynoro.tahiti.model.accounting.accountingfacade.plain.actions.FindAllCurrentSessionAccountingsAction;
import com.cynoro.tahiti.model.accounting.accountingfacade.plain.actions.FindAllCurrentSessionAccountingsByRoomIdAction;
import com.cynoro.tahiti.model.accounting.accountingfacade.plain.actions.FindAmountConsumByAccountIdAction;
import com.cynoro.tahiti.model.accounting.accountingfacade.plain.actions.FindBillingByAccountIdAndDateAction;
import com.cynoro.tahiti.model.accounting.accountingfacade.plain.actions.FindChannelInformationRecordingChannelsByAccountIdAction;
import com.cynoro.tahiti.model.accounting.accountingfacade.plain.actions.FindConfirmedRentByRentIdAction;
import com.cynoro.tahiti.model.accounting.accountingfacade.plain.actions.FindConsumByAccountAction;
import com.cynoro.tahiti.model.accounting.accountingfacade.plain.actions.FindCurrentConfirmedRentAction;
import com.cynoro.tahiti.model.accounting.accountingfacade.plain.actions.FindCurrentGuestByStbPhysicalIdAction;
import com.cynoro.tahiti.model.accounting.accountingfacade.plain.actions.FindCurrentNotFreeRentsByAccountIdAction;
import com.cynoro.tahiti.model.accounting.accountingfacade.plain.actions.FindCurrentRentAction;
import com.cynoro.tahiti.model.accounting.accountingfacade.plain.actions.FindCurrentRentByVisualizationIdAction;
import com.cynoro.tahiti.model.accounting.accountingfacade.plain.actions.FindCurrentRentsByAccountIdAction;
import com.cynoro.tahiti.model.accounting.accountingfacade.plain.actions.FindCurrentSessionAccountingByPhysicalIdAction;
import com.cynoro.tahiti.model.accounting.accountingfacade.plain.actions.FindCurrentSessionAccountingByRoomIdAction;
import com.cynoro.tahiti.model.accounting.accountingfacade.plain.actions.FindCurrentUserSessionByRoomIdAction;
import com.cynoro.tahiti.model.accounting.accountingfacade.plain.actions.FindCurrentUserSessionByRoomIdsAction;
import com.cynoro.tahiti.model.accounting.accountingfacade.plain.actions.FindFavoriteChannelsAction;
import com.cynoro.tahiti.model.accounting.accountingfacade.plain.actions.FindFinalParentalControlLevelDetailsByAccountIdAction;
import com.cynoro.tahiti.model.accounting.accountingfacade.plain.actions.FindGuestBySessionAccountingIdAction;
import com.cynoro.tahiti.model.accounting.accountingfacade.plain.actions.FindGuestsAction;
import com.cynoro.tahiti.model.accounting.accountingfacade.plain.actions.FindInactiveUserSessionsAction;
import com.cynoro.tahiti.model.accounting.accountingfacade.plain.actions.FindLastPlayedMediaAction;
import com.cynoro.tahiti.model.accounting.accountingfacade.plain.actions.FindLastVisualizationAction;
import com.cynoro.tahiti.model.accounting.accountingfacade.plain.actions.FindParentalControlLevelByAccountIdAction;
import com.cynoro.tahiti.model.accounting.accountingfacade.plain.actions.FindPreferencesByAccountIdAction;
import com.cynoro.tahiti.model.accounting.accountingfacade.plain.actions.FindRentByVisualizationIdAction;
import com.cynoro.tahiti.model.accounting.accountingfacade.plain.actions.FindRentsByAccountIdAction;
import com.cynoro.tahiti.model.accounting.accountingfacade.plain.actions.FindRentsByAssetIdAction;
import com.cynoro.tahiti.model.accounting.accountingfacade.plain.actions.FindRoomByAccountIdAction;
import com.cynoro.tahiti.model.accounting.accountingfacade.plain.actions.FindRoomSessionsAction;
import com.cynoro.tahiti.model.accounting.accountingfacade.plain.actions.FindSTBPreferenceAction;
import com.cynoro.tahiti.model.accounting.accountingfacade.plain.actions.FindSTBTagTreeBySessionAccountingIdAction;
import com.cynoro.tahiti.model.accounting.accountingfacade.plain.actions.FindSessionAccountingByAccountIdAction;
import com.cynoro.tahiti.model.accounting.accountingfacade.plain.actions.FindSessionAccountingBySessionAccountingIdAction;
import com.cynoro.tahiti.model.accounting.accountingfacade.plain.actions.FindUserSessionByAccountIdAction;
import com.cynoro.tahiti.model.accounting.accountingfacade.plain.actions.FindUserSessionBySessionAccountingIdAction;
import com.cynoro.tahiti.model.accounting.accountingfacade.plain.actions.FindUserSessionsAction;
import com.cynoro.tahiti.model.accounting.accountingfacade.plain.actions.FindUserSessionsBetweenDatesAction;
import com.cynoro.tahiti.model.accounting.accountingfacade.plain.actions.FindUserSessionsByRoomIdAction;
import com.cynoro.tahiti.model.accounting.accountingfacade.plain.actions.HasParentalControlLevelEnabledByAccountIdAction;
import com.cynoro.tahiti.model.accounting.accountingfacade.plain.actions.RegisterRentExpenseAction;
import com.cynoro.tahiti.model.accounting.accountingfacade.plain.actions.RegisterRentVisualizationExpenseAction;
import com.cynoro.tahiti.model.accounting.accountingfacade.plain.actions.RemoveFromFavoriteChannelsAction;
import com.cynoro.tahiti.model.accounting.accountingfacade.plain.actions.RequestRemoteCheckoutAction;
import com.cynoro.tahiti.model.accounting.accountingfacade.plain.actions.SetFavoriteChannelsAction;
import com.cynoro.tahiti.model.accounting.accountingfacade.plain.actions.UpdateAccountAction;
import com.cynoro.tahiti.model.accounting.accountingfacade.plain.actions.UpdateAccountDetailsAction;
import com.cynoro.tahiti.model.accounting.accountingfacade.plain.actions.UpdateAccountScreenSaverAction;
import com.cynoro.tahiti.model.accounting.accountingfacade.plain.actions.UpdateDateFirstUseBySessionAccountingIdAction;
import com.cynoro.tahiti.model.accounting.accountingfacade.plain.actions.UpdateDateLastAccessBySessionAccountingIdAction;
import com.cynoro.tahiti.model.accounting.accountingfacade.plain.actions.UpdateGuestAndLoginNameAction;
import com.cynoro.tahiti.model.accounting.accountingfacade.plain.actions.UpdateLastPlayedMediaAction;
import com.cynoro.tahiti.model.accounting.accountingfacade.plain.actions.UpdateListAccountRecordingsChannelsAction;
import com.cynoro.tahiti.model.accounting.accountingfacade.plain.actions.UpdatePMSRentStatusAction;
import com.cynoro.tahiti.model.accounting.accountingfacade.plain.actions.UpdateParentalControlAction;
import com.cynoro.tahiti.model.accounting.accountingfacade.plain.actions.UpdateParentalControlLevelAction;
import com.cynoro.tahiti.model.accounting.accountingfacade.plain.actions.UpdateSTBPreferenceAction;
import com.cynoro.tahiti.model.accounting.accountingfacade.plain.actions.UpdateUserSessionAction;
import com.cynoro.tahiti.model.accounting.accountingfacade.plain.actions.UpdateVisualizationAction;
import com.cynoro.tahiti.model.accounting.accountingfacade.stbpreference.GoToTimeShiftChannelOptions;
import com.cynoro.tahiti.model.accounting.accountingfacade.stbpreference.STBChannelsViewModeOptions;
import com.cynoro.tahiti.model.accounting.accountingfacade.to.AccountResultTO;
import com.cynoro.tahiti.model.accounting.accountingfacade.to.AccountingResultTO;
import com.cynoro.tahiti.model.accounting.accountingfacade.to.BillChunkTO;
import com.cynoro.tahiti.model.accounting.accountingfacade.to.ChannelInformationRecordingDetailsTO;
import com.cynoro.tahiti.model.accounting.accountingfacade.to.ConsumAccountTO;
import com.cynoro.tahiti.model.accounting.accountingfacade.to.ParentalControlLevelDetailsTO;
import com.cynoro.tahiti.model.accounting.accountingfacade.to.RemoteCheckoutTO;
import com.cynoro.tahiti.model.accounting.accountingfacade.to.RentVisualizationTO;
import com.cynoro.tahiti.model.accounting.accountingfacade.to.RoomSessionTO;
import com.cynoro.tahiti.model.accounting.accountingfacade.to.STBAudioPreferencesTO;
import com.cynoro.tahiti.model.accounting.accountingfacade.util.PMSRentStateEnum;
import com.cynoro.tahiti.model.accounting.accountlastplayedmedia.to.AccountLastPlayedMediaTO;
import com.cynoro.tahiti.model.accounting.accountpinfacade.exceptions.AccountPurchasePINLockedException;
import com.cynoro.tahiti.model.accounting.accountpinfacade.exceptions.IncorrectAccountPINException;
import com.cynoro.tahiti.model.accounting.accountpinfacade.exceptions.IncorrectPurchasePINException;
import com.cynoro.tahiti.model.accounting.accountpreference.to.AccountPreferenceKey;
import com.cynoro.tahiti.model.accounting.accountpreference.to.AccountPreferenceTO;
import com.cynoro.tahiti.model.accounting.accountrecordingchannel.to.AccountRecordingChannelTO;
import com.cynoro.tahiti.model.accounting.accountremoteaccess.to.AccountRemoteAccessTO;
import com.cynoro.tahiti.model.accounting.favoritechannel.to.FavoriteChannelTO;
import com.cynoro.tahiti.model.accounting.guest.to.GuestTO;
import com.cynoro.tahiti.model.accounting.loginfacade.exceptions.SessionDisabledException;
import com.cynoro.tahiti.model.accounting.loginfacade.exceptions.SessionInactiveException;
import com.cynoro.tahiti.model.accounting.parentalcontrollevel.to.ParentalControlLevelTO;
import com.cynoro.tahiti.model.accounting.rent.to.RentTO;
import com.cynoro.tahiti.model.accounting.room.to.RoomTO;
import com.cynoro.tahiti.model.accounting.screensaver.to.AccountScreenSaverTO;
import com.cynoro.tahiti.model.accounting.sessionaccounting.to.SessionAccountingTO;
import com.cynoro.tahiti.model.accounting.usersession.to.UserSessionTO;
import com.cynoro.tahiti.model.accounting.visualization.to.VisualizationTO;
import com.cynoro.tahiti.model.configuration.channeldata.to.ChannelAccessType;
import com.cynoro.tahiti.model.configuration.configurationfacade.delegate.ConfigurationFacadeDelegate;
import com.cynoro.tahiti.model.configuration.configurationfacade.delegate.ConfigurationFacadeDelegateFactory;
import com.cynoro.tahiti.model.configuration.configurationfacade.to.GenericPropertiesTO;
import com.cynoro.tahiti.model.configuration.configurationfacade.to.PropertiesConfigurationTO;
import com.cynoro.tahiti.model.provisioning.tagtreenodefacade.to.STBTagTree;
import com.cynoro.tahiti.model.util.exceptions.DateIsGreaterThanNowException;
import com.cynoro.tahiti.model.util.exceptions.InsufficientCreditException;
import com.cynoro.tahiti.model.util.exceptions.InvalidAttributeValueException;
import com.cynoro.tahiti.model.util.exceptions.ReferencedObjectNotFoundException;
import com.cynoro.tahiti.model.util.exceptions.UnauthorizedOperationException;
import com.cynoro.tahiti.model.util.facade.FacadeDataSource;
import com.cynoro.tahiti.model.util.facade.PlainFacadeDelegate;
import com.cynoro.tahiti.model.util.searches.SearchOptions;
import com.cynoro.util.exceptions.DuplicateInstanceException;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.exceptions.InternalErrorException;
import com.cynoro.util.exceptions.RequiredFieldException;
import com.cynoro.util.locale.LocaleMatcher;
import com.cynoro.util.sql.PlainActionProcessor;
import com.cynoro.util.utils.ChunkTO;
import com.cynoro.util.utils.StringUtils;
import com.interoud.pms.util.OrderOptions;

import java.util.Calendar;
import java.util.Collection;
import java.util.List;
import java.util.Locale;

/**
 * Runs each facade call as a single action through PlainActionProcessor against getDataSource().
 * This class holds no cache; CacheAccountingFacadeDelegate wraps it.
 */
public class PlainAccountingFacadeDelegate extends PlainFacadeDelegate implements AccountingFacadeDelegate {

    /**
     * Passes null as the FacadeDataSource to PlainFacadeDelegate; what getDataSource() then gives
     * the actions below is decided in that superclass.
     */
    public PlainAccountingFacadeDelegate() {
        super(null);
    }

    /**
     * Hands the given data source to PlainFacadeDelegate, whose getDataSource() is read afresh by
     * every PlainActionProcessor call in this class.
     */
    public PlainAccountingFacadeDelegate(FacadeDataSource facadeDataSource) {
        super(facadeDataSource);
    }

    @Override
    public ChunkTO<RoomSessionTO> findRoomSessions(int startIndex, int count)
            throws InternalErrorException {
        // startIndex and count reach the action unchanged; this method does no range check, so a
        // negative index or zero count is left to the action.
        FindRoomSessionsAction action = new FindRoomSessionsAction(startIndex, count);
        try {
            // The cast runs inside the try, so a result that is not a ChunkTO raises
            // ClassCastException, which the last catch wraps into InternalErrorException.
            return (ChunkTO<RoomSessionTO>) PlainActionProcessor.process(getDataSource(), action);
        } catch (InternalErrorException iee) {
            // Rethrown as is so the caller sees the original error, not one nested inside another
            // InternalErrorException; Java requires this clause to come before catch (Exception),
            // which would also match it.
            throw iee;
        } catch (Exception e) {
            // Any other exception, checked or runtime, is wrapped here so the method never throws
            // anything beyond its declared throws clause.
            throw new InternalErrorException(e);
        }
    }

    @Override
    public RoomTO findRoomByAccountId(Long accountId)
            throws InstanceNotFoundException, InternalErrorException {
        // A null accountId is passed to the action as is; no argument check is made in this
        // method.
        FindRoomByAccountIdAction action = new FindRoomByAccountIdAction(accountId);
        try {
            // A room is returned for the account id; the explicit cast is checked at run time
            // inside the try like the others.
            return (RoomTO) PlainActionProcessor.process(getDataSource(), action);
        } catch (InstanceNotFoundException infe) {
            // Passed on under its own type so the caller can tell "no room" from a failure;
            // without this clause the not-found case would be wrapped by the last catch.
            throw infe;
        } catch (InternalErrorException iee) {
            throw iee;
        } catch (Exception e) {
            // Catch order matters: the specific types above are tried first, and only what none of
            // them matches is wrapped here.
            throw new InternalErrorException(e);
        }
    }

    @Override
    public GuestTO findCurrentGuestByStbPhysicalId(String stbPhysicalId)
            throws InstanceNotFoundException, InternalErrorException {
        // The physical id string is handed over untrimmed and unchecked, so any matching rule
        // lives in the action.
        FindCurrentGuestByStbPhysicalIdAction action = new FindCurrentGuestByStbPhysicalIdAction(stbPhysicalId);
        try {
            // No explicit cast is written; the compiler accepts process's result directly as
            // GuestTO here.
            return PlainActionProcessor.process(getDataSource(), action);
        } catch (InstanceNotFoundException infe) {
            // A device with no current guest reaches the caller as InstanceNotFoundException
            // rather than as a null result.
            throw infe;
        } catch (InternalErrorException iee) {
            throw iee;
        } catch (Exception e) {
            throw new InternalErrorException(e);
        }
    }

    @Override
    public GuestTO findGuestBySessionAccountingId(String sessionAccountingId)
            throws InstanceNotFoundException, InternalErrorException {
        // Keyed by the session accounting id string rather than by the set-top box, unlike
        // findCurrentGuestByStbPhysicalId above.
        FindGuestBySessionAccountingIdAction action = new FindGuestBySessionAccountingIdAction(sessionAccountingId);
        try {
            return PlainActionProcessor.process(getDataSource(), action);
        } catch (InstanceNotFoundException infe) {
            // Not-found passes through under its own type, as in the device-keyed lookup.
            throw infe;
        } catch (InternalErrorException iee) {
            throw iee;
        } catch (Exception e) {
            // Wraps anything else so the declared exceptions stay the only ones callers must
            // handle.
            throw new InternalErrorException(e);
        }
    }

    @Override
    public ChunkTO<GuestTO> findGuests(int startIndex, int count) throws InternalErrorException {
        // Two-argument constructor: no sort attribute or direction is given to the action, only
        // the page window.
        FindGuestsAction action = new FindGuestsAction(startIndex, count);
        try {
            // The whole ChunkTO is returned, so callers keep whatever paging data it carries.
            return PlainActionProcessor.process(getDataSource(), action);
        } catch (InternalErrorException iee) {
            throw iee;
        } catch (Exception e) {
            // Wraps any exception that is not already an InternalErrorException.
            throw new InternalErrorException(e);
        }
    }

    @Override
    public ChunkTO<GuestTO> findGuests(String attrName, Boolean ascending, int startIndex,
            int count)
            throws InternalErrorException {
        // attrName and ascending are passed as given; ascending is a Boolean, so null reaches the
        // action too.
        FindGuestsAction action = new FindGuestsAction(attrName, ascending, startIndex, count);
        try {
            // Returns the chunk as produced by the action with the requested ordering applied
            // there.
            return PlainActionProcessor.process(getDataSource(), action);
        } catch (InternalErrorException iee) {
            throw iee;
        } catch (Exception e) {
            // Same wrapping rule as the unsorted overload.
            throw new InternalErrorException(e);
        }
    }

    /**
     * The remote-access login is looked up by loginName and renamed to newLoginName in the same
     * transaction as the guest update.
     */
    @Override
    public void updateGuestAndLoginName(String loginName, GuestTO guestTO, String newLoginName)
            throws InternalErrorException, InstanceNotFoundException {
        // The three arguments go into one action object, so a single process call carries both the
        // guest data and the login rename.
        UpdateGuestAndLoginNameAction action = new UpdateGuestAndLoginNameAction(loginName,
                guestTO, newLoginName);
        try {
            // The value returned by process is ignored; success is shown only by the absence of an
            // exception.
            PlainActionProcessor.process(getDataSource(), action);
        } catch (InstanceNotFoundException infe) {
            // A login name or guest that cannot be found reaches the caller under its own type.
            throw infe;
        } catch (InternalErrorException iee) {
            throw iee;
        } catch (Exception e) {
            // Other failures become InternalErrorException, matching the declared throws clause.
            throw new InternalErrorException(e);
        }
    }

    @Override
    public SessionAccountingTO findSessionAccountingBySessionAccountingId(String sessionAccountingId)
            throws InstanceNotFoundException, InternalErrorException {
        // Looks up by id alone, with no Calendar, unlike the current-session finds that follow.
        FindSessionAccountingBySessionAccountingIdAction action = new FindSessionAccountingBySessionAccountingIdAction(sessionAccountingId);
        try {
            // The returned session accounting comes straight from process with no extra checks.
            return PlainActionProcessor.process(getDataSource(), action);
        } catch (InstanceNotFoundException infe) {
            // Passed through so callers can treat an unknown id differently from an internal
            // error.
            throw infe;
        } catch (InternalErrorException iee) {
            throw iee;
        } catch (Exception e) {
            throw new InternalErrorException(e);
        }
    }

    @Override
    public SessionAccountingTO findCurrentSessionAccountingByRoomId(String roomId, Calendar now)
            throws InstanceNotFoundException, InternalErrorException {
        // now is supplied by the caller and handed to the action, so "current" is judged against
        // that Calendar rather than a clock read in this method.
        FindCurrentSessionAccountingByRoomIdAction action = new FindCurrentSessionAccountingByRoomIdAction(roomId, now);
        try {
            // A single session accounting is expected; the many-result form is
            // findAllCurrentSessionAccountingsByRoomId.
            return PlainActionProcessor.process(getDataSource(), action);
        } catch (InstanceNotFoundException infe) {
            // A room with no current session accounting surfaces here as
            // InstanceNotFoundException.
            throw infe;
        } catch (InternalErrorException iee) {
            throw iee;
        } catch (Exception e) {
            throw new InternalErrorException(e);
        }
    }

    @Override
    public Collection<SessionAccountingTO> findAllCurrentSessionAccountingsByRoomId(String roomId,
            Calendar now)
            throws InternalErrorException {
        // Takes the same roomId and now as the single-result find but declares no
        // InstanceNotFoundException, so a not-found raised by the action would be wrapped by the
        // last catch.
        FindAllCurrentSessionAccountingsByRoomIdAction action = new FindAllCurrentSessionAccountingsByRoomIdAction(roomId, now);
        try {
            // Returns the collection from the action as is.
            return PlainActionProcessor.process(getDataSource(), action);
        } catch (InternalErrorException iee) {
            throw iee;
        } catch (Exception e) {
            // Wraps every exception other than InternalErrorException.
            throw new InternalErrorException(e);
        }
    }

    @Override
    public Collection<SessionAccountingTO> findAllCurrentSessionAccountings(Calendar now)
            throws InternalErrorException {
        // Only the caller's now is given; no room filter is applied at this level.
        FindAllCurrentSessionAccountingsAction action = new FindAllCurrentSessionAccountingsAction(now);
        try {
            // The result is every current session accounting the action finds for that time.
            return PlainActionProcessor.process(getDataSource(), action);
        } catch (InternalErrorException iee) {
            throw iee;
        } catch (Exception e) {
            // Same wrapping rule as the room-filtered form.
            throw new InternalErrorException(e);
        }
    }

    /**
     * The action takes no connection and runs on its own, so it gets no data source from this
     * delegate.
     */
    @Override
    public SessionAccountingTO findCurrentSessionAccountingByPhysicalId(String physicalId)
            throws ReferencedObjectNotFoundException, InstanceNotFoundException,
                    InternalErrorException {
        // Built like the other actions but never handed to PlainActionProcessor, so
        // getDataSource() plays no part in this call.
        FindCurrentSessionAccountingByPhysicalIdAction action = new FindCurrentSessionAccountingByPhysicalIdAction(physicalId);
        try {
            // execute() is called directly; the catch chain around it is the same as around
            // processed calls.
            return action.execute();
        } catch (ReferencedObjectNotFoundException ronfe) {
            // ReferencedObjectNotFoundException is passed on separately from
            // InstanceNotFoundException so callers can tell the two cases apart.
            throw ronfe;
        } catch (InstanceNotFoundException infe) {
            // The plain not-found case is passed on under its own type.
            throw infe;
        } catch (InternalErrorException iee) {
            throw iee;
        } catch (Exception e) {
            // Any exception the action raises that is not declared here is wrapped into
            // InternalErrorException.
            throw new InternalErrorException(e);
        }
    }

    @Override
    public SessionAccountingTO findSessionAccountingByAccountId(Long accountId)
            throws InstanceNotFoundException, InternalErrorException {
        // The numeric account id is passed unchecked; null reaches the action as is.
        FindSessionAccountingByAccountIdAction action = new FindSessionAccountingByAccountIdAction(accountId);
        try {
            // The session accounting that the action finds for the account is returned unchanged.
            return PlainActionProcessor.process(getDataSource(), action);
        } catch (InstanceNotFoundException infe) {
            // An account with no session accounting surfaces as InstanceNotFoundException.
            throw infe;
        } catch (InternalErrorException iee) {
            throw iee;
        } catch (Exception e) {
            throw new InternalErrorException(e);
        }
    }

    @Override
    public void deleteSession(String sessionAccountingId)
            throws InstanceNotFoundException, InternalErrorException {
        // Deletes by the session accounting id string; nothing is returned.
        DeleteSessionAction action = new DeleteSessionAction(sessionAccountingId);
        try {
            // The result of process is discarded; failure shows only as an exception.
            PlainActionProcessor.process(getDataSource(), action);
        } catch (InstanceNotFoundException infe) {
            // An unknown id is reported to the caller as InstanceNotFoundException.
            throw infe;
        } catch (InternalErrorException iee) {
            throw iee;
        } catch (Exception e) {
            throw new InternalErrorException(e);
        }
    }

    @Override
    public void deleteSessionsByRoomId(String roomId) throws InternalErrorException {
        // Unlike deleteSession, declares no InstanceNotFoundException; a not-found raised by the
        // action would be wrapped by the last catch.
        DeleteSessionsByRoomIdAction action = new DeleteSessionsByRoomIdAction(roomId);
        try {
            // Runs the bulk delete for the room in one process call.
            PlainActionProcessor.process(getDataSource(), action);
        } catch (InternalErrorException iee) {
            throw iee;
        } catch (Exception e) {
            // Wraps every exception other than InternalErrorException.
            throw new InternalErrorException(e);
        }
    }

    /**
     * The action takes no connection and runs on its own.
     */
    @Override
    public RemoteCheckoutTO requestRemoteCheckout(String sessionAccountingId, float balance)
            throws InstanceNotFoundException, InternalErrorException {
        // balance is a float passed as given; this method applies no rounding and no sign check.
        RequestRemoteCheckoutAction action = new RequestRemoteCheckoutAction(sessionAccountingId,
                balance);
        try {
            // The RemoteCheckoutTO comes from execute() directly, with no data source from this
            // delegate.
            return action.execute();
        } catch (InstanceNotFoundException infe) {
            // An unknown session accounting id reaches the caller under its own type.
            throw infe;
        } catch (InternalErrorException iee) {
            throw iee;
        } catch (Exception e) {
            // Anything else the action throws becomes InternalErrorException.
            throw new InternalErrorException(e);
        }
    }

    @Override
    public UserSessionTO disableSessionAccounting(String sessionAccountingId)
            throws SessionInactiveException, SessionDisabledException, InstanceNotFoundException,
                    InternalErrorException {
        // The UserSessionTO the action produces is this method's result.
        DisableSessionAccountingAction action = new DisableSessionAccountingAction(sessionAccountingId);
        try {
            // Processed like the other writes, through PlainActionProcessor with getDataSource().
            return PlainActionProcessor.process(getDataSource(), action);
        } catch (SessionInactiveException sie) {
            // SessionInactiveException and SessionDisabledException keep their own types so
            // callers can react to the session's state; without these clauses they would be
            // wrapped as internal errors.
            throw sie;
        } catch (SessionDisabledException sde) {
            throw sde;
        } catch (InstanceNotFoundException infe) {
            // Not-found is passed through after the two state exceptions.
            throw infe;
        } catch (InternalErrorException iee) {
            throw iee;
        } catch (Exception e) {
            throw new InternalErrorException(e);
        }
    }

    @Override
    public UserSessionTO enableSessionAccounting(String sessionAccountingId)
            throws SessionInactiveException, SessionDisabledException, InstanceNotFoundException,
                    InternalErrorException {
        // Declares the same four exceptions as disableSessionAccounting and rethrows each under
        // its own type.
        EnableSessionAccountingAction action = new EnableSessionAccountingAction(sessionAccountingId);
        try {
            // Returns the UserSessionTO the action produces.
            return PlainActionProcessor.process(getDataSource(), action);
        } catch (SessionInactiveException sie) {
            // A session in the inactive state is reported under its own type.
            throw sie;
        } catch (SessionDisabledException sde) {
            // A session in the disabled state is reported under its own type.
            throw sde;
        } catch (InstanceNotFoundException infe) {
            throw infe;
        } catch (InternalErrorException iee) {
            throw iee;
        } catch (Exception e) {
            throw new InternalErrorException(e);
        }
    }

    @Override
    public Collection<UserSessionTO> deactivateInactiveSessionAccountings(int inactiveDays)
            throws InternalErrorException {
        // inactiveDays is an int given straight to the action; zero or negative values are not
        // rejected here.
        DeactivateInactiveSessionAccountingsAction action = new DeactivateInactiveSessionAccountingsAction(inactiveDays);
        try {
            // Returns the collection of UserSessionTO the action produces.
            return PlainActionProcessor.process(getDataSource(), action);
        } catch (InternalErrorException iee) {
            throw iee;
        } catch (Exception e) {
            // Wraps any exception the bulk action raises.
            throw new InternalErrorException(e);
        }
    }

    @Override
    public UserSessionTO deactivateSessionAccounting(String sessionAccountingId)
            throws SessionInactiveException, SessionDisabledException, InstanceNotFoundException,
                    InternalErrorException {
        // Same argument, result type and exception set as the enable and disable calls.
        DeactivateSessionAccountingAction action = new DeactivateSessionAccountingAction(sessionAccountingId);
        try {
            // Returns the UserSessionTO the action produces.
            return PlainActionProcessor.process(getDataSource(), action);
        } catch (SessionInactiveException sie) {
            // Session state errors keep their types, as in disableSessionAccounting.
            throw sie;
        } catch (SessionDisabledException sde) {
            throw sde;
        } catch (InstanceNotFoundException infe) {
            throw infe;
        } catch (InternalErrorException iee) {
            throw iee;
        } catch (Exception e) {
            throw new InternalErrorException(e);
        }
    }

    @Override
    public UserSessionTO activateSessionAccounting(String sessionAccountingId)
            throws SessionInactiveException, SessionDisabledException, InstanceNotFoundException,
                    InternalErrorException {
        // Same argument, result type and exception set as deactivateSessionAccounting.
        ActivateSessionAccountingAction action = new ActivateSessionAccountingAction(sessionAccountingId);
        try {
            // Returns the UserSessionTO the action produces.
            return PlainActionProcessor.process(getDataSource(), action);
        } catch (SessionInactiveException sie) {
            // Session state errors keep their types, as in the other state changes.
            throw sie;
        } catch (SessionDisabledException sde) {
            throw sde;
        } catch (InstanceNotFoundException infe) {
            throw infe;
        } catch (InternalErrorException iee) {
            throw iee;
        } catch (Exception e) {
            throw new InternalErrorException(e);
        }
    }

    @Override
    public UserSessionTO closeSessionAccounting(String sessionAccountingId)
            throws InstanceNotFoundException, InternalErrorException {
        // Declares only not-found and internal errors, so a SessionInactiveException or
        // SessionDisabledException raised by the action would be wrapped by the last catch, unlike
        // the state changes above.
        CloseSessionAccountingAction action = new CloseSessionAccountingAction(sessionAccountingId);
        try {
            // Returns the UserSessionTO the action produces.
            return PlainActionProcessor.process(getDataSource(), action);
        } catch (InstanceNotFoundException infe) {
            // An unknown id is passed on under its own type.
            throw infe;
        } catch (InternalErrorException iee) {
            throw iee;
        } catch (Exception e) {
            throw new InternalErrorException(e);
        }
    }

    @Override
    public void updateDateFirstUseBySessionAccountingId(String sessionAccountingId,
            Calendar dateFirstUse)
            throws InstanceNotFoundException, InternalErrorException {
        // The Calendar is handed over as given; the caller chooses the first-use time, and null is
        // not rejected here.
        UpdateDateFirstUseBySessionAccountingIdAction action = new UpdateDateFirstUseBySessionAccountingIdAction(sessionAccountingId, dateFirstUse);
        try {
            // process's return value is discarded; success is silent.
            PlainActionProcessor.process(getDataSource(), action);
        } catch (InstanceNotFoundException infe) {
            // An unknown session accounting id reaches the caller as InstanceNotFoundException.
            throw infe;
        } catch (InternalErrorException iee) {
            throw iee;
        } catch (Exception e) {
            throw new InternalErrorException(e);
        }
    }

    @Override
    public void updateDateLastAccessBySessionAccountingId(String sessionAccountingId,
            Calendar dateLastAccess)
            throws InstanceNotFoundException, InternalErrorException {
        // The last-access Calendar is passed as given, in the same way as
        // updateDateFirstUseBySessionAccountingId.
        UpdateDateLastAccessBySessionAccountingIdAction action = new UpdateDateLastAccessBySessionAccountingIdAction(sessionAccountingId, dateLastAccess);
        try {
            // The return value of process is discarded.
            PlainActionProcessor.process(getDataSource(), action);
        } catch (InstanceNotFoundException infe) {
            // An unknown id is passed on under its own type.
            throw infe;
        } catch (InternalErrorException iee) {
            throw iee;
        } catch (Exception e) {
            throw new InternalErrorException(e);
        }
    }

    @Override
    public UserSessionTO createUserSession(UserSessionTO userSessionTO)
            throws InstanceNotFoundException, DuplicateInstanceException, InternalErrorException,
                    DateIsGreaterThanNowException, InvalidAttributeValueException {
        // The new session's data goes to the action in one TO; the created UserSessionTO is the
        // result.
        CreateUserSessionAction action = new CreateUserSessionAction(userSessionTO);
        try {
            // Returns the created session as the action gives it.
            return PlainActionProcessor.process(getDataSource(), action);
        } catch (InstanceNotFoundException infe) {
            // Four checked types pass through before the generic clauses, so each reaches the
            // caller under its own type.
            throw infe;
        } catch (DuplicateInstanceException die) {
            // A duplicate session is reported as DuplicateInstanceException.
            throw die;
        } catch (DateIsGreaterThanNowException digtne) {
            // The date exception passes through so callers can report that date problem
            // distinctly.
            throw digtne;
        } catch (InvalidAttributeValueException iave) {
            // Attribute validation failures keep their own type.
            throw iave;
        } catch (InternalErrorException iee) {
            // Must stay before catch (Exception), as Java requires, so it is not wrapped a second
            // time.
            throw iee;
        } catch (Exception e) {
            throw new InternalErrorException(e);
        }
    }

    @Override
    public UserSessionTO findUserSessionBySessionAccountingId(String sessionAccountingId)
            throws InstanceNotFoundException, InternalErrorException {
        // Reads the user session through its session accounting id.
        FindUserSessionBySessionAccountingIdAction action = new FindUserSessionBySessionAccountingIdAction(sessionAccountingId);
        try {
            // Returns the UserSessionTO as the action gives it.
            return PlainActionProcessor.process(getDataSource(), action);
        } catch (InstanceNotFoundException infe) {
            // A missing session reaches the caller under its own type.
            throw infe;
        } catch (InternalErrorException iee) {
            throw iee;
        } catch (Exception e) {
            throw new InternalErrorException(e);
        }
    }

    @Override
    public Collection<UserSessionTO> findUserSessionsBetweenDates(Calendar startDate,
            Calendar endDate)
            throws InternalErrorException {
        // Both Calendars are passed as given; neither their order nor null is checked here.
        FindUserSessionsBetweenDatesAction action = new FindUserSessionsBetweenDatesAction(startDate, endDate);
        try {
            // Returns the collection from the action as is.
            return PlainActionProcessor.process(getDataSource(), action);
        } catch (InternalErrorException iee) {
            throw iee;
        } catch (Exception e) {
            // Wraps any exception other than InternalErrorException.
            throw new InternalErrorException(e);
        }
    }

    @Override
    public Collection<UserSessionTO> findUserSessionsByRoomId(String roomId)
            throws InternalErrorException {
        // One-argument constructor: no startIndex or count is given to the action.
        FindUserSessionsByRoomIdAction action = new FindUserSessionsByRoomIdAction(roomId);
        try {
            // Without paging the action returns every session of the room in one chunk.
            ChunkTO<UserSessionTO> chunkTO =
                PlainActionProcessor.process(getDataSource(), action);
            // Only the chunk's objects are returned, so any paging data in the ChunkTO is dropped;
            // a null chunk would raise NullPointerException here, which the last catch wraps.
            return chunkTO.getObjects();
        } catch (InternalErrorException iee) {
            // Rethrown unwrapped, as elsewhere.
            throw iee;
        } catch (Exception e) {
            throw new InternalErrorException(e);
        }
    }

    @Override
    public ChunkTO<UserSessionTO> findUserSessionsByRoomId(String roomId, int startIndex, int count)
            throws InternalErrorException {
        // The same action as the unpaged overload, now given startIndex and count.
        FindUserSessionsByRoomIdAction action = new FindUserSessionsByRoomIdAction(roomId,
                startIndex, count);
        try {
            // Here the whole ChunkTO is returned rather than just its objects.
            return PlainActionProcessor.process(getDataSource(), action);
        } catch (InternalErrorException iee) {
            throw iee;
        } catch (Exception e) {
            // Wraps any other exception.
            throw new InternalErrorException(e);
        }
    }

    @Override
    public UserSessionTO findUserSessionByAccountId(Long accountId)
            throws InstanceNotFoundException, InternalErrorException {
        // findLocale below calls this method to reach the guest of an account.
        FindUserSessionByAccountIdAction action = new FindUserSessionByAccountIdAction(accountId);
        try {
            // Returns the user session the action finds for the account.
            return PlainActionProcessor.process(getDataSource(), action);
        } catch (InstanceNotFoundException infe) {
            // An account with no user session surfaces here; findLocale relies on this type to
            // fall back.
            throw infe;
        } catch (InternalErrorException iee) {
            throw iee;
        } catch (Exception e) {
            throw new InternalErrorException(e);
        }
    }

    @Override
    public UserSessionTO findCurrentUserSessionByRoomId(String roomId)
            throws InstanceNotFoundException, InternalErrorException {
        // Takes no Calendar, unlike findCurrentSessionAccountingByRoomId, so the time rule is the
        // action's own.
        FindCurrentUserSessionByRoomIdAction action = new FindCurrentUserSessionByRoomIdAction(roomId);
        try {
            // Returns a single current user session for the room.
            return PlainActionProcessor.process(getDataSource(), action);
        } catch (InstanceNotFoundException infe) {
            // A room with no current user session reaches the caller as InstanceNotFoundException.
            throw infe;
        } catch (InternalErrorException iee) {
            throw iee;
        } catch (Exception e) {
            throw new InternalErrorException(e);
        }
    }

    @Override
    public Collection<UserSessionTO> findCurrentUserSessionByRoomIds(Collection<String> roomIds)
            throws InternalErrorException {
        // All room ids go into one action, so one process call serves the whole collection; an
        // empty collection is passed on as is.
        FindCurrentUserSessionByRoomIdsAction action = new FindCurrentUserSessionByRoomIdsAction(roomIds);
        try {
            // Returns the collection from the action.
            return PlainActionProcessor.process(getDataSource(), action);
        } catch (InternalErrorException iee) {
            throw iee;
        } catch (Exception e) {
            // Wraps any other exception.
            throw new InternalErrorException(e);
        }
    }

    @Override
    public ChunkTO<UserSessionTO> findUserSessions(int startIndex, int count)
            throws InternalErrorException {
        // This overload gives the action no search or order options.
        FindUserSessionsAction action = new FindUserSessionsAction(startIndex, count);
        try {
            // Returns the requested page as a ChunkTO.
            return PlainActionProcessor.process(getDataSource(), action);
        } catch (InternalErrorException iee) {
            throw iee;
        } catch (Exception e) {
            // Wraps any other exception.
            throw new InternalErrorException(e);
        }
    }

    @Override
    public ChunkTO<UserSessionTO> findUserSessions(int startIndex, int count,
            SearchOptions searchOptions, OrderOptions orderOptions)
            throws InternalErrorException {
        // SearchOptions and OrderOptions are passed through as given, null included.
        FindUserSessionsAction action = new FindUserSessionsAction(startIndex, count,
                searchOptions, orderOptions);
        try {
            // Returns the filtered and ordered page from the action.
            return PlainActionProcessor.process(getDataSource(), action);
        } catch (InternalErrorException iee) {
            throw iee;
        } catch (Exception e) {
            // Wraps any other exception.
            throw new InternalErrorException(e);
        }
    }

    @Override
    public ChunkTO<UserSessionTO> findInactiveUserSessions(int startIndex, int count,
            SearchOptions searchOptions, OrderOptions orderOptions)
            throws InternalErrorException {
        // Same four parameters as findUserSessions, handed to the action for inactive sessions.
        FindInactiveUserSessionsAction action = new FindInactiveUserSessionsAction(startIndex,
                count, searchOptions, orderOptions);
        try {
            // Returns the page from the action.
            return PlainActionProcessor.process(getDataSource(), action);
        } catch (InternalErrorException iee) {
            throw iee;
        } catch (Exception e) {
            // Wraps any other exception.
            throw new InternalErrorException(e);
        }
    }

    @Override
    public ChunkTO<UserSessionTO> findActiveUserSessions(int startIndex, int count,
            SearchOptions searchOptions, OrderOptions orderOptions)
            throws InternalErrorException {
        // Same four parameters as findInactiveUserSessions, handed to the action for active
        // sessions.
        FindActiveUserSessionsAction action = new FindActiveUserSessionsAction(startIndex, count,
                searchOptions, orderOptions);
        try {
            // Returns the page from the action.
            return PlainActionProcessor.process(getDataSource(), action);
        } catch (InternalErrorException iee) {
            throw iee;
        } catch (Exception e) {
            // Wraps any other exception.
            throw new InternalErrorException(e);
        }
    }

    @Override
    public void updateUserSession(UserSessionTO userSessionTO)
            throws InstanceNotFoundException, DuplicateInstanceException, InternalErrorException {
        // The whole TO is handed over; which fields are written is up to the action.
        UpdateUserSessionAction action = new UpdateUserSessionAction(userSessionTO);
        try {
            // process's return value is discarded.
            PlainActionProcessor.process(getDataSource(), action);
        } catch (InstanceNotFoundException infe) {
            // An unknown session is reported under its own type.
            throw infe;
        } catch (DuplicateInstanceException die) {
            // A write that would duplicate an existing instance is reported as
            // DuplicateInstanceException.
            throw die;
        } catch (InternalErrorException iee) {
            throw iee;
        } catch (Exception e) {
            throw new InternalErrorException(e);
        }
    }

    @Override
    public STBTagTree findSTBTagTreeBySessionAccountingId(String sessionAccountingId)
            throws InstanceNotFoundException, InternalErrorException {
        // Reads the STB tag tree through the session accounting id.
        FindSTBTagTreeBySessionAccountingIdAction action = new FindSTBTagTreeBySessionAccountingIdAction(sessionAccountingId);
        try {
            // Returns the STBTagTree as the action gives it.
            return PlainActionProcessor.process(getDataSource(), action);
        } catch (InstanceNotFoundException infe) {
            // A missing session or tree reaches the caller as InstanceNotFoundException.
            throw infe;
        } catch (InternalErrorException iee) {
            throw iee;
        } catch (Exception e) {
            throw new InternalErrorException(e);
        }
    }

    @Override
    public AccountTO createAccount(AccountTO accountTO)
            throws DuplicateInstanceException, InternalErrorException {
        // The account data goes to the action in one TO; the created AccountTO is the result.
        CreateAccountAction action = new CreateAccountAction(accountTO);
        try {
            // The cast to AccountTO runs inside the try, so a result of another type is wrapped by
            // the last catch.
            return (AccountTO) PlainActionProcessor.process(getDataSource(), action);
        } catch (DuplicateInstanceException die) {
            // A duplicate account reaches the caller as DuplicateInstanceException.
            throw die;
        } catch (InternalErrorException iee) {
            throw iee;
        } catch (Exception e) {
            throw new InternalErrorException(e);
        }
    }

    @Override
    public AccountDetailsTO createAccountDetails(AccountDetailsTO accountDetailsTO)
            throws DuplicateInstanceException, InternalErrorException {
        // Creates account details from the TO; the created AccountDetailsTO is the result.
        CreateAccountDetailsAction action = new CreateAccountDetailsAction(accountDetailsTO);
        try {
            // Returns the created details with no cast written.
            return PlainActionProcessor.process(getDataSource(), action);
        } catch (DuplicateInstanceException die) {
            // A duplicate reaches the caller under its own type.
            throw die;
        } catch (InternalErrorException iee) {
            throw iee;
        } catch (Exception e) {
            throw new InternalErrorException(e);
        }
    }

    @Override
    public AccountTO createDefaultAccount(SessionAccountingTO sessionAccountingTO)
            throws InternalErrorException {
        // One-argument form: no channel access types are given to the action.
        CreateDefaultAccountAction action = new CreateDefaultAccountAction(sessionAccountingTO);
        try {
            // Returns the AccountTO the action creates.
            return PlainActionProcessor.process(getDataSource(), action);
        } catch (InternalErrorException iee) {
            throw iee;
        } catch (Exception e) {
            // Wraps any exception, since only InternalErrorException is declared.
            throw new InternalErrorException(e);
        }
    }

    @Override
    public AccountTO createDefaultAccount(SessionAccountingTO sessionAccountingTO,
            Collection<ChannelAccessType> channelAccessTypes)
            throws InternalErrorException {
        // channelAccessTypes is the only difference from the overload above; it is passed as
        // given, null included.
        CreateDefaultAccountAction action = new CreateDefaultAccountAction(sessionAccountingTO,
                channelAccessTypes);
        try {
            // Returns the AccountTO the action creates.
            return PlainActionProcessor.process(getDataSource(), action);
        } catch (InternalErrorException iee) {
            throw iee;
        } catch (Exception e) {
            // Wraps any other exception.
            throw new InternalErrorException(e);
        }
    }

    @Override
    public AccountTO findAccountByAccountId(Long accountId)
            throws InstanceNotFoundException, InternalErrorException {
        // A null accountId is passed on unchecked.
        FindAccountByAccountIdAction action = new FindAccountByAccountIdAction(accountId);
        try {
            // The cast to AccountTO is checked inside the try.
            return (AccountTO) PlainActionProcessor.process(getDataSource(), action);
        } catch (InstanceNotFoundException infe) {
            // An unknown account is passed on under its own type.
            throw infe;
        } catch (InternalErrorException iee) {
            throw iee;
        } catch (Exception e) {
            throw new InternalErrorException(e);
        }
    }

    @Override
    public Collection<AccountTO> findAccountsByCreditId(Long creditId)
            throws InternalErrorException {
        // The credit id is passed as given.
        FindAccountsByCreditIdAction action = new FindAccountsByCreditIdAction(creditId);
        try {
            // The cast checks only Collection at run time; the element type AccountTO is erased
            // and not checked here.
            return (Collection<AccountTO>) PlainActionProcessor.process(getDataSource(), action);
        } catch (InternalErrorException iee) {
            throw iee;
        } catch (Exception e) {
            // Wraps any other exception.
            throw new InternalErrorException(e);
        }
    }

    @Override
    public Collection<AccountTO> findAccountsByName(String name) throws InternalErrorException {
        // The name is passed untrimmed; any matching rule is the action's.
        FindAccountsByNameAction action = new FindAccountsByNameAction(name);
        try {
            // Returns the collection the action gives; its element type is not checked by this
            // cast.
            return (Collection<AccountTO>) PlainActionProcessor.process(getDataSource(), action);
        } catch (InternalErrorException iee) {
            throw iee;
        } catch (Exception e) {
            // Wraps any other exception.
            throw new InternalErrorException(e);
        }
    }

    @Override
    public Collection<AccountTO> findAccountsBySessionAccountingId(String sessionAccountingId)
            throws InternalErrorException {
        // Lists the accounts for one session accounting id.
        FindAccountsBySessionAccountingIdAction action = new FindAccountsBySessionAccountingIdAction(sessionAccountingId);
        try {
            // Returns the collection as the action gives it.
            return (Collection<AccountTO>) PlainActionProcessor.process(getDataSource(), action);
        } catch (InternalErrorException iee) {
            throw iee;
        } catch (Exception e) {
            // Wraps any other exception.
            throw new InternalErrorException(e);
        }
    }

    @Override
    public Collection<AccountDetailsTO> findAccountsDetailsBySessionAccountingId(String sessionAccountingId)
            throws InternalErrorException {
        // Lists account details rather than accounts for the same id.
        FindAccountsDetailsBySessionAccountingIdAction action = new FindAccountsDetailsBySessionAccountingIdAction(sessionAccountingId);
        try {
            // No explicit cast is written; the compiler accepts the result as a collection of
            // AccountDetailsTO.
            return PlainActionProcessor.process(getDataSource(), action);
        } catch (InternalErrorException iee) {
            throw iee;
        } catch (Exception e) {
            // Wraps any other exception.
            throw new InternalErrorException(e);
        }
    }

    @Override
    public AccountDetailsTO findAccountDetailsByAccountId(Long accountId)
            throws InstanceNotFoundException, InternalErrorException {
        // Reads the details of one account.
        FindAccountDetailsByAccountIdAction action = new FindAccountDetailsByAccountIdAction(accountId);
        try {
            // Returns the AccountDetailsTO the action finds.
            return PlainActionProcessor.process(getDataSource(), action);
        } catch (InstanceNotFoundException infe) {
            // An account with no details reaches the caller as InstanceNotFoundException.
            throw infe;
        } catch (InternalErrorException iee) {
            throw iee;
        } catch (Exception e) {
            throw new InternalErrorException(e);
        }
    }

    @Override
    public Collection<AccountResultTO> findAccountResults(String sessionAccountingId)
            throws InternalErrorException {
        // Returns result TOs for the session accounting id.
        FindAccountResultsAction action = new FindAccountResultsAction(sessionAccountingId);
        try {
            // The cast checks only Collection at run time.
            return (Collection<AccountResultTO>)
                    PlainActionProcessor.process(getDataSource(), action);
        } catch (InternalErrorException iee) {
            throw iee;
        } catch (Exception e) {
            // Wraps any other exception.
            throw new InternalErrorException(e);
        }
    }

    @Override
    public void updateAccount(AccountTO accountTO)
            throws InstanceNotFoundException, InternalErrorException {
        // The whole AccountTO is handed to the action.
        UpdateAccountAction action = new UpdateAccountAction(accountTO);
        try {
            // process's return value is discarded.
            PlainActionProcessor.process(getDataSource(), action);
        } catch (InstanceNotFoundException infe) {
            // An unknown account is passed on under its own type.
            throw infe;
        } catch (InternalErrorException iee) {
            throw iee;
        } catch (Exception e) {
            throw new InternalErrorException(e);
        }
    }

    @Override
    public void updateAccountDetails(AccountDetailsTO accountDetailsTO)
            throws InstanceNotFoundException, DuplicateInstanceException, InternalErrorException {
        // The whole AccountDetailsTO is handed to the action.
        UpdateAccountDetailsAction action = new UpdateAccountDetailsAction(accountDetailsTO);
        try {
            // process's return value is discarded.
            PlainActionProcessor.process(getDataSource(), action);
        } catch (InstanceNotFoundException infe) {
            throw infe;
        } catch (DuplicateInstanceException die) {
            // A conflicting duplicate is reported as DuplicateInstanceException, unlike
            // updateAccount, which declares no such case.
            throw die;
        } catch (InternalErrorException iee) {
            throw iee;
        } catch (Exception e) {
            throw new InternalErrorException(e);
        }
    }

    @Override
    public void deleteAccountDetails(Long accountId)
            throws InstanceNotFoundException, InternalErrorException {
        // Deletes by account id; nothing is returned.
        DeleteAccountDetailsAction action = new DeleteAccountDetailsAction(accountId);
        try {
            // process's return value is discarded.
            PlainActionProcessor.process(getDataSource(), action);
        } catch (InstanceNotFoundException infe) {
            // An account without details reaches the caller as InstanceNotFoundException.
            throw infe;
        } catch (InternalErrorException iee) {
            throw iee;
        } catch (Exception e) {
            throw new InternalErrorException(e);
        }
    }

    @Override
    public AccountRemoteAccessTO findAccountRemoteAccessByLoginName(String loginName)
            throws InstanceNotFoundException, InternalErrorException {
        // The login name is passed untrimmed.
        FindAccountRemoteAccessByLoginNameAction action = new FindAccountRemoteAccessByLoginNameAction(loginName);
        try {
            // Returns the AccountRemoteAccessTO the action finds.
            return PlainActionProcessor.process(getDataSource(), action);
        } catch (InstanceNotFoundException infe) {
            // An unknown login reaches the caller under its own type.
            throw infe;
        } catch (InternalErrorException iee) {
            throw iee;
        } catch (Exception e) {
            throw new InternalErrorException(e);
        }
    }

    @Override
    public AccountRemoteAccessTO activateAccount(String code)
            throws InstanceNotFoundException, LoginAlreadyActiveException, InternalErrorException {
        // The code string is handed to the action as given.
        ActivateAccountAction action = new ActivateAccountAction(code);
        try {
            // Returns the remote-access record the action produces.
            return PlainActionProcessor.process(getDataSource(), action);
        } catch (InstanceNotFoundException infe) {
            // An unknown code reaches the caller as InstanceNotFoundException.
            throw infe;
        } catch (LoginAlreadyActiveException laae) {
            // A login already active is reported under its own type rather than as an internal
            // error.
            throw laae;
        } catch (InternalErrorException iee) {
            throw iee;
        } catch (Exception e) {
            throw new InternalErrorException(e);
        }
    }

    @Override
    public AccountRemoteAccessTO activatePasswordRecovery(String loginName)
            throws InstanceNotFoundException, InternalErrorException {
        // Starts recovery for the login name given, passed untrimmed.
        ActivatePasswordRecoveryAction action = new ActivatePasswordRecoveryAction(loginName);
        try {
            // Returns the remote-access record the action produces.
            return PlainActionProcessor.process(getDataSource(), action);
        } catch (InstanceNotFoundException infe) {
            // An unknown login reaches the caller under its own type.
            throw infe;
        } catch (InternalErrorException iee) {
            throw iee;
        } catch (Exception e) {
            throw new InternalErrorException(e);
        }
    }

    @Override
    public AccountRemoteAccessTO changePasswordFromCode(String code, String clearPassword)
            throws InstanceNotFoundException, RequiredFieldException, InternalErrorException {
        // clearPassword goes to the action as given; this method makes no check of its length or
        // content.
        ChangePasswordFromCodeAction action = new ChangePasswordFromCodeAction(code, clearPassword);
        try {
            // Returns the remote-access record the action produces.
            return PlainActionProcessor.process(getDataSource(), action);
        } catch (InstanceNotFoundException infe) {
            // An unknown code reaches the caller as InstanceNotFoundException.
            throw infe;
        } catch (RequiredFieldException rfe) {
            // A required field left empty is reported as RequiredFieldException.
            throw rfe;
        } catch (InternalErrorException iee) {
            throw iee;
        } catch (Exception e) {
            throw new InternalErrorException(e);
        }
    }

    /**
     * The rent's expense is registered by a RegisterRentExpenseAction, so the action returns the rent.
     */
    @Override
    public RentTO createRent(String sessionAccountingId, Long accountId, String assetId,
            Long deviceId, PriceInfoTO priceInfoTO, String purchasePIN)
            throws InstanceNotFoundException, InsufficientCreditException, PriceChangeException,
                    AccountPurchasePINLockedException, IncorrectPurchasePINException,
                    UnauthorizedOperationException, InternalErrorException {
        // The class token, not an instance, is the last argument; createRentVisualization builds
        // the same action with RegisterRentVisualizationExpenseAction instead.
        CreateRentAction action = new CreateRentAction(sessionAccountingId, accountId, assetId,
                deviceId, priceInfoTO, purchasePIN, RegisterRentExpenseAction.class);
        try {
            // Cast to RentTO inside the try, so a result of another type is wrapped by the last
            // catch.
            return (RentTO) PlainActionProcessor.process(getDataSource(), action);
        } catch (InstanceNotFoundException infe) {
            // Six checked types pass through before the generic clauses, so each purchase failure
            // reaches the caller under its own name.
            throw infe;
        } catch (InsufficientCreditException ice) {
            // Not enough credit is reported as InsufficientCreditException.
            throw ice;
        } catch (PriceChangeException pce) {
            // A price that no longer matches is reported as PriceChangeException.
            throw pce;
        } catch (AccountPurchasePINLockedException apple) {
            // A locked purchase PIN and a wrong purchase PIN are separate types, so callers can
            // tell a lockout from a mistyped PIN.
            throw apple;
        } catch (IncorrectPurchasePINException ippe) {
            throw ippe;
        } catch (UnauthorizedOperationException uoe) {
            // An operation the account may not perform is reported under its own type.
            throw uoe;
        } catch (InternalErrorException iee) {
            throw iee;
        } catch (Exception e) {
            // Anything undeclared becomes InternalErrorException.
            throw new InternalErrorException(e);
        }
    }

    /**
     * Same rent as createRent, but the expense is registered by a RegisterRentVisualizationExpenseAction,
     * so the action returns the rent together with a new visualization of it.
     */
    @Override
    public RentVisualizationTO createRentVisualization(String sessionAccountingId, Long accountId,
            String assetId, Long deviceId, PriceInfoTO priceInfoTO, String purchasePIN)
            throws InstanceNotFoundException, AccountPurchasePINLockedException,
                    InsufficientCreditException, PriceChangeException,
                    IncorrectPurchasePINException, InternalErrorException,
                    UnauthorizedOperationException {
        // The only differences from createRent are this class token and the cast below.
        CreateRentAction action = new CreateRentAction(sessionAccountingId, accountId, assetId,
                deviceId, priceInfoTO, purchasePIN, RegisterRentVisualizationExpenseAction.class);
        try {
            // Cast to RentVisualizationTO inside the try; a mismatch is wrapped by the last catch.
            return (RentVisualizationTO) PlainActionProcessor.process(getDataSource(), action);
        } catch (InstanceNotFoundException infe) {
            // The same six checked types as createRent pass through, listed in a different order.
            throw infe;
        } catch (AccountPurchasePINLockedException apple) {
            throw apple;
        } catch (InsufficientCreditException ice) {
            throw ice;
        } catch (PriceChangeException pce) {
            throw pce;
        } catch (IncorrectPurchasePINException ippe) {
            throw ippe;
        } catch (UnauthorizedOperationException uoe) {
            throw uoe;
        } catch (InternalErrorException iee) {
            throw iee;
        } catch (Exception e) {
            // Anything undeclared becomes InternalErrorException.
            throw new InternalErrorException(e);
        }
    }

    @Override
    public RentVisualizationTO createVisualization(Long rentId, Long accountId)
            throws InstanceNotFoundException, InternalErrorException {
        // The rent is named by its id here; the overload below names it by assetId instead.
        CreateVisualizationAction action = new CreateVisualizationAction(rentId, accountId);
        try {
            // The cast to RentVisualizationTO is checked inside the try.
            return (RentVisualizationTO) PlainActionProcessor.process(getDataSource(), action);
        } catch (InstanceNotFoundException infe) {
            // An unknown rent or account reaches the caller under its own type.
            throw infe;
        } catch (InternalErrorException iee) {
            throw iee;
        } catch (Exception e) {
            throw new InternalErrorException(e);
        }
    }

    @Override
    public RentVisualizationTO createVisualization(String assetId, Long accountId)
            throws InstanceNotFoundException, InternalErrorException {
        // Uses the asset id in place of a rent id, with the same account id.
        CreateVisualizationAction action = new CreateVisualizationAction(assetId, accountId);
        try {
            // Same cast and result type as the rent-id overload.
            return (RentVisualizationTO) PlainActionProcessor.process(getDataSource(), action);
        } catch (InstanceNotFoundException infe) {
            // A not-found from the action is passed on under its own type.
            throw infe;
        } catch (InternalErrorException iee) {
            throw iee;
        } catch (Exception e) {
            throw new InternalErrorException(e);
        }
    }

    @Override
    public void updateVisualization(Long visualizationId, Long miliseconds)
            throws InternalErrorException {
        // miliseconds is a Long passed as given; null is not rejected here.
        UpdateVisualizationAction action = new UpdateVisualizationAction(visualizationId,
                miliseconds);
        try {
            // process's return value is discarded.
            PlainActionProcessor.process(getDataSource(), action);
        } catch (InternalErrorException iee) {
            throw iee;
        } catch (Exception e) {
            // Wraps any exception, since only InternalErrorException is declared.
            throw new InternalErrorException(e);
        }
    }

    @Override
    public void updatePMSRentStatus(Long rentId, PMSRentStateEnum pmsState)
            throws InternalErrorException {
        // The enum state is passed as given, null included.
        UpdatePMSRentStatusAction action = new UpdatePMSRentStatusAction(rentId, pmsState);
        try {
            // process's return value is discarded.
            PlainActionProcessor.process(getDataSource(), action);
        } catch (InternalErrorException iee) {
            throw iee;
        } catch (Exception e) {
            // Wraps any other exception.
            throw new InternalErrorException(e);
        }
    }

    @Override
    public VisualizationTO findLastVisualization(Long rentId)
            throws InstanceNotFoundException, InternalErrorException {
        // Reads the last visualization of one rent.
        FindLastVisualizationAction action = new FindLastVisualizationAction(rentId);
        try {
            // The cast to VisualizationTO is checked inside the try.
            return (VisualizationTO) PlainActionProcessor.process(getDataSource(), action);
        } catch (InstanceNotFoundException infe) {
            // A rent with no visualization reaches the caller as InstanceNotFoundException.
            throw infe;
        } catch (InternalErrorException iee) {
            throw iee;
        } catch (Exception e) {
            throw new InternalErrorException(e);
        }
    }

    @Override
    public RentTO findCurrentConfirmedRent(Long accountId, String assetId)
            throws InstanceNotFoundException, InternalErrorException {
        // Looks up by account and asset together.
        FindCurrentConfirmedRentAction action = new FindCurrentConfirmedRentAction(accountId,
                assetId);
        try {
            // The cast to RentTO is checked inside the try.
            return (RentTO) PlainActionProcessor.process(getDataSource(), action);
        } catch (InstanceNotFoundException infe) {
            // No matching confirmed rent surfaces as InstanceNotFoundException.
            throw infe;
        } catch (InternalErrorException iee) {
            throw iee;
        } catch (Exception e) {
            throw new InternalErrorException(e);
        }
    }

    @Override
    public RentTO findCurrentRent(Long accountId, String assetId)
            throws InstanceNotFoundException, InternalErrorException {
        // Same key pair as findCurrentConfirmedRent, handled by a different action.
        FindCurrentRentAction action = new FindCurrentRentAction(accountId, assetId);
        try {
            // The cast to RentTO is checked inside the try.
            return (RentTO) PlainActionProcessor.process(getDataSource(), action);
        } catch (InstanceNotFoundException infe) {
            // No matching rent surfaces as InstanceNotFoundException.
            throw infe;
        } catch (InternalErrorException iee) {
            throw iee;
        } catch (Exception e) {
            throw new InternalErrorException(e);
        }
    }

    @Override
    public Collection<RentTO> findCurrentRentsByAccountId(Long accountId)
            throws InternalErrorException {
        // Lists the current rents of one account.
        FindCurrentRentsByAccountIdAction action = new FindCurrentRentsByAccountIdAction(accountId);
        try {
            // The cast checks only Collection at run time.
            return (Collection<RentTO>) PlainActionProcessor.process(getDataSource(), action);
        } catch (InternalErrorException iee) {
            throw iee;
        } catch (Exception e) {
            // Wraps any other exception.
            throw new InternalErrorException(e);
        }
    }

    @Override
    public Collection<RentTO> findCurrentNotFreeRentsByAccountId(Long accountId)
            throws InternalErrorException {
        // A separate action from findCurrentRentsByAccountId, with the same account id argument.
        FindCurrentNotFreeRentsByAccountIdAction action = new FindCurrentNotFreeRentsByAccountIdAction(accountId);
        try {
            // The cast checks only Collection at run time.
            return (Collection<RentTO>) PlainActionProcessor.process(getDataSource(), action);
        } catch (InternalErrorException iee) {
            throw iee;
        } catch (Exception e) {
            // Wraps any other exception.
            throw new InternalErrorException(e);
        }
    }

    @Override
    public Collection<RentTO> findRentsByAccountId(Long accountId) throws InternalErrorException {
        // Lists the rents of one account through its own action.
        FindRentsByAccountIdAction action = new FindRentsByAccountIdAction(accountId);
        try {
            // The cast checks only Collection at run time.
            return (Collection<RentTO>) PlainActionProcessor.process(getDataSource(), action);
        } catch (InternalErrorException iee) {
            throw iee;
        } catch (Exception e) {
            // Wraps any other exception.
            throw new InternalErrorException(e);
        }
    }

    @Override
    public RentTO findConfirmedRentByRentId(Long rentId)
            throws InstanceNotFoundException, InternalErrorException {
        // Looks up one rent by its own id.
        FindConfirmedRentByRentIdAction action = new FindConfirmedRentByRentIdAction(rentId);
        try {
            // The cast to RentTO is checked inside the try.
            return (RentTO) PlainActionProcessor.process(getDataSource(), action);
        } catch (InstanceNotFoundException infe) {
            // An unknown or unconfirmed rent surfaces as InstanceNotFoundException.
            throw infe;
        } catch (InternalErrorException iee) {
            throw iee;
        } catch (Exception e) {
            throw new InternalErrorException(e);
        }
    }

    @Override
    public RentTO findRentByVisualizationId(Long visualizationId)
            throws InstanceNotFoundException, InternalErrorException {
        // Finds the rent behind a visualization id.
        FindRentByVisualizationIdAction action = new FindRentByVisualizationIdAction(visualizationId);
        try {
            // The cast to RentTO is checked inside the try.
            return (RentTO) PlainActionProcessor.process(getDataSource(), action);
        } catch (InstanceNotFoundException infe) {
            // An unknown visualization reaches the caller under its own type.
            throw infe;
        } catch (InternalErrorException iee) {
            throw iee;
        } catch (Exception e) {
            throw new InternalErrorException(e);
        }
    }

    @Override
    public RentTO findCurrentRentByVisualizationId(Long visualizationId)
            throws InstanceNotFoundException, InternalErrorException {
        // Same key as findRentByVisualizationId, handled by a different action.
        FindCurrentRentByVisualizationIdAction action = new FindCurrentRentByVisualizationIdAction(visualizationId);
        try {
            // The cast to RentTO is checked inside the try.
            return (RentTO) PlainActionProcessor.process(getDataSource(), action);
        } catch (InstanceNotFoundException infe) {
            // No matching rent reaches the caller as InstanceNotFoundException.
            throw infe;
        } catch (InternalErrorException iee) {
            throw iee;
        } catch (Exception e) {
            throw new InternalErrorException(e);
        }
    }

    @Override
    public boolean existsVisualization(String assetId, Long accountId)
            throws InternalErrorException {
        // Asset first and account second, the same order as createVisualization(String, Long).
        ExistsVisualizationAction action = new ExistsVisualizationAction(assetId, accountId);
        try {
            // The Boolean is unboxed inside the try, so a null result raises NullPointerException,
            // which the last catch wraps into InternalErrorException.
            return (Boolean) PlainActionProcessor.process(getDataSource(), action);
        } catch (InternalErrorException iee) {
            throw iee;
        } catch (Exception e) {
            // Wraps any other exception, including that unboxing failure.
            throw new InternalErrorException(e);
        }
    }

    @Override
    public Collection<ConsumAccountTO> findConsumByAccount(String sessionAccountingId)
            throws InternalErrorException {
        // Reads consumption for a session accounting id.
        FindConsumByAccountAction action = new FindConsumByAccountAction(sessionAccountingId);
        try {
            // The cast checks only Collection at run time.
            return (Collection<ConsumAccountTO>)
                    PlainActionProcessor.process(getDataSource(), action);
        } catch (InternalErrorException iee) {
            throw iee;
        } catch (Exception e) {
            // Wraps any other exception.
            throw new InternalErrorException(e);
        }
    }

    @Override
    public AccountingResultTO findAccountingsBySessionAccounting(String sessionAccountingId)
            throws InternalErrorException {
        // Reads accountings for one session accounting id with no date range.
        FindAccountingsBySessionAccountingAction action = new FindAccountingsBySessionAccountingAction(sessionAccountingId);
        try {
            // The cast to AccountingResultTO is checked inside the try.
            return (AccountingResultTO) PlainActionProcessor.process(getDataSource(), action);
        } catch (InternalErrorException iee) {
            throw iee;
        } catch (Exception e) {
            // Wraps any other exception.
            throw new InternalErrorException(e);
        }
    }

    @Override
    public AccountingResultTO findAccountingsBySessionAccountingAndDate(String sessionAccountingId,
            Calendar startDate, Calendar endDate)
            throws InternalErrorException {
        // The date-bounded counterpart of findAccountingsBySessionAccounting; both Calendars are
        // passed as given.
        FindAccountingsBySessionAccountingAndDateAction action = new FindAccountingsBySessionAccountingAndDateAction(sessionAccountingId, startDate, endDate);
        try {
            // The cast to AccountingResultTO is checked inside the try.
            return (AccountingResultTO) PlainActionProcessor.process(getDataSource(), action);
        } catch (InternalErrorException iee) {
            throw iee;
        } catch (Exception e) {
            // Wraps any other exception.
            throw new InternalErrorException(e);
        }
    }

    @Override
    public float findAmountConsumByAccountId(Long accountId) throws InternalErrorException {
        // Reads the consumed amount of one account.
        FindAmountConsumByAccountIdAction action = new FindAmountConsumByAccountIdAction(accountId);
        try {
            // The Float is unboxed to float inside the try; a null result becomes a
            // NullPointerException, wrapped by the last catch.
            return (Float) PlainActionProcessor.process(getDataSource(), action);
        } catch (InternalErrorException iee) {
            throw iee;
        } catch (Exception e) {
            // Wraps any other exception, that unboxing failure included.
            throw new InternalErrorException(e);
        }
    }

    @Override
    public List<RentTO> findRentsByAssetId(String assetId, Calendar startDate, Calendar endDate)
            throws InternalErrorException {
        // Asset id and both Calendars are passed as given.
        FindRentsByAssetIdAction action = new FindRentsByAssetIdAction(assetId, startDate, endDate);
        try {
            // The cast checks only List at run time, not the element type.
            return (List<RentTO>) PlainActionProcessor.process(getDataSource(), action);
        } catch (InternalErrorException iee) {
            throw iee;
        } catch (Exception e) {
            // Wraps any other exception.
            throw new InternalErrorException(e);
        }
    }

    /**
     * The dated action with no dates: nothing is filtered by date.
     */
    @Override
    public BillChunkTO findBillingByAccountId(Long accountId, int startIndex, int count)
            throws PMSDataNotAvailableYetException, InternalErrorException {
        // startIndex and count are passed through; the two trailing nulls fill the start and end
        // date slots.
        FindBillingByAccountIdAndDateAction action = new FindBillingByAccountIdAndDateAction(accountId, startIndex, count, null, null);
        try {
            // No explicit cast is written; the compiler accepts the result as BillChunkTO.
            return PlainActionProcessor.process(getDataSource(), action);
        } catch (PMSDataNotAvailableYetException pdnaye) {
            // PMSDataNotAvailableYetException keeps its own type so callers can tell a temporary
            // absence of data from a failure.
            throw pdnaye;
        } catch (InternalErrorException iee) {
            throw iee;
        } catch (Exception e) {
            throw new InternalErrorException(e);
        }
    }

    @Override
    public BillChunkTO findBillingByAccountIdAndDate(Long accountId, int startIndex, int count,
            Calendar startDate, Calendar endDate)
            throws PMSDataNotAvailableYetException, InternalErrorException {
        // The same action as findBillingByAccountId, with the caller's dates in place of the two
        // nulls.
        FindBillingByAccountIdAndDateAction action = new FindBillingByAccountIdAndDateAction(accountId, startIndex, count, startDate, endDate);
        try {
            // Returns the page of billing the action produces.
            return PlainActionProcessor.process(getDataSource(), action);
        } catch (PMSDataNotAvailableYetException pdnaye) {
            // Passed on under its own type, as in the undated form.
            throw pdnaye;
        } catch (InternalErrorException iee) {
            throw iee;
        } catch (Exception e) {
            throw new InternalErrorException(e);
        }
    }

    /**
     * The action takes no connection and runs on its own.
     */
    @Override
    public boolean hasParentalControlLevelEnabledByAccountId(Long accountId)
            throws InternalErrorException {
        HasParentalControlLevelEnabledByAccountIdAction action = new HasParentalControlLevelEnabledByAccountIdAction(accountId);
        try {
            // The boolean comes straight from execute(), with no data source from this delegate.
            return action.execute();
        } catch (InternalErrorException iee) {
            throw iee;
        } catch (Exception e) {
            // Wraps any exception the action raises.
            throw new InternalErrorException(e);
        }
    }

    @Override
    public ParentalControlLevelTO findParentalControlLevelByAccountId(Long accountId)
            throws InstanceNotFoundException, InternalErrorException {
        // Reads the stored level for one account.
        FindParentalControlLevelByAccountIdAction action = new FindParentalControlLevelByAccountIdAction(accountId);
        try {
            // The cast to ParentalControlLevelTO is checked inside the try.
            return (ParentalControlLevelTO) PlainActionProcessor.process(getDataSource(), action);
        } catch (InstanceNotFoundException infe) {
            // An account with no level surfaces as InstanceNotFoundException.
            throw infe;
        } catch (InternalErrorException iee) {
            throw iee;
        } catch (Exception e) {
            throw new InternalErrorException(e);
        }
    }

    /**
     * The action takes no connection and runs on its own.
     */
    @Override
    public ParentalControlLevelDetailsTO findFinalParentalControlLevelDetailsByAccountId(Long accountId)
            throws InternalErrorException {
        FindFinalParentalControlLevelDetailsByAccountIdAction action = new FindFinalParentalControlLevelDetailsByAccountIdAction(accountId);
        try {
            // The details come from execute() directly and no not-found is declared, so any such
            // exception from the action is wrapped below.
            return action.execute();
        } catch (InternalErrorException iee) {
            throw iee;
        } catch (Exception e) {
            // Wraps any exception the action raises.
            throw new InternalErrorException(e);
        }
    }

    @Override
    public void updateParentalControlLevel(Long accountId, Long maxParentalRatingId,
            String currentPinValue)
            throws IncorrectAccountPINException, InstanceNotFoundException, InternalErrorException {
        // currentPinValue travels with the new maximum rating id.
        UpdateParentalControlLevelAction action = new UpdateParentalControlLevelAction(accountId,
                maxParentalRatingId, currentPinValue);
        try {
            // process's return value is discarded.
            PlainActionProcessor.process(getDataSource(), action);
        } catch (IncorrectAccountPINException iape) {
            // A wrong account PIN reaches the caller under its own type, before the other clauses.
            throw iape;
        } catch (InstanceNotFoundException infe) {
            // An unknown account or rating is passed on under its own type.
            throw infe;
        } catch (InternalErrorException iee) {
            throw iee;
        } catch (Exception e) {
            throw new InternalErrorException(e);
        }
    }

    @Override
    public void deleteParentalControlLevel(Long accountId, String currentPinValue)
            throws IncorrectAccountPINException, InternalErrorException {
        // Takes only the account and the current PIN; no rating is involved.
        DeleteParentalControlLevelAction action = new DeleteParentalControlLevelAction(accountId,
                currentPinValue);
        try {
            // process's return value is discarded.
            PlainActionProcessor.process(getDataSource(), action);
        } catch (IncorrectAccountPINException iape) {
            // A wrong account PIN is passed on under its own type; no not-found is declared, so
            // such an exception would be wrapped.
            throw iape;
        } catch (InternalErrorException iee) {
            throw iee;
        } catch (Exception e) {
            throw new InternalErrorException(e);
        }
    }

    @Override
    public void updateParentalControl(Long accountId, Long maxParentalRatingId, Integer time,
            String newPinValue, String currentPinValue)
            throws IncorrectAccountPINException, InstanceNotFoundException, InternalErrorException {
        // time is an Integer and newPinValue a String; both pass through, null included.
        UpdateParentalControlAction action = new UpdateParentalControlAction(accountId,
                maxParentalRatingId, time, newPinValue, currentPinValue);
        try {
            // process's return value is discarded.
            PlainActionProcessor.process(getDataSource(), action);
        } catch (IncorrectAccountPINException iape) {
            // A wrong current PIN is passed on under its own type.
            throw iape;
        } catch (InstanceNotFoundException infe) {
            // An unknown account or rating is passed on under its own type.
            throw infe;
        } catch (InternalErrorException iee) {
            throw iee;
        } catch (Exception e) {
            throw new InternalErrorException(e);
        }
    }

    @Override
    public Collection<AccountRecordingChannelTO> findAccountRecordingChannelsByAccountId(Long accountId)
            throws InternalErrorException {
        // Lists the recording channels of one account.
        FindAccountRecordingChannelsByAccountIdAction action = new FindAccountRecordingChannelsByAccountIdAction(accountId);
        try {
            // The cast checks only Collection at run time.
            return (Collection<AccountRecordingChannelTO>)
                    PlainActionProcessor.process(getDataSource(), action);
        } catch (InternalErrorException iee) {
            throw iee;
        } catch (Exception e) {
            // Wraps any other exception.
            throw new InternalErrorException(e);
        }
    }

    /**
     * The action takes no connection and runs on its own.
     */
    @Override
    public ChunkTO<ChannelInformationRecordingDetailsTO> findChannelInformationRecordingChannelsByAccountId(AccountDeviceTO accountDeviceTO, List<Locale> locales, int startIndex, int count)
            throws InternalErrorException {
        FindChannelInformationRecordingChannelsByAccountIdAction action = new FindChannelInformationRecordingChannelsByAccountIdAction(accountDeviceTO, locales, startIndex, count);
        try {
            // The chunk comes from execute() directly; locales, startIndex and count were given to
            // the action unchanged.
            return action.execute();
        } catch (InternalErrorException iee) {
            throw iee;
        } catch (Exception e) {
            // Wraps any exception the action raises.
            throw new InternalErrorException(e);
        }
    }

    @Override
    public void updateListAccountRecordingsChannels(Long accountId,
            Collection<AccountRecordingChannelTO> accountRecordingChannelTOs)
            throws InternalErrorException {
        // The account id and the whole collection go into one action.
        UpdateListAccountRecordingsChannelsAction action = new UpdateListAccountRecordingsChannelsAction(accountId, accountRecordingChannelTOs);
        try {
            // process's return value is discarded.
            PlainActionProcessor.process(getDataSource(), action);
        } catch (InternalErrorException iee) {
            throw iee;
        } catch (Exception e) {
            // Wraps any other exception.
            throw new InternalErrorException(e);
        }
    }

    @Override
    public AccountRecordingChannelTO findAccountRecordingChannelByAccountIdAndVoDKATVChannelId(Long accountId, String vodkatvChannelId)
            throws InternalErrorException, InstanceNotFoundException {
        // Looks up one recording channel by account and channel id.
        FindAccountRecordingChannelByAccountIdAndVoDKATVChannelIdAction action = new FindAccountRecordingChannelByAccountIdAndVoDKATVChannelIdAction(accountId, vodkatvChannelId);
        try {
            // The cast to AccountRecordingChannelTO is checked inside the try.
            return (AccountRecordingChannelTO)
                    PlainActionProcessor.process(getDataSource(), action);
        } catch (InstanceNotFoundException infe) {
            // No match reaches the caller as InstanceNotFoundException.
            throw infe;
        } catch (InternalErrorException iee) {
            throw iee;
        } catch (Exception e) {
            throw new InternalErrorException(e);
        }
    }

    @Override
    public Collection<AccountRecordingChannelTO> findAccountRecordingChannelByAccountIdAndVoDKATVChannelIds(Long accountId, Collection<String> vodkatvChannelIds)
            throws InternalErrorException {
        // The plural form: all channel ids go into one action, and no not-found is declared.
        FindAccountRecordingChannelByAccountIdAndVoDKATVChannelIdsAction action = new FindAccountRecordingChannelByAccountIdAndVoDKATVChannelIdsAction(accountId, vodkatvChannelIds);
        try {
            // The cast checks only Collection at run time.
            return (Collection<AccountRecordingChannelTO>)
                    PlainActionProcessor.process(getDataSource(), action);
        } catch (InternalErrorException iee) {
            throw iee;
        } catch (Exception e) {
            // Wraps any other exception.
            throw new InternalErrorException(e);
        }
    }

    @Override
    public Collection<AccountPreferenceTO> findPreferencesByAccountId(Long accountId)
            throws InternalErrorException {
        // Lists every stored preference of the account through one action.
        FindPreferencesByAccountIdAction action = new FindPreferencesByAccountIdAction(accountId);
        try {
            // No explicit cast is written; the compiler accepts the result as a collection of
            // AccountPreferenceTO.
            return PlainActionProcessor.process(getDataSource(), action);
        } catch (InternalErrorException iee) {
            throw iee;
        } catch (Exception e) {
            // Wraps any other exception.
            throw new InternalErrorException(e);
        }
    }

    /**
     * The STB preferences take the device first and the account second. Each find gives the same
     * default as CacheAccountingFacadeDelegate when the preference is not stored.
     */
    @Override
    public Long findMiniguideTime(Long deviceId, Long accountId) throws InternalErrorException {
        // Only NumberFormatException and InstanceNotFoundException are caught here; an
        // InternalErrorException from findPreference leaves the method unchanged.
        try {
            // Long.valueOf also throws NumberFormatException for a null string, so a stored "7000"
            // gives 7000 while a stored "7s" or null falls through to 5000.
            return Long.valueOf(findPreference(deviceId, accountId,
                    AccountPreferenceKey.MINIGUIDE_TIME));
        } catch (NumberFormatException nfe) {
            // not a number: the default below applies
        } catch (InstanceNotFoundException infe) {
            // not stored: the default below applies
        }
        // Reached only after one of the two catches above.
        return Long.valueOf(5000);
    }

    @Override
    public void updateMiniguideTime(Long deviceId, Long accountId, Long miniguideTime)
            throws InternalErrorException {
        // miniguideTime must be non-null: toString() runs before the try, so a null value raises
        // NullPointerException unwrapped.
        UpdateSTBPreferenceAction action = new UpdateSTBPreferenceAction(deviceId, accountId,
                AccountPreferenceKey.MINIGUIDE_TIME, miniguideTime.toString());
        try {
            // The value is stored as its decimal string, which findMiniguideTime parses back with
            // Long.valueOf.
            PlainActionProcessor.process(getDataSource(), action);
        } catch (InternalErrorException iee) {
            throw iee;
        } catch (Exception e) {
            // Wraps any other exception.
            throw new InternalErrorException(e);
        }
    }

    @Override
    public boolean findStartOverPromptEnabledState(Long deviceId, Long accountId)
            throws InternalErrorException {
        // Only the not-stored case is caught; an internal error from findPreference passes out
        // unchanged.
        try {
            // parseBoolean gives true only for "true" in any letter case, so a stored "yes" or "1"
            // reads as false rather than falling back to the default.
            return Boolean.parseBoolean(findPreference(deviceId, accountId,
                    AccountPreferenceKey.START_OVER_PROMPT));
        } catch (InstanceNotFoundException infe) {
            // not stored: the default below applies
        }
        // Reached only when nothing is stored.
        return true;
    }

    @Override
    public void updateStartOverPromptEnabledState(Long deviceId, Long accountId,
            boolean startOverPromptEnabled)
            throws InternalErrorException {
        // The boolean is stored as "true" or "false", which parseBoolean above reads back exactly.
        UpdateSTBPreferenceAction action = new UpdateSTBPreferenceAction(deviceId, accountId,
                AccountPreferenceKey.START_OVER_PROMPT, String.valueOf(startOverPromptEnabled));
        try {
            // process's return value is discarded.
            PlainActionProcessor.process(getDataSource(), action);
        } catch (InternalErrorException iee) {
            throw iee;
        } catch (Exception e) {
            // Wraps any other exception.
            throw new InternalErrorException(e);
        }
    }

    @Override
    public GoToTimeShiftChannelOptions findGoToTimeShiftChannelOption(Long deviceId, Long accountId)
            throws InternalErrorException {
        // Only the not-stored case is caught here.
        try {
            // Enum.valueOf needs the exact constant name, which is what
            // updateGoToTimeShiftChannelOption stores through name(); a stored string naming no
            // constant raises IllegalArgumentException, which this method does not catch.
            return GoToTimeShiftChannelOptions.valueOf(findPreference(
                    deviceId, accountId, AccountPreferenceKey.GOTO_TIMESHIFT_CHANNEL));
        } catch (InstanceNotFoundException infe) {
            // not stored: the default below applies
        }
        // The enum's own getDefault() supplies the value when nothing is stored.
        return GoToTimeShiftChannelOptions.getDefault();
    }

    @Override
    public void updateGoToTimeShiftChannelOption(Long deviceId, Long accountId,
            GoToTimeShiftChannelOptions goToTimeShiftChannelOption)
            throws InternalErrorException {
        // goToTimeShiftChannelOption must be non-null: name() runs before the try.
        UpdateSTBPreferenceAction action = new UpdateSTBPreferenceAction(deviceId, accountId,
                AccountPreferenceKey.GOTO_TIMESHIFT_CHANNEL, goToTimeShiftChannelOption.name());
        try {
            // process's return value is discarded.
            PlainActionProcessor.process(getDataSource(), action);
        } catch (InternalErrorException iee) {
            throw iee;
        } catch (Exception e) {
            // Wraps any other exception.
            throw new InternalErrorException(e);
        }
    }

    @Override
    public STBAudioPreferencesTO findAudioPreferences(Long deviceId, Long accountId)
            throws InternalErrorException {
        // The two languages are looked up separately, so each may fall back on its own.
        String primaryLanguage = null;
        try {
            // First lookup, under PRIMARY_AUDIO.
            primaryLanguage = findPreference(deviceId, accountId,
                    AccountPreferenceKey.PRIMARY_AUDIO);
        } catch (InstanceNotFoundException infe) {
            // Not stored: "en" is used; for example a stored primary "es" with no secondary gives
            // ("es", "en").
            primaryLanguage = "en";
        }

        String secondaryLanguage = null;
        try {
            // Second, independent lookup, under SECONDARY_AUDIO.
            secondaryLanguage = findPreference(deviceId, accountId,
                    AccountPreferenceKey.SECONDARY_AUDIO);
        } catch (InstanceNotFoundException infe) {
            // Not stored: "en" is used, whatever the primary turned out to be.
            secondaryLanguage = "en";
        }
        // The two strings are passed in primary, secondary order.
        return new STBAudioPreferencesTO(primaryLanguage, secondaryLanguage);
    }

    @Override
    public void updateAudioPreferences(Long deviceId, Long accountId,
            STBAudioPreferencesTO audioPreferencesTO)
            throws InternalErrorException {
        // Both languages are written by one action, the primary one first.
        UpdateSTBPreferenceAction action = new UpdateSTBPreferenceAction(deviceId, accountId,
                new AccountPreferenceKey[] {AccountPreferenceKey.PRIMARY_AUDIO,
                        AccountPreferenceKey.SECONDARY_AUDIO},
                new String[] {audioPreferencesTO.getPrimaryLanguage(),
                        audioPreferencesTO.getSecondaryLanguage()});
        // One action writes the two keys; the arrays line up by index, key i with value i.
        try {
            PlainActionProcessor.process(getDataSource(), action);
        } catch (InternalErrorException iee) {
            throw iee;
        } catch (Exception e) {
            // Wraps any other exception.
            throw new InternalErrorException(e);
        }
    }

    @Override
    public STBChannelsViewModeOptions findSTBChannelsViewModePreference(Long deviceId,
            Long accountId)
            throws InternalErrorException {
        // Only the not-stored case is caught here.
        try {
            // valueOf needs the exact constant name, as written by
            // updateSTBChannelsViewModePreference through name().
            return STBChannelsViewModeOptions.valueOf(findPreference(
                    deviceId, accountId, AccountPreferenceKey.CHANNELS_VIEW_MODE));
        } catch (InstanceNotFoundException infe) {
            // not stored: the default below applies
        }
        // Not stored: the EPG option is the fallback.
        return STBChannelsViewModeOptions.EPG;
    }

    @Override
    public void updateSTBChannelsViewModePreference(Long deviceId, Long accountId,
            STBChannelsViewModeOptions stbChannelsViewModeOption)
            throws InternalErrorException {
        // stbChannelsViewModeOption must be non-null: name() runs before the try.
        UpdateSTBPreferenceAction action = new UpdateSTBPreferenceAction(deviceId, accountId,
                AccountPreferenceKey.CHANNELS_VIEW_MODE, stbChannelsViewModeOption.name());
        try {
            // process's return value is discarded.
            PlainActionProcessor.process(getDataSource(), action);
        } catch (InternalErrorException iee) {
            throw iee;
        } catch (Exception e) {
            // Wraps any other exception.
            throw new InternalErrorException(e);
        }
    }

    @Override
    public boolean findHDMICECPreference(Long deviceId, Long accountId)
            throws InternalErrorException {
        // Only the not-stored case is caught; a stored value of any text is parsed below.
        try {
            // parseBoolean gives true only for "true" in any letter case; any other stored text
            // reads as false and does not reach the configuration fallback.
            return Boolean.parseBoolean(findPreference(deviceId, accountId,
                    AccountPreferenceKey.HDMI_CEC));
        } catch (InstanceNotFoundException infe) {
            // not stored: the default below applies
        }
        // The fallback runs outside any try, so whatever the configuration delegate throws leaves
        // this method as thrown.
        ConfigurationFacadeDelegate configurationFacadeDelegate =
            ConfigurationFacadeDelegateFactory.getDelegate();
        // Reads the properties configuration afresh on each miss; nothing is kept in this class.
        PropertiesConfigurationTO propertiesConfigurationTO =
            configurationFacadeDelegate.findPropertiesConfiguration();
        // The generic properties hold the system-wide default used here.
        GenericPropertiesTO genericPropertiesTO = propertiesConfigurationTO.getGenericPropertiesTO();
        // Used only when the device and account have no stored value.
        return genericPropertiesTO.getHDMICECDefaultMode();
    }

    @Override
    public void updateHDMICECPreference(Long deviceId, Long accountId, boolean hdmiCECEnabled)
            throws InternalErrorException {
        // The boolean is stored as "true" or "false", matching the parseBoolean read.
        UpdateSTBPreferenceAction action = new UpdateSTBPreferenceAction(deviceId, accountId,
                AccountPreferenceKey.HDMI_CEC, String.valueOf(hdmiCECEnabled));
        try {
            // process's return value is discarded.
            PlainActionProcessor.process(getDataSource(), action);
        } catch (InternalErrorException iee) {
            throw iee;
        } catch (Exception e) {
            // Wraps any other exception.
            throw new InternalErrorException(e);
        }
    }

    @Override
    public boolean findVoDRestrictedContent(Long deviceId, Long accountId)
            throws InternalErrorException {
        // Only the not-stored case is caught here.
        try {
            // parseBoolean gives true only for "true" in any letter case; other stored text reads
            // as false.
            return Boolean.parseBoolean(findPreference(deviceId, accountId,
                    AccountPreferenceKey.VOD_RESTRICTED_CONTENT));
        } catch (InstanceNotFoundException infe) {
            // not stored: the default below applies
        }
        // Not stored: true is the fallback, so an absent value reads as enabled.
        return true;
    }

    @Override
    public void updateVoDRestrictedContent(Long deviceId, Long accountId,
            boolean vodRestrictedContent)
            throws InternalErrorException {
        // The boolean is stored as "true" or "false".
        UpdateSTBPreferenceAction action = new UpdateSTBPreferenceAction(deviceId, accountId,
                AccountPreferenceKey.VOD_RESTRICTED_CONTENT, String.valueOf(vodRestrictedContent));
        try {
            // process's return value is discarded.
            PlainActionProcessor.process(getDataSource(), action);
        } catch (InternalErrorException iee) {
            throw iee;
        } catch (Exception e) {
            // Wraps any other exception.
            throw new InternalErrorException(e);
        }
    }

    /**
     * The locale is an account-wide preference (no device). As in CacheAccountingFacadeDelegate,
     * the country, or the whole locale when none is stored, comes from the guest of the account's
     * user session.
     */
    @Override
    public Locale findLocale(Long accountId) throws InternalErrorException {
        // The outer try catches only the not-found of the preference read; not-found from the
        // session lookups is caught by the inner tries.
        try {
            // deviceId is null, so the account-wide value is read and turned into a Locale.
            Locale accountLocale =
                LocaleMatcher.createLocaleFromId(findPreference(null, accountId,
                        AccountPreferenceKey.LOCALE));
            // A null locale, or one that already has a country, is returned at once without
            // looking at the guest.
            if (accountLocale == null || !StringUtils.emptyOrNull(accountLocale.getCountry()))
                return accountLocale;
            // Reached only for a stored locale with a language but no country.
            try {
                // Calls this class's own method, so this is a second action run through the same
                // data source.
                UserSessionTO userSessionTO = findUserSessionByAccountId(accountId);
                Locale guestLocale = userSessionTO.getGuestTO().getLocale();
                // With no guest locale, the stored language-only locale is returned.
                if (guestLocale == null)
                    return accountLocale;
                // Keeps the stored language and takes the guest's country; for example a stored
                // Locale("fr") and a guest Locale("es", "ES") give Locale("fr", "ES"), and a guest
                // with no country gives back Locale("fr", "").
                return new Locale(accountLocale.getLanguage(), guestLocale.getCountry());
            } catch (InstanceNotFoundException infe) {
                // No user session: the stored language-only locale is returned.
                return accountLocale;
            }
        } catch (InstanceNotFoundException infe) {
            // Reached only when no locale preference is stored at all.
            try {
                UserSessionTO userSessionTO = findUserSessionByAccountId(accountId);
                // The guest's locale is returned whole, and it may be null.
                return userSessionTO.getGuestTO().getLocale();
            } catch (InstanceNotFoundException infe1) {
                // Neither a stored locale nor a user session: null is returned.
                return null;
            }
        }
    }

    @Override
    public void updateLocale(Long accountId, Locale locale) throws InternalErrorException {
        // A null locale gives a null value, which removes the preference.
        UpdateSTBPreferenceAction action = new UpdateSTBPreferenceAction(null, accountId,
                AccountPreferenceKey.LOCALE, LocaleMatcher.createLocaleString(locale));
        // The account-wide value is written with a null device, the same key findLocale reads.
        try {
            PlainActionProcessor.process(getDataSource(), action);
        } catch (InternalErrorException iee) {
            throw iee;
        } catch (Exception e) {
            // Wraps any other exception.
            throw new InternalErrorException(e);
        }
    }

    @Override
    public Integer findParentalControlSessionSeconds(Long accountId) throws InternalErrorException {
        try {
            // Account-wide read with a null device.
            String result = findPreference(null, accountId,
                    AccountPreferenceKey.PARENTAL_CONTROL_SESSION_SECONDS);
            // An empty or null stored string is treated as "no limit set" and gives null.
            if (StringUtils.emptyOrNull(result))
                return null;
            else
                return Integer.valueOf(result);
        } catch (InstanceNotFoundException infe) {
            // Not stored: null as well, so callers see the same result for absent and empty; a
            // stored "60" instead gives 60.
            return null;
        }
    }

    @Override
    public void updateParentalControlSessionSeconds(Long accountId,
            Integer parentalControlSessionSeconds)
            throws InternalErrorException {
        // A null value removes the preference.
        String value = (parentalControlSessionSeconds == null) ? null : parentalControlSessionSeconds.toString();
        // Account-wide write with a null device; the value is the decimal string that the read
        // parses back.
        UpdateSTBPreferenceAction action = new UpdateSTBPreferenceAction(null, accountId,
                AccountPreferenceKey.PARENTAL_CONTROL_SESSION_SECONDS, value);
        try {
            // process's return value is discarded.
            PlainActionProcessor.process(getDataSource(), action);
        } catch (InternalErrorException iee) {
            throw iee;
        } catch (Exception e) {
            // Wraps any other exception.
            throw new InternalErrorException(e);
        }
    }

    @Override
    public AccountLastPlayedMediaTO findLastPlayedMedia(Long accountId)
            throws InstanceNotFoundException, InternalErrorException {
        // Reads the last played media of one account.
        FindLastPlayedMediaAction action = new FindLastPlayedMediaAction(accountId);
        try {
            // The cast to AccountLastPlayedMediaTO is checked inside the try.
            return (AccountLastPlayedMediaTO) PlainActionProcessor.process(getDataSource(), action);
        } catch (InstanceNotFoundException infe) {
            // An account with nothing recorded surfaces as InstanceNotFoundException.
            throw infe;
        } catch (InternalErrorException iee) {
            throw iee;
        } catch (Exception e) {
            throw new InternalErrorException(e);
        }
    }

    @Override
    public void updateLastPlayedMedia(AccountLastPlayedMediaTO accountLastPlayedMediaTO)
            throws InternalErrorException {
        // The whole TO is handed over; no not-found is declared, so such an exception from the
        // action is wrapped.
        UpdateLastPlayedMediaAction action = new UpdateLastPlayedMediaAction(accountLastPlayedMediaTO);
        try {
            // process's return value is discarded.
            PlainActionProcessor.process(getDataSource(), action);
        } catch (InternalErrorException iee) {
            throw iee;
        } catch (Exception e) {
            // Wraps any other exception.
            throw new InternalErrorException(e);
        }
    }

    @Override
    public Collection<FavoriteChannelTO> findFavoriteChannels(Long accountId)
            throws InternalErrorException {
        // Lists the favourite channels of one account.
        FindFavoriteChannelsAction action = new FindFavoriteChannelsAction(accountId);
        try {
            // The cast checks only Collection at run time.
            return (Collection<FavoriteChannelTO>)
                    PlainActionProcessor.process(getDataSource(), action);
        } catch (InternalErrorException iee) {
            throw iee;
        } catch (Exception e) {
            // Wraps any other exception.
            throw new InternalErrorException(e);
        }
    }

    @Override
    public void addToFavoritechannels(Long accountId, Collection<String> vodkatvChannelIds)
            throws InternalErrorException {
        // One of three favourite-channel writers; each takes the account id and a collection of
        // channel ids and differs only in the action class.
        AddToFavoriteChannelsAction action = new AddToFavoriteChannelsAction(accountId,
                vodkatvChannelIds);
        try {
            // process's return value is discarded.
            PlainActionProcessor.process(getDataSource(), action);
        } catch (InternalErrorException iee) {
            throw iee;
        } catch (Exception e) {
            // Wraps any other exception.
            throw new InternalErrorException(e);
        }
    }

    @Override
    public void removeFromFavoriteChannels(Long accountId, Collection<String> vodkatvChannelIds)
            throws InternalErrorException {
        // Same arguments as addToFavoritechannels, handled by the remove action.
        RemoveFromFavoriteChannelsAction action = new RemoveFromFavoriteChannelsAction(accountId,
                vodkatvChannelIds);
        try {
            // process's return value is discarded.
            PlainActionProcessor.process(getDataSource(), action);
        } catch (InternalErrorException iee) {
            throw iee;
        } catch (Exception e) {
            // Wraps any other exception.
            throw new InternalErrorException(e);
        }
    }

    @Override
    public void setFavoriteChannels(Long accountId, Collection<String> vodkatvChannelIds)
            throws InternalErrorException {
        // Same arguments as the add and remove calls, handled by the set action.
        SetFavoriteChannelsAction action = new SetFavoriteChannelsAction(accountId,
                vodkatvChannelIds);
        try {
            // process's return value is discarded.
            PlainActionProcessor.process(getDataSource(), action);
        } catch (InternalErrorException iee) {
            throw iee;
        } catch (Exception e) {
            // Wraps any other exception.
            throw new InternalErrorException(e);
        }
    }

    @Override
    public void updateAccountScreenSaver(Long screenSaverId, Long accountId)
            throws InternalErrorException, DuplicateInstanceException {
        // Screen saver id comes first and account id second, the reverse of most methods here.
        UpdateAccountScreenSaverAction action = new UpdateAccountScreenSaverAction(screenSaverId,
                accountId);
        try {
            // process's return value is discarded.
            PlainActionProcessor.process(getDataSource(), action);
        } catch (DuplicateInstanceException die) {
            // A duplicate is passed on under its own type.
            throw die;
        } catch (InternalErrorException iee) {
            throw iee;
        } catch (Exception e) {
            throw new InternalErrorException(e);
        }
    }

    @Override
    public AccountScreenSaverTO findAccountScreenSaverByAccountId(Long accountId)
            throws InternalErrorException, InstanceNotFoundException {
        // Reads the screen saver chosen for one account.
        FindAccountScreenSaverByAccountIdAction action = new FindAccountScreenSaverByAccountIdAction(accountId);
        try {
            // The cast to AccountScreenSaverTO is checked inside the try.
            return (AccountScreenSaverTO) PlainActionProcessor.process(getDataSource(), action);
        } catch (InstanceNotFoundException infe) {
            // An account with no screen saver surfaces as InstanceNotFoundException.
            throw infe;
        } catch (InternalErrorException iee) {
            throw iee;
        } catch (Exception e) {
            throw new InternalErrorException(e);
        }
    }

    /**
     * This class keeps no cache, so there is nothing to refresh.
     */
    @Override
    public void refreshCache() throws InternalErrorException {
    }

    /**
     * Value stored under the key for the device, or account-wide when deviceId is null.
     * InstanceNotFoundException means the preference is not stored.
     */
    private String findPreference(Long deviceId, Long accountId, AccountPreferenceKey key)
            throws InstanceNotFoundException, InternalErrorException {
        // A null deviceId selects the account-wide value; findLocale and the parental control
        // seconds rely on this.
        FindSTBPreferenceAction action = new FindSTBPreferenceAction(deviceId, accountId, key);
        try {
            // Returns the stored string, which the callers parse into their own types.
            return PlainActionProcessor.process(getDataSource(), action);
        } catch (InstanceNotFoundException infe) {
            // Passed through so each caller can turn "not stored" into its own fallback.
            throw infe;
        } catch (InternalErrorException iee) {
            throw iee;
        } catch (Exception e) {
            // Wraps any other exception, so callers only need to handle the two declared types.
            throw new InternalErrorException(e);
        }
    }
}
