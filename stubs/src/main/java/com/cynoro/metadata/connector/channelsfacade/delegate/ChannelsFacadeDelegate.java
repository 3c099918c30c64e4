/*
 * Replacement for outside code that no registry serves (the metadata server connector): written
 * from its callers in this project.
 * The TV side of the metadata server: its channels, their schedules (EPG), the programs on now
 * and next, and the parental ratings of the programs.
 */
package com.cynoro.metadata.connector.channelsfacade.delegate;

import com.cynoro.metadata.connector.channelsfacade.to.ChannelEPGRequest;
import com.cynoro.metadata.connector.channelsfacade.to.ChannelTO;
import com.cynoro.metadata.connector.channelsfacade.to.ProgramConfigurationDetailsTO;
import com.cynoro.metadata.connector.channelsfacade.to.ScheduleCurrentNextTO;
import com.cynoro.metadata.connector.channelsfacade.to.ScheduleTO;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.exceptions.InternalErrorException;
import com.interoud.epg.parentalrating.to.EPGParentalRatingTO;

import java.util.Collection;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public interface ChannelsFacadeDelegate {

    public Collection<ChannelTO> findAllChannels() throws InternalErrorException;

    public ChannelTO findChannelByChannelId(String channelId)
            throws InstanceNotFoundException, InternalErrorException;

    /**
     * When the channel or its schedule last changed, in milliseconds.
     */
    public long findChannelTimestampByChannelId(String channelId)
            throws InstanceNotFoundException, InternalErrorException;

    /**
     * The URL of a picture of what the channel shows now.
     */
    public String findFrameURL(String channelId)
            throws InstanceNotFoundException, InternalErrorException;

    /**
     * The parental ratings the programs carry.
     */
    public Collection<EPGParentalRatingTO> findAllParentalRatings() throws InternalErrorException;

    /**
     * The program of the asset on the channel.
     */
    public ProgramConfigurationDetailsTO findProgramConfDetailsByAssetId(String assetId,
            List<Locale> locales, String channelId)
            throws InstanceNotFoundException, InternalErrorException;

    /**
     * The schedule the request asks for.
     */
    public ScheduleTO findScheduleByChannelId(ChannelEPGRequest channelEPGRequest,
            List<Locale> locales) throws InstanceNotFoundException, InternalErrorException;

    /**
     * The schedule each request asks for, by the VoDKATV channel id of the request; a channel
     * without programs gets an empty schedule.
     */
    public Map<String, ScheduleTO> findScheduleByChannelId(
            Collection<ChannelEPGRequest> channelEPGRequests, List<Locale> locales)
            throws InternalErrorException;

    /**
     * The program on now and at most maxNextEvents programs after it, by channel id, for the
     * channels that have programs.
     */
    public Map<String, ScheduleCurrentNextTO> findCurrentNextInformationChannel(
            Collection<String> channelIds, int maxNextEvents, List<Locale> locales)
            throws InternalErrorException;
}
