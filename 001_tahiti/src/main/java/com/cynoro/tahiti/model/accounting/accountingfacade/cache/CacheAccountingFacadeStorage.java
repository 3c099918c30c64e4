/*
 * Keeps one shared set of named MapCache lookups for the accounting side: accounts, account
 * details, sessions, rents, visualizations, consumption, invoices, parental control, recording
 * channels, preferences, last played media, favorite channels, screen savers and remote access.
 * initMaps builds every cache with a name, a capacity constant, a timeout constant and a
 * ReplicationCache(true, true, true). The getters hand out the live cache objects, and callers
 * read and write entries themselves; this class adds no lookup logic. At construction the instance
 * registers with ChangesNotifier, so purchase, rent and password-change events can evict account
 * details or clear every cache. getInstance must be called before any event can reach it, because
 * registration happens only in the constructor.
 */
package com.cynoro.tahiti.model.accounting.accountingfacade.cache;

import com.cynoro.tahiti.model.accounting.account.to.AccountDetailsTO;
import com.cynoro.tahiti.model.accounting.account.to.AccountTO;
import com.cynoro.tahiti.model.accounting.accountingfacade.delegate.AccountingFacadeDelegate;
import com.cynoro.tahiti.model.accounting.accountingfacade.delegate.AccountingFacadeDelegateFactory;
import com.cynoro.tahiti.model.accounting.accountingfacade.to.AccountResultTO;
import com.cynoro.tahiti.model.accounting.accountingfacade.to.AccountingResultTO;
import com.cynoro.tahiti.model.accounting.accountingfacade.to.BillChunkTO;
import com.cynoro.tahiti.model.accounting.accountingfacade.to.ConsumAccountTO;
import com.cynoro.tahiti.model.accounting.accountingfacade.to.RoomSessionTO;
import com.cynoro.tahiti.model.accounting.accountlastplayedmedia.to.AccountLastPlayedMediaTO;
import com.cynoro.tahiti.model.accounting.accountpreference.to.AccountPreferenceTO;
import com.cynoro.tahiti.model.accounting.accountrecordingchannel.to.AccountRecordingChannelTO;
import com.cynoro.tahiti.model.accounting.accountremoteaccess.to.AccountRemoteAccessTO;
import com.cynoro.tahiti.model.accounting.favoritechannel.to.FavoriteChannelTO;
import com.cynoro.tahiti.model.accounting.parentalcontrollevel.to.ParentalControlLevelTO;
import com.cynoro.tahiti.model.accounting.rent.to.RentTO;
import com.cynoro.tahiti.model.accounting.room.to.RoomTO;
import com.cynoro.tahiti.model.accounting.screensaver.to.AccountScreenSaverTO;
import com.cynoro.tahiti.model.accounting.sessionaccounting.to.SessionAccountingTO;
import com.cynoro.tahiti.model.accounting.usersession.to.UserSessionTO;
import com.cynoro.tahiti.model.accounting.visualization.to.VisualizationTO;
import com.cynoro.tahiti.model.business.productfacade.delegate.ProductFacadeDelegate;
import com.cynoro.tahiti.model.business.productfacade.delegate.ProductFacadeDelegateFactory;
import com.cynoro.tahiti.model.provisioning.tagtreenodefacade.to.STBTagTree;
import com.cynoro.tahiti.model.util.constants.Constants;
import com.cynoro.tahiti.model.util.notifier.ChangesNotifier;
import com.cynoro.tahiti.model.util.notifier.DefaultChangesListener;
import com.cynoro.util.cache.MapCache;
import com.cynoro.util.cache.ReplicationCache;
import com.cynoro.util.exceptions.InternalErrorException;
import com.cynoro.util.utils.ChunkTO;

import java.util.Collection;
import java.util.List;
import java.util.Map;

/**
 * Only the four callbacks overridden at the end of the class react to notifications here; any
 * other callback behaves as DefaultChangesListener defines it.
 */
public class CacheAccountingFacadeStorage extends DefaultChangesListener {

