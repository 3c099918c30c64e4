/*
 * Builds channel lists and per-user channel views for an account device. It combines channel
 * redefinitions, channel configuration data, access rights, available products, PVR tasks,
 * parental ratings, favorites and EPG schedules, each fetched through a facade delegate. Channel
 * lists flow from findChannelRedefinitions (access-right filtering, visibility, numbering) into
 * ChannelDataRedefinitionTO pairs, which findChannelUserData enriches into ChannelUserDataTO
 * values keyed by vodkatvChannelId. The EPG, EPG-programs and current/next entry points reuse
 * those user-data maps and fetch schedules in one batched call per request. They then attach
 * overlapping PVR tasks to each event and, where asked, fill time gaps with empty programs before
 * paging. One shared instance sits in a nested holder class and can be replaced through
 * setInstance; the class holds no other state, so its public methods need no particular call
 * order.
 */
package com.cynoro.tahiti.model.media.mediachannelsfacade.util;

import com.cynoro.metadata.connector.channelsfacade.delegate.ChannelsFacadeDelegate;
import com.cynoro.metadata.connector.channelsfacade.delegate.ChannelsFacadeDelegateFactory;
import com.cynoro.metadata.connector.channelsfacade.to.ChannelEPGRequest;
import com.cynoro.metadata.connector.channelsfacade.to.ChannelTO;
import com.cynoro.metadata.connector.channelsfacade.to.EventParentalRatingTO;
import com.cynoro.metadata.connector.channelsfacade.to.EventTO;
import com.cynoro.metadata.connector.channelsfacade.to.ProgramConfigurationDetailsTO;
import com.cynoro.metadata.connector.channelsfacade.to.ScheduleCurrentNextTO;
import com.cynoro.metadata.connector.channelsfacade.to.ScheduleTO;
import com.cynoro.tahiti.http.controller.session.AccountDeviceTO;
import com.cynoro.tahiti.model.accounting.account.to.AccountTO;
import com.cynoro.tahiti.model.accounting.accountingfacade.delegate.AccountingFacadeDelegate;
import com.cynoro.tahiti.model.accounting.accountingfacade.delegate.AccountingFacadeDelegateFactory;
import com.cynoro.tahiti.model.accounting.accountingfacade.to.ParentalControlLevelDetailsTO;
import com.cynoro.tahiti.model.accounting.accountrecordingchannel.to.AccountRecordingChannelTO;
import com.cynoro.tahiti.model.accounting.channelaccesstypesubscription.to.ChannelAccessTypeSubscriptionTO;
import com.cynoro.tahiti.model.accounting.favoritechannel.to.FavoriteChannelTO;
import com.cynoro.tahiti.model.business.accessright.to.AccessRightTO;
import com.cynoro.tahiti.model.business.accessright.to.subtype.AccessRightChannelCategoryTO;
import com.cynoro.tahiti.model.business.accessright.to.subtype.AccessRightChannelIdTO;
import com.cynoro.tahiti.model.business.accessright.to.subtype.AccessRightUserServiceIdTO;
import com.cynoro.tahiti.model.business.productfacade.delegate.ProductFacadeDelegate;
import com.cynoro.tahiti.model.business.productfacade.delegate.ProductFacadeDelegateFactory;
import com.cynoro.tahiti.model.business.productfacade.to.ProductDetailsTO;
import com.cynoro.tahiti.model.business.productitem.to.ProductItemChannelCategoryTO;
import com.cynoro.tahiti.model.business.productitem.to.ProductItemChannelIdTO;
import com.cynoro.tahiti.model.business.productitem.to.ProductItemTO;
import com.cynoro.tahiti.model.business.purchasefacade.delegate.AdminPurchaseFacadeDelegate;
import com.cynoro.tahiti.model.business.purchasefacade.delegate.AdminPurchaseFacadeDelegateFactory;
import com.cynoro.tahiti.model.business.purchasefacade.to.BSSChannelAccessTO;
import com.cynoro.tahiti.model.business.userservice.to.UserServiceEnum;
import com.cynoro.tahiti.model.business.userservice.to.UserServiceTO;
import com.cynoro.tahiti.model.business.userservicefacade.delegate.UserServiceFacadeDelegate;
import com.cynoro.tahiti.model.business.userservicefacade.delegate.UserServiceFacadeDelegateFactory;
import com.cynoro.tahiti.model.configuration.categoryconfigfacade.delegate.CategoryConfigFacadeDelegate;
import com.cynoro.tahiti.model.configuration.categoryconfigfacade.delegate.CategoryConfigFacadeDelegateFactory;
import com.cynoro.tahiti.model.configuration.channelconfigfacade.delegate.ChannelConfigFacadeDelegate;
import com.cynoro.tahiti.model.configuration.channelconfigfacade.delegate.ChannelConfigFacadeDelegateFactory;
import com.cynoro.tahiti.model.configuration.channelconfigfacade.to.ChannelRedefinitionTO;
import com.cynoro.tahiti.model.configuration.channeldata.to.ChannelCategoryTO;
import com.cynoro.tahiti.model.configuration.channeldata.to.ChannelDataPlayInfoTO;
import com.cynoro.tahiti.model.configuration.channeldata.to.ChannelDataTO;
import com.cynoro.tahiti.model.configuration.channeldata.to.NetPVRPauseSupportType;
import com.cynoro.tahiti.model.configuration.channeldata.to.NetPVRStartOverSupportType;
import com.cynoro.tahiti.model.configuration.configurationfacade.delegate.ConfigurationFacadeDelegate;
import com.cynoro.tahiti.model.configuration.configurationfacade.delegate.ConfigurationFacadeDelegateFactory;
import com.cynoro.tahiti.model.configuration.configurationfacade.to.GenericPropertiesTO;
import com.cynoro.tahiti.model.configuration.configurationfacade.to.PropertiesConfigurationTO;
import com.cynoro.tahiti.model.configuration.configurationfacade.util.PropertiesConfiguration;
import com.cynoro.tahiti.model.configuration.parentalrating.to.ParentalRatingTO;
import com.cynoro.tahiti.model.configuration.player.to.PlayerConfigurationTO;
import com.cynoro.tahiti.model.configuration.player.to.PlayerProtocolEnum;
import com.cynoro.tahiti.model.media.mediachannelsfacade.delegate.MediaChannelsFacadeDelegate;
import com.cynoro.tahiti.model.media.mediachannelsfacade.delegate.MediaChannelsFacadeDelegateFactory;
import com.cynoro.tahiti.model.media.mediachannelsfacade.to.ChannelDataRedefinitionTO;
import com.cynoro.tahiti.model.media.mediachannelsfacade.to.ChannelInformationEPGProgramsTO;
import com.cynoro.tahiti.model.media.mediachannelsfacade.to.ChannelInformationEPGTO;
import com.cynoro.tahiti.model.media.mediachannelsfacade.to.ChannelInformationTO;
import com.cynoro.tahiti.model.media.mediachannelsfacade.to.ChannelUserDataTO;
import com.cynoro.tahiti.model.media.mediachannelsfacade.to.ProgramConfigurationDetailsInformationTO;
import com.cynoro.tahiti.model.media.mediachannelsfacade.to.ScheduleCurrentNextInformationTO;
import com.cynoro.tahiti.model.provisioning.channelslistfacade.delegate.ChannelsListFacadeDelegate;
import com.cynoro.tahiti.model.provisioning.channelslistfacade.delegate.ChannelsListFacadeDelegateFactory;
import com.cynoro.tahiti.model.pvr.pvrfacade.delegate.PVRFacadeDelegate;
import com.cynoro.tahiti.model.pvr.pvrfacade.delegate.PVRFacadeDelegateFactory;
import com.cynoro.tahiti.model.pvr.pvrtask.to.PVRTaskIPTVTO;
import com.cynoro.tahiti.model.pvr.pvrtask.to.PVRTaskTO;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.exceptions.InternalErrorException;
import com.cynoro.util.utils.CalendarUtils;
import com.cynoro.util.utils.ChunkTO;
import com.cynoro.util.utils.ChunkUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * The MediaChannelsUtils class provides the channel utility methods.
 * This class implements the Singleton pattern.
 */
public class MediaChannelsUtils {

    private static class MediaChannelsUtilsHolder {
        /**
         * Static, so the same instance is shared by every caller; it is null only after
         * setInstance(null), until the next getInstance call.
         */
        private static MediaChannelsUtils INSTANCE = null;
    }

    static {
        // Creates the instance eagerly when the class is initialised, so getInstance normally just
        // returns it.
        MediaChannelsUtilsHolder.INSTANCE = new MediaChannelsUtils();
    }

    /**
     * Protected, so instances come only from this class, subclasses or same-package code; a
     * subclass instance can be installed through setInstance.
     */
    protected MediaChannelsUtils() {}

    /**
     * Returns the held instance, creating a new default one only when the holder is null, for
     * example after setInstance(null).
     */
    public static MediaChannelsUtils getInstance() {
        if (MediaChannelsUtilsHolder.INSTANCE == null) {
            MediaChannelsUtilsHolder.INSTANCE = new MediaChannelsUtils();
        }
        return MediaChannelsUtilsHolder.INSTANCE;
    }

    /**
     * Replaces the singleton instance.
     */
    public static void setInstance(MediaChannelsUtils instance) {
        // Every later getInstance call sees the new instance; passing null makes the next
        // getInstance create a fresh default instance.
        MediaChannelsUtilsHolder.INSTANCE = instance;
    }

    public void refreshCache() {
        // Nothing cached here
    }

    /**
     * Resolves one channel for a device in two checks. The redefinition must survive the
     * visibility and access-right filtering of findChannelRedefinitions, otherwise
     * findChannelRedefinition throws InstanceNotFoundException. The private overload then throws
     * the same exception when the channel data's access type is not among the subscriptions.
     */
    public ChannelDataRedefinitionTO findChannelDataRedefinition(String vodkatvChannelId, AccountDeviceTO accountDeviceTO, Collection<ChannelAccessTypeSubscriptionTO> channelAccessTypeSubscriptionTOs)
        throws InstanceNotFoundException, InternalErrorException {
        ChannelConfigFacadeDelegate channelConfigFacadeDelegate = ChannelConfigFacadeDelegateFactory.getDelegate();

        ChannelRedefinitionTO channelRedefinitionTO = this.findChannelRedefinition(vodkatvChannelId, accountDeviceTO);
        // Looked up by the same vodkatvChannelId, so both halves of the pair describe one channel.
        ChannelDataTO channelDataTO = channelConfigFacadeDelegate.findChannelDataByVoDKATVChannelId(vodkatvChannelId);
        ChannelDataRedefinitionTO channelDataRedefinitionTO = new ChannelDataRedefinitionTO(channelRedefinitionTO, channelDataTO);

        return this.findChannelDataRedefinition(channelDataRedefinitionTO, channelAccessTypeSubscriptionTOs);
    }

