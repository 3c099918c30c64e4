/*
 * Declares the operations of the accounting facade delegate: room and guest lookups, the session
 * accounting lifecycle, user sessions, accounts and their details, remote access logins, rents and
 * visualizations, consumption and billing, parental control, recording channels, per-device
 * preferences, favourites and the screen saver. PlainAccountingFacadeDelegate implements it, and
 * CacheAccountingFacadeDelegate is built around an instance of it. The tests in this document
 * expect the cache wrapper to forward the parental control update and delete calls unchanged.
 * Paged lookups take startIndex and count and return a ChunkTO.
 */
package com.cynoro.tahiti.model.accounting.accountingfacade.delegate;

import com.interoud.pms.util.OrderOptions;
import com.cynoro.metadata.connector.assetsfacade.to.PriceInfoTO;
import com.cynoro.tahiti.http.controller.session.AccountDeviceTO;
import com.cynoro.tahiti.model.accounting.account.to.AccountDetailsTO;
import com.cynoro.tahiti.model.accounting.account.to.AccountTO;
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
import com.cynoro.tahiti.model.provisioning.tagtreenodefacade.to.STBTagTree;
import com.cynoro.tahiti.model.util.exceptions.DateIsGreaterThanNowException;
import com.cynoro.tahiti.model.util.exceptions.InsufficientCreditException;
import com.cynoro.tahiti.model.util.exceptions.InvalidAttributeValueException;
import com.cynoro.tahiti.model.util.exceptions.ReferencedObjectNotFoundException;
import com.cynoro.tahiti.model.util.exceptions.UnauthorizedOperationException;
import com.cynoro.tahiti.model.util.searches.SearchOptions;
import com.cynoro.util.exceptions.DuplicateInstanceException;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.exceptions.InternalErrorException;
import com.cynoro.util.exceptions.RequiredFieldException;
import com.cynoro.util.utils.ChunkTO;

import java.util.Calendar;
import java.util.Collection;
import java.util.List;
import java.util.Locale;

public interface AccountingFacadeDelegate {
	
	/**
	 * Paged lookup: startIndex is the first position wanted and count is the page size. For
	 * example, startIndex 20 and count 10 ask for the third page of ten.
	 */
	public ChunkTO<RoomSessionTO> findRoomSessions(int startIndex, int count) throws InternalErrorException;
	
	/**
	 * Single-result lookups here declare InstanceNotFoundException. Collection and chunk lookups
	 * declare only InternalErrorException.
	 */
	public RoomTO findRoomByAccountId(Long accountId) throws InstanceNotFoundException, InternalErrorException;
	
	/**
	 * Keyed by stbPhysicalId and limited to the current guest. findGuestBySessionAccountingId
	 * below is keyed by the session accounting id instead.
	 */
	public GuestTO findCurrentGuestByStbPhysicalId (String stbPhysicalId) throws InstanceNotFoundException, InternalErrorException;
	
	public GuestTO findGuestBySessionAccountingId(String sessionAccountingId) throws InstanceNotFoundException, InternalErrorException;
	
	public ChunkTO<GuestTO> findGuests(int startIndex, int count) throws InternalErrorException;
	
	/**
	 * Search overload of findGuests. searchIfCheckoutYet is a boxed Boolean, so callers may pass
	 * null, and how null is handled is left to the implementation.
	 */
	public ChunkTO<GuestTO> findGuests(String searchCriteria, Boolean searchIfCheckoutYet, int startIndex, int count) throws InternalErrorException;
	
	/**
	 * Updates the guest data and the login name together in one call, both keyed by the session
	 * accounting id.
	 */
	public void updateGuestAndLoginName(String sessionAccountingId, GuestTO guest, String login) throws InternalErrorException, InstanceNotFoundException;
	
	public SessionAccountingTO findSessionAccountingBySessionAccountingId(String sessionAccountingId) throws InstanceNotFoundException, InternalErrorException;
	
	/**
	 * Takes a checkInDate along with the room id. The collection form below takes the same
	 * arguments but can return several records.
	 */
	public SessionAccountingTO findCurrentSessionAccountingByRoomId(String roomId, Calendar checkInDate)  throws InstanceNotFoundException, InternalErrorException;
	
