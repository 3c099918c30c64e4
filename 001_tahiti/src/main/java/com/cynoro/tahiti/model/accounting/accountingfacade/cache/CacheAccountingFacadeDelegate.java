/*
 * Answers accounting lookups through a cache layered over another AccountingFacadeDelegate, and
 * sends every write to that inner delegate. A cached read builds a string key from its arguments
 * and wraps the arguments and the inner delegate in an action object. It then hands the store, the
 * key and the action to CacheProcessor.process. Checked exceptions that the interface declares
 * come back out as they are, and anything else becomes InternalErrorException. Every write calls
 * the inner delegate before it touches the cache: most then call storage.refresh(), while
 * preference, last-played-media, favourite-channel and screen-saver writes remove only the one
 * account's entry. Several reads skip the cache entirely, and the batch recording-channel lookup
 * reads and fills its store entry by hand.
 */
package com.cynoro.tahiti.model.accounting.accountingfacade.cache;

import com.interoud.pms.util.OrderOptions;
import com.cynoro.metadata.connector.assetsfacade.to.PriceInfoTO;
import com.cynoro.tahiti.http.controller.session.AccountDeviceTO;
import com.cynoro.tahiti.model.accounting.account.to.AccountDetailsTO;
import com.cynoro.tahiti.model.accounting.account.to.AccountTO;
import com.cynoro.tahiti.model.accounting.accountingfacade.cache.actions.ExistsVisualizationAction;
import com.cynoro.tahiti.model.accounting.accountingfacade.cache.actions.FindAccountByAccountIdAction;
import com.cynoro.tahiti.model.accounting.accountingfacade.cache.actions.FindAccountDetailsByAccountIdAction;
import com.cynoro.tahiti.model.accounting.accountingfacade.cache.actions.FindAccountRecordingChannelByAccountIdAndVoDKATVChannelIdAction;
import com.cynoro.tahiti.model.accounting.accountingfacade.cache.actions.FindAccountRecordingChannelsByAccountIdAction;
import com.cynoro.tahiti.model.accounting.accountingfacade.cache.actions.FindAccountRemoteAccessByLoginNameAction;
import com.cynoro.tahiti.model.accounting.accountingfacade.cache.actions.FindAccountResultsAction;
import com.cynoro.tahiti.model.accounting.accountingfacade.cache.actions.FindAccountScreenSaverByAccountIdAction;
import com.cynoro.tahiti.model.accounting.accountingfacade.cache.actions.FindAccountingsBySessionAccountingAction;
import com.cynoro.tahiti.model.accounting.accountingfacade.cache.actions.FindAccountingsBySessionAccountingAndDateAction;
import com.cynoro.tahiti.model.accounting.accountingfacade.cache.actions.FindAccountsByCreditIdAction;
import com.cynoro.tahiti.model.accounting.accountingfacade.cache.actions.FindAccountsByNameAction;
import com.cynoro.tahiti.model.accounting.accountingfacade.cache.actions.FindAccountsBySessionAccountingIdAction;
import com.cynoro.tahiti.model.accounting.accountingfacade.cache.actions.FindAccountsDetailsBySessionAccountingIdAction;
import com.cynoro.tahiti.model.accounting.accountingfacade.cache.actions.FindAllUserSessionsAction;
import com.cynoro.tahiti.model.accounting.accountingfacade.cache.actions.FindAmountConsumByAccountIdAction;
import com.cynoro.tahiti.model.accounting.accountingfacade.cache.actions.FindConfirmedRentByRentIdAction;
import com.cynoro.tahiti.model.accounting.accountingfacade.cache.actions.FindConsumByAccountAction;
import com.cynoro.tahiti.model.accounting.accountingfacade.cache.actions.FindCurrentConfirmedRentAction;
import com.cynoro.tahiti.model.accounting.accountingfacade.cache.actions.FindCurrentNotFreeRentsByAccountIdAction;
import com.cynoro.tahiti.model.accounting.accountingfacade.cache.actions.FindCurrentRentAction;
import com.cynoro.tahiti.model.accounting.accountingfacade.cache.actions.FindCurrentRentByVisualizationIdAction;
import com.cynoro.tahiti.model.accounting.accountingfacade.cache.actions.FindCurrentRentsByAccountIdAction;
import com.cynoro.tahiti.model.accounting.accountingfacade.cache.actions.FindFavoriteChannelsAction;
import com.cynoro.tahiti.model.accounting.accountingfacade.cache.actions.FindInvoicesByAccountIdAction;
import com.cynoro.tahiti.model.accounting.accountingfacade.cache.actions.FindInvoicesByAccountIdAndDateAction;
import com.cynoro.tahiti.model.accounting.accountingfacade.cache.actions.FindLastPlayedMediaAction;
import com.cynoro.tahiti.model.accounting.accountingfacade.cache.actions.FindLastVisualizationAction;
import com.cynoro.tahiti.model.accounting.accountingfacade.cache.actions.FindParentalControlLevelByAccountIdAction;
import com.cynoro.tahiti.model.accounting.accountingfacade.cache.actions.FindPreferencesByAccountIdAction;
import com.cynoro.tahiti.model.accounting.accountingfacade.cache.actions.FindRentByVisualizationIdAction;
import com.cynoro.tahiti.model.accounting.accountingfacade.cache.actions.FindRentsByAccountIdAction;
import com.cynoro.tahiti.model.accounting.accountingfacade.cache.actions.FindRentsByAssetIdAction;
import com.cynoro.tahiti.model.accounting.accountingfacade.cache.actions.FindRoomByAccountIdAction;
import com.cynoro.tahiti.model.accounting.accountingfacade.cache.actions.FindRoomSessionsAction;
import com.cynoro.tahiti.model.accounting.accountingfacade.cache.actions.FindSTBTagTreeBySessionAccountingIdAction;
import com.cynoro.tahiti.model.accounting.accountingfacade.cache.actions.FindSessionAccountingByAccountIdAction;
import com.cynoro.tahiti.model.accounting.accountingfacade.cache.actions.FindSessionAccountingBySessionAccountingIdAction;
import com.cynoro.tahiti.model.accounting.accountingfacade.cache.actions.FindUserSessionByAccountIdAction;
import com.cynoro.tahiti.model.accounting.accountingfacade.cache.actions.FindUserSessionsAction;
import com.cynoro.tahiti.model.accounting.accountingfacade.cache.actions.FindUserSessionsBetweenDatesAction;
import com.cynoro.tahiti.model.accounting.accountingfacade.delegate.AccountingFacadeDelegate;
import com.cynoro.tahiti.model.accounting.accountingfacade.exceptions.LoginAlreadyActiveException;
import com.cynoro.tahiti.model.accounting.accountingfacade.exceptions.PMSDataNotAvailableYetException;
import com.cynoro.tahiti.model.accounting.accountingfacade.exceptions.PriceChangeException;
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
import com.cynoro.tahiti.model.util.searches.SearchOptions;
import com.cynoro.util.cache.CacheProcessor;
import com.cynoro.util.cache.DummyTimestampTO;
import com.cynoro.util.cache.ExpiredDataTimestampException;
import com.cynoro.util.exceptions.DuplicateInstanceException;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.exceptions.InternalErrorException;
import com.cynoro.util.exceptions.RequiredFieldException;
import com.cynoro.util.locale.LocaleMatcher;
import com.cynoro.util.utils.ChunkTO;
import com.cynoro.util.utils.StringUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * This delegate uses cache for its operations
 *
 */
public class CacheAccountingFacadeDelegate implements AccountingFacadeDelegate {
	/**
	 * Inner delegate to persistence implementation
	 */
	private final AccountingFacadeDelegate delegate;
	/**
	 * Repository for cached data
	 */
	private final CacheAccountingFacadeStorage storage;


	/**
	 * 
	 * @param delegate underlying implementation
	 */
	public CacheAccountingFacadeDelegate(AccountingFacadeDelegate delegate) {
		// Every action built below receives this same inner delegate, and every write and
		// pass-through method calls it directly, so it is the only path to persistence apart from
		// the configuration default read in findHDMICECPreference.
		this.delegate = delegate;
		// Storage comes from the static CacheAccountingFacadeStorage.getInstance() and not from
		// the caller, so each refresh, remove and put in this class acts on that object and is
		// seen by anything else holding the same instance.
		this.storage = CacheAccountingFacadeStorage.getInstance();
	}


	/**
	 * Caches one page of room sessions per distinct start index and count in the room-sessions
	 * chunk store, with no argument that can be null in the key.
	 */
	@Override
	public ChunkTO<RoomSessionTO> findRoomSessions(int startIndex, int count) throws InternalErrorException {
		FindRoomSessionsAction action = new FindRoomSessionsAction(delegate, startIndex, count);
		// Key example: startIndex 20 and count 10 give "<S>20<C>10", so overlapping pages such as
		// 0/30 and 20/10 are kept as separate entries.
		String key = "<"+"S"+">"+startIndex+"<"+"C"+">"+count;
		try {
			// Checked exceptions declared by the method are rethrown as they are. Anything else
			// becomes InternalErrorException. The specific catches must stay ahead of catch (Exception).
			return CacheProcessor.process(
					storage.getRoomSessionsChunk(), key, action, null);
		} catch (InternalErrorException iee) {
			throw iee;
		} catch (Exception e) {
			throw new InternalErrorException(e);
		}
	}

