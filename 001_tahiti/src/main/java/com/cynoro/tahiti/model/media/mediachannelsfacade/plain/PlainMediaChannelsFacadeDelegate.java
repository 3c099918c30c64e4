/*
 * Carries out the channel facade calls: single-channel lookups, paged and unpaged channel
 * listings, EPG listings by index or by date range, favourites, frame URL, schedule, and the
 * language, country and content-category lists. Each method builds a fresh action from its
 * arguments and returns whatever that action's execute() gives. Where a method is overloaded, the
 * forms without a paging range or reference date reuse the same action class, passing null or
 * unwrapping the chunk. Nothing is kept between calls, so they may come in any order.
 */
package com.cynoro.tahiti.model.media.mediachannelsfacade.plain;

import com.cynoro.metadata.connector.channelsfacade.to.ChannelTO;
import com.cynoro.metadata.connector.channelsfacade.to.ProgramConfigurationDetailsTO;
import com.cynoro.metadata.connector.channelsfacade.to.ScheduleTO;
import com.cynoro.tahiti.http.controller.session.AccountDeviceTO;
import com.cynoro.tahiti.model.configuration.channeldata.to.ChannelDataTO;
import com.cynoro.tahiti.model.configuration.contentcategory.to.ContentCategoryTO;
import com.cynoro.tahiti.model.media.mediachannelsfacade.delegate.MediaChannelsFacadeDelegate;
import com.cynoro.tahiti.model.media.mediachannelsfacade.plain.actions.FindAllChannelsAction;
import com.cynoro.tahiti.model.media.mediachannelsfacade.plain.actions.FindChannelByIdAction;
import com.cynoro.tahiti.model.media.mediachannelsfacade.plain.actions.FindChannelByVodkatvChannelIdAction;
import com.cynoro.tahiti.model.media.mediachannelsfacade.plain.actions.FindChannelInformationAction;
import com.cynoro.tahiti.model.media.mediachannelsfacade.plain.actions.FindChannelInformationEPGProgramsAction;
import com.cynoro.tahiti.model.media.mediachannelsfacade.plain.actions.FindChannelsInformationAction;
import com.cynoro.tahiti.model.media.mediachannelsfacade.plain.actions.FindChannelsInformationEPGAction;
import com.cynoro.tahiti.model.media.mediachannelsfacade.plain.actions.FindChannelsInformationEPGByIdAndDatesAction;
import com.cynoro.tahiti.model.media.mediachannelsfacade.plain.actions.FindChannelsInformationEPGWithoutDatesAction;
import com.cynoro.tahiti.model.media.mediachannelsfacade.plain.actions.FindContentCategoriesAction;
import com.cynoro.tahiti.model.media.mediachannelsfacade.plain.actions.FindCountriesAction;
import com.cynoro.tahiti.model.media.mediachannelsfacade.plain.actions.FindFavoriteChannelsInformationAction;
import com.cynoro.tahiti.model.media.mediachannelsfacade.plain.actions.FindFavoriteChannelsInformationEPGAction;
import com.cynoro.tahiti.model.media.mediachannelsfacade.plain.actions.FindFavoriteChannelsInformationEPGWithoutDatesAction;
import com.cynoro.tahiti.model.media.mediachannelsfacade.plain.actions.FindFrameURLAction;
import com.cynoro.tahiti.model.media.mediachannelsfacade.plain.actions.FindLanguagesAction;
import com.cynoro.tahiti.model.media.mediachannelsfacade.plain.actions.FindProgramConfDetailsByAssetIdAction;
import com.cynoro.tahiti.model.media.mediachannelsfacade.plain.actions.FindScheduleByVodkatvChannelIdAction;
import com.cynoro.tahiti.model.media.mediachannelsfacade.to.ChannelInformationEPGProgramsTO;
import com.cynoro.tahiti.model.media.mediachannelsfacade.to.ChannelInformationEPGTO;
import com.cynoro.tahiti.model.media.mediachannelsfacade.to.ChannelInformationTO;
import com.cynoro.tahiti.model.media.mediachannelsfacade.util.ChannelSearch;
import com.cynoro.tahiti.model.util.facade.FacadeDataSource;
import com.cynoro.tahiti.model.util.facade.PlainFacadeDelegate;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.exceptions.InternalErrorException;
import com.cynoro.util.utils.ChunkTO;