    // CacheData
    private MapCache<ChunkTO<RoomSessionTO>> roomSessionsChunk;
    /**
     * Sized by NUM_ACCOUNTS_PER_SERVER, while the other session caches next to it are sized by
     * NUM_USERS_PER_SERVER.
     */
    private MapCache<RoomTO> roomsByAccountId;
    /**
     * Each entry holds a whole collection of user sessions, so a caller that changes a single
     * session has to replace or remove the full entry.
     */
    private MapCache<Collection<UserSessionTO>> userSessions;
    private MapCache<ChunkTO<UserSessionTO>> userSessionsChunk;
    /**
     * Maps an account to one SessionAccountingTO; sessionAccountingBySessionAccountingId below
     * holds the same type under a session accounting key.
     */
    private MapCache<SessionAccountingTO> sessionAccountingsByAccountId;
    private MapCache<UserSessionTO> userSessionsByAccountId;
    /**
     * Exposed through getUserSessionsBetweenDates, not under a name matching the field, and given
     * a tenth of the user capacity in initMaps.
     */
    private MapCache<Collection<UserSessionTO>> sessionAccountingsBetweenDates;

    //MappingFacade
    private MapCache<STBTagTree> stbTagTreesBySessionAccountingId;

    // CacheAccounts
    private MapCache<AccountTO> accountsByAccountId;
    /**
     * Only cache that the change callbacks evict entry by entry; its keys are expected in the
     * accountId.toString() form used by refreshAccountDetailsByAccountId.
     */
    private MapCache<AccountDetailsTO> accountDetailsByAccountId;
    /**
     * These collection-valued account caches are never touched by the purchase or rent callbacks,
     * so they change only through callers, timeout, or a full refresh.
     */
    private MapCache<Collection<AccountTO>> accountsByCreditId;
    private MapCache<Collection<AccountTO>> accountsByName;
    private MapCache<Collection<AccountTO>> accountsBySessionAccountingId;
    /**
     * Holds AccountDetailsTO collections per session accounting; purchases evict only the
     * single-account entries in accountDetailsByAccountId, not this cache.
     */
    private MapCache<Collection<AccountDetailsTO>> accountsDetailsBySessionAccountingId;

    // CacheAccountingResult
    private MapCache<Collection<AccountResultTO>> accountResultsBySessionAccountingId;

    // CacheAssets
    private MapCache<VisualizationTO> lastVisualizationByRentId;

    /**
     * The current and per-account rent caches below use CACHE_TINY_TIMEOUT, while the rent-id,
     * visualization-id and asset-id ones use CACHE_TIMEOUT, except currentRentByVisualizationId.
     */
    private MapCache<RentTO> currentConfirmedRentByAccountIdAndAssetId;
    private MapCache<RentTO> currentRentByAccountIdAndAssetId;
    private MapCache<Collection<RentTO>> currentRentsByAccountId;
    private MapCache<Collection<RentTO>> currentNotFreeRentsByAccountId;
    private MapCache<Collection<RentTO>> rentsByAccountId;
    /**
     * Registered in initMaps under the cache name AccountingFacade/rentByRentId, so the field name
     * and the cache name differ.
     */
    private MapCache<RentTO> confirmedRentByRentId;
    private MapCache<RentTO> rentByVisualizationId;
    /**
     * The only rent cache whose value type is List rather than Collection, so callers must store a
     * List.
     */
    private MapCache<List<RentTO>> rentsByAssetId;
    private MapCache<RentTO> currentRentByVisualizationId;

    /**
     * Caches a yes/no answer per asset and account pair; a missing entry and a stored false are
     * separate cases for a caller to tell apart.
     */
    private MapCache<Boolean> existsVisualizationByAssetIdAndAccountId;

    // CacheConsumption
    private MapCache<Collection<ConsumAccountTO>> consumByAccount;
    /**
     * Holds a Float total per account, sized by accounts, while consumByAccount above is sized by
     * users.
     */
    private MapCache<Float> amountConsumByAccount;

    // CacheInvoices
    private MapCache<AccountingResultTO> accountingsByDate;
    /**
     * Both invoice caches hold BillChunkTO values; the second one is keyed by account plus date,
     * so clearing one leaves the other untouched.
     */
    private MapCache<BillChunkTO> invoicesByAccount;
    private MapCache<BillChunkTO> invoicesByAccountAndDate;

    // CacheParentalControl
    private MapCache<ParentalControlLevelTO> parentalControlLevelByAccount;