	/**
	 * Cached per account id in the rooms-by-account store, and rethrows InstanceNotFoundException
	 * so a missing room still reaches the caller as not-found.
	 */
	@Override
	public RoomTO findRoomByAccountId(Long accountId) 
	throws InstanceNotFoundException, InternalErrorException {
		FindRoomByAccountIdAction action = new FindRoomByAccountIdAction(delegate, accountId);
		// accountId.toString() runs before the try, so a null accountId throws
		// NullPointerException straight to the caller instead of being wrapped in
		// InternalErrorException; an id of 42 gives the key "42".
		String key = accountId.toString();
		try {
			return CacheProcessor.process(
					storage.getRoomsByAccountId(), key, action, null);
		} catch (InstanceNotFoundException infe) {
			throw infe;
		} catch (InternalErrorException iee) {
			throw iee;
		} catch (Exception e) {
			throw new InternalErrorException(e);
		}
	}

	/**
	 * Not cached: every call goes to the inner delegate, so the guest found by STB physical id
	 * always reflects the latest writes.
	 */
	@Override
	public GuestTO findCurrentGuestByStbPhysicalId(String stbPhysicalId) throws InstanceNotFoundException,
	InternalErrorException {
		return delegate.findCurrentGuestByStbPhysicalId(stbPhysicalId);
	}

	/**
	 * Not cached, unlike findSessionAccountingBySessionAccountingId, which is keyed by the same
	 * kind of id.
	 */
	@Override
	public GuestTO findGuestBySessionAccountingId(String sessionAccountingId) 
	throws InstanceNotFoundException, InternalErrorException {
		return delegate.findGuestBySessionAccountingId(sessionAccountingId);
	}

	/**
	 * Not cached; paging arguments go through to the inner delegate unchanged.
	 */
	@Override
	public ChunkTO<GuestTO> findGuests(int startIndex, int count)
	throws InternalErrorException {
		return delegate.findGuests(startIndex, count);
	}

	/**
	 * Not cached; the sort attribute, direction and paging arguments go through unchanged.
	 */
	@Override
	public ChunkTO<GuestTO> findGuests(String attrName, Boolean ascending, int startIndex, int count)
	throws InternalErrorException {
		return delegate.findGuests(attrName, ascending, startIndex, count);
	}

    /**
     * Changes guest data and login name together through the inner delegate, then clears the
     * cache.
     */
    @Override
    public void updateGuestAndLoginName(String loginName, GuestTO guestTO, String newLoginName) throws InternalErrorException,
            InstanceNotFoundException {
        delegate.updateGuestAndLoginName(loginName, guestTO, newLoginName);
        // refresh() runs only after the inner update returns normally; if the update throws, the
        // exception leaves first and the cache keeps its current entries.
        storage.refresh();
    }

	/**
	 * Cached in its own store, with the session accounting id used unchanged as the key.
	 */
	@Override
	public SessionAccountingTO findSessionAccountingBySessionAccountingId(
			String sessionAccountingId) 
	throws InstanceNotFoundException, InternalErrorException {
		FindSessionAccountingBySessionAccountingIdAction action = 
			new FindSessionAccountingBySessionAccountingIdAction(delegate, sessionAccountingId);
		String key = sessionAccountingId;
		try {
			return CacheProcessor.process(
					storage.getSessionAccountingBySessionAccountingId(), key, action, null);
		} catch (InstanceNotFoundException infe) {
			throw infe;
		} catch (InternalErrorException iee) {
			throw iee;
		} catch (Exception e) {
			throw new InternalErrorException(e);
		}
	}

	/**
	 * Not cached; the caller's "now" is passed through unchanged, so the answer depends on the
	 * time given on each call.
	 */
	@Override
	public SessionAccountingTO findCurrentSessionAccountingByRoomId(String roomId, Calendar now)
	throws InstanceNotFoundException, InternalErrorException {
		return delegate.findCurrentSessionAccountingByRoomId(roomId, now);
	}

    /**
     * Not cached; returns whatever collection the inner delegate returns for the room and time.
     */
    @Override
    public Collection<SessionAccountingTO> findAllCurrentSessionAccountingsByRoomId(String roomId, Calendar now)
            throws InternalErrorException {
        return delegate.findAllCurrentSessionAccountingsByRoomId(roomId, now);
    }
	/**
	 * Not cached; returns every current session accounting for the given time from the inner
	 * delegate.
	 */
	@Override
	public Collection<SessionAccountingTO> findAllCurrentSessionAccountings(Calendar now)
			throws InternalErrorException {
		return delegate.findAllCurrentSessionAccountings(now);
	}

	/**
	 * Not cached, and also lets ReferencedObjectNotFoundException through from the inner delegate
	 * as declared.
	 */
	@Override
	public SessionAccountingTO findCurrentSessionAccountingByPhysicalId(String physicalId)
	throws ReferencedObjectNotFoundException, InstanceNotFoundException, InternalErrorException {
		return delegate.findCurrentSessionAccountingByPhysicalId(physicalId);
	}

	/**
	 * Cached per account id in the session-accountings-by-account store.
	 */
	@Override
	public SessionAccountingTO findSessionAccountingByAccountId(Long accountId) 
	throws InstanceNotFoundException, InternalErrorException {
		FindSessionAccountingByAccountIdAction action = 
			new FindSessionAccountingByAccountIdAction(delegate, accountId);
		// As elsewhere, a null accountId fails here with NullPointerException before the try is
		// entered.
		String key = accountId.toString();
		try {
			return CacheProcessor.process(
					storage.getSessionAccountingsByAccountId(), key, action, null);
		} catch (InstanceNotFoundException infe) {
			throw infe;
		} catch (InternalErrorException iee) {
			throw iee;
		} catch (Exception e) {
			throw new InternalErrorException(e);
		}
	}

	/**
	 * Updates the user session, then clears the cache so cached session reads do not return the
	 * old version.
	 */
	@Override
	public void updateUserSession(UserSessionTO userSessionTO) 
	throws InstanceNotFoundException, DuplicateInstanceException, InternalErrorException {
		delegate.updateUserSession(userSessionTO);
		storage.refresh();
	}

	/**
	 * Deletes the session through the inner delegate and clears the cache only if that delete
	 * succeeded.
	 */
	@Override
	public void deleteSession(String sessionAccountingId) throws InstanceNotFoundException,
			InternalErrorException {
		delegate.deleteSession(sessionAccountingId);
		storage.refresh();
	}

	/**
	 * Removes all sessions for the room, then clears the cache with one refresh.
	 */
	@Override
	public void deleteSessionsByRoomId(String roomId) throws InternalErrorException {
		delegate.deleteSessionsByRoomId(roomId);
		storage.refresh();
	}

    @Override
    public RemoteCheckoutTO requestRemoteCheckout(String sessionAccountingId, float balance) throws InstanceNotFoundException,
            InternalErrorException {
        // The result is kept in a local variable so it can be returned after refresh() has run.
        RemoteCheckoutTO result = delegate.requestRemoteCheckout(sessionAccountingId, balance);
        storage.refresh();
        return result;
    }

	/**
	 * Cached per exact pair of instants, in the user-sessions-between-dates store.
	 */
	@Override
	public Collection<UserSessionTO> findUserSessionsBetweenDates(
			Calendar startDate, Calendar endDate) 
	throws InternalErrorException {
		FindUserSessionsBetweenDatesAction action = new FindUserSessionsBetweenDatesAction(delegate, startDate, endDate);
		// Key example: a start of 1000 ms and an end of 2000 ms give "1000-2000". getTimeInMillis
		// is epoch-based, so two Calendars for the same instant in different time zones share an
		// entry. A null date throws NullPointerException here, outside the try.
		String key = new StringBuilder().append(startDate.getTimeInMillis()).append("-").
		append(endDate.getTimeInMillis()).toString();
		try {
			return CacheProcessor.process(
					storage.getUserSessionsBetweenDates(), key, action, null);
		} catch (InternalErrorException iee) {
			throw iee;
		} catch (Exception e) {
			throw new InternalErrorException(e);
		}
	}
	
	/**
	 * The returned session comes from the inner delegate, not from the cache, and the cache is
	 * cleared before it is handed back.
	 */
	@Override
	public UserSessionTO disableSessionAccounting(String sessionAccountingId) throws SessionInactiveException,
			SessionDisabledException, InstanceNotFoundException, InternalErrorException {
		UserSessionTO userSessionTO = delegate.disableSessionAccounting(sessionAccountingId);
		storage.refresh();
		return userSessionTO;
	}

	/**
	 * Same shape as disableSessionAccounting: the state change goes to the inner delegate, then
	 * one refresh, then its result is returned.
	 */
	@Override
	public UserSessionTO enableSessionAccounting(String sessionAccountingId) throws SessionInactiveException,
			SessionDisabledException, InstanceNotFoundException, InternalErrorException {
		UserSessionTO userSessionTO = delegate.enableSessionAccounting(sessionAccountingId);
		storage.refresh();
		return userSessionTO;
	}

	/**
	 * Deactivates in bulk through the inner delegate, then clears the cache once for the whole
	 * batch, not once per session.
	 */
	@Override
	public Collection<UserSessionTO> deactivateInactiveSessionAccountings(
			int inactiveDays)
			throws InternalErrorException {
		Collection<UserSessionTO> userSessionTOs = delegate.deactivateInactiveSessionAccountings(inactiveDays);
		storage.refresh();
		return userSessionTOs;
	}

