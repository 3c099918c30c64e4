/*
 * Puts a read cache in front of another ChannelConfigFacadeDelegate. Each cached finder builds an
 * action around the matching call on the inner delegate and gives it to CacheProcessor, together
 * with one map from the shared CacheChannelConfigFacadeStorage and a key. The whole-list finders
 * use one constant key, while the search finder uses its SearchOptions key, so every distinct
 * query has an entry of its own. The all, active and by-id channel lookups are worked out in
 * memory from the cached unfiltered search, and play info goes straight to the inner delegate.
 * Because the storage is a singleton, every instance shares entries, and a channel update clears
 * them for all of them.
 */
package com.cynoro.tahiti.model.configuration.channelconfigfacade.cache;

import com.cynoro.tahiti.model.configuration.channelaccessarea.to.ChannelAccessAreaTO;
import com.cynoro.tahiti.model.configuration.channelconfigfacade.cache.actions.FindAllAudioCodecsAction;
import com.cynoro.tahiti.model.configuration.channelconfigfacade.cache.actions.FindAllChannelAccessAreasAction;
import com.cynoro.tahiti.model.configuration.channelconfigfacade.cache.actions.FindAllChannelsDataIfRecordingActiveAction;
import com.cynoro.tahiti.model.configuration.channelconfigfacade.cache.actions.FindAllChannelsDataInfoAction;
import com.cynoro.tahiti.model.configuration.channelconfigfacade.cache.actions.FindAllVideoCodecsAction;
import com.cynoro.tahiti.model.configuration.channelconfigfacade.cache.actions.FindChannelsDataAction;
import com.cynoro.tahiti.model.configuration.channelconfigfacade.cache.actions.FindDefaultChannelsRedefinitionsAction;
import com.cynoro.tahiti.model.configuration.channelconfigfacade.cache.actions.FindWelcomeChannelsDetailsAction;
import com.cynoro.tahiti.model.configuration.channelconfigfacade.delegate.ChannelConfigFacadeDelegate;
import com.cynoro.tahiti.model.configuration.channelconfigfacade.to.ChannelDataInfoTO;
import com.cynoro.tahiti.model.configuration.channelconfigfacade.to.ChannelRedefinitionTO;
import com.cynoro.tahiti.model.configuration.channelconfigfacade.to.WelcomeChannelDetailsTO;
import com.cynoro.tahiti.model.configuration.channeldata.to.AudioCodecTO;
import com.cynoro.tahiti.model.configuration.channeldata.to.ChannelDataPlayInfoTO;
import com.cynoro.tahiti.model.configuration.channeldata.to.ChannelDataTO;
import com.cynoro.tahiti.model.configuration.channeldata.to.VideoCodecTO;
import com.cynoro.tahiti.model.util.constants.Constants;
import com.cynoro.tahiti.model.util.searches.SearchOptions;
import com.cynoro.util.cache.CacheProcessor;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.exceptions.InternalErrorException;
import com.cynoro.util.utils.ChunkTO;

import java.util.ArrayList;
import java.util.Collection;

/**
 * Caching wrapper over another delegate. Reads go through CacheProcessor into the maps of the
 * shared storage; the whole channel list is the cached unfiltered search, and the active channels
 * and the lookup by vodkatv channel id are answered from it.
 */
public class CacheChannelConfigFacadeDelegate implements ChannelConfigFacadeDelegate {

    /**
     * The inner delegate that each action receives and calls to load data.
     */
    private ChannelConfigFacadeDelegate delegate;
    /**
     * Not owned per instance: getInstance() returns the same storage to every delegate of this
     * class, even those wrapping different inner delegates.
     */
    private CacheChannelConfigFacadeStorage storage;

    public CacheChannelConfigFacadeDelegate(ChannelConfigFacadeDelegate delegate) {
        this.delegate = delegate;
        this.storage = CacheChannelConfigFacadeStorage.getInstance();
    }

    @Override
    public Collection<ChannelDataTO> findAllChannelsData() throws InternalErrorException {
        // The cast selects the String overload of SearchOptions. The unfiltered search it builds
        // is the cached entry behind every whole-list channel lookup, and only the chunk's objects
        // are returned.
        return findChannelsData(new SearchOptions((String) null)).getObjects();
    }

    @Override
    public Collection<ChannelDataTO> findAllActiveChannelsData() throws InternalErrorException {
        // The active channels are filtered in memory from the cached full list on each call,
        // keeping its order. A new list is returned, so adding to it or removing from it leaves
        // the cached chunk alone.
        Collection<ChannelDataTO> result = new ArrayList<ChannelDataTO>();
        for (ChannelDataTO channelDataTO : findAllChannelsData()) {
            if (channelDataTO.isActive()) {
                result.add(channelDataTO);
            }
        }
        return result;
    }

    @Override
    public Collection<ChannelDataTO> findAllChannelsDataIfRecordingActive() throws InternalErrorException {
        FindAllChannelsDataIfRecordingActiveAction action = new FindAllChannelsDataIfRecordingActiveAction(delegate);
        // A single constant key, which matches the capacity of 1 that the storage gives this map.
        String cacheKey = Constants.CACHE_KEY_ONE_ELEMENT;
        try {
            return CacheProcessor.process(storage.getAllChannelsDataIfRecordingActive(), cacheKey, action, null);
        } catch (InternalErrorException iee) {
            throw iee;
        } catch (Exception e) {
            throw new InternalErrorException(e);
        }
    }

