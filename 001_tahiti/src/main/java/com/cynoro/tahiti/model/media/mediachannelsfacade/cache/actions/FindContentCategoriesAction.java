/*
 * Packages a lookup of the content categories for an account device and channel type as a
 * CacheProcessorAction, so a cache processor can run it through execute. The constructor captures
 * the media channels delegate, the account device and the channel type. execute passes them to the
 * delegate's findContentCategories unchanged and returns its collection as is.
 */
package com.cynoro.tahiti.model.media.mediachannelsfacade.cache.actions;

import com.cynoro.tahiti.http.controller.session.AccountDeviceTO;
import com.cynoro.tahiti.model.configuration.contentcategory.to.ContentCategoryTO;
import com.cynoro.tahiti.model.media.mediachannelsfacade.delegate.MediaChannelsFacadeDelegate;
import com.cynoro.util.cache.CacheProcessorAction;
import com.cynoro.util.exceptions.InternalErrorException;

import java.util.Collection;

public class FindContentCategoriesAction implements CacheProcessorAction<Collection<ContentCategoryTO>> {

    private MediaChannelsFacadeDelegate delegate;
    private AccountDeviceTO accountDeviceTO;
    private String channelType;

    public FindContentCategoriesAction(MediaChannelsFacadeDelegate delegate, AccountDeviceTO accountDeviceTO, String channelType) {
        super();
        this.delegate = delegate;
        this.accountDeviceTO = accountDeviceTO;
        this.channelType = channelType;
    }

    /**
     * An InternalErrorException from the delegate is not caught here and reaches whoever runs the
     * action.
     */
    public Collection<ContentCategoryTO> execute() throws InternalErrorException {
        return delegate.findContentCategories(accountDeviceTO, channelType);
    }

}