	public Collection<SessionAccountingTO> findAllCurrentSessionAccountingsByRoomId(String roomId, Calendar checkInDate) throws InternalErrorException;
	
	public Collection<SessionAccountingTO> findAllCurrentSessionAccountings(Calendar checkInDate) throws InternalErrorException;
	
	/**
	 * Declares ReferencedObjectNotFoundException as well as InstanceNotFoundException, so callers
	 * must handle two distinct not-found cases.
	 */
	public SessionAccountingTO findCurrentSessionAccountingByPhysicalId(String physicalId) throws ReferencedObjectNotFoundException, InstanceNotFoundException,	InternalErrorException;
	
	public SessionAccountingTO findSessionAccountingByAccountId(Long accountId) throws InstanceNotFoundException,	InternalErrorException;
	
	public void deleteSession(String  sessionAccountingId) throws InstanceNotFoundException, InternalErrorException;
	
	/**
	 * Unlike deleteSession, removal by room id declares no InstanceNotFoundException.
	 */
	public void deleteSessionsByRoomId(String roomId) throws InternalErrorException;
	

	/**
	 * The deposit is a float, so amounts such as 0.1 are not stored exactly. Keep this in mind
	 * when comparing or adding amounts.
	 */
	public RemoteCheckoutTO requestRemoteCheckout(String sessionAccountingId, float deposit) 
		throws InstanceNotFoundException, InternalErrorException;
	
	/**
	 * Disable, enable, deactivate and activate return the resulting UserSessionTO and declare
	 * SessionInactiveException and SessionDisabledException. closeSessionAccounting declares
	 * neither.
	 */
	public UserSessionTO disableSessionAccounting(String sessionAccountingId) throws SessionInactiveException, SessionDisabledException,
			InstanceNotFoundException, InternalErrorException;
	
	public UserSessionTO enableSessionAccounting(String sessionAccountingId) throws SessionInactiveException,
			SessionDisabledException, InstanceNotFoundException, InternalErrorException;
	
	/**
	 * Batch call over all sessions, with an int timeout whose unit the signature does not state.
	 * It returns a collection of UserSessionTO.
	 */
	public Collection<UserSessionTO> deactivateInactiveSessionAccountings(int timeout) throws InternalErrorException;
	
	public UserSessionTO deactivateSessionAccounting(String sessionAccountingId) throws SessionInactiveException,
			SessionDisabledException, InstanceNotFoundException, InternalErrorException;
	
	public UserSessionTO activateSessionAccounting(String sessionAccountingId) throws SessionInactiveException,
			SessionDisabledException, InstanceNotFoundException, InternalErrorException;
	
	public UserSessionTO closeSessionAccounting(String sessionAccountingId) throws InstanceNotFoundException,
		InternalErrorException;
	
	/**
	 * The two timestamp setters take a Calendar and identify the session by its session accounting
	 * id.
	 */
	public void updateDateFirstUseBySessionAccountingId(String sessionAccountingId, Calendar dateFirstUse) 
		throws InstanceNotFoundException, InternalErrorException; 
		
	public void updateDateLastAccessBySessionAccountingId (String sessionAccountingId, Calendar dateLastAccess) 
		throws InstanceNotFoundException, InternalErrorException;
		
	
	/**
	 * Besides the duplicate and not-found cases, creation declares DateIsGreaterThanNowException
	 * and InvalidAttributeValueException, so the incoming UserSessionTO's data can be refused.
	 */
	public UserSessionTO createUserSession(UserSessionTO userSession) throws InstanceNotFoundException, DuplicateInstanceException, 
			InternalErrorException, DateIsGreaterThanNowException, InvalidAttributeValueException;
	 
	public UserSessionTO findUserSessionBySessionAccountingId(String sessionAccountingId) 
		throws InstanceNotFoundException, InternalErrorException;
	
	public Collection<UserSessionTO> findUserSessionsBetweenDates(Calendar startDate, Calendar endDate) throws InternalErrorException;
	
	public Collection<UserSessionTO> findUserSessionsByRoomId(String roomId) throws InternalErrorException;
	