    /**
     * Builds the filtered channel list for a device, in channel-number order, and optionally pages
     * it. Each redefinition is kept only if active channel data exists for its id, the
     * ChannelSearch criteria match, and its access type is among the subscriptions. With
     * startIndex and count both non-negative, the list is cut with ChunkUtils.getChunk. Otherwise
     * the whole list is returned with existsMore false and the total set to its size.
     */
    public ChunkTO<ChannelDataRedefinitionTO> findChannelDataRedefinitions(AccountDeviceTO accountDeviceTO,
        Collection<ChannelAccessTypeSubscriptionTO> channelAccessTypeSubscriptionTOs, ChannelSearch channelSearch,
        int startIndex, int count)
        throws InternalErrorException {
        ChannelConfigFacadeDelegate channelConfigFacadeDelegate = ChannelConfigFacadeDelegateFactory.getDelegate();

        Collection<ChannelRedefinitionTO> channelRedefinitionTOs = this.findChannelRedefinitions(accountDeviceTO, true);
        Collection<ChannelDataTO> channelDataTOs = null;
        // Only active channel data is fetched, so redefinitions of inactive channels find no entry
        // in the map below and are dropped.
        channelDataTOs = channelConfigFacadeDelegate.findAllActiveChannelsData();

        Map<String, ChannelDataTO> channelDataMap = new HashMap<String, ChannelDataTO>();
        // Indexes channel data by vodkatvChannelId; if two entries share an id, the later one
        // overwrites the earlier.
        for (ChannelDataTO channelDataTO : channelDataTOs) {
            channelDataMap.put(channelDataTO.getVodkatvChannelId(), channelDataTO);
        }

        Collection<ChannelDataRedefinitionTO> filteredChannelRedefinitionTOs = new ArrayList<ChannelDataRedefinitionTO>();
        // Iterates in redefinition order, which is channel-number order because sorting was
        // requested above, so the output keeps that order.
        for (ChannelRedefinitionTO channelRedefinitionTO : channelRedefinitionTOs) {
            ChannelDataTO channelDataTO = channelDataMap.get(channelRedefinitionTO.getVodkatvChannelId());
            if (channelDataTO != null && validSearchCriteria(channelDataTO, channelSearch)) {
                ChannelDataRedefinitionTO channelDataRedefinitionTO = new ChannelDataRedefinitionTO(channelRedefinitionTO, channelDataTO);
                try {
                    // The private overload throws InstanceNotFoundException when the channel's
                    // access type has no subscription; the catch turns that into skipping the one
                    // channel instead of failing the whole list.
                    filteredChannelRedefinitionTOs.add(this.findChannelDataRedefinition(channelDataRedefinitionTO, channelAccessTypeSubscriptionTOs));
                } catch (InstanceNotFoundException ex) {
                    // Skip the channel because the user has no access
                }
            }
        }

        ChunkTO<ChannelDataRedefinitionTO> chunkTO = null;
        // Passing -1 for either value disables paging; the three-argument overload does that to
        // get every channel. Example: startIndex 0 with count 20 pages the list, while startIndex
        // -1 with count 20 returns all of it.
        if (startIndex > -1 && count > -1) {
            chunkTO = ChunkUtils.getChunk(filteredChannelRedefinitionTOs, startIndex, count);
        } else {
            chunkTO = new ChunkTO<ChannelDataRedefinitionTO>(filteredChannelRedefinitionTOs, false, filteredChannelRedefinitionTOs.size());
        }
        return chunkTO;
    }

    public Collection<ChannelDataRedefinitionTO> findChannelDataRedefinitions(AccountDeviceTO accountDeviceTO,
        Collection<ChannelAccessTypeSubscriptionTO> channelAccessTypeSubscriptionTOs, ChannelSearch channelSearch)
        throws InternalErrorException {
        // Returns every matching channel unpaged by passing -1, -1 and unwrapping the chunk's
        // objects.
        return this.findChannelDataRedefinitions(accountDeviceTO, channelAccessTypeSubscriptionTOs, channelSearch, -1, -1).getObjects();
    }

    /**
     * Get the channel redefinition of a channel.
     *
     * @param vodkatvChannelId
     *          vodkatvChannelId
     * @param accountDeviceTO
     *          account device
     *
     * @return the ChannelRedefinitionTO
     *
     * @throws InstanceNotFoundException
     *          instance not found
     * @throws InternalErrorException
     *          internal error
     */
    public ChannelRedefinitionTO findChannelRedefinition(String vodkatvChannelId, AccountDeviceTO accountDeviceTO)
            throws InstanceNotFoundException, InternalErrorException {

        // Unsorted, because only a linear search by id follows. The list already excludes
        // invisible channels and those removed by the access-right filter, so such ids end in the
        // InstanceNotFoundException below.
        Collection<ChannelRedefinitionTO> channelRedefinitionTOs = this.findChannelRedefinitions(accountDeviceTO, false);
        for (ChannelRedefinitionTO channelRedefinitionTO : channelRedefinitionTOs) {
            // The first redefinition with the requested id wins; every element from the list
            // facade must carry a non-null vodkatvChannelId for the equals call.
            if (channelRedefinitionTO.getVodkatvChannelId().equals(vodkatvChannelId)) {
                return channelRedefinitionTO;
            }
        }

        throw new InstanceNotFoundException(vodkatvChannelId, ChannelRedefinitionTO.class.getName());
    }

    /**
     * Find channel redefinitions.
     *
     * @return the collection of channel redefinitions
     *
     * @throws InternalErrorException
     *          internal error
     */
    public Collection<ChannelRedefinitionTO> findChannelRedefinitions(AccountDeviceTO accountDeviceTO) throws InternalErrorException {
        // Sorted by channel number, with unnumbered channels last, as the two-argument overload
        // arranges.
        return this.findChannelRedefinitions(accountDeviceTO, true);
    }

    /**
     * Method for getting the ChannelUserData.
     */
    public ChannelUserDataTO findChannelUserData(ChannelDataRedefinitionTO channelDataRedefinitionTO, Long accountId) throws InternalErrorException {
        // Wraps the single channel in a list to reuse the batched lookup, then picks its entry out
        // of the returned map by vodkatvChannelId.
        Collection<ChannelDataRedefinitionTO> channelDataRedefinitionTOs = new ArrayList<ChannelDataRedefinitionTO>();
        channelDataRedefinitionTOs.add(channelDataRedefinitionTO);

        return this.findChannelUserData(channelDataRedefinitionTOs, accountId).get(channelDataRedefinitionTO.getChannelDataTO().getVodkatvChannelId());
    }

    /**
     * Method for getting the ChannelUserData.
     */
    public Map<String, ChannelUserDataTO> findChannelUserData(Collection<ChannelDataRedefinitionTO> channelDataRedefinitionTOs, Long accountId)
        throws InternalErrorException {
        // Gathers the per-user channel facts with one batched lookup per kind rather than one per
        // channel, then joins them by vodkatvChannelId. Most lookups are independent. Final
        // channel data needs the recording-channel map and rating positions need the
        // parental-rating map, which fixes their order here. Every input channel gets an entry;
        // facts that were not found are null inside the ChannelUserDataTO.
        Collection<ChannelDataTO> channelDataTOs = getChannelDataTOs(channelDataRedefinitionTOs);

        // Get BSSChannelAccessTO
        Map<String, BSSChannelAccessTO> bssChannelAccessByVodkatvChannelId = getBSSChannelAccess(accountId, channelDataTOs);

        // Get all AccountRecordingChannelTOs for this user
        Map<String, AccountRecordingChannelTO> accountRecordingChannelsByVodkatvChannelId = getAccountRecordingChannels(accountId, channelDataTOs);

        // Get all Final ChannelDataTOs from AccountRecordingChannelTO to get finals properties for each channel
        Map<String, ChannelDataTO> finalChannelDatasByVodkatvChannelId = getFinalChannelDatas(accountId, channelDataTOs, accountRecordingChannelsByVodkatvChannelId);

        // Get final ChannelTOs for the available channels
        Map<String, ChannelTO> finalChannelsByVodkatvChannelId = getFinalChannels(channelDataRedefinitionTOs);

        // Get All ParentalRatings by ChannelDataTO
        Map<Long, ParentalRatingTO> parentalRatings = getParentalRatings(channelDataTOs);

        // Get all channel ratings for this user
        Map<String, Integer> ratingPositionsByVodkatvChannelId = getRatingPositions(accountId, channelDataTOs, parentalRatings);

        // Get the favorites for this user and channels
        Map<String, FavoriteChannelTO> favoriteChannelsByVodkatvChannelId = getFavoriteChannels(accountId);

        // Iterate over ChannelDataRedefinitionTOs in order to generate the ChannelUserDataTOs
        Map<String, ChannelUserDataTO> result = new HashMap<String, ChannelUserDataTO>();
        // Input channels that share a vodkatvChannelId collapse to one map entry, and the last one
        // processed wins.
        for (ChannelDataRedefinitionTO channelDataRedefinitionTO : channelDataRedefinitionTOs) {
            // generate final result
            String vodkatvChannelId = channelDataRedefinitionTO.getChannelDataTO().getVodkatvChannelId();
            // Null when the media facade did not find the channel, because getFinalChannels leaves
            // such channels out of its map.
            ChannelTO finalChannelTO = finalChannelsByVodkatvChannelId.get(vodkatvChannelId);
            ChannelRedefinitionTO channelRedefinitionTO = channelDataRedefinitionTO.getChannelRedefinitionTO();
            ChannelDataTO finalChannelDataTO = finalChannelDatasByVodkatvChannelId.get(vodkatvChannelId);
            AccountRecordingChannelTO accountRecordingChannelTO = accountRecordingChannelsByVodkatvChannelId.get(vodkatvChannelId);
            BSSChannelAccessTO bssChannelAccessTO = bssChannelAccessByVodkatvChannelId.get(vodkatvChannelId);
            // Null when the account has no parental rating, when the channel has no parental
            // rating id, or when the channel's rating position is below the account's.
            Integer ratingPosition = ratingPositionsByVodkatvChannelId.get(vodkatvChannelId);
            // Keyed by the channel data's parentalRatingId; a null id, or an id the configuration
            // facade did not resolve, gives null.
            ParentalRatingTO parentalRatingTO = parentalRatings.get(channelDataRedefinitionTO.getChannelDataTO().getParentalRatingId());

            // The favorite flag only tests key presence, so it is false for any channel missing
            // from the account's favorites.
            result.put(vodkatvChannelId, new ChannelUserDataTO(finalChannelTO, channelRedefinitionTO, finalChannelDataTO, accountRecordingChannelTO, bssChannelAccessTO, parentalRatingTO, ratingPosition, favoriteChannelsByVodkatvChannelId.containsKey(vodkatvChannelId)));
        }

        return result;
    }

    /**
     * Get a channel EPG.
     *
     * @param channelDataRedefinitionTO
     *          channel data and redefinition
     * @param startDate
     *          start date
     * @param finishDate
     *          finish date
     * @param locales
     *          list of locale
     * @param accountId
     *          current account
     * @param fillGaps
     *          indicates if needs to fill gaps or not
     *
     * @return the channel EPG
     *
     * @throws InstanceNotFoundException
     *          instance not found
     * @throws InternalErrorException
     *          internal error
     */
    public ChannelInformationEPGTO findChannelInformationEPG(ChannelDataRedefinitionTO channelDataRedefinitionTO, Calendar startDate, Calendar finishDate,
            List<Locale> locales, Long accountId, boolean fillGaps) throws InstanceNotFoundException, InternalErrorException {

        // Delegates to the batched overload with a one-element list and returns its only element,
        // so one channel's EPG is built exactly like many.
        Collection<ChannelDataRedefinitionTO> channelDataRedefinitionTOs = new ArrayList<ChannelDataRedefinitionTO>();
        channelDataRedefinitionTOs.add(channelDataRedefinitionTO);

        return this.findChannelInformationEPG(channelDataRedefinitionTOs, startDate, finishDate, locales, accountId, fillGaps).iterator().next();
    }

    /**
     * Get channels EPG.
     *
     * @param channelDataRedefinitionTOs  List of ChannelDataRedefinitionTOs instances
     * @param startDate the start date of the query.
     * @param finishDate  the end date of the query.
     * @param locales list of locales.
     * @param accountId current account id.
     * @param fillGaps indicates if needs to fill gaps or not.
     *
     * @return Collection of ChannelInformationEPGTOs.
     * @throws InstanceNotFoundException
     * @throws InternalErrorException
     */
    public Collection<ChannelInformationEPGTO> findChannelInformationEPG(Collection<ChannelDataRedefinitionTO> channelDataRedefinitionTOs,
        Calendar startDate, Calendar finishDate, List<Locale> locales, Long accountId, boolean fillGaps) throws InstanceNotFoundException,
        InternalErrorException {

        // now is taken once and passed down, so every current/past flag and gap decision in this
        // call uses the same instant.
        Calendar now = CalendarUtils.getCalendar();

        // findChannelUserData returns an entry for every input channel, which the loop below
        // relies on when reading channelUserDataTO.
        Map<String, ChannelUserDataTO> channelUserDatas = this.findChannelUserData(channelDataRedefinitionTOs, accountId);

        Collection<String> vodkatvChannelIds = getVodkatvChannelIds(channelDataRedefinitionTOs);
        // PVR tasks are fetched once for all channels and grouped by channel; a channel without
        // IPTV tasks has no key and gets a null task collection here.
        Map<String, Collection<PVRTaskTO>> pvrTasksByVodkatvChannelIds = getPVRTasks(accountId, vodkatvChannelIds);

        Collection<ChannelInformationEPGTO> result = new ArrayList<ChannelInformationEPGTO>();

        Collection<ChannelDataTO> channelDataTOs = getChannelDataTOs(channelDataRedefinitionTOs);
        // One batched schedule request covers every channel over the same startDate to finishDate
        // window.
        Map<String, List<ProgramConfigurationDetailsInformationTO>> scheduleInformations = findScheduleInformation(channelDataTOs, startDate, finishDate, locales);

        // Iterate over ChannelDataTOs to index the event list
        for (ChannelDataTO channelDataTO : channelDataTOs) {
            ChannelUserDataTO channelUserDataTO = channelUserDatas.get(channelDataTO.getVodkatvChannelId());
            Collection<PVRTaskTO> pvrTaskTOs = pvrTasksByVodkatvChannelIds.get(channelDataTO.getVodkatvChannelId());
            List<ProgramConfigurationDetailsInformationTO> programConfigurationDetailsInformationTOs = scheduleInformations.get(channelDataTO.getVodkatvChannelId());
            // A channel without a schedule list is treated as empty.
            // processGapsAndPVRScheduleInformation then adds one empty program spanning the window
            // when fillGaps is set or the window contains now.
            if (programConfigurationDetailsInformationTOs == null) {
                programConfigurationDetailsInformationTOs = new ArrayList<ProgramConfigurationDetailsInformationTO>();
            }
            // Replaces the raw schedule with a list clipped to the window, gap-filled as fillGaps
            // and now allow, with the overlapping PVR tasks attached to each event.
            programConfigurationDetailsInformationTOs = processGapsAndPVRScheduleInformation(programConfigurationDetailsInformationTOs, pvrTaskTOs, startDate, finishDate, fillGaps, now);

            // Output order follows the channel data order, which is the input order of the
            // redefinition pairs.
            result.add(new ChannelInformationEPGTO(channelUserDataTO.getChannelTO(), channelUserDataTO.getChannelRedefinitionTO(), channelUserDataTO.getChannelDataTO(), channelUserDataTO.getAccountRecordingChannelTO(), channelUserDataTO.getBssChannelAccessTO(), channelUserDataTO.getParentalRatingTO(), channelUserDataTO.getRatingPosition(), channelUserDataTO.getIsFavorite(), programConfigurationDetailsInformationTOs));
        }
        return result;
    }