    /**
     * Three views of recording channels per account: the full collection, a single channel, and a
     * map from String to channel. Callers must keep them in step, since nothing here links them.
     */
    private MapCache<Collection<AccountRecordingChannelTO>> accountRecordingChannelsByAccountId;
    private MapCache<AccountRecordingChannelTO> accountRecordingChannelByAccountIdAndVoDKATVChannelId;
    private MapCache<Map<String, AccountRecordingChannelTO>> accountRecordingChannelByAccountIdAndVoDKATVChannelIds;

    // CachePreference
    private MapCache<Collection<AccountPreferenceTO>> preferencesByAccount;

    // CacheAccountLastPlayedMedia
    private MapCache<AccountLastPlayedMediaTO> accountLastPlayedMedia;

    // CacheFavoriteChannel
    private MapCache<Collection<FavoriteChannelTO>> favoriteChannelByAccount;

    // CacheAccountScreenSaver
    private MapCache<AccountScreenSaverTO> accountScreenSaverByAccountId;

    // CacheSessionAccountings
    private MapCache<SessionAccountingTO> sessionAccountingBySessionAccountingId;

    // CacheRemoteCredential
    private MapCache<AccountRemoteAccessTO> accountRemoteAccessByLoginName;

    // Singleton
    private static CacheAccountingFacadeStorage instance;

    /**
     * Builds the caches before registering, so a notification that arrives right after
     * registration never meets a null cache field.
     */
    private CacheAccountingFacadeStorage() {
        initMaps();
        ChangesNotifier.getInstance().registerListener(this);
    }

    /**
     * Synchronized lazy creation. The first call builds the caches and registers the listener, and
     * later calls return that same object. Without the lock, two threads could each build an
     * instance and register two listeners.
     */
    public static synchronized CacheAccountingFacadeStorage getInstance() {
        if (instance == null) {
            instance = new CacheAccountingFacadeStorage();
        }
        return instance;
    }

