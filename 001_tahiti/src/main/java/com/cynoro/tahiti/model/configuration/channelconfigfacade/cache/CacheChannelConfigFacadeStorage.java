/*
 * Holds one MapCache for each cached read of the channel config facade and hands the maps to the
 * caching delegate through getters. A single, lazily created instance is shared across the
 * process. Building it creates the maps first and then registers the instance with
 * ChangesNotifier. When the notifier reports a channel update, every map is cleared, so the next
 * read by any caching delegate finds the maps empty.
 */
package com.cynoro.tahiti.model.configuration.channelconfigfacade.cache;

import com.cynoro.tahiti.model.configuration.channelaccessarea.to.ChannelAccessAreaTO;
import com.cynoro.tahiti.model.configuration.channelconfigfacade.to.ChannelDataInfoTO;
import com.cynoro.tahiti.model.configuration.channelconfigfacade.to.ChannelRedefinitionTO;
import com.cynoro.tahiti.model.configuration.channelconfigfacade.to.WelcomeChannelDetailsTO;
import com.cynoro.tahiti.model.configuration.channeldata.to.AudioCodecTO;
import com.cynoro.tahiti.model.configuration.channeldata.to.ChannelDataTO;
import com.cynoro.tahiti.model.configuration.channeldata.to.VideoCodecTO;
import com.cynoro.tahiti.model.util.constants.Constants;
import com.cynoro.tahiti.model.util.notifier.ChangesNotifier;
import com.cynoro.tahiti.model.util.notifier.DefaultChangesListener;
import com.cynoro.util.cache.MapCache;
import com.cynoro.util.exceptions.InternalErrorException;
import com.cynoro.util.utils.ChunkTO;

import java.util.Collection;

/**
 * The singleton which holds the caches of the Channel Config Facade. A change of a channel clears
 * them all.
 */
public class CacheChannelConfigFacadeStorage extends DefaultChangesListener {

    /**
     * The only map that holds several entries. The caching delegate derives its all, active and
     * by-vodkatv-id lookups from one of them.
     */
    private MapCache<ChunkTO<ChannelDataTO>> channelsData;
    private MapCache<Collection<ChannelDataTO>> allChannelsDataIfRecordingActive;
    private MapCache<Collection<ChannelDataInfoTO>> allChannelsDataInfo;
    private MapCache<Collection<ChannelAccessAreaTO>> allChannelAccessAreas;
    private MapCache<Collection<AudioCodecTO>> allAudioCodecs;
    private MapCache<Collection<VideoCodecTO>> allVideoCodecs;
    private MapCache<Collection<ChannelRedefinitionTO>> defaultChannelsRedefinitions;
    private MapCache<Collection<WelcomeChannelDetailsTO>> welcomeChannelsDetails;

    /**
     * Set once by getInstance and never reset, so the maps live as long as the class does.
     */
    private static CacheChannelConfigFacadeStorage instance;

    /**
     * The maps are built before this object is registered, so a change notification finds them.
     */
    private CacheChannelConfigFacadeStorage() {
        initMaps();
        ChangesNotifier.getInstance().registerListener(this);
    }

    /**
     * Synchronized on the class, so concurrent first calls cannot build two instances or register
     * two listeners.
     */
    public static synchronized CacheChannelConfigFacadeStorage getInstance() {
        // Creation is lazy: the maps and the listener registration appear on the first call, not
        // when the class loads.
        if (instance == null) {
            instance = new CacheChannelConfigFacadeStorage();
        }
        return instance;
    }