    /**
     * Get a channel programs.
     *
     * @param channelDataRedefinitionTO
     *          channel data and redefinition
     * @param channelUserDataTO
     *          user data of the channel
     * @param pvrTaskTOs
     *          PVR tasks of the channel
     * @param startIndex
     *          start index
     * @param count
     *          number of items
     * @param locales
     *          locales
     * @param accountId
     *          current account
     * @param allowNegativeStartIndex
     *          allow/disallow negative values in order to get an especific program
     * @param refDate
     *          reference date
     * @param fillGaps
     *          indicates if needs to fill gaps or not
     *
     * @return the channel programs
     *
     * @throws InstanceNotFoundException
     *          instance not found
     * @throws InternalErrorException
     *          internal error
     */
    public ChannelInformationEPGProgramsTO findChannelInformationEPGPrograms(ChannelDataRedefinitionTO channelDataRedefinitionTO, ChannelUserDataTO channelUserDataTO,
        Collection<PVRTaskTO> pvrTaskTOs, int startIndex, int count,
            List<Locale> locales, Long accountId, boolean allowNegativeStartIndex, Calendar refDate, boolean fillGaps)
        throws InstanceNotFoundException, InternalErrorException {

        // Wraps the caller's already computed user data and PVR tasks into one-entry maps, so the
        // batched overload runs without fetching them again.
        String vodkatvChannelId = channelDataRedefinitionTO.getChannelDataTO().getVodkatvChannelId();
        Collection<ChannelDataRedefinitionTO> channelDataRedefinitionTOs = new ArrayList<ChannelDataRedefinitionTO>();
        channelDataRedefinitionTOs.add(channelDataRedefinitionTO);

        Map<String, ChannelUserDataTO> channelUserDatasByVodkatvChannelIds = new HashMap<String, ChannelUserDataTO>();
        channelUserDatasByVodkatvChannelIds.put(vodkatvChannelId, channelUserDataTO);

        Map<String, Collection<PVRTaskTO>> pvrTasksByVodkatvChannelIds = new HashMap<String, Collection<PVRTaskTO>>();
        pvrTasksByVodkatvChannelIds.put(vodkatvChannelId, pvrTaskTOs);

        Map<String, ChannelInformationEPGProgramsTO> channelInformationEPGPrograms = this.findChannelInformationEPGPrograms(channelDataRedefinitionTOs,
                channelUserDatasByVodkatvChannelIds, pvrTasksByVodkatvChannelIds,
                startIndex, count, locales, accountId, allowNegativeStartIndex, refDate, fillGaps);
        // The else branch raises InstanceNotFoundException whenever the batched result has no
        // entry for this channel.
        if (channelInformationEPGPrograms.containsKey(vodkatvChannelId)) {
            return channelInformationEPGPrograms.get(vodkatvChannelId);
        } else {
            throw new InstanceNotFoundException(channelDataRedefinitionTO.getChannelDataTO().getVodkatvChannelId(), ChannelInformationEPGProgramsTO.class.getName());
        }
    }

    /**
     * Find channel information EPG programs.
     *
     * @param channelDataRedefinitionTOs channel data and redefinitions
     * @param channelUserDatasByVodkatvChannelIds user data by vodkatvChannelId
     * @param pvrTasksByVodkatvChannelIds PVR tasks by vodkatvChannelId
     * @param startIndex start index
     * @param count number of items
     * @param locales locales
     * @param accountId current account
     * @param allowNegativeStartIndex allow/disallow negative values in order to get an especific program
     * @param refDate reference date
     * @param fillGaps indicates if needs to fill gaps or not
     * @return the channels information EPG programs.
     * @throws InternalErrorException
     */
    public Map<String, ChannelInformationEPGProgramsTO> findChannelInformationEPGPrograms(
            Collection<ChannelDataRedefinitionTO> channelDataRedefinitionTOs,
            Map<String, ChannelUserDataTO> channelUserDatasByVodkatvChannelIds,
            Map<String, Collection<PVRTaskTO>> pvrTasksByVodkatvChannelIds,
            int startIndex, int count, List<Locale> locales, Long accountId, boolean allowNegativeStartIndex,
            Calendar refDate, boolean fillGaps) throws InternalErrorException {

        // now is fixed once for the current flags and the gap logic; when refDate is null, the
        // reference for the fetch window is a calendar built from now.
        Calendar now = CalendarUtils.getCalendar();

        Calendar refDateEvents = refDate;
        if (refDateEvents == null) {
            refDateEvents = CalendarUtils.getCalendar(now.getTimeInMillis());
        }

        // Add a fixed period range to refDateEvents
        Calendar startDate = CalendarUtils.getCalendar(refDateEvents);
        // The fetch window runs from midnight two days before the reference date to midnight five
        // days after it. Example: a reference of the 10th at 15:20 gives the 8th at 00:00 to the
        // 15th at 00:00, seven whole days.
        startDate.add(Calendar.DAY_OF_MONTH, -1 * 2);
        startDate.set(Calendar.HOUR_OF_DAY, 0);
        startDate.set(Calendar.MINUTE, 0);
        startDate.set(Calendar.SECOND, 0);
        startDate.set(Calendar.MILLISECOND, 0);
        Calendar finishDate = CalendarUtils.getCalendar(refDateEvents);
        finishDate.add(Calendar.DAY_OF_MONTH, 5);
        finishDate.set(Calendar.HOUR_OF_DAY, 0);
        finishDate.set(Calendar.MINUTE, 0);
        finishDate.set(Calendar.SECOND, 0);
        finishDate.set(Calendar.MILLISECOND, 0);

        Collection<ChannelDataTO> channelDataTOs = getChannelDataTOs(channelDataRedefinitionTOs);
        // The schedule is always fetched for this fixed window, whatever startIndex and count are;
        // paging then happens on the in-memory list. The original refDate, possibly null, is
        // passed on because the filter uses null to mean "anchor on the program flagged current".
        Map<String, List<ProgramConfigurationDetailsInformationTO>> scheduleInformations = findScheduleInformation(channelDataTOs, startDate, finishDate, locales);

        // Filter the event lists
        return filterChannelInformationEPGPrograms(channelDataTOs, channelUserDatasByVodkatvChannelIds, pvrTasksByVodkatvChannelIds,
            startIndex, count, allowNegativeStartIndex, refDate, fillGaps, now, scheduleInformations);
    }

    /**
     * Get a channel current and next programs.
     *
     * @param channelDataRedefinitionTO
     *          channel data and redefinition
     * @param maxNextEvents
     *          the number of next events to get
     * @param locales
     *          locales
     * @param accountId
     *          current account
     *
     * @return the channel programs
     *
     * @throws InternalErrorException
     *          internal error
     */
    public ChannelInformationTO findChannelInformation(ChannelDataRedefinitionTO channelDataRedefinitionTO,
            int maxNextEvents, List<Locale> locales,
            Long accountId) throws InternalErrorException {

        // Delegates to the batched overload with one channel and returns its only result.
        Collection<ChannelDataRedefinitionTO> channelDataRedefinitionTOs = new ArrayList<ChannelDataRedefinitionTO>();
        channelDataRedefinitionTOs.add(channelDataRedefinitionTO);

        return this.findChannelInformation(channelDataRedefinitionTOs, maxNextEvents, locales, accountId).iterator().next();
    }

    /**
     * Get channels current and next programs.
     *
     * @param channelDataRedefinitionTOs
     *          channel data and redefinitions
     * @param maxNextEvents
     *          the number of next events to get
     * @param locales
     *          locales
     * @param accountId
     *          current account
     *
     * @return the channel programs
     *
     * @throws InternalErrorException
     *          internal error
     */
    public Collection<ChannelInformationTO> findChannelInformation(Collection<ChannelDataRedefinitionTO> channelDataRedefinitionTOs,
        int maxNextEvents, List<Locale> locales, Long accountId) throws InternalErrorException {

        // Gets the ChannelUserData from redefinitions
        Map<String, ChannelUserDataTO> channelUserDataMap = this.findChannelUserData(channelDataRedefinitionTOs, accountId);

        // Gets the schedulecurrentNextInformationMap
        Map<String, ScheduleCurrentNextInformationTO> scheduleCurrentNextInformationMap = findScheduleCurrentNextInformation(channelDataRedefinitionTOs, channelUserDataMap, maxNextEvents, locales, accountId);

        // Combines all information
        Collection<ChannelInformationTO> result = new ArrayList<ChannelInformationTO>();
        // Output order follows the input collection. Both maps hold an entry for every input
        // channel's vodkatvChannelId, so the lookups below find data for each one.
        for (ChannelDataRedefinitionTO channelDataRedefinitionTO : channelDataRedefinitionTOs) {
            ChannelUserDataTO channelUserDataTO = channelUserDataMap.get(channelDataRedefinitionTO.getChannelDataTO().getVodkatvChannelId());
            ScheduleCurrentNextInformationTO scheduleCurrentNextInformationTO = scheduleCurrentNextInformationMap.get(channelDataRedefinitionTO.getChannelDataTO().getVodkatvChannelId());

            result.add(new ChannelInformationTO(channelUserDataTO.getChannelTO(), channelUserDataTO.getChannelRedefinitionTO(), channelUserDataTO.getChannelDataTO(), channelUserDataTO.getAccountRecordingChannelTO(), channelUserDataTO.getBssChannelAccessTO(), channelUserDataTO.getParentalRatingTO(), channelUserDataTO.getRatingPosition(), channelUserDataTO.getIsFavorite(), scheduleCurrentNextInformationTO));
        }

        return result;
    }

    /**
     * Get tasks pvr
     * @param accountId current account
     * @param vodkatvChannelIds channel identifiers
     *
     * @return Map of channel identifiers and task list
     *
     * @throws InternalErrorException InternalErrorException
     */
    public Map<String, Collection<PVRTaskTO>> getPVRTasks(Long accountId,
            Collection<String> vodkatvChannelIds) throws InternalErrorException {
        // Fetches the account's PVR tasks for all the given channels in one call and groups them
        // by channel. Only PVRTaskIPTVTO tasks carry a channel id here, so tasks of any other type
        // are left out. Channels without tasks get no key, so callers receive null for them, which
        // processPVRTaskTOsPerEvent accepts.
        PVRFacadeDelegate pvrFacadeDelegate = PVRFacadeDelegateFactory.getDelegate();
        Collection<PVRTaskTO> allPVRaskTOs = pvrFacadeDelegate.findPVRTasksByAccountAndVodkatvChannelIds(accountId, vodkatvChannelIds);
        Map<String, Collection<PVRTaskTO>> pvrTasksByVodkatvChannelIds = new HashMap<String, Collection<PVRTaskTO>>();
        for (PVRTaskTO pvrTaskTO : allPVRaskTOs) {
            if (pvrTaskTO instanceof PVRTaskIPTVTO) {
                PVRTaskIPTVTO pvrTaskIPTVTO = (PVRTaskIPTVTO) pvrTaskTO;
                // Creates a channel's list the first time its id appears, so one channel's tasks
                // accumulate in fetch order.
                if (!pvrTasksByVodkatvChannelIds.containsKey(pvrTaskIPTVTO.getVodkatvChannelId())) {
                    pvrTasksByVodkatvChannelIds.put(pvrTaskIPTVTO.getVodkatvChannelId(), new ArrayList<PVRTaskTO>());
                }
                pvrTasksByVodkatvChannelIds.get(pvrTaskIPTVTO.getVodkatvChannelId()).add(pvrTaskTO);
            }
        }
        return pvrTasksByVodkatvChannelIds;
    }

