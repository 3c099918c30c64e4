/*
 * Fetches the EPG schedule for a channel identified by its vodkatv channel id. execute resolves
 * the channel data through the channel config delegate and reads the available EPG hours for that
 * channel from the configuration delegate. It then asks the channels delegate for the schedule
 * with a ChannelEPGRequest built from both. When the channel data has no channel id, or the
 * schedule lookup throws InstanceNotFoundException, an empty schedule flagged false, false is
 * returned instead of an error.
 */
package com.cynoro.tahiti.model.media.mediachannelsfacade.plain.actions;

import com.cynoro.metadata.connector.channelsfacade.delegate.ChannelsFacadeDelegate;
import com.cynoro.metadata.connector.channelsfacade.delegate.ChannelsFacadeDelegateFactory;
import com.cynoro.metadata.connector.channelsfacade.to.ChannelEPGRequest;
import com.cynoro.metadata.connector.channelsfacade.to.ScheduleConfigurationTO;
import com.cynoro.metadata.connector.channelsfacade.to.ScheduleTO;
import com.cynoro.tahiti.model.configuration.channelconfigfacade.delegate.ChannelConfigFacadeDelegate;
import com.cynoro.tahiti.model.configuration.channelconfigfacade.delegate.ChannelConfigFacadeDelegateFactory;
import com.cynoro.tahiti.model.configuration.channeldata.to.ChannelDataTO;
import com.cynoro.tahiti.model.configuration.configurationfacade.delegate.ConfigurationFacadeDelegate;
import com.cynoro.tahiti.model.configuration.configurationfacade.delegate.ConfigurationFacadeDelegateFactory;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.exceptions.InternalErrorException;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

public class FindScheduleByVodkatvChannelIdAction {

    private String  vodkatvChannelId;
    private Calendar startSchedule;
    private Calendar finishSchedule;
    private List<Locale> locales;        

    /**
     * Leaves both bounds null, so execute always takes the request path without a time window.
     */
    public FindScheduleByVodkatvChannelIdAction(String vodkatvChannelId, List<Locale> locales) {

        this.vodkatvChannelId       = vodkatvChannelId;
        this.startSchedule          = null;
        this.finishSchedule         = null;
        this.locales                = locales;        

    }

    public FindScheduleByVodkatvChannelIdAction(String vodkatvChannelId, Calendar startSchedule, Calendar finishSchedule, List<Locale> locales) {

        this.vodkatvChannelId       = vodkatvChannelId;
        this.startSchedule          = startSchedule;
        this.finishSchedule         = finishSchedule;
        this.locales                = locales;        

    }

    public ScheduleTO execute() throws InstanceNotFoundException, InternalErrorException {

        ConfigurationFacadeDelegate configurationFacadeDelegate = ConfigurationFacadeDelegateFactory.getDelegate();
        ChannelConfigFacadeDelegate channelConfigFacadeDelegate = ChannelConfigFacadeDelegateFactory.getDelegate();
        ChannelsFacadeDelegate      channelsFacadeDelegate      = ChannelsFacadeDelegateFactory.getDelegate("TAHITi-DS");
        ChannelDataTO               channelDataTO               = channelConfigFacadeDelegate.findChannelDataByVoDKATVChannelId(this.vodkatvChannelId);
        // The EPG hours are read before the channel id check, so this lookup runs even when no
        // schedule is fetched afterwards.
        Integer                     availableEPGHours           = configurationFacadeDelegate.getAvailableEPGHours(channelDataTO);

        if (channelDataTO.getChannelId() != null)
        {

            try {
                // The bounds are used only as a pair: if just one of start or finish is set, both
                // are sent as null.
                if(startSchedule != null && finishSchedule != null ){
                    return channelsFacadeDelegate.findScheduleByChannelId(new ChannelEPGRequest(vodkatvChannelId, channelDataTO.getChannelId(), startSchedule, finishSchedule, availableEPGHours ), locales);
                } else{
                    return channelsFacadeDelegate.findScheduleByChannelId(new ChannelEPGRequest(vodkatvChannelId, channelDataTO.getChannelId(), null, null, availableEPGHours ), locales);
                }
            }
            catch (InstanceNotFoundException infe){

                // A missing schedule becomes an empty ScheduleTO for the resolved channel id
                // rather than an exception; InternalErrorException still reaches the caller.
                return new ScheduleTO(new ScheduleConfigurationTO(channelDataTO.getChannelId(), false, false) , new ArrayList<>());

            }
        }
        else
        {

            // In this branch the channel id is null, so the empty schedule's configuration carries
            // a null channel id.
            return new ScheduleTO(new ScheduleConfigurationTO(channelDataTO.getChannelId(),false,false) , new ArrayList<>());

        }

    }

}