    /**
     * Each cache gets its name as a separate string. All names start with AccountingFacade/ except
     * the tag tree cache, which uses MappingFacade/. A field can be renamed without changing its
     * cache name, as with confirmedRentByRentId and accountScreenSaverByAccountId.
     */
    private void initMaps() {

        // CacheSessions
        roomSessionsChunk = new MapCache<ChunkTO<RoomSessionTO>>("AccountingFacade/roomSessionsChunk", Constants.NUM_USERS_PER_SERVER, Constants.CACHE_TIMEOUT, new ReplicationCache(true, true, true));
        // Per-account caches use NUM_ACCOUNTS_PER_SERVER as capacity, and per-user or per-session
        // ones use NUM_USERS_PER_SERVER.
        roomsByAccountId = new MapCache<RoomTO>("AccountingFacade/roomsByAccountId", Constants.NUM_ACCOUNTS_PER_SERVER, Constants.CACHE_TIMEOUT, new ReplicationCache(true, true, true));
        userSessions = new MapCache<Collection<UserSessionTO>>("AccountingFacade/userSessions", Constants.NUM_USERS_PER_SERVER, Constants.CACHE_TIMEOUT, new ReplicationCache(true, true, true));
        userSessionsChunk = new MapCache<ChunkTO<UserSessionTO>>("AccountingFacade/userSessionsChunk", Constants.NUM_USERS_PER_SERVER, Constants.CACHE_TIMEOUT, new ReplicationCache(true, true, true));

        sessionAccountingsByAccountId = new MapCache<SessionAccountingTO>("AccountingFacade/sessionAccountingsByAccountId", Constants.NUM_ACCOUNTS_PER_SERVER, Constants.CACHE_TIMEOUT, new ReplicationCache(true, true, true));
        userSessionsByAccountId = new MapCache<UserSessionTO>("AccountingFacade/userSessionsByAccountId", Constants.NUM_ACCOUNTS_PER_SERVER, Constants.CACHE_TIMEOUT, new ReplicationCache(true, true, true));
        // Capacity is a tenth of the user count, rounded down and cast to int; for example, a
        // NUM_USERS_PER_SERVER of 2505 gives 250 entries.
        sessionAccountingsBetweenDates = new MapCache<Collection<UserSessionTO>>("AccountingFacade/sessionAccountingsBetweenDates", (int) (Math.floor(Constants.NUM_USERS_PER_SERVER / 10)), Constants.CACHE_TIMEOUT, new ReplicationCache(true, true, true));

        // CacheTagTree
        stbTagTreesBySessionAccountingId = new MapCache<STBTagTree>("MappingFacade/stbTagTreesBySessionAccountingId", Constants.NUM_USERS_PER_SERVER, Constants.CACHE_TIMEOUT, new ReplicationCache(true, true, true));

        // CacheAccounts
        accountsByAccountId = new MapCache<AccountTO>("AccountingFacade/accountsByAccountId", Constants.NUM_ACCOUNTS_PER_SERVER, Constants.CACHE_TIMEOUT, new ReplicationCache(true, true, true));
        // This is the cache the purchase and rent callbacks evict from, by account id string.
        accountDetailsByAccountId = new MapCache<AccountDetailsTO>("AccountingFacade/accountDetailsByAccountId", Constants.NUM_ACCOUNTS_PER_SERVER, Constants.CACHE_TIMEOUT, new ReplicationCache(true, true, true));
        accountsByCreditId = new MapCache<Collection<AccountTO>>("AccountingFacade/accountsByCreditId", Constants.NUM_ACCOUNTS_PER_SERVER, Constants.CACHE_TIMEOUT, new ReplicationCache(true, true, true));
        accountsByName = new MapCache<Collection<AccountTO>>("AccountingFacade/accountsByName", Constants.NUM_ACCOUNTS_PER_SERVER, Constants.CACHE_TIMEOUT, new ReplicationCache(true, true, true));
        accountsBySessionAccountingId = new MapCache<Collection<AccountTO>>("AccountingFacade/accountsBySessionAccountingId", Constants.NUM_USERS_PER_SERVER, Constants.CACHE_TIMEOUT, new ReplicationCache(true, true, true));
        accountsDetailsBySessionAccountingId = new MapCache<Collection<AccountDetailsTO>>("AccountingFacade/accountsDetailsBySessionAccountingId", Constants.NUM_USERS_PER_SERVER, Constants.CACHE_TIMEOUT, new ReplicationCache(true, true, true));

        // CacheAccountingResult
        accountResultsBySessionAccountingId = new MapCache<Collection<AccountResultTO>>("AccountingFacade/accountResultsBySessionAccountingId", Constants.NUM_USERS_PER_SERVER, Constants.CACHE_TIMEOUT, new ReplicationCache(true, true, true));

        // CacheAssets
        lastVisualizationByRentId = new MapCache<VisualizationTO>("AccountingFacade/lastVisualizationByRentId", Constants.NUM_RENTS, Constants.CACHE_TIMEOUT, new ReplicationCache(true, true, true));

        // Rent state that changes often (current, confirmed, per account) is given
        // CACHE_TINY_TIMEOUT, while lookups by rent id, visualization id or asset id mostly get
        // CACHE_TIMEOUT.
        currentConfirmedRentByAccountIdAndAssetId = new MapCache<RentTO>("AccountingFacade/currentConfirmedRentByAccountIdAndAssetId", Constants.NUM_ACCOUNTS_PER_SERVER, Constants.CACHE_TINY_TIMEOUT, new ReplicationCache(true, true, true));
        currentRentByAccountIdAndAssetId = new MapCache<RentTO>("AccountingFacade/currentRentByAccountIdAndAssetId", Constants.NUM_ACCOUNTS_PER_SERVER, Constants.CACHE_TINY_TIMEOUT, new ReplicationCache(true, true, true));
        currentRentsByAccountId = new MapCache<Collection<RentTO>>("AccountingFacade/currentRentsByAccountId", Constants.NUM_ACCOUNTS_PER_SERVER, Constants.CACHE_TINY_TIMEOUT, new ReplicationCache(true, true, true));
        currentNotFreeRentsByAccountId = new MapCache<Collection<RentTO>>("AccountingFacade/currentNotFreeRentsByAccountId", Constants.NUM_ACCOUNTS_PER_SERVER, Constants.CACHE_TINY_TIMEOUT, new ReplicationCache(true, true, true));

        rentsByAccountId = new MapCache<Collection<RentTO>>("AccountingFacade/rentsByAccountId", Constants.NUM_ACCOUNTS_PER_SERVER, Constants.CACHE_TINY_TIMEOUT, new ReplicationCache(true, true, true));
        // Capacity follows NUM_RENTS; the cache name here is rentByRentId even though the field
        // says confirmed.
        confirmedRentByRentId = new MapCache<RentTO>("AccountingFacade/rentByRentId", Constants.NUM_RENTS, Constants.CACHE_TIMEOUT, new ReplicationCache(true, true, true));
        // Sized by NUM_VISUALIZATIONS like currentRentByVisualizationId, but with CACHE_TIMEOUT
        // instead of the tiny timeout.
        rentByVisualizationId = new MapCache<RentTO>("AccountingFacade/rentByVisualizationId", Constants.NUM_VISUALIZATIONS, Constants.CACHE_TIMEOUT, new ReplicationCache(true, true, true));
        // Sized by NUM_ASSETS; values are Lists of rents per asset.
        rentsByAssetId = new MapCache<List<RentTO>>("AccountingFacade/rentsByAssetId", Constants.NUM_ASSETS, Constants.CACHE_TIMEOUT, new ReplicationCache(true, true, true));
        currentRentByVisualizationId = new MapCache<RentTO>("AccountingFacade/currentRentByVisualizationId", Constants.NUM_VISUALIZATIONS, Constants.CACHE_TINY_TIMEOUT, new ReplicationCache(true, true, true));
        // Sized per account even though the key also carries the asset id, so many pairs for one
        // account share that capacity.
        existsVisualizationByAssetIdAndAccountId = new MapCache<Boolean>("AccountingFacade/existsVisualizationByAssetIdAndAccountId", Constants.NUM_ACCOUNTS_PER_SERVER, Constants.CACHE_TINY_TIMEOUT, new ReplicationCache(true, true, true));

        // CacheConsumption
        consumByAccount = new MapCache<Collection<ConsumAccountTO>>("AccountingFacade/consumByAccount", Constants.NUM_USERS_PER_SERVER, Constants.CACHE_TINY_TIMEOUT, new ReplicationCache(true, true, true));
        // Total consumption per account; the onRentAsset callback does not evict it, so a new rent
        // shows up here only after timeout, a caller update or a full refresh.
        amountConsumByAccount = new MapCache<Float>("AccountingFacade/amountConsumByAccount", Constants.NUM_ACCOUNTS_PER_SERVER, Constants.CACHE_TINY_TIMEOUT, new ReplicationCache(true, true, true));

        // CacheInvoices
        accountingsByDate = new MapCache<AccountingResultTO>("AccountingFacade/accountingsByDate", Constants.NUM_USERS_PER_SERVER, Constants.CACHE_TINY_TIMEOUT, new ReplicationCache(true, true, true));
        invoicesByAccount = new MapCache<BillChunkTO>("AccountingFacade/invoicesByAccount", Constants.NUM_ACCOUNTS_PER_SERVER, Constants.CACHE_TINY_TIMEOUT, new ReplicationCache(true, true, true));
        invoicesByAccountAndDate = new MapCache<BillChunkTO>("AccountingFacade/invoicesByAccountAndDate", Constants.NUM_ACCOUNTS_PER_SERVER, Constants.CACHE_TINY_TIMEOUT, new ReplicationCache(true, true, true));

        // CacheParentalControl
        parentalControlLevelByAccount = new MapCache<ParentalControlLevelTO>("AccountingFacade/parentalControlLevelByAccount", Constants.NUM_ACCOUNTS_PER_SERVER, Constants.CACHE_TIMEOUT, new ReplicationCache(true, true, true));

        accountRecordingChannelsByAccountId = new MapCache<Collection<AccountRecordingChannelTO>>("AccountingFacade/accountRecordingChannelsByAccountId", Constants.NUM_ACCOUNTS_PER_SERVER, Constants.CACHE_TIMEOUT, new ReplicationCache(true, true, true));
        accountRecordingChannelByAccountIdAndVoDKATVChannelId = new MapCache<AccountRecordingChannelTO>("AccountingFacade/accountRecordingChannelByAccountIdAndVoDKATVChannelId", Constants.NUM_ACCOUNTS_PER_SERVER, Constants.CACHE_TIMEOUT, new ReplicationCache(true, true, true));
        // Each value is a whole map from String to recording channel, so updating one channel
        // means replacing or removing that map entry.
        accountRecordingChannelByAccountIdAndVoDKATVChannelIds = new MapCache<Map<String, AccountRecordingChannelTO>>("AccountingFacade/accountRecordingChannelByAccountIdAndVoDKATVChannelIds", Constants.NUM_ACCOUNTS_PER_SERVER, Constants.CACHE_TIMEOUT, new ReplicationCache(true, true, true));

        // CachePreference
        preferencesByAccount = new MapCache<Collection<AccountPreferenceTO>>("AccountingFacade/preferencesByAccount", Constants.NUM_ACCOUNTS_PER_SERVER, Constants.CACHE_LONG_TIMEOUT, new ReplicationCache(true, true, true));

        // CacheAccountLastPlayedMedia
        accountLastPlayedMedia = new MapCache<AccountLastPlayedMediaTO>("AccountingFacade/accountLastPlayedMedia", Constants.NUM_ACCOUNTS_PER_SERVER, Constants.CACHE_TIMEOUT, new ReplicationCache(true, true, true));

        // CacheFavoriteChannel
        favoriteChannelByAccount = new MapCache<Collection<FavoriteChannelTO>>("AccountingFacade/favoriteChannelByAccount", Constants.NUM_ACCOUNTS_PER_SERVER, Constants.CACHE_TIMEOUT, new ReplicationCache(true, true, true));

        // CacheAccountScreenSaver
        accountScreenSaverByAccountId = new MapCache<AccountScreenSaverTO>("AccountingFacade/screenSaverByAccountId", Constants.NUM_ACCOUNTS_PER_SERVER, Constants.CACHE_TIMEOUT, new ReplicationCache(true, true, true));

        // CacheSessionAccountings
        sessionAccountingBySessionAccountingId = new MapCache<SessionAccountingTO>("AccountingFacade/sessionAccountingBySessionAccountingId", Constants.NUM_USERS_PER_SERVER, Constants.CACHE_TIMEOUT, new ReplicationCache(true, true, true));

        // CacheRemoteCredential
        accountRemoteAccessByLoginName = new MapCache<AccountRemoteAccessTO>("AccountingFacade/accountRemoteAccessByLoginName", Constants.NUM_ACCOUNTS_PER_SERVER, Constants.CACHE_TIMEOUT, new ReplicationCache(true, true, true));
    }