    /**
     * Get channel redefinitions.
     *
     * @param accountDeviceTO
     *          account device
     * @param sort
     *          sort the result by channel number
     *
     * @return the collection of channel redefinitions
     *
     * @throws InternalErrorException
     *          internal error
     */
    public Collection<ChannelRedefinitionTO> findChannelRedefinitions(AccountDeviceTO accountDeviceTO, boolean sort) throws InternalErrorException {

        // Fetches the device's redefinitions and applies the access-right filter. It then keeps
        // only visible redefinitions, copying each into a new ChannelRedefinitionTO.
        ChannelsListFacadeDelegate channelsListFacadeDelegate = ChannelsListFacadeDelegateFactory.getDelegate();

        Collection<ChannelRedefinitionTO> channelRedefinitionTOs = channelsListFacadeDelegate.findChannelsRedefinitions(accountDeviceTO);

        channelRedefinitionTOs = this.filterChannelsWithAccessRights(channelRedefinitionTOs, accountDeviceTO);

        List<ChannelRedefinitionTO> result = new ArrayList<ChannelRedefinitionTO>();
        // The null check guards the loop against a null collection, which the filter can pass
        // straight through in its all-channels cases.
        if (channelRedefinitionTOs != null) {
            for (ChannelRedefinitionTO channelRedefinitionTO : channelRedefinitionTOs) {
                if (channelRedefinitionTO.getVisible()) {
                    Integer newChannelNumber = channelRedefinitionTO.getChannelNumber();
                    // A missing channel number becomes Integer.MAX_VALUE, so the comparator below
                    // never sees null and unnumbered channels sort after all numbered ones; the
                    // copy carries that substitute number to callers.
                    if (newChannelNumber == null) {
                        newChannelNumber = new Integer(Integer.MAX_VALUE);
                    }
                    result.add(new ChannelRedefinitionTO(channelRedefinitionTO.getChannelRedefinitionId(), channelRedefinitionTO.getRulePropertyId(), channelRedefinitionTO.getVodkatvChannelId(), newChannelNumber, channelRedefinitionTO.getNewIp(), channelRedefinitionTO.getNewPort(), channelRedefinitionTO.getVisible()));
                }
            }
        }
        if (sort) {
            // Collections.sort is stable, so channels with equal numbers, including all unnumbered
            // ones, keep the order in which the list facade returned them.
            Collections.sort(result, new Comparator<ChannelRedefinitionTO>() {

                @Override
                public int compare(ChannelRedefinitionTO channelRedefinitionTO1, ChannelRedefinitionTO channelRedefinitionTO2) {
                    return channelRedefinitionTO1.getChannelNumber().compareTo(channelRedefinitionTO2.getChannelNumber());
                }
            });
        }

        return result;
    }

    /**
     * Filters a collection of ChannelDataTO by type.
     *
     * @param channelDataTOs Collection of ChannelDataTO.
     * @param channelType type to filter the channels.
     * @return a collection of ChannelDataTO filtered by a type.
     */
    public Collection<ChannelDataTO> filterChannelsByType(Collection<ChannelDataTO> channelDataTOs, String channelType){
        // Keeps the channels whose type equals channelType. A channel without a type counts as
        // ChannelDataTO.TYPE_VIDEO, a null channelType keeps every non-null channel, and null
        // elements are never kept.
        Collection<ChannelDataTO> result = new ArrayList<ChannelDataTO>();
        for (ChannelDataTO channelDataTO : channelDataTOs) {
            if (hasChannelType(channelDataTO, channelType)) {
                result.add(channelDataTO);
            }
        }
        return result;
    }

    /**
     * Decides which redefinitions the device's account may see. A channel passes if a current
     * access right names its id or one of its categories. When the configuration shows purchasable
     * channels, it also passes if an available product names its id or one of its categories. An
     * all-channels access right, or an all-channels product item while purchasable channels are
     * shown, returns the input unfiltered.
     */
    protected Collection<ChannelRedefinitionTO> filterChannelsWithAccessRights(Collection<ChannelRedefinitionTO> channelRedefinitionTOs, AccountDeviceTO accountDeviceTO) throws InternalErrorException {
        ArrayList<String> vodkatvChannelIdsWithAccess = new ArrayList<String>();
        ArrayList<Long> channelCategoryIdsWithAccess = new ArrayList<Long>();
        Collection<ChannelRedefinitionTO> result = new ArrayList<ChannelRedefinitionTO>();

        AdminPurchaseFacadeDelegate purchaseFacadeDelegate = AdminPurchaseFacadeDelegateFactory.getDelegate();
        PropertiesConfiguration propertiesConfiguration = PropertiesConfiguration.getInstance();

        // Access rights come from the device's session accounting id; access right types other
        // than the three handled fall through the switch and add nothing.
        Collection<AccessRightTO> accessRightTOs = purchaseFacadeDelegate.findCurrentEnabledAccessRightsBySessionAccountingId(accountDeviceTO.getSessionAccountingId());
        for (AccessRightTO accessRightTO : accessRightTOs) {
            switch (accessRightTO.getAccessRightType()) {
                case ACCESS_RIGHT_CHANNEL_ID:
                    vodkatvChannelIdsWithAccess.add(((AccessRightChannelIdTO) accessRightTO).getVodkatvChannelId());
                    break;
                case ACCESS_RIGHT_CHANNEL_CATEGORY:
                    channelCategoryIdsWithAccess.add(((AccessRightChannelCategoryTO) accessRightTO).getCategoryId());
                    break;
                case ACCESS_RIGHT_ALL_CHANNELS:
                    // Returning the input collection as is skips both the product lookup and the
                    // per-channel category lookups.
                    return channelRedefinitionTOs;
            }
        }

        // Filter by channels able to be purchased
        ArrayList<String> vodkatvChannelIdsInProducts = new ArrayList<String>();
        ArrayList<Long> channelCategoryIdsInProducts = new ArrayList<Long>();
        ProductFacadeDelegate productFacadeDelegate = ProductFacadeDelegateFactory.getDelegate();
        // Product items of the products available to this device are indexed the same way as
        // access rights, by channel id and by category id.
        Collection<ProductDetailsTO> productDetailsTOs = productFacadeDelegate.findAvailableProductsDetails(accountDeviceTO);
        for (ProductDetailsTO productDetailsTO : productDetailsTOs) {
            for (ProductItemTO productItemTO : productDetailsTO.getProductItems()) {
                switch (productItemTO.getItemType()) {
                    case PRODUCT_ITEM_CHANNEL_ID:
                        vodkatvChannelIdsInProducts.add(((ProductItemChannelIdTO) productItemTO).getVodkatvChannelId());
                        break;
                    case PRODUCT_ITEM_CHANNEL_CATEGORY:
                        channelCategoryIdsInProducts.add(((ProductItemChannelCategoryTO) productItemTO).getCategoryId());
                        break;
                    case PRODUCT_ITEM_ALL_CHANNELS:
                        // An all-channels product item only short-circuits when purchasable
                        // channels are shown; otherwise it adds nothing to either list.
                        if (propertiesConfiguration.isShowPurchasableChannels()) {
                            return channelRedefinitionTOs;
                        }
                }
            }
        }

        CategoryConfigFacadeDelegate categoryConfigFacadeDelegate = CategoryConfigFacadeDelegateFactory.getDelegate();
        for (ChannelRedefinitionTO channelRedefinitionTO : channelRedefinitionTOs) {
            Collection<ChannelCategoryTO> categoryTOs = null;
            boolean access = false;
            // Categories are fetched only when the direct id check fails, saving one facade call
            // per directly entitled channel; so categoryTOs is set whenever access ends up false.
            if (vodkatvChannelIdsWithAccess.contains(channelRedefinitionTO.getVodkatvChannelId())) {
                access = true;
            } else {
                categoryTOs = categoryConfigFacadeDelegate.findChannelCategoriesByVodkatvChannelId(channelRedefinitionTO.getVodkatvChannelId());
                for (ChannelCategoryTO categoryTO : categoryTOs) {
                    if (channelCategoryIdsWithAccess.contains(categoryTO.getCategoryId())) {
                        access = true;
                        break;
                    }
                }
            }

            if (access) {
                result.add(channelRedefinitionTO);
            } else {
                // Channels without access are kept only as purchasable ones, matched first by id
                // and then by the categories fetched above.
                if (propertiesConfiguration.isShowPurchasableChannels()) {
                    boolean purchasable = false;
                    if (vodkatvChannelIdsInProducts.contains(channelRedefinitionTO.getVodkatvChannelId())) {
                        purchasable = true;
                    } else {
                        for (ChannelCategoryTO categoryTO : categoryTOs) {
                            if (channelCategoryIdsInProducts.contains(categoryTO.getCategoryId())) {
                                purchasable = true;
                                break;
                            }
                        }
                    }

                    if (purchasable) {
                        result.add(channelRedefinitionTO);
                    }
                }
            }
        }

        return result;
    }

    /**
     * Checks the channel's access type against the subscriptions by name. Subscription keys are
     * the enum constant names from getChannelAccessType, and they are compared with
     * getAccessType().getName() of the channel data, so the two must spell the same. A match
     * returns a new pair holding the same two objects. No match throws InstanceNotFoundException,
     * which findChannelDataRedefinitions treats as no access and skips.
     */
    private ChannelDataRedefinitionTO findChannelDataRedefinition(ChannelDataRedefinitionTO channelDataRedefinitionTO, Collection<ChannelAccessTypeSubscriptionTO> channelAccessTypeSubscriptionTOs)
        throws InstanceNotFoundException, InternalErrorException {

        ChannelRedefinitionTO channelRedefinitionTO = channelDataRedefinitionTO.getChannelRedefinitionTO();
        ChannelDataTO channelDataTO = channelDataRedefinitionTO.getChannelDataTO();

        // Create a map where the key is the ChannelAccessType in order to get more easily the channels
        Map<String, ChannelAccessTypeSubscriptionTO> subscriptionsMap = new HashMap<String, ChannelAccessTypeSubscriptionTO>();
        // Duplicate access types collapse to one key; only key presence is tested below, so it
        // does not matter which subscription is kept.
        for (ChannelAccessTypeSubscriptionTO cats : channelAccessTypeSubscriptionTOs) {
            subscriptionsMap.put(cats.getChannelAccessType().name(), cats);
        }

        // Check if the channel access type is within the ones the user has access to; if not discard it
        if (subscriptionsMap.containsKey(channelDataTO.getAccessType().getName())) {
            return new ChannelDataRedefinitionTO(channelRedefinitionTO, channelDataTO);
        } else {
            throw new InstanceNotFoundException(channelRedefinitionTO, ChannelDataRedefinitionTO.class.getName());
        }
    }