import java.util.Calendar;
import java.util.Collection;
import java.util.List;
import java.util.Locale;

/**
 * Runs each channel call as the matching action, over the channel data of the metadata connector
 * and the channel configuration of this server. The actions take no connection and run through
 * their own execute(); checked exceptions a method declares are rethrown unchanged and any other
 * failure becomes an InternalErrorException.
 */
public class PlainMediaChannelsFacadeDelegate extends PlainFacadeDelegate implements MediaChannelsFacadeDelegate {

    public PlainMediaChannelsFacadeDelegate() {
        super(null);
    }

    public PlainMediaChannelsFacadeDelegate(FacadeDataSource facadeDataSource) {
        super(facadeDataSource);
    }

    @Override
    public ChannelTO findChannelById(String channelId) throws InstanceNotFoundException, InternalErrorException {
        // execute() returns the typed result directly, so no cast is needed between the action and
        // the caller.
        FindChannelByIdAction action = new FindChannelByIdAction(channelId);
        try {
            return action.execute();
        } catch (InstanceNotFoundException infe) {
            throw infe;
        } catch (InternalErrorException iee) {
            throw iee;
        } catch (Exception e) {
            // Runtime failures from the action, such as NullPointerException, end here too, kept
            // as the cause.
            throw new InternalErrorException(e);
        }
    }

    @Override
    public ChannelTO findChannelByVodkatvChannelId(String vodkatvChannelId) throws InstanceNotFoundException, InternalErrorException {
        // Looks the channel up by the vodkatvChannelId string; the overload below builds the same
        // action class from a ChannelDataTO instead.
        FindChannelByVodkatvChannelIdAction action = new FindChannelByVodkatvChannelIdAction(vodkatvChannelId);
        try {
            return action.execute();
        } catch (InstanceNotFoundException infe) {
            throw infe;
        } catch (InternalErrorException iee) {
            throw iee;
        } catch (Exception e) {
            throw new InternalErrorException(e);
        }
    }

    @Override
    public ChannelTO findChannelByVodkatvChannelId(ChannelDataTO channelDataTO) throws InstanceNotFoundException, InternalErrorException {
        // The same action class as the overload above, built from a ChannelDataTO; which of its
        // fields the action reads is settled by that constructor.
        FindChannelByVodkatvChannelIdAction action = new FindChannelByVodkatvChannelIdAction(channelDataTO);
        try {
            return action.execute();
        } catch (InstanceNotFoundException infe) {
            throw infe;
        } catch (InternalErrorException iee) {
            throw iee;
        } catch (Exception e) {
            throw new InternalErrorException(e);
        }
    }

    @Override
    public Collection<ChannelTO> findAllChannels() throws InternalErrorException {
        // The action takes no arguments, so every call asks for the full channel set, and only
        // InternalErrorException can reach the caller.
        FindAllChannelsAction action = new FindAllChannelsAction();
        try {
            return action.execute();
        } catch (InternalErrorException iee) {
            throw iee;
        } catch (Exception e) {
            throw new InternalErrorException(e);
        }
    }

    @Override
    public Collection<ChannelInformationTO> findChannelsInformation(AccountDeviceTO accountDeviceTO,
            ChannelSearch channelSearch, int maxNextEvents, List<Locale> locales) throws InternalErrorException {
        // Unpaged: the page holds every channel found.
        FindChannelsInformationAction action = new FindChannelsInformationAction(accountDeviceTO, channelSearch,
                maxNextEvents, locales);
        try {
            // Only the chunk's objects are returned, so anything else the ChunkTO carries is
            // dropped; a null chunk would throw NullPointerException here, which is wrapped below.
            return action.execute().getObjects();
        } catch (InternalErrorException iee) {
            throw iee;
        } catch (Exception e) {
            throw new InternalErrorException(e);
        }
    }