    /**
     * Getters return the shared MapCache itself, not a copy, so any put or remove by a caller is
     * seen by every other user of the singleton.
     */
    public MapCache<ChunkTO<RoomSessionTO>> getRoomSessionsChunk() {
        return roomSessionsChunk;
    }

    public MapCache<RoomTO> getRoomsByAccountId() {
        return roomsByAccountId;
    }

    public MapCache<Collection<UserSessionTO>> getUserSessions() {
        return userSessions;
    }

    public MapCache<ChunkTO<UserSessionTO>> getUserSessionsChunk() {
        return userSessionsChunk;
    }

    public MapCache<SessionAccountingTO> getSessionAccountingsByAccountId() {
        return sessionAccountingsByAccountId;
    }

    public MapCache<UserSessionTO> getUserSessionsByAccountId() {
        return userSessionsByAccountId;
    }

    /**
     * Returns the sessionAccountingsBetweenDates field; the getter name and the field name differ.
     */
    public MapCache<Collection<UserSessionTO>> getUserSessionsBetweenDates() {
        return sessionAccountingsBetweenDates;
    }

    public MapCache<STBTagTree> getStbTagTreesBySessionAccountingId() {
        return stbTagTreesBySessionAccountingId;
    }

    public MapCache<AccountTO> getAccountsByAccountId() {
        return accountsByAccountId;
    }