    /**
     * Clips a channel's programs to the startDate to finishDate window and may insert empty
     * programs for the gaps, attaching to each entry the PVR tasks that overlap it. lastDate
     * tracks the latest finish seen so far, starting at startDate. A program starting after
     * lastDate opens a gap, and a program starting before it has the overlap removed from its play
     * time. Gaps are measured only against that running finish, so the input must come in
     * start-time order.
     */
    List<ProgramConfigurationDetailsInformationTO> processGapsAndPVRScheduleInformation(Collection<ProgramConfigurationDetailsInformationTO> programConfigurationDetailsInformationTOs,
            Collection<PVRTaskTO> pvrTaskTOs, Calendar startDate, Calendar finishDate, boolean fillGaps, Calendar now) throws InternalErrorException {

        List<ProgramConfigurationDetailsInformationTO> result = new ArrayList<ProgramConfigurationDetailsInformationTO>();
        Calendar lastDate = startDate;
        for (ProgramConfigurationDetailsInformationTO programConfigurationDetailsInformationTO : programConfigurationDetailsInformationTOs) {
            ProgramConfigurationDetailsTO programConfigurationDetailsTO = programConfigurationDetailsInformationTO.getProgramConfigurationDetailsTO();
            Calendar absoluteStartTime = programConfigurationDetailsTO.getAbsoluteStartTime();
            Calendar absoluteFinishTime = programConfigurationDetailsTO.getAbsoluteFinishTime();
            Long newPlayTime = programConfigurationDetailsTO.getPlayTime();
            // A program that ended before lastDate, such as one lying wholly before the window,
            // keeps its entry but with play time zero.
            if (absoluteFinishTime.getTimeInMillis() < lastDate.getTimeInMillis()) {
                newPlayTime = new Long(0);
            }
            // Add an empty program in case of gap
            if (absoluteStartTime.getTimeInMillis() > lastDate.getTimeInMillis()) {
                Long playTime = null;
                // Worked example with window 10:00 to 14:00 and programs 09:30 to 10:30 and 11:00
                // to 12:00. The first opens no gap, and its 60 minutes shrink to 30 below.
                // lastDate becomes 10:30, so the second opens a 30-minute gap from 10:30 to 11:00.
                // A program starting after finishDate gets a gap play time capped at finishDate.
                if (absoluteStartTime.getTimeInMillis() < finishDate.getTimeInMillis()) {
                    playTime = new Long(Math.max(0, absoluteStartTime.getTimeInMillis() - lastDate.getTimeInMillis()));
                } else {
                    playTime = new Long(Math.max(0, finishDate.getTimeInMillis() - lastDate.getTimeInMillis()));
                }
                // The gap counts as current when now lies after its start and at or before its
                // end; isToday compares only the day-of-month fields of lastDate and now.
                boolean isCurrent = (lastDate.getTimeInMillis() < now.getTimeInMillis()) && (absoluteStartTime.getTimeInMillis() >= now.getTimeInMillis());
                boolean isPast = absoluteStartTime.getTimeInMillis() < now.getTimeInMillis();
                boolean isToday = lastDate.get(Calendar.DAY_OF_MONTH) == now.get(Calendar.DAY_OF_MONTH);
                // Without fillGaps only the gap holding now is emitted, so the list still has an
                // entry flagged current at the present time.
                if (fillGaps || isCurrent) {
                    // Gap entries carry null asset, program, offset and rating data. Their times
                    // span lastDate to the next program's start even when the play time was capped
                    // at finishDate.
                    result.add(new ProgramConfigurationDetailsInformationTO(new ProgramConfigurationDetailsTO(null, null, null, null, playTime, lastDate, absoluteStartTime, isCurrent, isPast, isToday, null), null, processPVRTaskTOsPerEvent(pvrTaskTOs, lastDate, absoluteStartTime)));
                }
            }
            // Remove from the play time the part before lastDate
            if (absoluteStartTime.getTimeInMillis() < lastDate.getTimeInMillis()) {
                // Example: a 60-minute program starting 09:30 with lastDate at 10:00 loses 30
                // minutes; Math.max keeps the result at zero or above.
                newPlayTime = new Long(Math.max(0, newPlayTime - (lastDate.getTimeInMillis() - absoluteStartTime.getTimeInMillis())));
            }
            // Remove from the play time the part after finishDate
            if (absoluteFinishTime.getTimeInMillis() > finishDate.getTimeInMillis()) {
                // Likewise the part past finishDate is removed: a 12:00 to 15:00 program in a
                // window ending at 14:00 keeps 120 of its 180 minutes.
                newPlayTime = new Long(Math.max(0, newPlayTime - (absoluteFinishTime.getTimeInMillis() - finishDate.getTimeInMillis())));
            }

            // Main program, it will add in all cases
            result.add(new ProgramConfigurationDetailsInformationTO(new ProgramConfigurationDetailsTO(programConfigurationDetailsTO.getAssetId(), programConfigurationDetailsTO.getSamoaProgram(), programConfigurationDetailsTO.getStartTime(), programConfigurationDetailsTO.getOffset(), newPlayTime, programConfigurationDetailsTO.getAbsoluteStartTime(), programConfigurationDetailsTO.getAbsoluteFinishTime(), programConfigurationDetailsTO.getCurrent(), programConfigurationDetailsTO.getPast(), programConfigurationDetailsTO.getToday(), programConfigurationDetailsTO.getAssetTO()), getParentalRatingTO(programConfigurationDetailsTO.getAssetTO()), processPVRTaskTOsPerEvent(pvrTaskTOs, programConfigurationDetailsTO.getAbsoluteStartTime(), programConfigurationDetailsTO.getAbsoluteFinishTime())));
            // lastDate only moves forward, so a program nested inside an earlier, longer one does
            // not pull it back and open a false gap.
            if (programConfigurationDetailsTO.getAbsoluteFinishTime().getTimeInMillis() > lastDate.getTimeInMillis()) {
                lastDate = programConfigurationDetailsTO.getAbsoluteFinishTime();
            }
        }

        // Need to fill the final gap until the finishDate argument
        if (result.size() > 0) {
            // Continuing the example, lastDate is 12:00, so the trailing gap from 12:00 to 14:00
            // is 120 minutes; it is added under the same fillGaps-or-current rule.
            Calendar absoluteFinishTime = lastDate;
            if (absoluteFinishTime.getTimeInMillis() < finishDate.getTimeInMillis()) {
                boolean isCurrent = (absoluteFinishTime.getTimeInMillis() < now.getTimeInMillis()) && (finishDate.getTimeInMillis() >= now.getTimeInMillis());
                boolean isPast = finishDate.getTimeInMillis() < now.getTimeInMillis();
                boolean isToday = absoluteFinishTime.get(Calendar.DAY_OF_MONTH) == now.get(Calendar.DAY_OF_MONTH);
                if (fillGaps || isCurrent) {
                    result.add(new ProgramConfigurationDetailsInformationTO(new ProgramConfigurationDetailsTO(null, null, null, null, new Long(Math.max(0, finishDate.getTimeInMillis() - absoluteFinishTime.getTimeInMillis())), absoluteFinishTime, finishDate, isCurrent, isPast, isToday, null), null, processPVRTaskTOsPerEvent(pvrTaskTOs, absoluteFinishTime, finishDate)));
                }
            }
        }

        // Complete empty programs in case of empty result
        if (result.size() <= 0) {
            // With no entries at all, one empty entry spanning the whole window is added under the
            // same rule; if neither fillGaps nor the current test holds, the result stays empty.
            boolean isCurrent = (startDate.getTimeInMillis() < now.getTimeInMillis()) && (finishDate.getTimeInMillis() >= now.getTimeInMillis());
            boolean isPast = finishDate.getTimeInMillis() < now.getTimeInMillis();
            boolean isToday = startDate.get(Calendar.DAY_OF_MONTH) == now.get(Calendar.DAY_OF_MONTH);
            if (fillGaps || isCurrent) {
                result.add(new ProgramConfigurationDetailsInformationTO(new ProgramConfigurationDetailsTO(null, null, null, null, new Long(Math.max(0, finishDate.getTimeInMillis() - startDate.getTimeInMillis())), startDate, finishDate, isCurrent, isPast, isToday, null), null, processPVRTaskTOsPerEvent(pvrTaskTOs, startDate, finishDate)));
            }
        }
        return result;
    }

    /**
     * Selects the PVR tasks that overlap an event.
     * @param pvrTaskTOs PVR tasks, may be null
     * @param startTime event start time
     * @param finishTime event finish time
     * @return the PVR tasks overlapping the event.
     */
    private Collection<PVRTaskTO> processPVRTaskTOsPerEvent(Collection<PVRTaskTO> pvrTaskTOs, Calendar startTime, Calendar finishTime) {
        Collection<PVRTaskTO> result = new ArrayList<PVRTaskTO>();
        if (pvrTaskTOs != null) {
            for (PVRTaskTO p : pvrTaskTOs) {
                long taskStart = p.getStartTime().getTimeInMillis();
                long taskFinish = p.getFinishTime().getTimeInMillis();
                long eventStart = startTime.getTimeInMillis();
                long eventFinish = finishTime.getTimeInMillis();
                // A task is taken when it starts inside [start, finish), ends inside (start,
                // finish], or covers the whole event. Example: an event from 20:00 to 21:00 takes
                // a 19:55 to 20:05 task but not a 21:00 to 22:00 one, since touching endpoints do
                // not count.
                if ((taskStart >= eventStart && taskStart < eventFinish) || (taskFinish > eventStart && taskFinish <= eventFinish) || (taskStart <= eventStart && taskFinish >= eventFinish)) {
                    result.add(p);
                }
            }
            return result;
        } else {
            return result;
        }
    }

    /**
     * Maps each channel the purchase facade reports for the account's session accounting id to its
     * BSS access. If the account lookup throws InstanceNotFoundException, every requested channel
     * instead gets a BSSChannelAccessTO built with false. Otherwise, channels the facade does not
     * report get no entry and end as null in ChannelUserDataTO.
     */
    private Map<String, BSSChannelAccessTO> getBSSChannelAccess(Long accountId, Collection<ChannelDataTO> channelDataTOs)
        throws InternalErrorException {
        AdminPurchaseFacadeDelegate purchaseFacadeDelegate = AdminPurchaseFacadeDelegateFactory.getDelegate();
        AccountingFacadeDelegate accountingFacadeDelegate = AccountingFacadeDelegateFactory.getDelegate();

        Map<String, BSSChannelAccessTO> result = new HashMap<String, BSSChannelAccessTO>();
        try {
            String sessionAccountingId = accountingFacadeDelegate.findAccountByAccountId(accountId).getSessionAccountingId();
            Collection<BSSChannelAccessTO> bssChannelAccessTOs = purchaseFacadeDelegate.findBSSChannelAccessBySessionAccountingId(sessionAccountingId);
            for (BSSChannelAccessTO bssChannelAccessTO : bssChannelAccessTOs) {
                result.put(bssChannelAccessTO.getVodkatvChannelId(), bssChannelAccessTO);
            }
        } catch (InstanceNotFoundException e) {
            for (ChannelDataTO channelDataTO : channelDataTOs) {
                result.put(channelDataTO.getVodkatvChannelId(), new BSSChannelAccessTO(channelDataTO.getVodkatvChannelId(), false));
            }
        }

        return result;
    }

    /**
     * Returns the account's recording-channel settings keyed by channel; a null accountId skips
     * the facade call and gives an empty map.
     */
    private Map<String, AccountRecordingChannelTO> getAccountRecordingChannels(Long accountId, Collection<ChannelDataTO> channelDataTOs) throws InternalErrorException {
        AccountingFacadeDelegate accountingFacadeDelegate = AccountingFacadeDelegateFactory.getDelegate();

        Collection<String> vodkatvChannelIds = new ArrayList<String>();
        for (ChannelDataTO channelDataTO : channelDataTOs) {
            vodkatvChannelIds.add(channelDataTO.getVodkatvChannelId());
        }

        Map<String, AccountRecordingChannelTO> result = new HashMap<String, AccountRecordingChannelTO>();
        if (accountId != null) {
            Collection<AccountRecordingChannelTO> accountRecordingChannelTOs = accountingFacadeDelegate.findAccountRecordingChannelByAccountIdAndVoDKATVChannelIds(accountId, vodkatvChannelIds);
            for (AccountRecordingChannelTO accountRecordingChannelTO : accountRecordingChannelTOs) {
                result.put(accountRecordingChannelTO.getVodkatvChannelId(), accountRecordingChannelTO);
            }
        }
        return result;
    }

