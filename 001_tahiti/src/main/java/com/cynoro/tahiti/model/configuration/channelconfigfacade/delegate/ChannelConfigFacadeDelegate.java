package com.cynoro.tahiti.model.configuration.channelconfigfacade.delegate;

import com.cynoro.tahiti.model.configuration.channelaccessarea.to.ChannelAccessAreaTO;
import com.cynoro.tahiti.model.configuration.channelconfigfacade.to.ChannelDataInfoTO;
import com.cynoro.tahiti.model.configuration.channelconfigfacade.to.ChannelRedefinitionTO;
import com.cynoro.tahiti.model.configuration.channelconfigfacade.to.WelcomeChannelDetailsTO;
import com.cynoro.tahiti.model.configuration.channeldata.to.AudioCodecTO;
import com.cynoro.tahiti.model.configuration.channeldata.to.ChannelDataPlayInfoTO;
import com.cynoro.tahiti.model.configuration.channeldata.to.ChannelDataTO;
import com.cynoro.tahiti.model.configuration.channeldata.to.VideoCodecTO;
import com.cynoro.tahiti.model.util.searches.SearchOptions;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.exceptions.InternalErrorException;
import com.cynoro.util.utils.ChunkTO;

import java.util.Collection;

/**
 * Channel configuration: the channels' data and play information, their access areas, the audio
 * and video codecs, the default channel redefinitions and the welcome channels. Implemented by the
 * plain delegate and by the caching wrapper around it.
 */
public interface ChannelConfigFacadeDelegate {

    /**
     * Every channel, active or not, with its categories and play information.
     */
    public Collection<ChannelDataTO> findAllChannelsData() throws InternalErrorException;

    /**
     * The channels whose data is marked active.
     */
    public Collection<ChannelDataTO> findAllActiveChannelsData() throws InternalErrorException;

    /**
     * The channels that can be recorded: those whose net PVR start-over support is active.
     */
    public Collection<ChannelDataTO> findAllChannelsDataIfRecordingActive() throws InternalErrorException;

    public ChannelDataTO findChannelDataByVoDKATVChannelId(String vodkatvChannelId)
            throws InstanceNotFoundException, InternalErrorException;

    /**
     * The play information of the channel that suits the device type of the given user agent.
     */
    public ChannelDataPlayInfoTO findChannelDataPlayInfoByUserAgent(ChannelDataTO channelDataTO, String userAgent)
            throws InternalErrorException;

    /**
     * The channels matching the search options' query, in the portion given by their start index
     * and count.
     */
    public ChunkTO<ChannelDataTO> findChannelsData(SearchOptions searchOptions) throws InternalErrorException;

    public Collection<ChannelDataInfoTO> findAllChannelsDataInfo() throws InternalErrorException;

    public Collection<ChannelAccessAreaTO> findAllChannelAccessAreas() throws InternalErrorException;

    public Collection<AudioCodecTO> findAllAudioCodecs() throws InternalErrorException;

    public Collection<VideoCodecTO> findAllVideoCodecs() throws InternalErrorException;

    /**
     * The redefinitions given by the default video and audio channel lists.
     */
    public Collection<ChannelRedefinitionTO> findDefaultChannelsRedefinitions() throws InternalErrorException;

    public Collection<WelcomeChannelDetailsTO> findWelcomeChannelsDetails() throws InternalErrorException;

}