    public MapCache<AccountDetailsTO> getAccountDetailsByAccountId() {
        return accountDetailsByAccountId;
    }

    public MapCache<Collection<AccountTO>> getAccountsByCreditId() {
        return accountsByCreditId;
    }

    public MapCache<Collection<AccountTO>> getAccountsByName() {
        return accountsByName;
    }

    public MapCache<Collection<AccountTO>> getAccountsBySessionAccountingId() {
        return accountsBySessionAccountingId;
    }

    public MapCache<Collection<AccountDetailsTO>> getAccountsDetailsBySessionAccountingId() {
        return accountsDetailsBySessionAccountingId;
    }

    public MapCache<Collection<AccountResultTO>> getAccountResultsBySessionAccountingId() {
        return accountResultsBySessionAccountingId;
    }

    public MapCache<VisualizationTO> getLastVisualizationByRentId() {
        return lastVisualizationByRentId;
    }

    public MapCache<RentTO> getCurrentConfirmedRentByAccountIdAndAssetId() {
        return currentConfirmedRentByAccountIdAndAssetId;
    }

    public MapCache<RentTO> getCurrentRentByAccountIdAndAssetId() {
        return currentRentByAccountIdAndAssetId;
    }

    public MapCache<Collection<RentTO>> getCurrentRentsByAccountId() {
        return currentRentsByAccountId;
    }