    /**
     * Produces a per-account copy of each channel's data. In it, pause, start over and local PVR
     * are switched off unless the account holds the matching user service, and missing play-info
     * buffers are filled from the player configuration. With a null accountId, the channel data is
     * returned unchanged. A missing account or user service surfaces as an InternalErrorException
     * wrapping the InstanceNotFoundException.
     */
    private Map<String, ChannelDataTO> getFinalChannelDatas(Long accountId, Collection<ChannelDataTO> channelDataTOs, Map<String, AccountRecordingChannelTO> accountRecordingChannels) throws InternalErrorException {
        ConfigurationFacadeDelegate configurationFacadeDelegate = ConfigurationFacadeDelegateFactory.getDelegate();
        AccountingFacadeDelegate accountingFacadeDelegate = AccountingFacadeDelegateFactory.getDelegate();
        AdminPurchaseFacadeDelegate purchaseFacadeDelegate = AdminPurchaseFacadeDelegateFactory.getDelegate();
        Map<String, ChannelDataTO> result = new HashMap<String, ChannelDataTO>();
        if (accountId != null) {
            try {
                AccountTO accountTO = accountingFacadeDelegate.findAccountByAccountId(accountId);
                PropertiesConfigurationTO propertiesConfigurationTO = configurationFacadeDelegate.findPropertiesConfiguration();
                GenericPropertiesTO genericPropertiesTO = propertiesConfigurationTO.getGenericPropertiesTO();
                Collection<PlayerConfigurationTO> playerConfigurationTOs = configurationFacadeDelegate.findAllPlayerConfigurations();
                Map<PlayerProtocolEnum, PlayerConfigurationTO> playerConfigurationsByProtocol = new HashMap<PlayerProtocolEnum, PlayerConfigurationTO>();
                for (PlayerConfigurationTO playerConfigurationTO : playerConfigurationTOs) {
                    playerConfigurationsByProtocol.put(playerConfigurationTO.getProtocol(), playerConfigurationTO);
                }

                // Only user-service access rights matter here; each one costs a user-service
                // lookup, and the four flags record which named services appear.
                Collection<AccessRightTO> accessRightTOs = purchaseFacadeDelegate.findCurrentEnabledAccessRightsBySessionAccountingId(accountTO.getSessionAccountingId());

                boolean userAutoLocalPVR = false;
                boolean userLocalPVR = false;
                boolean userStartOver = false;
                boolean userPauseLiveTV = false;
                for (AccessRightTO accessRightTO : accessRightTOs) {
                    switch (accessRightTO.getAccessRightType()) {
                        case ACCESS_RIGHT_USER_SERVICE_ID:
                            AccessRightUserServiceIdTO accessRightUserServiceTO = (AccessRightUserServiceIdTO) accessRightTO;
                            UserServiceFacadeDelegate userServiceFacadeDelegate = UserServiceFacadeDelegateFactory.getDelegate();
                            UserServiceTO userServiceTO = userServiceFacadeDelegate.findUserServiceById(accessRightUserServiceTO.getUserServiceId());
                            // Service names are compared with the enum constant names, so a
                            // service matching none of the four leaves every flag unchanged.
                            if (UserServiceEnum.LOCALPVR.name().equals(userServiceTO.getService())) {
                                userLocalPVR = true;
                            } else if (UserServiceEnum.AUTOLOCALPVR.name().equals(userServiceTO.getService())) {
                                userAutoLocalPVR = true;
                            } else if (UserServiceEnum.STARTOVER.name().equals(userServiceTO.getService())) {
                                userStartOver = true;
                            } else if (UserServiceEnum.PAUSELIVETV.name().equals(userServiceTO.getService())) {
                                userPauseLiveTV = true;
                            }
                            break;
                    }
                }

                for (ChannelDataTO channelDataTO : channelDataTOs) {
                    AccountRecordingChannelTO accountRecordingChannelTO = accountRecordingChannels.get(channelDataTO.getVodkatvChannelId());

                    NetPVRPauseSupportType netPVRPauseSupport = channelDataTO.getNetPVRPauseSupported();
                    // Pause support keeps the channel's own value only when the account has the
                    // pause-live-TV service.
                    if (!userPauseLiveTV) {
                        netPVRPauseSupport = NetPVRPauseSupportType.NOT_ALLOW;
                    }

                    NetPVRStartOverSupportType netPVRStartOverSupportType = channelDataTO.getNetPVRStartOverSupported();
                    // Start over also needs an active recording-channel entry for this channel;
                    // any missing condition sets DEACTIVATE.
                    if (!userStartOver || accountRecordingChannelTO == null || (!accountRecordingChannelTO.isRecActive())) {
                        netPVRStartOverSupportType = NetPVRStartOverSupportType.DEACTIVATE;
                    }

                    Boolean autoLocalPVRActivation = channelDataTO.getLocalPVRSupported();
                    // A channel without its own local-PVR setting inherits the generic property,
                    // but only an account with the automatic local PVR service keeps a true value.
                    if (autoLocalPVRActivation == null) {
                        autoLocalPVRActivation = new Boolean(genericPropertiesTO.getLocalPVR());
                    }

                    if (!userAutoLocalPVR) {
                        autoLocalPVRActivation = new Boolean(false);
                    }

                    // Manual local PVR follows the channel's pvrSupported flag when the account
                    // holds the local PVR service, and is false otherwise.
                    boolean localPVRActivation = channelDataTO.isPvrSupported();
                    if (!userLocalPVR) {
                        localPVRActivation = false;
                    }

                    // All other fields are copied from the source; only the four feature values
                    // and the play infos differ from the original ChannelDataTO.
                    result.put(channelDataTO.getVodkatvChannelId(), new ChannelDataTO(channelDataTO.getId(), channelDataTO.getVodkatvChannelId(), channelDataTO.getChannelId(), channelDataTO.getChannelType(), channelDataTO.getChannelName(), channelDataTO.getChannelDescription(), channelDataTO.getLogoUrl(), channelDataTO.getLanguageCode(), channelDataTO.getCountryCode(), channelDataTO.getParentalRatingId(), channelDataTO.isActive(), channelDataTO.getTextChannelId(), netPVRPauseSupport, channelDataTO.getCasChannelId(),
                        channelDataTO.getPauseLiveTVTGapTimeStart(), channelDataTO.getPauseLiveTVTGapTimeEnd(), netPVRStartOverSupportType, channelDataTO.getStartOverGapTimeStart(), channelDataTO.getStartOverGapTimeEnd(), channelDataTO.getNetPVRPreRollAssetId(), channelDataTO.getNetPVRFragmentSize(), channelDataTO.getNetPVRRecordTime(), channelDataTO.getStartOverDefaultTimeStart(), channelDataTO.getStartOverDefaultTimeEnd(), localPVRActivation, autoLocalPVRActivation, channelDataTO.getAccessType(), channelDataTO.getChannelCategoryTOs(), channelDataTO.getAvailableEPGHours(), channelDataTO.getHbbtvUrl(),
                        overwriteChannelDataPlayInfos(playerConfigurationsByProtocol, channelDataTO.getChannelDataPlayInfoTOs())));
                }
                // Returns here, so the unchanged-copy loop below runs only for a null accountId.
                return result;
            } catch (InstanceNotFoundException infe) {
                throw new InternalErrorException(infe);
            }
        }

        for (ChannelDataTO channelDataTO : channelDataTOs) {
            result.put(channelDataTO.getVodkatvChannelId(), channelDataTO);
        }

        return result;
    }

    /**
     * Fetches each channel's media record, one facade call per channel, and builds a copy in which
     * the redefinition's newIp and newPort win when they are non-null.
     */
    private Map<String, ChannelTO> getFinalChannels(Collection<ChannelDataRedefinitionTO> channelDataRedefinitionTOs) throws InternalErrorException {
        MediaChannelsFacadeDelegate mediaChannelsFacadeDelegate = MediaChannelsFacadeDelegateFactory.getDelegate();
        Map<String, ChannelTO> result = new HashMap<String, ChannelTO>();

        for (ChannelDataRedefinitionTO channelDataRedefinitionTO : channelDataRedefinitionTOs) {
            ChannelDataTO channelDataTO = channelDataRedefinitionTO.getChannelDataTO();
            ChannelRedefinitionTO channelRedefinitionTO = channelDataRedefinitionTO.getChannelRedefinitionTO();
            try {
                ChannelTO channelTO = mediaChannelsFacadeDelegate.findChannelByVodkatvChannelId(channelDataTO);
                // The port passes through the Integer form of getPriorityValue: the redefinition
                // port first, then the channel port, else 0. Example: newPort null and channel
                // port 1234 give 1234.
                ChannelTO finalChannelTO = new ChannelTO(channelTO.getChannelId(), channelTO.getBahamasChannelId(), channelTO.getServerName(), channelTO.getName(), channelTO.getDescription(), channelTO.getRatingId(), getPriorityValue(channelRedefinitionTO.getNewIp(), channelTO.getIp()), getPriorityValue(channelRedefinitionTO.getNewPort(), new Integer(channelTO.getPort())), channelTO.getBaseName(), channelTO.getLogo(), channelTO.getLogoUrl(), channelTO.getProfileId(), channelTO.getGroup(), channelTO.getAudioLanguagePids());
                result.put(channelDataTO.getVodkatvChannelId(), finalChannelTO);
            } catch (InstanceNotFoundException e) {
                // Channels not found are left out of the channel map
            }
        }
        return result;
    }

    private Map<Long, ParentalRatingTO> getParentalRatings(Collection<ChannelDataTO> channelDataTOs) throws InternalErrorException {
        Map<Long, ParentalRatingTO> result = new HashMap<Long, ParentalRatingTO>();
        ConfigurationFacadeDelegate configurationFacadeDelegate = ConfigurationFacadeDelegateFactory.getDelegate();
        for (ChannelDataTO channelDataTO : channelDataTOs) {
            // Resolves each distinct non-null parental rating id once. An id the facade does not
            // find gets no entry, so a later channel with the same id retries the lookup, because
            // containsKey is still false.
            if (channelDataTO.getParentalRatingId() != null && !result.containsKey(channelDataTO.getParentalRatingId())) {
                try {
                    ParentalRatingTO parentalRatingTO = configurationFacadeDelegate.findParentalRatingById(channelDataTO.getParentalRatingId());
                    result.put(channelDataTO.getParentalRatingId(), parentalRatingTO);
                } catch (InstanceNotFoundException e) {
                    // Parental Rating not found, do nothing
                }
            }
        }
        return result;
    }

    /*
     * Get rating positions
     */
    private Map<String, Integer> getRatingPositions(Long accountId, Collection<ChannelDataTO> channelDataTOs, Map<Long, ParentalRatingTO> parentalRatings) throws InternalErrorException {
        // Gives each channel with a parental rating id its rating position, but only when that
        // position is at or above the account's final parental control position; lower positions
        // become null. Example: account position 3 and channel positions 2 and 5 give null and 5.
        // When the account has no parental rating, the map stays empty, so every channel's
        // position is null.
        Map<String, Integer> result = new HashMap<String, Integer>();

        AccountingFacadeDelegate accountingFacadeDelegate = AccountingFacadeDelegateFactory.getDelegate();

        // Gets the ParentalRating position of the account
        Integer ratingAccountPosition = null;
        ParentalControlLevelDetailsTO parentalControlLevelDetailsTO = accountingFacadeDelegate.findFinalParentalControlLevelDetailsByAccountId(accountId);
        ParentalRatingTO parentalRatingTO = parentalControlLevelDetailsTO.getParentalRatingTO();
        if (parentalRatingTO != null) {
            ratingAccountPosition = parentalRatingTO.getPosition();
        } else {
            ratingAccountPosition = null;
        }

        if (ratingAccountPosition != null) {
            // Caches positions per parental rating id, so channels sharing a rating reuse the
            // first lookup from the parental-ratings map.
            Map<Long, Integer> positionsByParentalRating = new HashMap<Long, Integer>();
            for (ChannelDataTO channelDataTO : channelDataTOs) {
                Integer ratingPosition = null;
                if (channelDataTO.getParentalRatingId() != null) {
                    if (!positionsByParentalRating.containsKey(channelDataTO.getParentalRatingId())) {
                        ParentalRatingTO channelParentalRatingTO = parentalRatings.get(channelDataTO.getParentalRatingId());
                        if (channelParentalRatingTO != null) {
                            ratingPosition = channelParentalRatingTO.getPosition();
                        } else {
                            ratingPosition = null;
                        }
                        positionsByParentalRating.put(channelDataTO.getParentalRatingId(), ratingPosition);
                    } else {
                        ratingPosition = positionsByParentalRating.get(channelDataTO.getParentalRatingId());
                    }
                    if (ratingPosition != null && ratingPosition < ratingAccountPosition) {
                        ratingPosition = null;
                    }
                    // Channels without a parental rating id get no entry at all; channels with one
                    // get an entry even when the position is null.
                    result.put(channelDataTO.getVodkatvChannelId(), ratingPosition);
                }
            }
            return result;
        } else {
            return result;
        }
    }