    @Override
    public ChunkTO<ChannelInformationTO> findChannelsInformation(AccountDeviceTO accountDeviceTO,
            ChannelSearch channelSearch, int startIndex, int count, int maxNextEvents,
            List<Locale> locales) throws InternalErrorException {
        // Paged form: startIndex and count go to the action as given, and the whole ChunkTO is
        // returned rather than just its objects.
        FindChannelsInformationAction action = new FindChannelsInformationAction(accountDeviceTO, channelSearch,
                startIndex, count, maxNextEvents, locales);
        try {
            return action.execute();
        } catch (InternalErrorException iee) {
            throw iee;
        } catch (Exception e) {
            throw new InternalErrorException(e);
        }
    }

    /**
     * Gives the same result as the overload taking refDate called with null, since both build
     * FindChannelsInformationEPGWithoutDatesAction with the same arguments in the same order.
     */
    @Override
    public ChunkTO<ChannelInformationEPGProgramsTO> findChannelsInformationEPG(
            AccountDeviceTO accountDeviceTO, String channelType, int startIndex, int count,
            int startIndexChannel, int countChannel, boolean fillGaps, List<Locale> locales,
            boolean allowNegativeStartIndex) throws InternalErrorException {
        // With no reference date the programmes are taken around now.
        FindChannelsInformationEPGWithoutDatesAction action = new FindChannelsInformationEPGWithoutDatesAction(
                accountDeviceTO, channelType, startIndex, count, startIndexChannel, countChannel,
                fillGaps, locales, allowNegativeStartIndex, null);
        try {
            return action.execute();
        } catch (InternalErrorException iee) {
            throw iee;
        } catch (Exception e) {
            throw new InternalErrorException(e);
        }
    }

    @Override
    public ChunkTO<ChannelInformationEPGProgramsTO> findChannelsInformationEPG(
            AccountDeviceTO accountDeviceTO, String channelType, int startIndex, int count,
            int startIndexChannel, int countChannel, boolean fillGaps, List<Locale> locales,
            boolean allowNegativeStartIndex, Calendar refDate) throws InternalErrorException {
        // The two index pairs, startIndex/count and startIndexChannel/countChannel, are four ints
        // passed in this method's parameter order; a swapped pair still compiles, so keep the
        // order matched to the action's constructor.
        FindChannelsInformationEPGWithoutDatesAction action = new FindChannelsInformationEPGWithoutDatesAction(
                accountDeviceTO, channelType, startIndex, count, startIndexChannel, countChannel,
                fillGaps, locales, allowNegativeStartIndex, refDate);
        try {
            return action.execute();
        } catch (InternalErrorException iee) {
            throw iee;
        } catch (Exception e) {
            throw new InternalErrorException(e);
        }
    }

    /**
     * Favourites counterpart of the EPG listing above, with the same parameters and refDate passed
     * as null.
     */
    @Override
    public ChunkTO<ChannelInformationEPGProgramsTO> findFavoriteChannelsInformationEPG(
            AccountDeviceTO accountDeviceTO, String channelType, int startIndex, int count,
            int startIndexChannel, int countChannel, boolean fillGaps, List<Locale> locales,
            boolean allowNegativeStartIndex) throws InternalErrorException {
        // With no reference date the programmes are taken around now.
        FindFavoriteChannelsInformationEPGWithoutDatesAction action = new FindFavoriteChannelsInformationEPGWithoutDatesAction(
                accountDeviceTO, channelType, startIndex, count, startIndexChannel, countChannel,
                fillGaps, locales, allowNegativeStartIndex, null);
        try {
            return action.execute();
        } catch (InternalErrorException iee) {
            throw iee;
        } catch (Exception e) {
            throw new InternalErrorException(e);
        }
    }

    @Override
    public ChunkTO<ChannelInformationEPGProgramsTO> findFavoriteChannelsInformationEPG(
            AccountDeviceTO accountDeviceTO, String channelType, int startIndex, int count,
            int startIndexChannel, int countChannel, boolean fillGaps, List<Locale> locales,
            boolean allowNegativeStartIndex, Calendar refDate) throws InternalErrorException {
        // refDate goes to the action unchanged, so passing null here behaves like the overload
        // without it.
        FindFavoriteChannelsInformationEPGWithoutDatesAction action = new FindFavoriteChannelsInformationEPGWithoutDatesAction(
                accountDeviceTO, channelType, startIndex, count, startIndexChannel, countChannel,
                fillGaps, locales, allowNegativeStartIndex, refDate);
        try {
            return action.execute();
        } catch (InternalErrorException iee) {
            throw iee;
        } catch (Exception e) {
            throw new InternalErrorException(e);
        }
    }

