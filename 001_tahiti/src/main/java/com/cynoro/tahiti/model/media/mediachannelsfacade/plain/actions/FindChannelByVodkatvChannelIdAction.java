/*
 * Resolves a channel from its vodkatv channel id in two steps. The channel configuration data
 * supplies a linked channel id, and the channels facade delegate then fetches that channel. The
 * ChannelDataTO constructor skips the configuration lookup. Whenever execute returns, it gives a
 * newly built ChannelTO copied field by field. When there is no linked id or the linked channel is
 * missing, every copied field is null except port 0.
 */
package com.cynoro.tahiti.model.media.mediachannelsfacade.plain.actions;

import com.cynoro.metadata.connector.channelsfacade.delegate.ChannelsFacadeDelegate;
import com.cynoro.metadata.connector.channelsfacade.delegate.ChannelsFacadeDelegateFactory;
import com.cynoro.metadata.connector.channelsfacade.to.ChannelTO;
import com.cynoro.tahiti.model.configuration.channelconfigfacade.delegate.ChannelConfigFacadeDelegate;
import com.cynoro.tahiti.model.configuration.channelconfigfacade.delegate.ChannelConfigFacadeDelegateFactory;
import com.cynoro.tahiti.model.configuration.channeldata.to.ChannelDataTO;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.exceptions.InternalErrorException;

import java.util.HashMap;

/**
 * Action class for findChannelByVodkatvChannelId method
 */
public class FindChannelByVodkatvChannelIdAction {

    private String vodkatvChannelId;
    private ChannelDataTO channelDataTO;

    public FindChannelByVodkatvChannelIdAction(String vodkatvChannelId) {
        super();
        this.vodkatvChannelId = vodkatvChannelId;
        this.channelDataTO = null;
    }

    public FindChannelByVodkatvChannelIdAction(ChannelDataTO channelDataTO) {
        super();
        // channelDataTO is dereferenced at once, so passing null throws NullPointerException in
        // the constructor rather than in execute.
        vodkatvChannelId = channelDataTO.getVodkatvChannelId();
        this.channelDataTO = channelDataTO;
    }

    public ChannelTO execute() throws InstanceNotFoundException, InternalErrorException {
        ChannelConfigFacadeDelegate channelConfigFacadeDelegate = ChannelConfigFacadeDelegateFactory.getDelegate();
        ChannelsFacadeDelegate channelsFacadeDelegate = ChannelsFacadeDelegateFactory.getDelegate("TAHITi-DS");
        if (channelDataTO == null) {
            // The configuration data is only fetched when none was supplied, and the result is
            // stored in the field. A second execute on the same instance therefore reuses it
            // instead of querying again.
            channelDataTO = channelConfigFacadeDelegate.findChannelDataByVoDKATVChannelId(vodkatvChannelId);
        }
        ChannelTO bahamasChannelTO = null;
        // A configuration entry with no linked channel id skips the lookup and falls through to
        // the placeholder below.
        if (channelDataTO.getChannelId() != null) {
            try {
                bahamasChannelTO = channelsFacadeDelegate.findChannelByChannelId(channelDataTO.getChannelId());
            } catch (InstanceNotFoundException ife) {
                // If the channel is not found, an empty placeholder channel is created below
            }
        }
        if (bahamasChannelTO == null) {
            // This placeholder sets port to 0 and gives an empty audio language map, leaving every
            // other field null. The copy below then runs without special cases.
            bahamasChannelTO = new ChannelTO(null, null, null, null, null, null, null, 0, null, null, null, null, null, new HashMap<>());
        }
        // A new ChannelTO is built from the found or placeholder channel's values, instead of
        // returning the object obtained from the delegate.
        ChannelTO channelTO = new ChannelTO(bahamasChannelTO.getChannelId(), bahamasChannelTO.getBahamasChannelId(),
                bahamasChannelTO.getServerName(), bahamasChannelTO.getName(), bahamasChannelTO.getDescription(),
                bahamasChannelTO.getRatingId(), bahamasChannelTO.getIp(), bahamasChannelTO.getPort(),
                bahamasChannelTO.getBaseName(), bahamasChannelTO.getLogo(),
                bahamasChannelTO.getLogoUrl(), bahamasChannelTO.getProfileId(),
                bahamasChannelTO.getGroup(), bahamasChannelTO.getAudioLanguagePids());
        return channelTO;
    }

}