    /*
     * Get all favorite channels for this user
     */
    private Map<String, FavoriteChannelTO> getFavoriteChannels(Long accountId) throws InternalErrorException {
        AccountingFacadeDelegate accountingFacadeDelegate = AccountingFacadeDelegateFactory.getDelegate();

        // Favorites are fetched for the whole account, not only the requested channels;
        // findChannelUserData tests only key presence.
        Collection<FavoriteChannelTO> favoriteChannelTOs = accountingFacadeDelegate.findFavoriteChannels(accountId);
        Map<String, FavoriteChannelTO> favoriteChannelTOMap = new HashMap<String, FavoriteChannelTO>();
        for (FavoriteChannelTO favoriteChannelTO : favoriteChannelTOs) {
            favoriteChannelTOMap.put(favoriteChannelTO.getVodkatvChannelId(), favoriteChannelTO);
        }
        return favoriteChannelTOMap;
    }

    /**
     * Get buffer for the protocol of the url.
     *
     * @param playerConfigurations player configurations by protocol
     * @param url url whose protocol is looked up
     * @return pre buffer in milliseconds.
     * @throws InternalErrorException internal error
     */
    private Integer getBuffer(Map<PlayerProtocolEnum, PlayerConfigurationTO> playerConfigurations, String url)
        throws InternalErrorException {

        // Takes the text before the first "://" as the protocol name and looks up its pre-buffer
        // in the player configurations. A URL without "://", a name for which fromString returns
        // null, or a protocol without configuration yields null.
        Integer preBufferMillis = null;
        if (url != null && url.indexOf("://") != -1) {
            PlayerProtocolEnum channelProtocolType = PlayerProtocolEnum.fromString(url.substring(0, url.indexOf("://")));
            if (channelProtocolType != null) {
                PlayerConfigurationTO playerConfigurationTO = playerConfigurations.get(channelProtocolType);
                if (playerConfigurationTO != null) {
                    preBufferMillis = playerConfigurationTO.getPreBufferMillis();
                }
            }
        }
        return preBufferMillis;
    }

    private Collection<ChannelDataPlayInfoTO> overwriteChannelDataPlayInfos(Map<PlayerProtocolEnum, PlayerConfigurationTO> playerConfigurations,
            Collection<ChannelDataPlayInfoTO> channelDataPlayInfoTOs) throws InternalErrorException {

        // Copies each play info, filling a missing pre-buffer from the player configuration of its
        // URL's protocol. Explicit buffers stay as they are, and a null play-info collection stays
        // null.
        if (channelDataPlayInfoTOs != null) {
            Collection<ChannelDataPlayInfoTO> resultChannelDataPlayInfoTOs = new ArrayList<ChannelDataPlayInfoTO>();
            for (ChannelDataPlayInfoTO channelDataPlayInfoTO : channelDataPlayInfoTOs) {
                String channelUrl = channelDataPlayInfoTO.getChannelUrl();
                Integer preBufferMillis = channelDataPlayInfoTO.getPreBufferMillis();
                // The live URL and the netPVR URL are handled separately, each looked up from its
                // own protocol.
                if (channelUrl != null && preBufferMillis == null) {
                    preBufferMillis = getBuffer(playerConfigurations, channelUrl);
                }
                String netPVRUrl = channelDataPlayInfoTO.getNetPVRUrl();
                Integer preBufferNetpvr = channelDataPlayInfoTO.getPreBufferNetPVRMillis();
                if (netPVRUrl != null && preBufferNetpvr == null) {
                    preBufferNetpvr = getBuffer(playerConfigurations, netPVRUrl);
                }

                resultChannelDataPlayInfoTOs.add(new ChannelDataPlayInfoTO(channelDataPlayInfoTO.getChannelDataPlayInfoId(), channelDataPlayInfoTO.getVodkatvChannelId(), channelDataPlayInfoTO.getDeviceTypeId(), channelDataPlayInfoTO.getPosition(), channelDataPlayInfoTO.getChannelUrl(), channelDataPlayInfoTO.getAclChannelId(), channelDataPlayInfoTO.getAclChannelProtocol(), preBufferMillis, channelDataPlayInfoTO.getNetPVRUrl(), channelDataPlayInfoTO.getNetPVRChannelName(), preBufferNetpvr, channelDataPlayInfoTO.getChannelVideoPidTOs(), channelDataPlayInfoTO.getChannelAudioPidTOs(), channelDataPlayInfoTO.getChannelSourceURIs(), channelDataPlayInfoTO.getStreamName(), channelDataPlayInfoTO.getVideoServerGroupsOrigin(), channelDataPlayInfoTO.getVideoServerGroupsEdge()));
            }
            return resultChannelDataPlayInfoTOs;
        }
        return null;
    }

    /**
     * Returns priorityValue unless it is null; it lets the redefinition IP win over the channel
     * IP, and returns null when both are null.
     */
    private String getPriorityValue(String priorityValue, String otherValue) {
        if (priorityValue != null) {
            return priorityValue;
        } else {
            return otherValue;
        }
    }

    /**
     * Integer variant that falls back to 0 when both values are null, because it returns a
     * primitive int.
     */
    private int getPriorityValue(Integer priorityValue, Integer otherValue) {
        if (priorityValue != null) {
            return priorityValue;
        } else if (otherValue != null) {
            return otherValue;
        } else {
            return 0;
        }
    }

    /**
     * Extracts channel data in input order, keeping duplicates, so later per-channel loops see one
     * entry per pair.
     */
    private Collection<ChannelDataTO> getChannelDataTOs(Collection<ChannelDataRedefinitionTO> channelDataRedefinitionTOs) {
        Collection<ChannelDataTO> channelDataTOs = new ArrayList<ChannelDataTO>();
        for (ChannelDataRedefinitionTO channelDataRedefinitionTO : channelDataRedefinitionTOs) {
            channelDataTOs.add(channelDataRedefinitionTO.getChannelDataTO());
        }
        return channelDataTOs;
    }

    /**
     * Collects distinct vodkatvChannelIds in first-seen order, for the batched PVR task lookup.
     */
    private Collection<String> getVodkatvChannelIds(Collection<ChannelDataRedefinitionTO> channelDataRedefinitionTOs) {
        Collection<String> vodkatvChannelIds = new ArrayList<String>();
        for (ChannelDataRedefinitionTO channelDataRedefinitionTO : channelDataRedefinitionTOs) {
            if (!vodkatvChannelIds.contains(channelDataRedefinitionTO.getChannelDataTO().getVodkatvChannelId())) {
                vodkatvChannelIds.add(channelDataRedefinitionTO.getChannelDataTO().getVodkatvChannelId());
            }
        }
        return vodkatvChannelIds;
    }

    private Map<String, List<ProgramConfigurationDetailsInformationTO>> findScheduleInformation(
            Collection<ChannelDataTO> channelDataTOs, Calendar startDate, Calendar finishDate, List<Locale> locales) throws InternalErrorException {

        // Both schedule methods obtain the channels facade delegate with the same fixed data
        // source name.
        ChannelsFacadeDelegate channelsFacadeDelegate = ChannelsFacadeDelegateFactory.getDelegate("TAHITi-DS");
        ConfigurationFacadeDelegate configurationFacadeDelegate = ConfigurationFacadeDelegateFactory.getDelegate();

        Collection<ChannelEPGRequest> channelEPGRequests = new ArrayList<ChannelEPGRequest>();
        // Each channel gets its own EPG request carrying the shared window and its configured
        // available EPG hours. All requests go out in one findScheduleByChannelId call whose
        // result is keyed by vodkatvChannelId.
        for (ChannelDataTO channelDataTO : channelDataTOs) {
            Integer availableEPGHours = configurationFacadeDelegate.getAvailableEPGHours(channelDataTO);
            channelEPGRequests.add(
                new ChannelEPGRequest(channelDataTO.getVodkatvChannelId(), channelDataTO.getChannelId(),
                    startDate, finishDate, availableEPGHours));
        }

        Map<String, ScheduleTO> scheduleTOs = channelsFacadeDelegate.findScheduleByChannelId(channelEPGRequests, locales);
        Map<String, List<ProgramConfigurationDetailsInformationTO>> result = new HashMap<String, List<ProgramConfigurationDetailsInformationTO>>();
        for (ChannelDataTO channelDataTO : channelDataTOs) {
            ScheduleTO scheduleTO = scheduleTOs.get(channelDataTO.getVodkatvChannelId());
            Collection<ProgramConfigurationDetailsTO> programConfigurationDetailsTOs = scheduleTO.getProgramConfigurationTOs();
            List<ProgramConfigurationDetailsInformationTO> programConfigurationDetailsInformationTOs = new ArrayList<ProgramConfigurationDetailsInformationTO>();
            for (ProgramConfigurationDetailsTO programConfigurationDetailsTO : programConfigurationDetailsTOs) {
                // Entries get their asset's parental rating and a null PVR list; PVR tasks are
                // attached later by processGapsAndPVRScheduleInformation.
                programConfigurationDetailsInformationTOs.add(new ProgramConfigurationDetailsInformationTO(programConfigurationDetailsTO, getParentalRatingTO(programConfigurationDetailsTO.getAssetTO()), null));
            }
            result.put(channelDataTO.getVodkatvChannelId(), programConfigurationDetailsInformationTOs);
        }
        return result;
    }


    private Map<String, ScheduleCurrentNextInformationTO> findScheduleCurrentNextInformation(
            Collection<ChannelDataRedefinitionTO> channelDataRedefinitionTOs,
            Map<String, ChannelUserDataTO> channelUserDatas, int maxNextEvents, List<Locale> locales, Long accountId)
            throws InternalErrorException {

        ChannelsFacadeDelegate channelsFacadeDelegate = ChannelsFacadeDelegateFactory.getDelegate("TAHITi-DS");

        // PVR tasks are keyed by vodkatvChannelId, while current/next schedules are requested and
        // looked up by channelId, so channels sharing a channelId share one schedule.
        Collection<String> vodkatvChannelIds = getVodkatvChannelIds(channelDataRedefinitionTOs);
        Map<String, Collection<PVRTaskTO>> pvrTasksByVodkatvChannelIds = getPVRTasks(accountId, vodkatvChannelIds);

        Collection<String> channelIds = new ArrayList<String>();
        for (ChannelDataRedefinitionTO channelDataRedefinitionTO : channelDataRedefinitionTOs) {
            // Null channel ids are not requested, and duplicate ids are sent once.
            if (channelDataRedefinitionTO.getChannelDataTO().getChannelId() != null && !channelIds.contains(channelDataRedefinitionTO.getChannelDataTO().getChannelId())) {
                channelIds.add(channelDataRedefinitionTO.getChannelDataTO().getChannelId());
            }
        }
        Map<String, ScheduleCurrentNextTO> scheduleCurrentNextTOs = channelsFacadeDelegate.findCurrentNextInformationChannel(channelIds, maxNextEvents, locales);
        Map<String, ScheduleCurrentNextInformationTO> result = new HashMap<String, ScheduleCurrentNextInformationTO>();
        for (ChannelDataRedefinitionTO channelDataRedefinitionTO : channelDataRedefinitionTOs) {
            ScheduleCurrentNextTO scheduleCurrentNextTO = scheduleCurrentNextTOs.get(channelDataRedefinitionTO.getChannelDataTO().getChannelId());
            Collection<PVRTaskTO> pvrTaskTOs = pvrTasksByVodkatvChannelIds.get(channelDataRedefinitionTO.getChannelDataTO().getVodkatvChannelId());
            ProgramConfigurationDetailsInformationTO currentProgramTO = null;
            List<ProgramConfigurationDetailsInformationTO> nextProgramTOs = new ArrayList<ProgramConfigurationDetailsInformationTO>();
            // A channel without a schedule still gets an entry, with a null current program and an
            // empty next list.
            if (scheduleCurrentNextTO != null) {
                ProgramConfigurationDetailsTO currentProgramConfigurationDetailsTO = scheduleCurrentNextTO.getCurrentProgramDetailsTO();
                if (currentProgramConfigurationDetailsTO != null) {
                    // PVR tasks are matched to the current program and to each next program by
                    // their absolute start and finish times.
                    currentProgramTO = new ProgramConfigurationDetailsInformationTO(currentProgramConfigurationDetailsTO, getParentalRatingTO(currentProgramConfigurationDetailsTO.getAssetTO()), processPVRTaskTOsPerEvent(pvrTaskTOs, currentProgramConfigurationDetailsTO.getAbsoluteStartTime(), currentProgramConfigurationDetailsTO.getAbsoluteFinishTime()));
                }

                List<ProgramConfigurationDetailsTO> nextProgramConfigurationDetailsTOs = scheduleCurrentNextTO.getNextProgramDetailsTOs();
                if (nextProgramConfigurationDetailsTOs != null) {
                    for (ProgramConfigurationDetailsTO nextProgramConfigurationDetailsTO : nextProgramConfigurationDetailsTOs) {
                        nextProgramTOs.add(new ProgramConfigurationDetailsInformationTO(nextProgramConfigurationDetailsTO, getParentalRatingTO(nextProgramConfigurationDetailsTO.getAssetTO()), processPVRTaskTOsPerEvent(pvrTaskTOs, nextProgramConfigurationDetailsTO.getAbsoluteStartTime(), nextProgramConfigurationDetailsTO.getAbsoluteFinishTime())));
                    }
                }
            }
            ScheduleCurrentNextInformationTO scheduleCurrentNextInformationTO = new ScheduleCurrentNextInformationTO(currentProgramTO, nextProgramTOs);
            result.put(channelDataRedefinitionTO.getChannelDataTO().getVodkatvChannelId(), scheduleCurrentNextInformationTO);
        }
        return result;
    }