    @Override
    public ChannelInformationTO findChannelInformation(String vodkatvChannelId,
            AccountDeviceTO accountDeviceTO, int maxNextEvents, List<Locale> locales) throws InstanceNotFoundException, InternalErrorException {
        // Single-channel form keyed by vodkatvChannelId; maxNextEvents and locales go to the
        // action as in the channel listings above.
        FindChannelInformationAction action = new FindChannelInformationAction(vodkatvChannelId, accountDeviceTO,
                maxNextEvents, locales);
        try {
            return action.execute();
        } catch (InstanceNotFoundException infe) {
            throw infe;
        } catch (InternalErrorException iee) {
            throw iee;
        } catch (Exception e) {
            throw new InternalErrorException(e);
        }
    }

    @Override
    public ChunkTO<ChannelInformationEPGTO> findChannelsInformationEPG(AccountDeviceTO accountDeviceTO,
            String channelType, int startIndex, int count, Calendar startDate, Calendar finishDate,
            boolean fillGaps, List<Locale> locales) throws InternalErrorException {
        // Here startDate and finishDate bound the listing instead of a reference date, and the
        // chunk holds ChannelInformationEPGTO rather than ChannelInformationEPGProgramsTO.
        FindChannelsInformationEPGAction action = new FindChannelsInformationEPGAction(accountDeviceTO,
                channelType, startIndex, count, startDate, finishDate, fillGaps, locales);
        try {
            return action.execute();
        } catch (InternalErrorException iee) {
            throw iee;
        } catch (Exception e) {
            throw new InternalErrorException(e);
        }
    }

    @Override
    public ChunkTO<ChannelInformationEPGTO> findFavoriteChannelsInformationEPG(AccountDeviceTO accountDeviceTO,
            String channelType, int startIndex, int count, Calendar startDate, Calendar finishDate,
            boolean fillGaps, List<Locale> locales) throws InternalErrorException {
        // Favourites counterpart of the date-range listing above, built with the same argument
        // order.
        FindFavoriteChannelsInformationEPGAction action = new FindFavoriteChannelsInformationEPGAction(accountDeviceTO,
                channelType, startIndex, count, startDate, finishDate, fillGaps, locales);
        try {
            return action.execute();
        } catch (InternalErrorException iee) {
            throw iee;
        } catch (Exception e) {
            throw new InternalErrorException(e);
        }
    }

    @Override
    public ChannelInformationEPGTO findChannelsInformationEPG(String vodkatvChannelId,
            AccountDeviceTO accountDeviceTO, Calendar startDate, Calendar finishDate,
            boolean fillGaps, List<Locale> locales) throws InternalErrorException, InstanceNotFoundException {
        // One channel over a date range: a single ChannelInformationEPGTO is returned, not a
        // chunk.
        FindChannelsInformationEPGByIdAndDatesAction action = new FindChannelsInformationEPGByIdAndDatesAction(
                vodkatvChannelId, accountDeviceTO, startDate, finishDate, fillGaps, locales);
        try {
            return action.execute();
        } catch (InternalErrorException iee) {
            throw iee;
        } catch (InstanceNotFoundException infe) {
            throw infe;
        } catch (Exception e) {
            throw new InternalErrorException(e);
        }
    }

    @Override
    public ChannelInformationEPGProgramsTO findChannelInformationEPGPrograms(String vodkatvChannelId,
            AccountDeviceTO accountDeviceTO, int startIndex, int count,
            boolean allowNegativeStartIndex, Calendar refDate, boolean fillGaps,
            List<Locale> locales) throws InstanceNotFoundException, InternalErrorException {
        // The constructor order differs from the EPG listings: allowNegativeStartIndex and refDate
        // come before fillGaps and locales, whereas the listings put fillGaps and locales first.
        FindChannelInformationEPGProgramsAction action = new FindChannelInformationEPGProgramsAction(
                vodkatvChannelId, accountDeviceTO, startIndex, count, allowNegativeStartIndex,
                refDate, fillGaps, locales);
        try {
            return action.execute();
        } catch (InstanceNotFoundException infe) {
            throw infe;
        } catch (InternalErrorException iee) {
            throw iee;
        } catch (Exception e) {
            throw new InternalErrorException(e);
        }
    }