	/**
	 * Paged overload of the room lookup above. The unpaged form returns a whole Collection.
	 */
	public ChunkTO<UserSessionTO> findUserSessionsByRoomId(String roomId, int startIndex, int count) throws InternalErrorException;
	
	public UserSessionTO findUserSessionByAccountId(Long accountId) throws InstanceNotFoundException, InternalErrorException;

	public UserSessionTO findCurrentUserSessionByRoomId(String roomId) throws InstanceNotFoundException, InternalErrorException;

	/**
	 * Batch form of findCurrentUserSessionByRoomId. It takes a collection of room ids and declares
	 * no InstanceNotFoundException.
	 */
	public Collection<UserSessionTO> findCurrentUserSessionByRoomIds(Collection<String> roomIds) throws InternalErrorException;
	
	public ChunkTO<UserSessionTO> findUserSessions(int startIndex, int count) throws InternalErrorException;
	
	/**
	 * Paged search with SearchOptions and OrderOptions. The inactive and active variants below
	 * share this exact parameter list.
	 */
	public ChunkTO<UserSessionTO> findUserSessions(int startIndex, int count, SearchOptions searchOptions, OrderOptions orderOptions) 
		throws InternalErrorException;

	public ChunkTO<UserSessionTO> findInactiveUserSessions(int startIndex, int count, SearchOptions searchOptions, OrderOptions orderOptions) 
		throws InternalErrorException;

	public ChunkTO<UserSessionTO> findActiveUserSessions(int startIndex, int count, SearchOptions searchOptions, OrderOptions orderOptions) 
		throws InternalErrorException;

	
	public void updateUserSession(UserSessionTO userSession) throws InstanceNotFoundException, DuplicateInstanceException, 
			InternalErrorException;
	
	public STBTagTree findSTBTagTreeBySessionAccountingId(String sessionAccountingId) 
		throws InstanceNotFoundException,InternalErrorException;
	
	
	public AccountTO createAccount(AccountTO accountTO) throws DuplicateInstanceException, InternalErrorException;
	
	public AccountDetailsTO createAccountDetails(AccountDetailsTO accountDetailsTO) throws DuplicateInstanceException, InternalErrorException;

	/**
	 * Two overloads. The second also takes the ChannelAccessType values to apply to the new
	 * account.
	 */
	public AccountTO createDefaultAccount(SessionAccountingTO sessionAccounting) throws InternalErrorException;
	
	public AccountTO createDefaultAccount(SessionAccountingTO sessionAccounting, Collection<ChannelAccessType> channelAccessTypes) throws InternalErrorException;

	public AccountTO findAccountByAccountId(Long accountId) throws InstanceNotFoundException, InternalErrorException;
	
	public Collection<AccountTO> findAccountsByCreditId(Long creditId) throws InternalErrorException;
	
	public Collection<AccountTO> findAccountsByName(String name) throws InternalErrorException;
	
	public Collection<AccountTO> findAccountsBySessionAccountingId(String sessionAccountingId) throws InternalErrorException;
	
	public Collection<AccountDetailsTO> findAccountsDetailsBySessionAccountingId(String sessionAccountingId) throws InternalErrorException;

	public AccountDetailsTO findAccountDetailsByAccountId(Long accountId) throws InstanceNotFoundException, InternalErrorException;
	
	/**
	 * Returns AccountResultTO entries for every account under one session accounting id.
	 */
	public Collection<AccountResultTO> findAccountResults(String sessionAccountingId) throws InternalErrorException;
 
	public void updateAccount(AccountTO account) throws InstanceNotFoundException, InternalErrorException;
	
	/**
	 * Unlike updateAccount, updating details also declares DuplicateInstanceException.
	 */
	public void updateAccountDetails(AccountDetailsTO account) throws InstanceNotFoundException, DuplicateInstanceException, InternalErrorException;


	public void deleteAccountDetails(Long accountId) throws InstanceNotFoundException, InternalErrorException;

	public AccountRemoteAccessTO findAccountRemoteAccessByLoginName (String loginName) throws InstanceNotFoundException, 
		InternalErrorException;
	