    /**
     * Turns each channel's schedule for the fetch window into one page of programs. With
     * allowNegativeStartIndex, startIndex is an offset from the program at refDate, or from the
     * current one when refDate is null: 0 is that program and -2 is two before it. Otherwise, a
     * startIndex of 0 or less selects the page of size count that holds the current program. A
     * positive startIndex is used as a 1-based position. The page, flags for earlier and later
     * programs, the start used and the total are wrapped with the channel's user data.
     */
    private Map<String, ChannelInformationEPGProgramsTO> filterChannelInformationEPGPrograms(
            Collection<ChannelDataTO> channelDataTOs,
            Map<String, ChannelUserDataTO> channelUserDatasByVodkatvChannelIds,
            Map<String, Collection<PVRTaskTO>> pvrTasksByVodkatvChannelIds,
            int startIndex, int count, boolean allowNegativeStartIndex, Calendar refDate, boolean fillGaps, Calendar now,
            Map<String, List<ProgramConfigurationDetailsInformationTO>> scheduleInformations) throws InternalErrorException {

        Map<String, ChannelInformationEPGProgramsTO> result = new HashMap<String, ChannelInformationEPGProgramsTO>();
        for (ChannelDataTO channelDataTO : channelDataTOs) {
            // Copied per channel, so the adjustments below do not carry over from one channel to
            // the next.
            int startIndexTmp = startIndex;
            int countTmp = count;
            ChannelUserDataTO channelUserDataTO = channelUserDatasByVodkatvChannelIds.get(channelDataTO.getVodkatvChannelId());
            List<ProgramConfigurationDetailsInformationTO> programConfigurationDetailsInformationTOs = scheduleInformations.get(channelDataTO.getVodkatvChannelId());
            if (programConfigurationDetailsInformationTOs == null) {
                programConfigurationDetailsInformationTOs = new ArrayList<ProgramConfigurationDetailsInformationTO>();
            }

            Collection<PVRTaskTO> pvrTaskTOs = pvrTasksByVodkatvChannelIds.get(channelDataTO.getVodkatvChannelId());

            // An empty schedule skips gap processing and positioning, leaving startIndex as given
            // and an empty list to page.
            if (!programConfigurationDetailsInformationTOs.isEmpty()) {
                if (allowNegativeStartIndex) {
                    ProgramConfigurationDetailsInformationTO firstProgram = programConfigurationDetailsInformationTOs.get(0);
                    ProgramConfigurationDetailsInformationTO lastProgram = programConfigurationDetailsInformationTOs.get(programConfigurationDetailsInformationTOs.size() - 1);

                    // Gaps are processed over the span from the first program's start to the last
                    // program's finish rather than the fetch window, so no filler appears before
                    // the first program. The other path pages the schedule as fetched, with no gap
                    // entries and null PVR lists.
                    programConfigurationDetailsInformationTOs = processGapsAndPVRScheduleInformation(programConfigurationDetailsInformationTOs, pvrTaskTOs, firstProgram.getProgramConfigurationDetailsTO().getAbsoluteStartTime(), lastProgram.getProgramConfigurationDetailsTO().getAbsoluteFinishTime(), fillGaps, now);

                    // Start index is relative to the program at refDate, or the current one
                    int i = 0, currentPosition = -1;
                    for (ProgramConfigurationDetailsInformationTO p : programConfigurationDetailsInformationTOs) {
                        // With refDate, the anchor is the first program whose start and finish
                        // enclose it, both ends inclusive, so at a boundary the earlier program
                        // wins; gap entries qualify too, since they carry both times.
                        if (refDate != null) {
                            if (p.getProgramConfigurationDetailsTO().getAbsoluteStartTime() != null && p.getProgramConfigurationDetailsTO().getAbsoluteFinishTime() != null
                                && refDate.compareTo(p.getProgramConfigurationDetailsTO().getAbsoluteStartTime()) >= 0
                                && refDate.compareTo(p.getProgramConfigurationDetailsTO().getAbsoluteFinishTime()) <= 0) {
                                currentPosition = i;
                                break;
                            }
                        } else {
                            if (p.getProgramConfigurationDetailsTO().getCurrent()) {
                                currentPosition = i;
                                break;
                            }
                        }
                        i++;
                    }

                    if (currentPosition < 0) {
                        // When nothing matches, a placeholder flagged current and today, with all
                        // times null, becomes the anchor. It goes at the front if now is before
                        // the first program, otherwise at the end.
                        ProgramConfigurationDetailsInformationTO defaultProgram = new ProgramConfigurationDetailsInformationTO(new ProgramConfigurationDetailsTO(null, null, null, null, null, null, null, true, false, true, null), null, null);

                        if (now.before(firstProgram.getProgramConfigurationDetailsTO().getAbsoluteStartTime())) {
                            programConfigurationDetailsInformationTOs.add(0, defaultProgram);
                            currentPosition = 0;
                        } else {
                            programConfigurationDetailsInformationTOs.add(defaultProgram);
                            currentPosition = programConfigurationDetailsInformationTOs.size() - 1;
                        }
                    }
                    // Converts the offset to a 1-based position. Example: the anchor at list index
                    // 4 with startIndex -2 gives 3, two programs before it; startIndex 0 gives 5,
                    // the anchor itself.
                    startIndexTmp = startIndexTmp + currentPosition + 1;
                } else {
                    if (startIndexTmp <= 0) {
                        // Start at the page that holds the current program
                        int i = 0, currentPosition = -1;
                        for (ProgramConfigurationDetailsInformationTO p : programConfigurationDetailsInformationTOs) {
                            if (p.getProgramConfigurationDetailsTO().getCurrent()) {
                                currentPosition = i;
                                break;
                            }
                            i++;
                        }
                        if (currentPosition < 0) {
                            startIndexTmp = 1;
                        } else {
                            // Integer division gives the page. Example: current at index 7 and
                            // count 5 give page 1 and start 6, the page holding indices 5 to 9;
                            // with no program flagged current, paging starts at 1.
                            int pageNumber = (int) Math.floor(currentPosition / countTmp);
                            startIndexTmp = (pageNumber * countTmp) + 1;
                        }

                    }
                }
            }

            // A start before the list is clamped to 1, and the count is shortened by the
            // overshoot. Example: start -1 and count 5 become start 1 and count 3, the part of the
            // requested range that falls inside the list.
            if (startIndexTmp < 1) {
                countTmp = countTmp + startIndexTmp - 1;
                startIndexTmp = 1;
            }

            ChunkTO<ProgramConfigurationDetailsInformationTO> programsChunkTO = null;
            // A count of zero or below yields an empty page whose total still reports the full
            // list size.
            if (countTmp > 0) {
                programsChunkTO = ChunkUtils.getChunk(programConfigurationDetailsInformationTOs, startIndexTmp, countTmp);
            } else {
                programsChunkTO = new ChunkTO<ProgramConfigurationDetailsInformationTO>(new ArrayList<ProgramConfigurationDetailsInformationTO>(), false, programConfigurationDetailsInformationTOs.size());
            }

            // existsPrevProgram depends only on the start position, while existsNextProgram comes
            // from the chunk.
            boolean existsPrevProgram = startIndexTmp > 1;
            boolean existsNextProgram = programsChunkTO.getExistsMore();
            int countTotal = programsChunkTO.getCountTotal();

            List<ProgramConfigurationDetailsInformationTO> programs = new ArrayList<ProgramConfigurationDetailsInformationTO>();
            for (ProgramConfigurationDetailsInformationTO program : programsChunkTO.getObjects()) {
                programs.add(program);
            }

            // User data comes from the caller's map, and now is the instant used for the current
            // flags.
            result.put(channelDataTO.getVodkatvChannelId(),
                new ChannelInformationEPGProgramsTO(channelUserDataTO.getChannelTO(), channelUserDataTO.getChannelRedefinitionTO(), channelUserDataTO.getChannelDataTO(), channelUserDataTO.getAccountRecordingChannelTO(), channelUserDataTO.getBssChannelAccessTO(), channelUserDataTO.getParentalRatingTO(), channelUserDataTO.getRatingPosition(), channelUserDataTO.getIsFavorite(), programs, existsPrevProgram, existsNextProgram, now, startIndexTmp, countTotal));
        }

        return result;
    }

    // Gets the ParentalRatingTO of the first event parental rating that is found
    private ParentalRatingTO getParentalRatingTO(EventTO eventTO) throws InternalErrorException {
        // Each failed lookup moves on to the next rating id. An event whose rating list is null or
        // empty, or whose ids all fail to resolve, gives null.
        ConfigurationFacadeDelegate configurationFacadeDelegate = ConfigurationFacadeDelegateFactory.getDelegate();
        if (eventTO.getParentalRatingTOs() != null && !eventTO.getParentalRatingTOs().isEmpty()) {
            for (EventParentalRatingTO eventParentalRatingTO : eventTO.getParentalRatingTOs()) {
                try {
                    return configurationFacadeDelegate.findParentalRatingByMediaParentalRatingId(eventParentalRatingTO.getId());
                } catch (InstanceNotFoundException e) {
                    // try the next parental rating
                }
            }
            return null;
        } else {
            return null;
        }
    }

    private boolean validSearchCriteria(ChannelDataTO channelDataTO, ChannelSearch channelSearch) {
        // All four criteria must hold; each null criterion in ChannelSearch matches every channel,
        // so a search with all four null keeps all channels.
        if (this.hasChannelType(channelDataTO, channelSearch.getChannelType()) &&
            this.hasChannelCategory(channelDataTO, channelSearch.getCategoryId()) &&
            this.hasChannelLanguage(channelDataTO, channelSearch.getLanguage()) &&
            this.hasChannelCountry(channelDataTO, channelSearch.getCountry())) {
            return true;
        } else {
            return false;
        }
    }

    private boolean hasChannelType(ChannelDataTO channelDataTO, String channelType) {
        String foundChannelType = null;
        // An untyped channel is compared as ChannelDataTO.TYPE_VIDEO, so a search for that type
        // also matches it; a null channelDataTO never matches.
        if (channelDataTO != null && channelDataTO.getChannelType() != null) {
            foundChannelType = channelDataTO.getChannelType();
        } else {
            foundChannelType = ChannelDataTO.TYPE_VIDEO;
        }
        if (channelDataTO != null && (channelType == null || channelType.equals(foundChannelType))) {
            return true;
        } else {
            return false;
        }
    }

    private boolean hasChannelCategory(ChannelDataTO channelDataTO, Long categoryId) {
        if (categoryId != null) {
            // Matches if any category of the channel carries the requested id; Long.equals
            // compares the values.
            for (ChannelCategoryTO channelCategoryTO : channelDataTO.getChannelCategoryTOs()) {
                if (categoryId.equals(channelCategoryTO.getCategoryId())) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    private boolean hasChannelLanguage(ChannelDataTO channelDataTO, String language) {
        if (language != null) {
            // Exact, case-sensitive comparison with the channel's language code; a null language
            // matches every channel.
            if (language.equals(channelDataTO.getLanguageCode())) {
                return true;
            } else {
                return false;
            }
        }
        return true;
    }

    private boolean hasChannelCountry(ChannelDataTO channelDataTO, String country) {
        if (country != null) {
            // Exact, case-sensitive comparison with the channel's country code; a null country
            // matches every channel.
            if (country.equals(channelDataTO.getCountryCode())) {
                return true;
            } else {
                return false;
            }
        }
        return true;
    }
}