    /**
     * The searched channels are kept per search options' cache key; every other map holds one
     * collection under a single key.
     */
    private void initMaps() {
        // The second argument, NUM_CHANNELS_STORED_BY_QUERY, lets distinct searches sit side by
        // side, and the first argument is the map's name.
        channelsData = new MapCache<ChunkTO<ChannelDataTO>>("ChannelConfigFacade/channelsData",
                Constants.NUM_CHANNELS_STORED_BY_QUERY, Constants.CACHE_TIMEOUT);
        // Passes 1 as the second argument, because the caching delegate stores this map and the
        // other single-key maps only under Constants.CACHE_KEY_ONE_ELEMENT.
        allChannelsDataIfRecordingActive = new MapCache<Collection<ChannelDataTO>>(
                "ChannelConfigFacade/allChannelsDataIfRecordingActive", 1, Constants.CACHE_TIMEOUT);
        allChannelsDataInfo = new MapCache<Collection<ChannelDataInfoTO>>("ChannelConfigFacade/allChannelsDataInfo", 1,
                Constants.CACHE_TIMEOUT);
        allChannelAccessAreas = new MapCache<Collection<ChannelAccessAreaTO>>("ChannelConfigFacade/allChannelAccessAreas",
                1, Constants.CACHE_TIMEOUT);
        // The two codec maps are the only ones here created with CACHE_LONG_TIMEOUT instead of
        // CACHE_TIMEOUT.
        allAudioCodecs = new MapCache<Collection<AudioCodecTO>>("ChannelConfigFacade/allAudioCodecs", 1,
                Constants.CACHE_LONG_TIMEOUT);
        allVideoCodecs = new MapCache<Collection<VideoCodecTO>>("ChannelConfigFacade/allVideoCodecs", 1,
                Constants.CACHE_LONG_TIMEOUT);
        defaultChannelsRedefinitions = new MapCache<Collection<ChannelRedefinitionTO>>(
                "ChannelConfigFacade/defaultChannelsRedefinitions", 1, Constants.CACHE_TIMEOUT);
        welcomeChannelsDetails = new MapCache<Collection<WelcomeChannelDetailsTO>>(
                "ChannelConfigFacade/welcomeChannelsDetails", 1, Constants.CACHE_TIMEOUT);
    }

    /**
     * The getters hand out the live maps themselves, not copies, so whatever the delegate stores
     * through them is exactly what refresh clears.
     */
    public MapCache<ChunkTO<ChannelDataTO>> getChannelsData() {
        return channelsData;
    }

    public MapCache<Collection<ChannelDataTO>> getAllChannelsDataIfRecordingActive() {
        return allChannelsDataIfRecordingActive;
    }

    public MapCache<Collection<ChannelDataInfoTO>> getAllChannelsDataInfo() {
        return allChannelsDataInfo;
    }

    public MapCache<Collection<ChannelAccessAreaTO>> getAllChannelAccessAreas() {
        return allChannelAccessAreas;
    }

    public MapCache<Collection<AudioCodecTO>> getAllAudioCodecs() {
        return allAudioCodecs;
    }

    public MapCache<Collection<VideoCodecTO>> getAllVideoCodecs() {
        return allVideoCodecs;
    }

    public MapCache<Collection<ChannelRedefinitionTO>> getDefaultChannelsRedefinitions() {
        return defaultChannelsRedefinitions;
    }

    public MapCache<Collection<WelcomeChannelDetailsTO>> getWelcomeChannelsDetails() {
        return welcomeChannelsDetails;
    }

    /**
     * Clears every cache of the facade.
     */
    public void refresh() {
        // Public, so the caches can also be cleared directly without a change notification, and
        // onUpdateChannel relies on it too.
        channelsData.clear();
        allChannelsDataIfRecordingActive.clear();
        allChannelsDataInfo.clear();
        allChannelAccessAreas.clear();
        allAudioCodecs.clear();
        allVideoCodecs.clear();
        defaultChannelsRedefinitions.clear();
        welcomeChannelsDetails.clear();
    }

    /**
     * A channel change clears every map at once, the codec lists included.
     */
    @Override
    public void onUpdateChannel(ChannelDataTO channelDataTO) throws InternalErrorException {
        refresh();
    }
}