    @Override
    public String findFrameURL(String vodkatvChannelId) throws InternalErrorException {
        // Only InternalErrorException is declared, so any other checked exception from the action,
        // InstanceNotFoundException included, reaches callers wrapped.
        FindFrameURLAction action = new FindFrameURLAction(vodkatvChannelId);
        try {
            return action.execute();
        } catch (InternalErrorException iee) {
            throw iee;
        } catch (Exception e) {
            throw new InternalErrorException(e);
        }
    }

    @Override
    public ScheduleTO findScheduleByVodkatvChannelId(String vodkatvChannelId, Calendar startSchedule,
            Calendar finishSchedule, List<Locale> locales) throws InstanceNotFoundException, InternalErrorException {
        // startSchedule, finishSchedule and locales pass to the action unchanged;
        // InstanceNotFoundException is passed through so callers can tell an unknown id from a
        // failure.
        FindScheduleByVodkatvChannelIdAction action = new FindScheduleByVodkatvChannelIdAction(vodkatvChannelId,
                startSchedule, finishSchedule, locales);
        try {
            return action.execute();
        } catch (InstanceNotFoundException infe) {
            throw infe;
        } catch (InternalErrorException iee) {
            throw iee;
        } catch (Exception e) {
            throw new InternalErrorException(e);
        }
    }

    @Override
    public Collection<ChannelInformationTO> findFavoriteChannelsInformation(AccountDeviceTO accountDeviceTO,
            String channelType, int maxNextEvents, List<Locale> locales) throws InternalErrorException {
        // Unlike findChannelsInformation, this filters by a channelType string rather than a
        // ChannelSearch, and the Collection comes straight from execute() with no chunk to unwrap.
        FindFavoriteChannelsInformationAction action = new FindFavoriteChannelsInformationAction(
                accountDeviceTO, channelType, maxNextEvents, locales);
        try {
            return action.execute();
        } catch (InternalErrorException iee) {
            throw iee;
        } catch (Exception e) {
            throw new InternalErrorException(e);
        }
    }

    @Override
    public Collection<String> findLanguages(AccountDeviceTO accountDeviceTO, String channelType) throws InternalErrorException {
        // The language, country and content-category lookups share one shape: the action is built
        // from the account device and channelType, and its Collection is returned as is.
        FindLanguagesAction action = new FindLanguagesAction(accountDeviceTO, channelType);
        try {
            return action.execute();
        } catch (InternalErrorException iee) {
            throw iee;
        } catch (Exception e) {
            throw new InternalErrorException(e);
        }
    }

    @Override
    public Collection<String> findCountries(AccountDeviceTO accountDeviceTO, String channelType) throws InternalErrorException {
        FindCountriesAction action = new FindCountriesAction(accountDeviceTO, channelType);
        try {
            return action.execute();
        } catch (InternalErrorException iee) {
            throw iee;
        } catch (Exception e) {
            throw new InternalErrorException(e);
        }
    }

    @Override
    public Collection<ContentCategoryTO> findContentCategories(AccountDeviceTO accountDeviceTO, String channelType) throws InternalErrorException {
        FindContentCategoriesAction action = new FindContentCategoriesAction(accountDeviceTO, channelType);
        try {
            return action.execute();
        } catch (InternalErrorException iee) {
            throw iee;
        } catch (Exception e) {
            throw new InternalErrorException(e);
        }
    }

    @Override
    public ProgramConfigurationDetailsTO findProgramConfDetailsByAssetId(String assetId,
            List<Locale> locales, String channelId) throws InstanceNotFoundException, InternalErrorException {
        // Arguments go to the action as assetId, locales, channelId, matching this method's own
        // parameter order; the ProgramConfigurationDetailsTO is returned unchanged.
        FindProgramConfDetailsByAssetIdAction action = new FindProgramConfDetailsByAssetIdAction(assetId, locales, channelId);
        try {
            return action.execute();
        } catch (InstanceNotFoundException infe) {
            throw infe;
        } catch (InternalErrorException iee) {
            throw iee;
        } catch (Exception e) {
            throw new InternalErrorException(e);
        }
    }
}