	/**
	 * Declares LoginAlreadyActiveException for a login name that is already active.
	 */
	public AccountRemoteAccessTO activateAccount(String loginName) throws InstanceNotFoundException,	LoginAlreadyActiveException, InternalErrorException;

	public AccountRemoteAccessTO activatePasswordRecovery(String emailAddress) throws InstanceNotFoundException, InternalErrorException;

	/**
	 * Sets a new password from an activation code. It declares RequiredFieldException alongside
	 * the not-found case.
	 */
	public AccountRemoteAccessTO changePasswordFromCode(String activationCode, String newPassword) throws InstanceNotFoundException,
		RequiredFieldException, InternalErrorException;
	

	
	/**
	 * Creates a rent for an account and asset, charged to creditId at the given PriceInfoTO and
	 * guarded by purchasePin. The declared exceptions cover lack of credit, a price change, a
	 * locked or wrong PIN and an unauthorized operation.
	 */
	public RentTO createRent(String sessionAccountingId, Long accountId, String assetId, Long creditId, PriceInfoTO price, String purchasePin) throws InstanceNotFoundException,
			InsufficientCreditException, PriceChangeException, AccountPurchasePINLockedException, IncorrectPurchasePINException,
			UnauthorizedOperationException, InternalErrorException;
	
	/**
	 * Takes the same arguments and declares the same exceptions as createRent, but returns a
	 * RentVisualizationTO.
	 */
	public RentVisualizationTO createRentVisualization(String sessionAccountingId, Long accountId, String assetId, Long creditId,
		PriceInfoTO price, String purchasePin) 
		throws InstanceNotFoundException, AccountPurchasePINLockedException, InsufficientCreditException, PriceChangeException,
		IncorrectPurchasePINException, InternalErrorException, UnauthorizedOperationException;

	/**
	 * Overloads differ in argument order: (accountId, rentId) here and (assetId, accountId) below.
	 * Two Long arguments always select this one.
	 */
	public RentVisualizationTO createVisualization(Long accountId, Long rentId) throws InstanceNotFoundException, InternalErrorException;
	
	public RentVisualizationTO createVisualization(String assetId, Long accountId) throws InstanceNotFoundException, InternalErrorException;
	
	public void updateVisualization(Long visualizationId , Long rentId) throws InternalErrorException;
	
	/**
	 * Sets the PMSRentStateEnum state by account id.
	 */
	public void updatePMSRentStatus(Long accountId, PMSRentStateEnum state) throws InternalErrorException;
	
	public VisualizationTO findLastVisualization(Long rentId)
		throws InstanceNotFoundException, InternalErrorException;
	
	/**
	 * Current-rent lookups come in two forms: one limited to confirmed rents and one without that
	 * limit. Both declare InstanceNotFoundException.
	 */
	public RentTO findCurrentConfirmedRent(Long accountId, String assetId) throws InstanceNotFoundException, InternalErrorException;
	public RentTO findCurrentRent(Long accountId, String assetId) throws InstanceNotFoundException, InternalErrorException;
	
	public Collection<RentTO> findCurrentRentsByAccountId (Long accountId) throws InternalErrorException;
	/**
	 * Like findCurrentRentsByAccountId but limited to rents that are not free.
	 */
	public Collection<RentTO> findCurrentNotFreeRentsByAccountId (Long accountId) throws InternalErrorException;	
	public Collection<RentTO> findRentsByAccountId (Long accountId) throws InternalErrorException;
	public RentTO findConfirmedRentByRentId(Long rentId) throws InstanceNotFoundException, InternalErrorException;
	public RentTO findRentByVisualizationId(Long visualizationId) throws InstanceNotFoundException,
			InternalErrorException;
	public RentTO findCurrentRentByVisualizationId(Long visualizationId) throws InstanceNotFoundException,
			InternalErrorException;
	/**
	 * A boolean check that declares no InstanceNotFoundException, so callers can test for a
	 * visualization without catching one.
	 */
	public boolean existsVisualization(String assetId, Long accountId) throws InternalErrorException;
	
	public Collection<ConsumAccountTO> findConsumByAccount(String sessionAccountingId) throws InternalErrorException;