	/**
	 * Any SessionInactiveException or SessionDisabledException from the inner delegate leaves
	 * before the refresh.
	 */
	@Override
	public UserSessionTO deactivateSessionAccounting(String sessionAccountingId) throws SessionInactiveException,
			SessionDisabledException, InstanceNotFoundException, InternalErrorException {
		UserSessionTO userSessionTO = delegate.deactivateSessionAccounting(sessionAccountingId);
		storage.refresh();
		return userSessionTO;
	}

	/**
	 * Activates through the inner delegate, then clears the cache before returning the delegate's
	 * result.
	 */
	@Override
	public UserSessionTO activateSessionAccounting(String sessionAccountingId) 	throws SessionInactiveException,
			SessionDisabledException, InstanceNotFoundException, InternalErrorException {
		UserSessionTO userSessionTO = delegate.activateSessionAccounting(sessionAccountingId);
		storage.refresh();
		return userSessionTO;	
	}
	
	/**
	 * {@inheritDoc}
	 */
	@Override
	public UserSessionTO closeSessionAccounting(String sessionAccountingId) 
	throws InstanceNotFoundException, InternalErrorException {
		// Closes the session through the inner delegate; the refresh runs only when that call
		// returns normally.
		UserSessionTO userSessionTO = delegate.closeSessionAccounting(sessionAccountingId);
		storage.refresh();
		return userSessionTO;
	}

	/**
	 * Stores the first-use date, then clears the cache.
	 */
	@Override
	public void updateDateFirstUseBySessionAccountingId(
			String sessionAccountingId, Calendar dateFirstUse)
			throws InstanceNotFoundException, InternalErrorException {
		delegate.updateDateFirstUseBySessionAccountingId(sessionAccountingId,
				dateFirstUse);
		storage.refresh();
	}

	/**
	 * Stores the last-access date through the inner delegate only.
	 */
	@Override
	public void updateDateLastAccessBySessionAccountingId(
			String sessionAccountingId, Calendar dateLastAccess)
			throws InstanceNotFoundException, InternalErrorException {
		// No cache change follows this call, unlike updateDateFirstUseBySessionAccountingId, so
		// cached entries keep whatever they held before.
		delegate.updateDateLastAccessBySessionAccountingId(sessionAccountingId,
				dateLastAccess);
	}

	@Override
	public UserSessionTO createUserSession(UserSessionTO userSessionTO)
			throws DuplicateInstanceException, InstanceNotFoundException,
			InternalErrorException, DateIsGreaterThanNowException, InvalidAttributeValueException {
		// Creation failures such as DuplicateInstanceException or DateIsGreaterThanNowException
		// leave before refresh() runs.
		UserSessionTO result = delegate.createUserSession(userSessionTO);
		storage.refresh();
		return result;
	}


	/**
	 * Not cached, while findUserSessionByAccountId is cached; the two can answer from different
	 * sources right after a write that skips the refresh.
	 */
	@Override
	public UserSessionTO findUserSessionBySessionAccountingId(
			String sessionAccountingId) throws InstanceNotFoundException,
			InternalErrorException {
		return delegate.findUserSessionBySessionAccountingId(sessionAccountingId);
	}


    /**
     * Cached per room and page in the user-sessions chunk store, which is separate from the store
     * used by the one-argument overload.
     */
    @Override
    public ChunkTO<UserSessionTO> findUserSessionsByRoomId(String roomId, int startIndex, int count)
           throws  InternalErrorException {
        FindUserSessionsAction action = new FindUserSessionsAction(delegate, roomId, startIndex, count);
        // Key example: roomId "101", startIndex 0 and count 10 give "ALL|101<S>0<C>10".
        String key = new StringBuilder("ALL").append("|").append(roomId)
                                             .append("<").append("S").append(">").append(startIndex)
                                             .append("<").append("C").append(">").append(count).toString();
        try {
            return CacheProcessor.process(storage.getUserSessionsChunk(), key, action, null);
        } catch (InternalErrorException iee) {
            throw iee;
        } catch (Exception e) {
            throw new InternalErrorException(e);
        }
    }
	
	/**
	 * Caches the whole list of sessions for a room in the user-sessions store; key example: roomId
	 * "101" gives "ALL|101".
	 */
	@Override
	public Collection<UserSessionTO> findUserSessionsByRoomId(String roomId)
	throws InternalErrorException {
        FindAllUserSessionsAction action = new FindAllUserSessionsAction(delegate, roomId);
        String key = new StringBuilder("ALL").append("|").append(roomId).toString();
        try {
            return CacheProcessor.process(storage.getUserSessions(), key, action, null);
        } catch (InternalErrorException iee) {
            throw iee;
        } catch (Exception e) {
            throw new InternalErrorException(e);
        }
	}

	/**
	 * Cached per account id; findLocale below reads sessions through this method, so it is served
	 * from this store too.
	 */
	@Override
	public UserSessionTO findUserSessionByAccountId(Long accountId) throws InstanceNotFoundException, InternalErrorException {
		FindUserSessionByAccountIdAction action = new FindUserSessionByAccountIdAction(delegate, accountId);
		String key = accountId.toString();
		try {
			return CacheProcessor.process(
					storage.getUserSessionsByAccountId(), key, action, null);
		} catch (InstanceNotFoundException infe) {
			throw infe;
		} catch (InternalErrorException iee) {
			throw iee;
		} catch (Exception e) {
			throw new InternalErrorException(e);
		}	
	}


	/**
	 * Not cached; always asks the inner delegate for the room's current session.
	 */
	@Override
	public UserSessionTO findCurrentUserSessionByRoomId(String roomId)
			throws InstanceNotFoundException, InternalErrorException {
		return delegate.findCurrentUserSessionByRoomId(roomId);
	}


	/**
	 * Not cached; passes the room id collection through unchanged.
	 */
	@Override
	public Collection<UserSessionTO> findCurrentUserSessionByRoomIds(Collection<String> roomIds)
			throws InternalErrorException {
		return delegate.findCurrentUserSessionByRoomIds(roomIds);
	}


	/**
	 * Not cached; plain paging goes straight to the inner delegate.
	 */
	@Override
	public ChunkTO<UserSessionTO> findUserSessions(int startIndex, int count) throws InternalErrorException {
		return delegate.findUserSessions(startIndex, count);
	}


	/**
	 * Not cached; search and order options go through unchanged, so no key needs to encode them.
	 */
	@Override
	public ChunkTO<UserSessionTO> findUserSessions(
			int startIndex,
            int count,
            SearchOptions searchOptions,
            OrderOptions orderOptions)
	throws InternalErrorException {
		return delegate.findUserSessions(startIndex, count, searchOptions, orderOptions);
	}

	/**
	 * Not cached; inactive-session searches always reach the inner delegate.
	 */
	@Override
	public ChunkTO<UserSessionTO> findInactiveUserSessions(
			int startIndex, int count, SearchOptions searchOptions,
			OrderOptions orderOptions) throws InternalErrorException {
		return delegate.findInactiveUserSessions(startIndex, count, searchOptions, orderOptions);
	}

	/**
	 * Not cached; active-session searches always reach the inner delegate.
	 */
	@Override
	public ChunkTO<UserSessionTO> findActiveUserSessions(
			int startIndex,
            int count, 
            SearchOptions searchOptions, 
            OrderOptions orderOptions) 
    throws InternalErrorException {
		return delegate.findActiveUserSessions(startIndex, count, searchOptions, orderOptions);
	}


