/*
 * Collects the distinct language codes of the channels found for one account device and channel
 * type. execute builds a ChannelSearch that holds only the channel type and asks the media
 * channels delegate for the matching channel information. It then keeps each non-null language
 * code once, in the order it is first met.
 */
package com.cynoro.tahiti.model.media.mediachannelsfacade.plain.actions;

import com.cynoro.tahiti.http.controller.session.AccountDeviceTO;
import com.cynoro.tahiti.model.media.mediachannelsfacade.delegate.MediaChannelsFacadeDelegate;
import com.cynoro.tahiti.model.media.mediachannelsfacade.delegate.MediaChannelsFacadeDelegateFactory;
import com.cynoro.tahiti.model.media.mediachannelsfacade.to.ChannelInformationTO;
import com.cynoro.tahiti.model.media.mediachannelsfacade.util.ChannelSearch;
import com.cynoro.util.exceptions.InternalErrorException;

import java.util.ArrayList;
import java.util.Collection;

public class FindLanguagesAction {

    private AccountDeviceTO  accountDeviceTO;
    private String           channelType;        

    public FindLanguagesAction(AccountDeviceTO accountDeviceTO, String channelType) { 

        this.accountDeviceTO            = accountDeviceTO;   
        this.channelType                = channelType;

    }

    /**
     * Each call runs a fresh lookup and caches nothing between calls; an empty channel collection
     * from the delegate gives an empty list.
     */
    public Collection<String> execute() throws InternalErrorException
    {

        MediaChannelsFacadeDelegate mediaChannelsFacadeDelegate = MediaChannelsFacadeDelegateFactory.getDelegate();        
        ChannelSearch               channelSearch               = new ChannelSearch();

        channelSearch.setChannelType(this.channelType);

        // The offset 0 and the null argument go to the delegate unchanged; which channels they
        // select is decided by the delegate.
        Collection<ChannelInformationTO>    channelInformationTOs   = mediaChannelsFacadeDelegate.findChannelsInformation(this.accountDeviceTO, channelSearch, 0, null);
        Collection<String>                  languages               = new ArrayList<String>();
        String                              language;        

        for (ChannelInformationTO channelInformationTO: channelInformationTOs)
        {

            language = channelInformationTO.getChannelDataTO().getLanguageCode();                

            // Null codes are dropped and repeats are skipped by a linear contains check, so
            // channels with codes en, null, es, en yield [en, es], ordered as the delegate
            // returned them.
            if ((language != null) && !languages.contains(language))
            {

                languages.add(language);

            }

        }

        return languages;

    }

}