    public MapCache<Collection<RentTO>> getCurrentNotFreeRentsByAccountId() {
        return currentNotFreeRentsByAccountId;
    }

    public MapCache<Collection<RentTO>> getRentsByAccountId() {
        return rentsByAccountId;
    }

    public MapCache<RentTO> getConfirmedRentByRentId() {
        return confirmedRentByRentId;
    }

    public MapCache<RentTO> getRentByVisualizationId() {
        return rentByVisualizationId;
    }

    public MapCache<List<RentTO>> getRentsByAssetId() {
        return rentsByAssetId;
    }

    public MapCache<RentTO> getCurrentRentByVisualizationId() {
        return currentRentByVisualizationId;
    }

    public MapCache<Boolean> getExistsVisualizationByAssetIdAndAccountId() {
        return existsVisualizationByAssetIdAndAccountId;
    }

    public MapCache<Collection<ConsumAccountTO>> getConsumByAccount() {
        return consumByAccount;
    }

    public MapCache<Float> getAmountConsumByAccount() {
        return amountConsumByAccount;
    }

    public MapCache<AccountingResultTO> getAccountingsByDate() {
        return accountingsByDate;
    }

    public MapCache<BillChunkTO> getInvoicesByAccount() {
        return invoicesByAccount;
    }

    public MapCache<BillChunkTO> getInvoicesByAccountAndDate() {
        return invoicesByAccountAndDate;
    }

    public MapCache<ParentalControlLevelTO> getParentalControlLevelByAccount() {
        return parentalControlLevelByAccount;
    }

    public MapCache<Collection<AccountRecordingChannelTO>> getAccountRecordingChannelsByAccountId() {
        return accountRecordingChannelsByAccountId;
    }

    public MapCache<AccountRecordingChannelTO> getAccountRecordingChannelByAccountIdAndVoDKATVChannelId() {
        return accountRecordingChannelByAccountIdAndVoDKATVChannelId;
    }

    public MapCache<Map<String, AccountRecordingChannelTO>> getAccountRecordingChannelByAccountIdAndVoDKATVChannelIds() {
        return accountRecordingChannelByAccountIdAndVoDKATVChannelIds;
    }

    public MapCache<Collection<AccountPreferenceTO>> getPreferencesByAccount() {
        return preferencesByAccount;
    }

    public MapCache<AccountLastPlayedMediaTO> getAccountLastPlayedMedia() {
        return accountLastPlayedMedia;
    }

    public MapCache<Collection<FavoriteChannelTO>> getFavoriteChannelByAccount() {
        return favoriteChannelByAccount;
    }

    public MapCache<AccountScreenSaverTO> getAccountScreenSaverByAccountId() {
        return accountScreenSaverByAccountId;
    }

    public MapCache<SessionAccountingTO> getSessionAccountingBySessionAccountingId() {
        return sessionAccountingBySessionAccountingId;
    }

    public MapCache<AccountRemoteAccessTO> getAccountRemoteAccessByLoginName() {
        return accountRemoteAccessByLoginName;
    }