	/**
	 * Caches the STB tag tree per session accounting id, and rethrows InstanceNotFoundException
	 * unchanged.
	 */
	@Override
	public STBTagTree findSTBTagTreeBySessionAccountingId(String sessionAccountingId)
	throws InstanceNotFoundException,
			InternalErrorException {
		FindSTBTagTreeBySessionAccountingIdAction action = 
			new FindSTBTagTreeBySessionAccountingIdAction(delegate, sessionAccountingId);
		String key = sessionAccountingId;
		try {
			return CacheProcessor.process(
					storage.getStbTagTreesBySessionAccountingId(), key, action, null);
		} catch (InstanceNotFoundException infe) {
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
		// The created account is returned only after the cache has been cleared.
		AccountTO result = delegate.createAccount(accountTO);
		storage.refresh();
		return result;
	}


	@Override
	public AccountDetailsTO createAccountDetails(AccountDetailsTO accountDetailsTO) 
	throws DuplicateInstanceException, InternalErrorException {
		// Same create-then-refresh order as createAccount.
		AccountDetailsTO result = delegate.createAccountDetails(accountDetailsTO);
		storage.refresh();
		return result;
	}


	@Override
	public AccountTO createDefaultAccount(SessionAccountingTO sessionAccountingTO)
			throws InternalErrorException {
		// Creates the default account for the session, then clears the cache.
		AccountTO result = delegate.createDefaultAccount(sessionAccountingTO);
		storage.refresh();
		return result;
	}


	@Override
	public AccountTO createDefaultAccount(SessionAccountingTO sessionAccountingTO,
			Collection<ChannelAccessType> channelAccessTypes) throws InternalErrorException {
		// Same as the single-argument overload, with the channel access types passed through to
		// the inner delegate.
		AccountTO result = delegate.createDefaultAccount(sessionAccountingTO, channelAccessTypes);
		storage.refresh();
		return result;
	}


	/**
	 * Cached per account id in the accounts-by-account store.
	 */
	@Override
	public AccountTO findAccountByAccountId(Long accountId)
			throws InstanceNotFoundException, InternalErrorException {
		FindAccountByAccountIdAction action = new FindAccountByAccountIdAction(delegate, accountId);
		String key = accountId.toString();
		try {
			return CacheProcessor.process(
					storage.getAccountsByAccountId(), key, action, null);
		} catch (InstanceNotFoundException infe) {
			throw infe;
		} catch (InternalErrorException iee) {
			throw iee;
		} catch (Exception e) {
			throw new InternalErrorException(e);
		}
	}


	/**
	 * Cached per account id in a store separate from the one findAccountByAccountId uses, so
	 * account and account details are held independently.
	 */
	@Override
	public AccountDetailsTO findAccountDetailsByAccountId(Long accountId) 
	throws InstanceNotFoundException, InternalErrorException {
		FindAccountDetailsByAccountIdAction action = new FindAccountDetailsByAccountIdAction(delegate, accountId);
		String key = accountId.toString();
		try {
			return CacheProcessor.process(
					storage.getAccountDetailsByAccountId(), key, action, null);
		} catch (InstanceNotFoundException infe) {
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
		// Cached per credit id; the returned collection is whatever the store or the action
		// yields.
		FindAccountsByCreditIdAction action = new FindAccountsByCreditIdAction(delegate, creditId);
		// A null creditId throws NullPointerException here, before the try, so it is not turned
		// into InternalErrorException.
		String key = creditId.toString();
		try {
			return CacheProcessor.process(
					storage.getAccountsByCreditId(), key, action, null);
		} catch (InternalErrorException iee) {
			throw iee;
		} catch (Exception e) {
			throw new InternalErrorException(e);
		}
	}


	@Override
	public Collection<AccountTO> findAccountsByName(String name)
	throws InternalErrorException {
		FindAccountsByNameAction action = new FindAccountsByNameAction(delegate, name);
		// The name is the key unchanged.
		String key = name;
		try {
			return CacheProcessor.process(
					storage.getAccountsByName(), key, action, null);
		} catch (InternalErrorException iee) {
			throw iee;
		} catch (Exception e) {
			throw new InternalErrorException(e);
		}
	}

	
	/**
	 * Caches the session's accounts in a store keyed by the session accounting id.
	 */
	@Override
	public Collection<AccountTO> findAccountsBySessionAccountingId(String sessionAccountingId) 
	throws InternalErrorException {
		FindAccountsBySessionAccountingIdAction action = 
			new FindAccountsBySessionAccountingIdAction(delegate, sessionAccountingId);
		String key = sessionAccountingId;
		try {
			return CacheProcessor.process(
					storage.getAccountsBySessionAccountingId(), key, action, null);
		} catch (InternalErrorException iee) {
			throw iee;
		} catch (Exception e) {
			throw new InternalErrorException(e);
		}
	}
	
	/**
	 * Account details for a session use their own store, separate from
	 * findAccountsBySessionAccountingId.
	 */
	@Override
	public Collection<AccountDetailsTO> findAccountsDetailsBySessionAccountingId(String sessionAccountingId) 
	throws InternalErrorException {
		FindAccountsDetailsBySessionAccountingIdAction action = 
			new FindAccountsDetailsBySessionAccountingIdAction(delegate, sessionAccountingId);
		String key = sessionAccountingId;
		try {
			return CacheProcessor.process(
					storage.getAccountsDetailsBySessionAccountingId(), key, action, null);
		} catch (InternalErrorException iee) {
			throw iee;
		} catch (Exception e) {
			throw new InternalErrorException(e);
		}
	}

    /**
     * Caches the account results for a session accounting id in its own store.
     */
    @Override
    public Collection<AccountResultTO> findAccountResults(String sessionAccountingId) throws InternalErrorException {
        FindAccountResultsAction action = new FindAccountResultsAction(delegate, sessionAccountingId);
        String key = sessionAccountingId;
        try {
            return CacheProcessor.process(storage.getAccountResultsBySessionAccountingId(), key,
                    action, null);
        } catch (InternalErrorException iee) {
            throw iee;
        } catch (Exception e) {
            throw new InternalErrorException(e);
        }
    }

	@Override
	public void updateAccount(AccountTO accountTO)
			throws InstanceNotFoundException, InternalErrorException {
		// Updates the account through the inner delegate, then clears the cache.
		delegate.updateAccount(accountTO);
		storage.refresh();
	}


	@Override
	public void updateAccountDetails(AccountDetailsTO accountDetailsTO)
			throws InstanceNotFoundException, DuplicateInstanceException,
			InternalErrorException {
		// Either update failure leaves before the refresh.
		delegate.updateAccountDetails(accountDetailsTO);
		storage.refresh();
	}


	@Override
	public void deleteAccountDetails(Long accountId)
			throws InstanceNotFoundException, InternalErrorException {
		// Deletes the account details, then clears the cache.
		delegate.deleteAccountDetails(accountId);
		storage.refresh();
	}


	/**
	 * Caches remote access per login name, with the userId parameter used unchanged as the key.
	 */
	@Override
	public AccountRemoteAccessTO findAccountRemoteAccessByLoginName(String userId)
			throws InstanceNotFoundException, InternalErrorException {
		FindAccountRemoteAccessByLoginNameAction action = 
			new FindAccountRemoteAccessByLoginNameAction(delegate, userId);
		String key = userId;
		try {
			return CacheProcessor.process(
					storage.getAccountRemoteAccessByLoginName(), key, action, null);
		} catch (InstanceNotFoundException infe) {
			throw infe;
		} catch (InternalErrorException iee) {
			throw iee;
		} catch (Exception e) {
			throw new InternalErrorException(e);
		}
	}


	@Override
	public AccountRemoteAccessTO activateAccount(String code)
			throws InstanceNotFoundException, LoginAlreadyActiveException,
			InternalErrorException {
		// Activates the account by code; LoginAlreadyActiveException from the inner delegate skips
		// the refresh.
		AccountRemoteAccessTO result = delegate.activateAccount(code);
		storage.refresh();
		return result;
	}


	@Override
	public AccountRemoteAccessTO activatePasswordRecovery(String loginName)
			throws InstanceNotFoundException, InternalErrorException {
		// Starts password recovery, then clears the cache before returning the delegate's result.
		AccountRemoteAccessTO result = delegate.activatePasswordRecovery(loginName);
		storage.refresh();
		return result;
	}


	@Override
	public AccountRemoteAccessTO changePasswordFromCode(String code,
			String clearPassword) throws InstanceNotFoundException,
			RequiredFieldException, InternalErrorException {
		// The password change goes through the inner delegate, and the cache is cleared only after
		// it succeeds.
		AccountRemoteAccessTO result = delegate.changePasswordFromCode(code, clearPassword);
		storage.refresh();
		return result;
	}


	@Override
	public RentTO createRent(String sessionAccountingId, Long accountId,
			String assetId, Long deviceId, PriceInfoTO priceInfoTO, String purchasePIN)
			throws InstanceNotFoundException, AccountPurchasePINLockedException,
			InsufficientCreditException, PriceChangeException,
			IncorrectPurchasePINException, UnauthorizedOperationException, InternalErrorException {
		// Any declared failure, such as InsufficientCreditException or
		// IncorrectPurchasePINException, leaves before refresh(), so a failed rent leaves the
		// cache as it was.
		RentTO rentTO = delegate.createRent(sessionAccountingId, accountId, assetId,
				deviceId, priceInfoTO, purchasePIN);
		storage.refresh();
		return rentTO;
	}


	@Override
	public RentVisualizationTO createRentVisualization(
			String sessionAccountingId, Long accountId, String assetId,
			Long deviceId, PriceInfoTO priceInfoTO, String purchasePIN)
			throws InstanceNotFoundException, AccountPurchasePINLockedException,
			InsufficientCreditException, PriceChangeException,
			IncorrectPurchasePINException, InternalErrorException, UnauthorizedOperationException {
		// Creates the rent and its visualization in one inner call, then clears the cache once.
		RentVisualizationTO rentVisualizationTO = 
			delegate.createRentVisualization(sessionAccountingId, accountId, assetId,
					deviceId, priceInfoTO, purchasePIN);
		storage.refresh();
		return rentVisualizationTO;
	}
	
	@Override
	public RentVisualizationTO createVisualization(Long rentId, Long accountId)
		throws InstanceNotFoundException, InternalErrorException {
		// Visualization for an existing rent id; refresh follows the inner call.
		RentVisualizationTO rentVisualizationTO = delegate.createVisualization(rentId, accountId);
		storage.refresh();
		return rentVisualizationTO;
	}
	
	@Override
	public RentVisualizationTO createVisualization(String assetId, Long accountId)
		throws InstanceNotFoundException, InternalErrorException {
		// Overload keyed by asset id instead of rent id, with the same create-then-refresh order.
		RentVisualizationTO rentVisualizationTO = delegate.createVisualization(assetId, accountId);
		storage.refresh();
		return rentVisualizationTO;
	}


	@Override
	public void updateVisualization(Long visualizationId, Long miliseconds)
			throws InternalErrorException {
		// Every progress update clears the whole cache through refresh().
		delegate.updateVisualization(visualizationId, miliseconds);
		storage.refresh();
	}


	@Override
	public void updatePMSRentStatus(Long rentId, PMSRentStateEnum pmsState)
			throws InternalErrorException {
		// Changes the rent's PMS state, then clears the cache.
		delegate.updatePMSRentStatus(rentId, pmsState);
		storage.refresh();
	}


	/**
	 * Cached per rent id in the last-visualization store.
	 */
	@Override
	public VisualizationTO findLastVisualization(Long rentId)
			throws InstanceNotFoundException, InternalErrorException {
		FindLastVisualizationAction action = new FindLastVisualizationAction(delegate, rentId);
		String key = rentId.toString();
		try {
			return CacheProcessor.process(
					storage.getLastVisualizationByRentId(), key, action, null);
		} catch (InstanceNotFoundException infe) {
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
		FindCurrentConfirmedRentAction action = new FindCurrentConfirmedRentAction(delegate, accountId, assetId);
		// Key example: account 42 and asset "movie7" give "42-movie7".
		String key = new StringBuilder().append(accountId.toString()).append("-").append(assetId).toString();
		try {
			return CacheProcessor.process(
					storage.getCurrentConfirmedRentByAccountIdAndAssetId(), key, action, null);
		} catch (InstanceNotFoundException infe) {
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
		FindCurrentRentAction action = new FindCurrentRentAction(delegate, accountId, assetId);
		// Same key format as findCurrentConfirmedRent but a different store, so confirmed and
		// unconfirmed lookups never share an entry.
		String key = new StringBuilder().append(accountId.toString()).append("-").append(assetId).toString();
		try {
			return CacheProcessor.process(
					storage.getCurrentRentByAccountIdAndAssetId(), key, action, null);
		} catch (InstanceNotFoundException infe) {
			throw infe;
		} catch (InternalErrorException iee) {
			throw iee;
		} catch (Exception e) {
			throw new InternalErrorException(e);
		}
	}


	/**
	 * Caches the current rents per account id.
	 */
	@Override
	public Collection<RentTO> findCurrentRentsByAccountId(Long accountId)
			throws InternalErrorException {
		FindCurrentRentsByAccountIdAction action = new FindCurrentRentsByAccountIdAction(delegate, accountId);
		String key = accountId.toString();
		try {
			return CacheProcessor.process(
					storage.getCurrentRentsByAccountId(), key, action, null);
		} catch (InternalErrorException iee) {
			throw iee;
		} catch (Exception e) {
			throw new InternalErrorException(e);
		}
	}


	/**
	 * The non-free rents are kept in their own store, separate from all current rents for the same
	 * account.
	 */
	@Override
	public Collection<RentTO> findCurrentNotFreeRentsByAccountId(Long accountId)
			throws InternalErrorException {
		FindCurrentNotFreeRentsByAccountIdAction action = new FindCurrentNotFreeRentsByAccountIdAction(delegate, accountId);
		String key = accountId.toString();
		try {
			return CacheProcessor.process(
					storage.getCurrentNotFreeRentsByAccountId(), key, action, null);
		} catch (InternalErrorException iee) {
			throw iee;
		} catch (Exception e) {
			throw new InternalErrorException(e);
		}
	}


	/**
	 * Caches all rents per account id.
	 */
	@Override
	public Collection<RentTO> findRentsByAccountId(Long accountId)
			throws InternalErrorException {
		FindRentsByAccountIdAction action = new FindRentsByAccountIdAction(delegate, accountId);
		String key = accountId.toString();
		try {
			return CacheProcessor.process(
					storage.getRentsByAccountId(), key, action, null);
		} catch (InternalErrorException iee) {
			throw iee;
		} catch (Exception e) {
			throw new InternalErrorException(e);
		}
	}


	/**
	 * Caches a confirmed rent per rent id.
	 */
	@Override
	public RentTO findConfirmedRentByRentId(Long rentId)
			throws InstanceNotFoundException, InternalErrorException {
		FindConfirmedRentByRentIdAction action = new FindConfirmedRentByRentIdAction(delegate, rentId);
		String key = rentId.toString();
		try {
			return CacheProcessor.process(
					storage.getConfirmedRentByRentId(), key, action, null);
		} catch (InstanceNotFoundException infe) {
			throw infe;
		} catch (InternalErrorException iee) {
			throw iee;
		} catch (Exception e) {
			throw new InternalErrorException(e);
		}
	}


	/**
	 * Cached per visualization id.
	 */
	@Override
	public RentTO findRentByVisualizationId(Long visualizationId)
			throws InstanceNotFoundException, InternalErrorException {
		FindRentByVisualizationIdAction action = new FindRentByVisualizationIdAction(delegate, visualizationId);
		String key = visualizationId.toString();
		try {
			return CacheProcessor.process(
					storage.getRentByVisualizationId(), key, action, null);
		} catch (InstanceNotFoundException infe) {
			throw infe;
		} catch (InternalErrorException iee) {
			throw iee;
		} catch (Exception e) {
			throw new InternalErrorException(e);
		}
	}


	/**
	 * Current rent per visualization id, in a store separate from findRentByVisualizationId.
	 */
	@Override
	public RentTO findCurrentRentByVisualizationId(Long visualizationId)
			throws InstanceNotFoundException, InternalErrorException {
		FindCurrentRentByVisualizationIdAction action = new FindCurrentRentByVisualizationIdAction(delegate, visualizationId);
		String key = visualizationId.toString();
		try {
			return CacheProcessor.process(
					storage.getCurrentRentByVisualizationId(), key, action, null);
		} catch (InstanceNotFoundException infe) {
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
		ExistsVisualizationAction action = new ExistsVisualizationAction(delegate, assetId, accountId);
		// The key puts the asset first: asset "movie7" and account 42 give "movie7-42", the
		// reverse order of the rent keys, in its own store.
		String key = new StringBuilder().append(assetId).append("-").append(accountId.toString()).toString();
		try {
			// The cached value is unboxed to boolean inside the try; if process yields null, the
			// NullPointerException is caught and turned into InternalErrorException.
			return CacheProcessor.process(
					storage.getExistsVisualizationByAssetIdAndAccountId(), key, action, null);
		} catch (InternalErrorException iee) {
			throw iee;
		} catch (Exception e) {
			throw new InternalErrorException(e);
		}
	}

	/**
	 * Consumption is cached per session accounting id.
	 */
	@Override
	public Collection<ConsumAccountTO> findConsumByAccount(String sessionAccountingId) 
	throws InternalErrorException {
		FindConsumByAccountAction action = new FindConsumByAccountAction(delegate, sessionAccountingId);
		String key = sessionAccountingId;
		try {
			return CacheProcessor.process(
					storage.getConsumByAccount(), key, action, null);
		} catch (InternalErrorException iee) {
			throw iee;
		} catch (Exception e) {
			throw new InternalErrorException(e);
		}
	}


	@Override
	public AccountingResultTO findAccountingsBySessionAccounting(
			String sessionAccountingId) throws InternalErrorException {
		FindAccountingsBySessionAccountingAction action = new FindAccountingsBySessionAccountingAction(delegate, sessionAccountingId);
		// Key example: session "abc" gives "<S>abc". This store is shared with
		// findAccountingsBySessionAccountingAndDate.
		String key = new StringBuilder().append("<").append("S").append(">").append(sessionAccountingId).
		toString();
		try {
			return CacheProcessor.process(
					storage.getAccountingsByDate(), key, action, null);
		} catch (InternalErrorException iee) {
			throw iee;
		} catch (Exception e) {
			throw new InternalErrorException(e);
		}
	}


	@Override
	public AccountingResultTO findAccountingsBySessionAccountingAndDate(
			String sessionAccountingId, Calendar startDate, Calendar endDate) 
	throws InternalErrorException {
		FindAccountingsBySessionAccountingAndDateAction action = new FindAccountingsBySessionAccountingAndDateAction(delegate, sessionAccountingId, startDate, endDate);
		// Key example: session "abc", start 1000 ms and end 2000 ms give "<S>abc-1000-2000". The
		// date parts keep this entry separate from the whole-session one in the same store.
		String key = new StringBuilder("<").append("S").append(">").append(sessionAccountingId).
		append("-").append(startDate.getTimeInMillis()).
		append("-").append(endDate.getTimeInMillis()).
		toString();
		try {
			return CacheProcessor.process(
					storage.getAccountingsByDate(), key, action, null);
		} catch (InternalErrorException iee) {
			throw iee;
		} catch (Exception e) {
			throw new InternalErrorException(e);
		}
	}

	@Override
	public float findAmountConsumByAccountId(Long accountId) throws InternalErrorException {
		FindAmountConsumByAccountIdAction action = new FindAmountConsumByAccountIdAction(delegate, accountId);
		String key = accountId.toString();
		try {
			// The result is unboxed to float inside the try, so a null value ends up as
			// InternalErrorException through the catch-all.
			return CacheProcessor.process(
					storage.getAmountConsumByAccount(), key, action, null);
		} catch (InternalErrorException iee) {
			throw iee;
		} catch (Exception e) {
			throw new InternalErrorException(e);
		}
	}

	@Override
	public List<RentTO> findRentsByAssetId(String assetId, Calendar startDate, Calendar endDate)
			throws InternalErrorException {
		FindRentsByAssetIdAction action = new FindRentsByAssetIdAction(delegate, assetId, startDate, endDate);
		// Key example: asset "movie7" with a range of 1000 to 2000 ms gives "movie7-1000-2000".
		String key = new StringBuilder().append(assetId).append("-").append(startDate.getTimeInMillis()).
		append("-").append(endDate.getTimeInMillis()).
		toString();
		try {
			return CacheProcessor.process(
					storage.getRentsByAssetId(), key, action, null);
		} catch (InternalErrorException iee) {
			throw iee;
		} catch (Exception e) {
			throw new InternalErrorException(e);
		}
	}

	@Override
	public BillChunkTO findBillingByAccountId(Long accountId, int startIndex, int count) 
	throws PMSDataNotAvailableYetException, InternalErrorException {
		FindInvoicesByAccountIdAction action = new FindInvoicesByAccountIdAction(delegate, accountId, startIndex, count);
		// Key example: account 42, startIndex 0 and count 10 give "42-0-10".
		String key = new StringBuilder().append(accountId.toString()).append("-").
		append(startIndex).append("-").
		append(count).
		toString();
		try {
			return CacheProcessor.process(
					storage.getInvoicesByAccount(), key, action, null);
		} catch (PMSDataNotAvailableYetException e) {
			throw e;
		} catch (InternalErrorException iee) {
			throw iee;
		} catch (Exception e) {
			throw new InternalErrorException(e);
		}
	}


	@Override
	public BillChunkTO findBillingByAccountIdAndDate(Long accountId,
			int startIndex, int count, Calendar startDate, Calendar endDate) 
	throws PMSDataNotAvailableYetException, InternalErrorException {
		FindInvoicesByAccountIdAndDateAction action = new FindInvoicesByAccountIdAndDateAction(delegate, accountId, startIndex, count, startDate, endDate);
		// The date bounds are appended after the paging parts: 42, 0, 10, 1000 and 2000 give
		// "42-0-10-1000-2000".
		String key = new StringBuilder().append(accountId.toString()).append("-").
		append(startIndex).append("-").
		append(count).append("-").
		append(startDate.getTimeInMillis()).append("-").
		append(endDate.getTimeInMillis()).
		toString();
		try {
			return CacheProcessor.process(
					storage.getInvoicesByAccountAndDate(), key, action, null);
		} catch (PMSDataNotAvailableYetException pmsdnaye) {
			throw pmsdnaye;
		} catch (InternalErrorException iee) {
			throw iee;
		} catch (Exception e) {
			throw new InternalErrorException(e);
		}
	}


	/**
	 * Not cached; the flag always comes from the inner delegate.
	 */
	@Override
	public boolean hasParentalControlLevelEnabledByAccountId(Long accountId)
			throws InternalErrorException {
		return delegate.hasParentalControlLevelEnabledByAccountId(accountId);
	}


	@Override
	public ParentalControlLevelTO findParentalControlLevelByAccountId(
			Long accountId) throws InstanceNotFoundException,
			InternalErrorException {
		FindParentalControlLevelByAccountIdAction action = new FindParentalControlLevelByAccountIdAction(delegate, accountId);
		String key = accountId.toString();
		try {
			ParentalControlLevelTO parentalControlLevelTO = 
				CacheProcessor.process(
						storage.getParentalControlLevelByAccount(), key, action, null);
			// A null level, whether cached or freshly loaded, is reported as
			// InstanceNotFoundException for the account; that exception is rethrown unchanged by
			// the clause below.
			if (parentalControlLevelTO == null) {
				throw new InstanceNotFoundException(accountId, ParentalControlLevelTO.class.getName());
			}
			return parentalControlLevelTO;
		} catch (InstanceNotFoundException infe) {
			throw infe;
		} catch (InternalErrorException iee) {
			throw iee;
		} catch (Exception e) {
			throw new InternalErrorException(e);
		}
	}


	@Override
	public ParentalControlLevelDetailsTO findFinalParentalControlLevelDetailsByAccountId(
			Long accountId) throws InternalErrorException {
		// Not cached; the final level details come straight from the inner delegate.
		return delegate.findFinalParentalControlLevelDetailsByAccountId(accountId);
	}


	@Override
	public void updateParentalControlLevel(Long accountId,
			Long maxParentalRatingId, String currentPinValue)
			throws IncorrectAccountPINException, InstanceNotFoundException,
			InternalErrorException {
		// IncorrectAccountPINException from the inner delegate leaves before refresh(), so a wrong
		// PIN leaves the cache as it was.
		delegate.updateParentalControlLevel(accountId, maxParentalRatingId, currentPinValue);
		storage.refresh();
	}

	@Override
	public void deleteParentalControlLevel(Long accountId, String currentPinValue) 
	throws IncorrectAccountPINException,
			InternalErrorException {
		// Deletes the level through the inner delegate, then clears the cache.
		delegate.deleteParentalControlLevel(accountId, currentPinValue);
		storage.refresh();
	}

	@Override
	public void updateParentalControl(Long accountId,
			Long maxParentalRatingId, Integer time, String newPinValue, String currentPinValue) 
	throws IncorrectAccountPINException, InstanceNotFoundException, InternalErrorException {
		// Updates rating, time and PIN in one inner call, followed by a single refresh.
		delegate.updateParentalControl(accountId, maxParentalRatingId, time, newPinValue, currentPinValue);
		storage.refresh();
	}


	@Override
	public Collection<AccountRecordingChannelTO> findAccountRecordingChannelsByAccountId(
			Long accountId) throws InternalErrorException {
		// Caches all recording channels of an account, keyed by the account id.
		FindAccountRecordingChannelsByAccountIdAction action = new FindAccountRecordingChannelsByAccountIdAction(delegate, accountId);
		String key = accountId.toString();
		try {
			return CacheProcessor.process(
					storage.getAccountRecordingChannelsByAccountId(), key, action, null);
		} catch (InternalErrorException iee) {
			throw iee;
		} catch (Exception e) {
			throw new InternalErrorException(e);
		}
	}

	@Override
	public ChunkTO<ChannelInformationRecordingDetailsTO> findChannelInformationRecordingChannelsByAccountId(
			AccountDeviceTO accountDeviceTO, List<Locale> locales, int startIndex, int count) throws InternalErrorException {
		// Not cached; device, locales and paging go straight to the inner delegate.
		return delegate.findChannelInformationRecordingChannelsByAccountId(accountDeviceTO, locales, startIndex, count);
	}

	@Override
	public void updateListAccountRecordingsChannels(
			Long accountId,
			Collection<AccountRecordingChannelTO> accountRecordingChannelTOs) 
	throws InternalErrorException {
		// Replaces the account's recording channel list, then clears the cache.
		delegate.updateListAccountRecordingsChannels(accountId, accountRecordingChannelTOs);
		storage.refresh();
	}


	@Override
	public AccountRecordingChannelTO findAccountRecordingChannelByAccountIdAndVoDKATVChannelId(Long accountId,
			String vodkatvChannelId) throws InternalErrorException, InstanceNotFoundException {
		// Key example: account 42 and channel "ch5" give "42-ch5". It is built before the action,
		// so a null accountId fails first, outside the try.
		String key = new StringBuilder().append(accountId.toString()).append("-").append(vodkatvChannelId).toString();
		FindAccountRecordingChannelByAccountIdAndVoDKATVChannelIdAction action = new FindAccountRecordingChannelByAccountIdAndVoDKATVChannelIdAction(delegate, accountId, vodkatvChannelId);
		try {
			return CacheProcessor.process(
					storage.getAccountRecordingChannelByAccountIdAndVoDKATVChannelId(), key, action, null);
		} catch (InstanceNotFoundException infe) {
			throw infe;
		} catch (InternalErrorException iee) {
			throw iee;
		} catch (Exception e) {
			throw new InternalErrorException(e);
		}
	}


	@Override
	public Collection<AccountRecordingChannelTO> findAccountRecordingChannelByAccountIdAndVoDKATVChannelIds(
			Long accountId, Collection<String> vodkatvChannelIds) throws InternalErrorException {
		// The store entry holds one map per account, keyed by the plain account id, covering every
		// channel id it has seen.
		String key  = accountId.toString();
		
		Collection<AccountRecordingChannelTO> accountRecordingChannelTOs =
			new ArrayList<AccountRecordingChannelTO>();
		Map<String, AccountRecordingChannelTO> accountRecordingChannels =
			new HashMap<String, AccountRecordingChannelTO>();
		
		// Set whenever the stored map cannot answer every requested id; it switches the method to
		// one inner call for the full request.
		boolean incomplete = false;
		
		try {
			// Read directly from storage rather than through CacheProcessor. Only this method writes
			// this store, always with a DummyTimestampTO holding a map.
			DummyTimestampTO<Map<String, AccountRecordingChannelTO>> accountRecordingChannelTimestampTO =
				storage.getAccountRecordingChannelByAccountIdAndVoDKATVChannelIds().get(key);
			// A stored entry with null data leaves the map empty, so every requested id then
			// counts as missing.
			if (accountRecordingChannelTimestampTO.getData() != null) {
				accountRecordingChannels = accountRecordingChannelTimestampTO.getData();
			}
		} catch (InstanceNotFoundException e) {
			// No stored entry, or an expired one, is handled as a miss, not an error.
			incomplete = true;
		} catch (ExpiredDataTimestampException e) {
			incomplete = true;
		}
		
		// On a hit the result follows the order of the requested ids; on a miss it is the inner
		// delegate's collection as returned.
		for (String vodkatvChannelId:vodkatvChannelIds) {
			// One unknown id is enough to abandon the partly built list and reload the whole
			// request.
			if (!accountRecordingChannels.containsKey(vodkatvChannelId)) {
				incomplete = true;
				break;
			} else {
				AccountRecordingChannelTO accountRecordingChannelTO = accountRecordingChannels.get(vodkatvChannelId);
				// A key mapped to null is a remembered absence: it counts as known, so it adds
				// nothing and does not force a reload.
				if (accountRecordingChannelTO != null) {
					accountRecordingChannelTOs.add(accountRecordingChannelTO);
				}
			}
		}
		
		// Example: stored {A: toA, B: null}. A request for [A, B] returns [toA] without an inner
		// call. A request for [A, C] misses on C and calls the inner delegate with [A, C].
		if (incomplete) {
			accountRecordingChannelTOs = 
				delegate.findAccountRecordingChannelByAccountIdAndVoDKATVChannelIds(accountId, vodkatvChannelIds);
			// The map is rebuilt from this request alone, so ids cached earlier but not requested
			// now, such as B in the example, are dropped from the entry.
			accountRecordingChannels = 
				new HashMap<String, AccountRecordingChannelTO>();
			for (AccountRecordingChannelTO accountRecordingChannelTO:accountRecordingChannelTOs) {
				accountRecordingChannels.put(accountRecordingChannelTO.getVodkatvChannelId(), accountRecordingChannelTO);
			}
			
			// Requested ids the inner delegate did not return are stored as null, so the next
			// request for them is a hit with no result.
			for (String vodkatvChannelId: vodkatvChannelIds) {
				if (!accountRecordingChannels.containsKey(vodkatvChannelId)) {
					accountRecordingChannels.put(vodkatvChannelId, null);
				}
			}
			
			// The put happens only after the inner call succeeded; with an empty id collection and
			// no stored entry, an empty map is stored.
			storage.getAccountRecordingChannelByAccountIdAndVoDKATVChannelIds().put(key,
					new DummyTimestampTO<Map<String, AccountRecordingChannelTO>>(accountRecordingChannels));
			return accountRecordingChannelTOs;
		} else {
			return accountRecordingChannelTOs;
		}
	}
	

	@Override
	public Collection<AccountPreferenceTO> findPreferencesByAccountId(Long accountId)
			throws InternalErrorException {
		// Caches the whole preference list of an account, for all devices and keys, under the
		// account id; every preference read below goes through here.
		FindPreferencesByAccountIdAction action = new FindPreferencesByAccountIdAction(delegate, accountId);
		String key = accountId.toString();
		try {
			// Unlike the other cached reads, this passes an empty list instead of null as the last
			// argument to process.
			return CacheProcessor.process(
					storage.getPreferencesByAccount(), key, action, 
					new ArrayList<AccountPreferenceTO>());
		} catch (InternalErrorException iee) {
			throw iee;
		} catch (Exception e) {
			throw new InternalErrorException(e);
		}
	}
	
	// Looks up a preference value for the account, scoped to the device or, when deviceId is null, account-wide
	private String findPreference(Long deviceId, Long accountId, AccountPreferenceKey key) 
	throws InstanceNotFoundException, InternalErrorException {
        // The whole cached list for the account is scanned in order, and the first entry matching
        // account, device scope and key wins.
        Collection<AccountPreferenceTO> preferenceTOs = findPreferencesByAccountId(accountId);
        for (AccountPreferenceTO accountPreferenceTO:preferenceTOs) {
            // With a device id, only entries for that exact device match; there is no fallback to
            // the account-wide entry whose device id is null.
            if (deviceId != null) {
                if (accountId.equals(accountPreferenceTO.getAccountId()) && 
                    deviceId.equals(accountPreferenceTO.getDeviceId()) &&
                    key.equals(accountPreferenceTO.getKey()) ) {
                    return accountPreferenceTO.getValue();
                }
            } else {
                // A null deviceId matches only account-wide entries, those stored with a null
                // device id.
                if (accountId.equals(accountPreferenceTO.getAccountId()) && 
                    accountPreferenceTO.getDeviceId() == null &&
                    key.equals(accountPreferenceTO.getKey()) ) {
                    return accountPreferenceTO.getValue();
                }
            }
        }
		// No match raises InstanceNotFoundException with deviceId, accountId and key joined by
		// spaces; each public preference reader in this class catches it and substitutes its own
		// default.
		throw new InstanceNotFoundException(deviceId+ " " +accountId+" "+key, AccountPreferenceTO.class.getName());
	}


	@Override
	public Long findMiniguideTime(Long deviceId, Long accountId) throws InternalErrorException {
		try {
			// The stored text is parsed as a Long: "3000" gives 3000, while "3s" throws
			// NumberFormatException and falls through to the default.
			return new Long(findPreference(deviceId, accountId, AccountPreferenceKey.MINIGUIDE_TIME));
		} catch (NumberFormatException nfe) {
			// nothing
		} catch (InstanceNotFoundException infe) {
			// nothing
		}
		// Used both when no preference exists and when the stored value does not parse.
		return new Long(5000);
	}


	@Override
	public void updateMiniguideTime(Long deviceId, Long accountId, Long miniguideTime)
			throws InternalErrorException {
		delegate.updateMiniguideTime(deviceId, accountId, miniguideTime);
		// Only this account's preference entry is removed, and the key does not include the device
		// because one entry holds the list for all devices.
		storage.getPreferencesByAccount().remove(accountId.toString());
	}


	@Override
	public boolean findStartOverPromptEnabledState(Long deviceId, Long accountId) 
	throws InternalErrorException {
		try {
			// new Boolean(String) is true only for "true" in any letter case, so a stored "TRUE"
			// gives true and "yes" gives false.
			return new Boolean(findPreference(deviceId, accountId, AccountPreferenceKey.START_OVER_PROMPT));
		} catch (InstanceNotFoundException infe) {
			// nothing
		}
		// Only a missing preference yields true; a stored non-"true" value yields false, as above.
		return true;
	}


	@Override
	public void updateStartOverPromptEnabledState(Long deviceId, Long accountId,
			boolean value) throws InternalErrorException {
		delegate.updateStartOverPromptEnabledState(deviceId, accountId, value);
		// Drops the account's cached preference list after the inner write succeeds.
		storage.getPreferencesByAccount().remove(accountId.toString());
	}
	
	@Override
	public GoToTimeShiftChannelOptions findGoToTimeShiftChannelOption(Long deviceId, Long accountId) 
	throws InternalErrorException {
		try {
			// Only InstanceNotFoundException is caught here, so a stored value that valueOf
			// rejects is not replaced by the default.
			return GoToTimeShiftChannelOptions.valueOf(findPreference(
					deviceId, accountId, AccountPreferenceKey.GOTO_TIMESHIFT_CHANNEL));
		} catch (InstanceNotFoundException infe) {
			// nothing
		}
		// A missing preference uses GoToTimeShiftChannelOptions.getDefault().
		return GoToTimeShiftChannelOptions.getDefault();		
	}

	@Override
	public void updateGoToTimeShiftChannelOption(Long deviceId, Long accountId, 
			GoToTimeShiftChannelOptions value) throws InternalErrorException {
		delegate.updateGoToTimeShiftChannelOption(deviceId, accountId, value);
		// Invalidates the whole preference list of the account, not just this key.
		storage.getPreferencesByAccount().remove(accountId.toString());
	}


	@Override
	public STBAudioPreferencesTO findAudioPreferences(Long deviceId, Long accountId) throws InternalErrorException {
		// Each language falls back on its own: primary "es" with no secondary stored gives ("es",
		// "en").
		String primaryLanguage = null;
		try {
			primaryLanguage = findPreference(
					deviceId, accountId, AccountPreferenceKey.PRIMARY_AUDIO);
		} catch (InstanceNotFoundException infe) {
			primaryLanguage = "en";
		}

		String secondaryLanguage = null;
		try {
			secondaryLanguage = findPreference(
					deviceId, accountId, AccountPreferenceKey.SECONDARY_AUDIO);
		} catch (InstanceNotFoundException infe) {
			secondaryLanguage = "en";
		}
		return new STBAudioPreferencesTO(primaryLanguage, secondaryLanguage);	
	}


	@Override
	public void updateAudioPreferences(Long deviceId, Long accountId, 
			STBAudioPreferencesTO audioPreferencesTO) throws InternalErrorException {
		delegate.updateAudioPreferences(deviceId, accountId, audioPreferencesTO);
		// Audio preferences live in the same cached list, so the whole account entry is removed.
		storage.getPreferencesByAccount().remove(accountId.toString());
	}


	@Override
	public STBChannelsViewModeOptions findSTBChannelsViewModePreference(Long  deviceId,
			Long accountId) throws InternalErrorException {
		try {
			// As with the time-shift option, a value that valueOf rejects is not caught here.
			return STBChannelsViewModeOptions.valueOf(findPreference(
					deviceId, accountId, AccountPreferenceKey.CHANNELS_VIEW_MODE));
		} catch (InstanceNotFoundException infe) {
			// nothing
		}
		// A missing preference means EPG.
		return STBChannelsViewModeOptions.EPG;		
	}
	
	@Override
	public void updateSTBChannelsViewModePreference(Long deviceId,
			Long accountId, STBChannelsViewModeOptions channelsViewModeTO)
			throws InternalErrorException {
		delegate.updateSTBChannelsViewModePreference(deviceId, accountId, channelsViewModeTO);
		// Removes the account's preference entry after the inner write.
		storage.getPreferencesByAccount().remove(accountId.toString());		
	}
	
	@Override
	public boolean findHDMICECPreference(Long deviceId, Long accountId)
			throws InternalErrorException {
		try {
			// Same "true"-only parsing as findStartOverPromptEnabledState.
			return new Boolean(findPreference(deviceId, accountId, AccountPreferenceKey.HDMI_CEC));
		} catch (InstanceNotFoundException infe) {
			// nothing
		}
		// With no stored preference, the default comes from the configuration facade on every such
		// call; this class does not cache it.
		ConfigurationFacadeDelegate configurationFacadeDelegate = 
			ConfigurationFacadeDelegateFactory.getDelegate();
		PropertiesConfigurationTO propertiesConfigurationTO = 
			configurationFacadeDelegate.findPropertiesConfiguration(); 
		GenericPropertiesTO genericPropertiesTO = propertiesConfigurationTO.getGenericPropertiesTO();
		return genericPropertiesTO.getHDMICECDefaultMode();
	}

	@Override
	public void updateHDMICECPreference(Long deviceId, Long accountSettingsId, boolean value)
			throws InternalErrorException {
		delegate.updateHDMICECPreference(deviceId, accountSettingsId, value);
		// accountSettingsId is used as the key of the same preference store that the find methods
		// key by accountId.
		storage.getPreferencesByAccount().remove(accountSettingsId.toString());				
	}


	@Override
	public boolean findVoDRestrictedContent(Long deviceId, Long accountId) throws InternalErrorException {
		try {
			// Same "true"-only parsing as the other boolean preferences.
			return new Boolean(findPreference(deviceId, accountId, AccountPreferenceKey.VOD_RESTRICTED_CONTENT));
		} catch (InstanceNotFoundException infe) {
			// nothing
		}
		// A missing preference means true.
		return true;
	}


	@Override
	public void updateVoDRestrictedContent(Long deviceId, Long accountId, boolean value)
			throws InternalErrorException {
		delegate.updateVoDRestrictedContent(deviceId, accountId, value);
		// Invalidates the account's cached preference list after the inner write.
		storage.getPreferencesByAccount().remove(accountId.toString());
	}

	@Override
	public Locale findLocale(Long accountId) throws InternalErrorException {
		try {
			// Only the account-wide locale is read, since deviceId is null.
			Locale accountLocale = 
				LocaleMatcher.createLocaleFromId(findPreference(null, accountId, AccountPreferenceKey.LOCALE));
			// When the account locale is null or already carries a country, it is returned as it
			// is.
			if (accountLocale == null || !StringUtils.emptyOrNull(accountLocale.getCountry()))
				return accountLocale;
			// in case account locale does not contain country value we use the country value from the
			// guest separately
			try {
				// Reads the session through the cached findUserSessionByAccountId.
				UserSessionTO userSessionTO = findUserSessionByAccountId(accountId);
				GuestTO guestTO = userSessionTO.getGuestTO();
				Locale guestLocale = guestTO.getLocale();
				if (guestLocale == null)
					return accountLocale;
				// Example: an account locale "fr" with guest locale en_GB gives fr_GB, the
				// account's language and the guest's country.
				return new Locale(accountLocale.getLanguage(), guestLocale.getCountry());
			} catch (InstanceNotFoundException infe) {
				// cannot resolve, return accountLocale anyway with or without country
				return accountLocale;
			}
		} catch (InstanceNotFoundException infe) {
			// session data locale will be used if available
			try {
				// With no stored locale, the guest's locale from the session is used, and with no
				// session the result is null.
				UserSessionTO userSessionTO = findUserSessionByAccountId(accountId);
				GuestTO guestTO = userSessionTO.getGuestTO();
				return (guestTO.getLocale()!=null?guestTO.getLocale():null);
			} catch (InstanceNotFoundException infe1) {
				// cannot resolve
				return null;
			}
		}
	}

	@Override
	public void updateLocale(Long accountId, Locale locale)
			throws InternalErrorException {
		delegate.updateLocale(accountId, locale);
		// Drops the account's cached preferences so findLocale reloads the list.
		storage.getPreferencesByAccount().remove(accountId.toString());		
	}


	@Override
	public Integer findParentalControlSessionSeconds(Long accountId) throws InternalErrorException {
		try {
			String result = findPreference(null, accountId, AccountPreferenceKey.PARENTAL_CONTROL_SESSION_SECONDS);
			// An empty or null stored value means no limit is returned.
			if (StringUtils.emptyOrNull(result))
				return null;
			else
				return new Integer(result);
		} catch (InstanceNotFoundException infe) {
			// A missing preference also yields null.
			return null;
		}
	}


	@Override
	public void updateParentalControlSessionSeconds(Long accountId, Integer value)
			throws InternalErrorException {
		delegate.updateParentalControlSessionSeconds(accountId, value);
		// Invalidates the account's preference entry after the inner write.
		storage.getPreferencesByAccount().remove(accountId.toString());				
	}


	@Override
	public AccountLastPlayedMediaTO findLastPlayedMedia(Long accountId) 
	throws InstanceNotFoundException, InternalErrorException {
		// Caches the last played media per account id.
		FindLastPlayedMediaAction action = new FindLastPlayedMediaAction(accountId, delegate);
		String key = accountId.toString();
		try {
			return CacheProcessor.process(
					storage.getAccountLastPlayedMedia(), key, action, null);
		} catch (InstanceNotFoundException infe) {
			throw infe;
		} catch (InternalErrorException iee) {
			throw iee;
		} catch (Exception e) {
			throw new InternalErrorException(e);
		}
	}


	@Override
	public void updateLastPlayedMedia(
			AccountLastPlayedMediaTO accountLastPlayedMediaTO)
			throws InternalErrorException {
		// The key is computed before the inner call, so a null account id fails with
		// NullPointerException before anything is written.
		String key = accountLastPlayedMediaTO.getAccountId().toString();
		delegate.updateLastPlayedMedia(accountLastPlayedMediaTO);
		// Only the last-played entry is removed; refresh() is not called, so other stores are
		// unaffected.
		storage.getAccountLastPlayedMedia().remove(key);
	}

	@Override
	public Collection<FavoriteChannelTO> findFavoriteChannels(Long accountId) 
	throws InternalErrorException {
		// Favourite channels are cached per account id.
		FindFavoriteChannelsAction action = new FindFavoriteChannelsAction(accountId, delegate);
		String key = accountId.toString();
		try {
			return CacheProcessor.process(
					storage.getFavoriteChannelByAccount(), key, action, null);
		} catch (InternalErrorException iee) {
			throw iee;
		} catch (Exception e) {
			throw new InternalErrorException(e);
		}
	}

	@Override
	public void addToFavoritechannels(Long accountId, Collection<String> vodkatvChannelIds)
	throws InternalErrorException {
		// As in updateLastPlayedMedia, the key is computed before the inner write.
		String key = accountId.toString();
		delegate.addToFavoritechannels(accountId, vodkatvChannelIds);
		// Removes only this account's favourites entry after the channels are added.
		storage.getFavoriteChannelByAccount().remove(key);
	}

	@Override
	public void removeFromFavoriteChannels(Long accountid, Collection<String> vodkatvChannelIds)
	throws InternalErrorException {
		String key = accountid.toString();
		delegate.removeFromFavoriteChannels(accountid, vodkatvChannelIds);
		// Same removal as addToFavoritechannels, here after channels are taken out.
		storage.getFavoriteChannelByAccount().remove(key);
	}
	
	@Override
	public void setFavoriteChannels(Long accountId, Collection<String> vodkatvChannelIds)
	throws InternalErrorException {
		String key = accountId.toString();
		delegate.setFavoriteChannels(accountId, vodkatvChannelIds);
		// Replaces the whole favourite set, then drops the account's cached list.
		storage.getFavoriteChannelByAccount().remove(key);
	}
	
	@Override
	public AccountScreenSaverTO findAccountScreenSaverByAccountId(Long accountId)
	throws InternalErrorException, InstanceNotFoundException {
		// Cached per account id; InstanceNotFoundException comes back unchanged through its own
		// catch.
		FindAccountScreenSaverByAccountIdAction action = new FindAccountScreenSaverByAccountIdAction(accountId, delegate);
		String key = accountId.toString();
		try {
			return CacheProcessor.process(
					storage.getAccountScreenSaverByAccountId(), key, action, null);
		} catch (InternalErrorException iee) {
			throw iee;
		} catch (InstanceNotFoundException infe) {
			throw infe;
		} catch (Exception e) {
			throw new InternalErrorException(e);
		}		
	}

	@Override
	public void updateAccountScreenSaver(Long screenSaverId, Long accountId)
			throws InternalErrorException, DuplicateInstanceException {
		String key = accountId.toString();
		delegate.updateAccountScreenSaver(screenSaverId, accountId);
		// Removes only this account's screen-saver entry after the inner update succeeds.
		storage.getAccountScreenSaverByAccountId().remove(key);
	}

	@Override
	public void refreshCache() throws InternalErrorException {
		// Clears the cache without calling the inner delegate.
		storage.refresh();
	}
	
	
	
}
