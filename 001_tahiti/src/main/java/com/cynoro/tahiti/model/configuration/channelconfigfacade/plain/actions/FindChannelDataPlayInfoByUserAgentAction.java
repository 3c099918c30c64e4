package com.cynoro.tahiti.model.configuration.channelconfigfacade.plain.actions;

import com.cynoro.tahiti.model.configuration.channeldata.to.ChannelDataPlayInfoTO;
import com.cynoro.tahiti.model.configuration.channeldata.to.ChannelDataTO;
import com.cynoro.tahiti.model.provisioning.devicetype.to.DeviceTypeTO;
import com.cynoro.tahiti.model.provisioning.mappingfacade.delegate.MappingFacadeDelegateFactory;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.exceptions.InternalErrorException;

/**
 * Picks the play information of a channel for the device type of a user agent. Play information
 * set for that device type comes first, then the one set for every device type (no device type);
 * among equals the lowest position wins. Returns null when the channel has none of either. Takes
 * no connection: the play information comes with the given channel data.
 */
public class FindChannelDataPlayInfoByUserAgentAction {

    private ChannelDataTO channelDataTO;
    private String userAgent;

    public FindChannelDataPlayInfoByUserAgentAction(ChannelDataTO channelDataTO, String userAgent) {
        this.channelDataTO = channelDataTO;
        this.userAgent = userAgent;
    }

    public ChannelDataPlayInfoTO execute() throws InternalErrorException {
        Long deviceTypeId = null;
        try {
            DeviceTypeTO deviceTypeTO = MappingFacadeDelegateFactory.getDelegate().findDeviceTypeByUserAgent(userAgent);
            deviceTypeId = deviceTypeTO.getDeviceTypeId();
        } catch (InstanceNotFoundException e) {
            // An unknown user agent only gets the play information set for every device type.
        }

        ChannelDataPlayInfoTO deviceTypePlayInfoTO = null;
        ChannelDataPlayInfoTO defaultPlayInfoTO = null;
        if (channelDataTO.getChannelDataPlayInfoTOs() != null) {
            for (ChannelDataPlayInfoTO channelDataPlayInfoTO : channelDataTO.getChannelDataPlayInfoTOs()) {
                if (channelDataPlayInfoTO.getDeviceTypeId() == null) {
                    defaultPlayInfoTO = first(defaultPlayInfoTO, channelDataPlayInfoTO);
                } else if (channelDataPlayInfoTO.getDeviceTypeId().equals(deviceTypeId)) {
                    deviceTypePlayInfoTO = first(deviceTypePlayInfoTO, channelDataPlayInfoTO);
                }
            }
        }
        return deviceTypePlayInfoTO != null ? deviceTypePlayInfoTO : defaultPlayInfoTO;
    }

    /**
     * The one with the lower position; the current one on a tie or when there is no current one.
     */
    private ChannelDataPlayInfoTO first(ChannelDataPlayInfoTO current, ChannelDataPlayInfoTO candidate) {
        if (current == null || candidate.getPosition() < current.getPosition()) {
            return candidate;
        }
        return current;
    }
}
