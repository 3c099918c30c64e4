/*
 * Looks up program configuration details for one asset by handing the asset id, locales and
 * channel id, unchanged, to the channels facade delegate. The action adds no logic of its own, so
 * InstanceNotFoundException and InternalErrorException from the delegate reach the caller as
 * thrown.
 */
package com.cynoro.tahiti.model.media.mediachannelsfacade.plain.actions;

import com.cynoro.metadata.connector.channelsfacade.delegate.ChannelsFacadeDelegate;
import com.cynoro.metadata.connector.channelsfacade.delegate.ChannelsFacadeDelegateFactory;
import com.cynoro.metadata.connector.channelsfacade.to.ProgramConfigurationDetailsTO;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.exceptions.InternalErrorException;

import java.util.List;
import java.util.Locale;

public class FindProgramConfDetailsByAssetIdAction {

    private String  assetId;
    private List<Locale> locales;
    private String channelId;        

    public FindProgramConfDetailsByAssetIdAction(String assetId, List<Locale> locales, String channelId) {
        this.assetId        = assetId;
        this.locales        = locales;
        this.channelId      = channelId;        
    }

    public ProgramConfigurationDetailsTO execute() throws InstanceNotFoundException, InternalErrorException {

        // The delegate is fetched on every call under the fixed name TAHITi-DS, the same name the
        // schedule action uses.
        ChannelsFacadeDelegate channelsFacadeDelegate = ChannelsFacadeDelegateFactory.getDelegate("TAHITi-DS");

        return channelsFacadeDelegate.findProgramConfDetailsByAssetId(assetId, locales, channelId);

    }
}