    /**
     * Clears every cache built in initMaps, then asks the product facade to refresh its cache. An
     * InternalErrorException from either refresh call stops the sequence and reaches the caller. A
     * cache added in initMaps must also be cleared here, or it keeps entries after a refresh.
     */
    public void refresh() throws InternalErrorException {
        roomSessionsChunk.clear();
        roomsByAccountId.clear();
        userSessions.clear();
        userSessionsChunk.clear();
        sessionAccountingsByAccountId.clear();
        userSessionsByAccountId.clear();
        sessionAccountingsBetweenDates.clear();
        stbTagTreesBySessionAccountingId.clear();
        accountsByAccountId.clear();
        accountDetailsByAccountId.clear();
        accountsByCreditId.clear();
        accountsByName.clear();
        accountsBySessionAccountingId.clear();
        accountsDetailsBySessionAccountingId.clear();
        accountResultsBySessionAccountingId.clear();
        lastVisualizationByRentId.clear();
        currentConfirmedRentByAccountIdAndAssetId.clear();
        currentRentByAccountIdAndAssetId.clear();
        currentRentsByAccountId.clear();
        currentNotFreeRentsByAccountId.clear();
        rentsByAccountId.clear();
        confirmedRentByRentId.clear();
        rentByVisualizationId.clear();
        rentsByAssetId.clear();
        currentRentByVisualizationId.clear();
        existsVisualizationByAssetIdAndAccountId.clear();
        consumByAccount.clear();
        amountConsumByAccount.clear();
        accountingsByDate.clear();
        invoicesByAccount.clear();
        invoicesByAccountAndDate.clear();
        parentalControlLevelByAccount.clear();
        accountRecordingChannelsByAccountId.clear();
        accountRecordingChannelByAccountIdAndVoDKATVChannelId.clear();
        accountRecordingChannelByAccountIdAndVoDKATVChannelIds.clear();
        preferencesByAccount.clear();
        accountLastPlayedMedia.clear();
        favoriteChannelByAccount.clear();
        accountScreenSaverByAccountId.clear();
        sessionAccountingBySessionAccountingId.clear();
        accountRemoteAccessByLoginName.clear();

        // refreshPackages and refreshProducts both call the same refreshCache on the product
        // facade delegate, so one refresh() triggers it twice.
        refreshPackages();
        refreshProducts();
    }

    /**
     * Gets a fresh delegate from ProductFacadeDelegateFactory on each call and asks it to refresh
     * its cache; its body matches refreshProducts.
     */
    public void refreshPackages() throws InternalErrorException {
        ProductFacadeDelegate productFacadeDelegate = ProductFacadeDelegateFactory.getDelegate();
        productFacadeDelegate.refreshCache();        
    }

    /**
     * Same body as refreshPackages; neither method touches the caches held here.
     */
    public void refreshProducts() throws InternalErrorException {
        ProductFacadeDelegate productFacadeDelegate = ProductFacadeDelegateFactory.getDelegate();
        productFacadeDelegate.refreshCache();
    }

    /**
     * packageId is not used. The session accounting is resolved to its accounts and each account's
     * details entry is evicted, so the next read reloads details that include the purchase.
     */
    @Override
    public void onPurchasePackage(String sessionAccountingId, Long packageId) throws InternalErrorException {
        refreshAccountDetailsBySessionAccountingId(sessionAccountingId);
    }

    /**
     * Same eviction as for a package purchase; productId is not used.
     */
    @Override
    public void onPurchaseProduct(String sessionAccountingId, Long productId) throws InternalErrorException {
        refreshAccountDetailsBySessionAccountingId(sessionAccountingId);
    }

    /**
     * Only the account details entry is evicted. assetId is not used and the rent caches are left
     * as they are, so they change only by caller updates, timeout or refresh.
     */
    @Override
    public void onRentAsset(Long accountId, String assetId) throws InternalErrorException {
        refreshAccountDetailsByAccountId(accountId);
    }

    /**
     * A password change wipes every cache here and refreshes the product facade; loginName is not
     * used to narrow the eviction.
     */
    @Override
    public void onChangePassword(String loginName) throws InternalErrorException {
        refresh();
    }

    /**
     * Looks up the accounts through the accounting facade delegate rather than this storage, then
     * evicts each one's details. An InternalErrorException from the lookup is swallowed, so the
     * purchase callbacks never fail, but details may then stay cached until their timeout.
     */
    private void refreshAccountDetailsBySessionAccountingId(String sessionAccountingId) {
        try {
            AccountingFacadeDelegate accountingFacadeDelegate = AccountingFacadeDelegateFactory.getDelegate();
            Collection<AccountTO> accountTOs = accountingFacadeDelegate.findAccountsBySessionAccountingId(sessionAccountingId);
            for (AccountTO accountTO : accountTOs) {
                refreshAccountDetailsByAccountId(accountTO.getAccountId());
            }
        } catch (InternalErrorException ex) {
            // DO NOTHING
        }
    }

    /**
     * Removes by accountId.toString(), so an id of 42 removes the entry under "42"; entries stored
     * under any other key form stay put. accountId must not be null, or toString throws
     * NullPointerException.
     */
    private void refreshAccountDetailsByAccountId(Long accountId) {
        accountDetailsByAccountId.remove(accountId.toString());
    }
}