	public AccountingResultTO findAccountingsBySessionAccounting(String sessionAccountingId) throws InternalErrorException;
	/**
	 * Same as the lookup above, limited by start_date and end_date.
	 */
	public AccountingResultTO findAccountingsBySessionAccountingAndDate(String sessionAccountingId, Calendar start_date, Calendar end_date) 
			throws InternalErrorException;
	/**
	 * Returns a primitive float total, so there is no null result.
	 */
	public float findAmountConsumByAccountId(Long accountId) throws InternalErrorException;
	public List<RentTO> findRentsByAssetId (String assetId, Calendar startDate, Calendar endDate) 
			throws InternalErrorException;
	
	/**
	 * Billing pages declare PMSDataNotAvailableYetException, which callers must handle apart from
	 * internal errors.
	 */
	public BillChunkTO findBillingByAccountId(Long accountId, int startIndex, int count) throws PMSDataNotAvailableYetException, InternalErrorException;
	public BillChunkTO findBillingByAccountIdAndDate(Long accountId, int startIndex, int count, Calendar start_date, Calendar end_date) 
		throws PMSDataNotAvailableYetException, InternalErrorException;
	
	/**
	 * Returns a plain boolean per account. The lookup below declares InstanceNotFoundException
	 * instead.
	 */
	public boolean hasParentalControlLevelEnabledByAccountId (Long accountId) throws InternalErrorException;
	public ParentalControlLevelTO findParentalControlLevelByAccountId (Long accountId) throws InstanceNotFoundException, 
		InternalErrorException;
	public ParentalControlLevelDetailsTO findFinalParentalControlLevelDetailsByAccountId (Long accountId) 
		throws InternalErrorException;
	/**
	 * Changing or removing the level needs the account PIN in enteredPinValue and declares
	 * IncorrectAccountPINException.
	 */
	public void updateParentalControlLevel (Long accountId, Long maxRatingId, String enteredPinValue) 
		throws IncorrectAccountPINException, InstanceNotFoundException, InternalErrorException;
	public void deleteParentalControlLevel(Long accountId, String enteredPinValue) throws IncorrectAccountPINException,
			InternalErrorException;
	
	/**
	 * Sets the level, a scale and a new PIN in one call. It checks against oldPin and declares the
	 * same PIN exception.
	 */
	public void updateParentalControl (Long accountId, Long maxRatingId, Integer scale, String oldPin, String newPin) 
		throws IncorrectAccountPINException, InstanceNotFoundException, InternalErrorException;	
		
	
	public Collection<AccountRecordingChannelTO> findAccountRecordingChannelsByAccountId (Long accountId) 
		throws InternalErrorException;
	
	/**
	 * Paged by index and size rather than startIndex and count. It takes an AccountDeviceTO and a
	 * list of locales.
	 */
	public ChunkTO<ChannelInformationRecordingDetailsTO> findChannelInformationRecordingChannelsByAccountId(AccountDeviceTO accountDeviceTO, List<Locale> listLocale, int index, int size)
	throws InternalErrorException;
	
	/**
	 * Replaces the account's recording channel list with the given collection in a single call.
	 */
	public void updateListAccountRecordingsChannels(Long accountId, 
		Collection<AccountRecordingChannelTO> listAccountRecordingChannels) 
		throws InternalErrorException;
	
	/**
	 * The single-channel lookup declares InstanceNotFoundException. The collection form below
	 * takes several vodkatvChannelIds and does not.
	 */
	public AccountRecordingChannelTO  findAccountRecordingChannelByAccountIdAndVoDKATVChannelId(Long accountId, String vodkatvChannelId)
		throws InternalErrorException, InstanceNotFoundException;
	
	public Collection<AccountRecordingChannelTO> findAccountRecordingChannelByAccountIdAndVoDKATVChannelIds (
		Long accountId, Collection<String> vodkatvChannelIds)
		throws InternalErrorException;
	
	
			public Collection<AccountPreferenceTO> findPreferencesByAccountId(Long accountId) throws InternalErrorException;
	
