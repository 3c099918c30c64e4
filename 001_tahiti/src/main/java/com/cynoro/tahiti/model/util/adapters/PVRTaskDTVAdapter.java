/*
 * Converts a DTV channel id string to and from a ChannelDataDTVTO for JAXB. Marshalling wraps the
 * id, and unmarshalling reads it back, with a null transfer object giving a null id.
 */
package com.cynoro.tahiti.model.util.adapters;

import com.cynoro.tahiti.model.configuration.channeldata.to.ChannelDataDTVTO;

import javax.xml.bind.annotation.adapters.XmlAdapter;

public class PVRTaskDTVAdapter extends XmlAdapter<ChannelDataDTVTO, String> {
    public PVRTaskDTVAdapter() {
    }

    @Override
    public ChannelDataDTVTO marshal(String dtvChannelId) throws Exception {
        return new ChannelDataDTVTO(dtvChannelId);
    }

    @Override
    public String unmarshal(ChannelDataDTVTO channelDataDTVTO) {
        if (channelDataDTVTO!=null) {
            return channelDataDTVTO.getDtvChannelId();
        } else
            return null;

    }
}
