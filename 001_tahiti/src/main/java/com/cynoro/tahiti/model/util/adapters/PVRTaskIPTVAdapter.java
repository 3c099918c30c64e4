/*
 * Lets JAXB write a channel id string out as a full ChannelDataPVRTO and read back only the id.
 * Marshalling looks the channel up through the channel configuration facade delegate and copies
 * its id, name and logo URL into the transfer object; unmarshalling keeps just the id.
 */
package com.cynoro.tahiti.model.util.adapters;

import com.cynoro.tahiti.model.configuration.channelconfigfacade.delegate.ChannelConfigFacadeDelegate;
import com.cynoro.tahiti.model.configuration.channelconfigfacade.delegate.ChannelConfigFacadeDelegateFactory;
import com.cynoro.tahiti.model.configuration.channeldata.to.ChannelDataPVRTO;
import com.cynoro.tahiti.model.configuration.channeldata.to.ChannelDataTO;

import javax.xml.bind.annotation.adapters.XmlAdapter;

public class PVRTaskIPTVAdapter extends XmlAdapter<ChannelDataPVRTO, String> {
    @Override
    public ChannelDataPVRTO marshal(String vodkatvChannelId) throws Exception {
        ChannelConfigFacadeDelegate channelConfigFacadeDelegate = ChannelConfigFacadeDelegateFactory.getDelegate();
        ChannelDataTO channelData = channelConfigFacadeDelegate.findChannelDataByVoDKATVChannelId(vodkatvChannelId);
        // The id written out is the one taken from the stored channel data, not the argument
        // string itself.
        ChannelDataPVRTO channelDataPVRTO = new ChannelDataPVRTO(channelData.getVodkatvChannelId(), channelData.getChannelName(), channelData.getLogoUrl());
        return channelDataPVRTO;
    }

    @Override
    public String unmarshal(ChannelDataPVRTO channelDataTO) {
        // A missing element in the XML reaches here as null and yields a null id.
        if (channelDataTO!=null) {
            return channelDataTO.getVodkatvChannelId();
        } else
            return null;
    }
}