	/**
	 * Per-device preferences come in find and update pairs keyed by accountId together with
	 * stbDeviceModelId. The same account can hold different values per device model.
	 */
	public Long findMiniguideTime(Long accountId, Long stbDeviceModelId) throws InternalErrorException;
	public void updateMiniguideTime(Long accountId, Long stbDeviceModelId, Long miniguideTime) throws InternalErrorException;
	
	public boolean findStartOverPromptEnabledState(Long accountId, Long stbDeviceModelId) throws InternalErrorException;
	public void updateStartOverPromptEnabledState(Long accountId, Long stbDeviceModelId, boolean startOverPromptEnabled) throws InternalErrorException;
	
	public GoToTimeShiftChannelOptions findGoToTimeShiftChannelOption(Long accountId, Long stbDeviceModelId) throws InternalErrorException;
	public void updateGoToTimeShiftChannelOption(Long accountId, Long stbDeviceModelId, GoToTimeShiftChannelOptions goToTimeShiftChannelOption) throws InternalErrorException;
	
	public STBAudioPreferencesTO findAudioPreferences(Long accountId, Long stbDeviceModelId) throws InternalErrorException;
	public void updateAudioPreferences(Long accountId, Long stbDeviceModelId, STBAudioPreferencesTO audioPreferences) throws InternalErrorException;
	
	public STBChannelsViewModeOptions findSTBChannelsViewModePreference(Long accountId, Long stbDeviceModelId) throws InternalErrorException;
	public void updateSTBChannelsViewModePreference(Long accountId, Long stbDeviceModelId, STBChannelsViewModeOptions stbChannelsViewModeOption) throws InternalErrorException;
	
	/**
	 * The boolean preference getters return primitives, so they have no null result.
	 */
	public boolean findHDMICECPreference(Long accountId, Long stbDeviceModelId) throws InternalErrorException;
	public void updateHDMICECPreference(Long accountId, Long stbDeviceModelId, boolean hdmiCECEnabled) throws InternalErrorException;
	
	public boolean findVoDRestrictedContent(Long accountId, Long stbDeviceModelId) throws InternalErrorException;
	public void updateVoDRestrictedContent(Long accountId, Long stbDeviceModelId, boolean vodRestrictedContent) throws InternalErrorException;
	
	/**
	 * Locale and parental control session seconds are keyed by accountId alone, not per device
	 * model.
	 */
	public Locale findLocale(Long accountId) throws InternalErrorException;
	public void updateLocale(Long accountId, Locale locale) throws InternalErrorException;
	
	public Integer findParentalControlSessionSeconds(Long accountId) throws InternalErrorException;
	public void updateParentalControlSessionSeconds(Long accountId, Integer parentalControlSessionSeconds) throws InternalErrorException;
	
	public AccountLastPlayedMediaTO findLastPlayedMedia(Long accountId) throws InstanceNotFoundException, InternalErrorException;
	/**
	 * The update takes the whole AccountLastPlayedMediaTO, which carries its own keys.
	 */
	public void updateLastPlayedMedia(AccountLastPlayedMediaTO lastPlayedMedia) throws InternalErrorException;
	
	public Collection<FavoriteChannelTO>  findFavoriteChannels (Long accountId) throws InternalErrorException;
	/**
	 * Favourites can be added, removed or replaced as a whole set, each by a collection of
	 * vodkatvChannelIds.
	 */
	public void addToFavoritechannels (Long accountId, Collection<String> vodkatvChannelIds) throws InternalErrorException;
	public void removeFromFavoriteChannels (Long accountId, Collection<String> vodkatvChannelIds) throws InternalErrorException;
	public void setFavoriteChannels (Long accountId, Collection<String> vodkatvChannelIds) throws InternalErrorException;
	
	/**
	 * Updating the screen saver declares DuplicateInstanceException.
	 */
	public void updateAccountScreenSaver(Long accountId, Long imageScreenSaverId) throws InternalErrorException, DuplicateInstanceException;
	public AccountScreenSaverTO findAccountScreenSaverByAccountId(Long accountId) throws InternalErrorException, InstanceNotFoundException;
	
	/**
	 * Takes no arguments and declares only InternalErrorException.
	 */
	public void refreshCache() throws InternalErrorException;
}