    @Override
    public ChannelDataTO findChannelDataByVoDKATVChannelId(String vodkatvChannelId)
            throws InstanceNotFoundException, InternalErrorException {
        // Scans the cached full list in order, and the first channel whose vodkatv id equals the
        // argument wins. If two channels share an id, the earlier one is returned.
        for (ChannelDataTO channelDataTO : findAllChannelsData()) {
            if (channelDataTO.getVodkatvChannelId().equals(vodkatvChannelId)) {
                return channelDataTO;
            }
        }
        // Reached when no channel matches, which includes the case where the cached list is empty.
        throw new InstanceNotFoundException(vodkatvChannelId, ChannelDataTO.class.getName());
    }

    /**
     * Not cached: the play information comes with the given channel data.
     */
    @Override
    public ChannelDataPlayInfoTO findChannelDataPlayInfoByUserAgent(ChannelDataTO channelDataTO, String userAgent)
            throws InternalErrorException {
        return delegate.findChannelDataPlayInfoByUserAgent(channelDataTO, userAgent);
    }

    @Override
    public ChunkTO<ChannelDataTO> findChannelsData(SearchOptions searchOptions) throws InternalErrorException {
        // The action carries the inner delegate and these exact options, so whatever
        // CacheProcessor stores under the key comes from this query.
        FindChannelsDataAction action = new FindChannelsDataAction(delegate, searchOptions);
        // One entry per query, start index and count; the unfiltered search has the empty key.
        String cacheKey = searchOptions.getCacheKey();
        try {
            // The per-query map is created in storage with NUM_CHANNELS_STORED_BY_QUERY as its
            // second argument, where the single-key maps pass 1.
            return CacheProcessor.process(storage.getChannelsData(), cacheKey, action, null);
        } catch (InternalErrorException iee) {
            throw iee;
        } catch (Exception e) {
            // Failures from CacheProcessor or the action other than InternalErrorException are
            // wrapped here, so callers face one exception type. Every cached finder follows the
            // same pattern.
            throw new InternalErrorException(e);
        }
    }

    @Override
    public Collection<ChannelDataInfoTO> findAllChannelsDataInfo() throws InternalErrorException {
        // Every whole-list finder below has the same shape: an action on the inner delegate, the
        // constant single key, and its own map taken from storage.
        FindAllChannelsDataInfoAction action = new FindAllChannelsDataInfoAction(delegate);
        String cacheKey = Constants.CACHE_KEY_ONE_ELEMENT;
        try {
            return CacheProcessor.process(storage.getAllChannelsDataInfo(), cacheKey, action, null);
        } catch (InternalErrorException iee) {
            throw iee;
        } catch (Exception e) {
            throw new InternalErrorException(e);
        }
    }

    @Override
    public Collection<ChannelAccessAreaTO> findAllChannelAccessAreas() throws InternalErrorException {
        FindAllChannelAccessAreasAction action = new FindAllChannelAccessAreasAction(delegate);
        String cacheKey = Constants.CACHE_KEY_ONE_ELEMENT;
        try {
            return CacheProcessor.process(storage.getAllChannelAccessAreas(), cacheKey, action, null);
        } catch (InternalErrorException iee) {
            throw iee;
        } catch (Exception e) {
            throw new InternalErrorException(e);
        }
    }

    @Override
    public Collection<AudioCodecTO> findAllAudioCodecs() throws InternalErrorException {
        FindAllAudioCodecsAction action = new FindAllAudioCodecsAction(delegate);
        String cacheKey = Constants.CACHE_KEY_ONE_ELEMENT;
        try {
            // The codec maps are created in storage with the long timeout, yet a channel update
            // still clears them along with the rest.
            return CacheProcessor.process(storage.getAllAudioCodecs(), cacheKey, action, null);
        } catch (InternalErrorException iee) {
            throw iee;
        } catch (Exception e) {
            throw new InternalErrorException(e);
        }
    }

    @Override
    public Collection<VideoCodecTO> findAllVideoCodecs() throws InternalErrorException {
        FindAllVideoCodecsAction action = new FindAllVideoCodecsAction(delegate);
        String cacheKey = Constants.CACHE_KEY_ONE_ELEMENT;
        try {
            return CacheProcessor.process(storage.getAllVideoCodecs(), cacheKey, action, null);
        } catch (InternalErrorException iee) {
            throw iee;
        } catch (Exception e) {
            throw new InternalErrorException(e);
        }
    }

    @Override
    public Collection<ChannelRedefinitionTO> findDefaultChannelsRedefinitions() throws InternalErrorException {
        FindDefaultChannelsRedefinitionsAction action = new FindDefaultChannelsRedefinitionsAction(delegate);
        String cacheKey = Constants.CACHE_KEY_ONE_ELEMENT;
        try {
            return CacheProcessor.process(storage.getDefaultChannelsRedefinitions(), cacheKey, action, null);
        } catch (InternalErrorException iee) {
            throw iee;
        } catch (Exception e) {
            throw new InternalErrorException(e);
        }
    }

    @Override
    public Collection<WelcomeChannelDetailsTO> findWelcomeChannelsDetails() throws InternalErrorException {
        FindWelcomeChannelsDetailsAction action = new FindWelcomeChannelsDetailsAction(delegate);
        String cacheKey = Constants.CACHE_KEY_ONE_ELEMENT;
        try {
            // Welcome channel details are cached in a map of their own and are not derived from
            // findAllChannelsData, so they follow their own timeout.
            return CacheProcessor.process(storage.getWelcomeChannelsDetails(), cacheKey, action, null);
        } catch (InternalErrorException iee) {
            throw iee;
        } catch (Exception e) {
            throw new InternalErrorException(e);
        }
    }
}
