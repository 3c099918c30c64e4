/*
 * Lists the content categories used by channels of one channel type. execute() fetches those
 * channels through the media channels facade and collects their distinct category ids. It then
 * loads every content category from the category configuration facade and keeps only those whose
 * id was collected. The result follows the order in which each id was first met across the
 * channels, not the configuration's order.
 */
package com.cynoro.tahiti.model.media.mediachannelsfacade.plain.actions;

import com.cynoro.tahiti.http.controller.session.AccountDeviceTO;
import com.cynoro.tahiti.model.configuration.categoryconfigfacade.delegate.CategoryConfigFacadeDelegate;
import com.cynoro.tahiti.model.configuration.categoryconfigfacade.delegate.CategoryConfigFacadeDelegateFactory;
import com.cynoro.tahiti.model.configuration.channeldata.to.ChannelCategoryTO;
import com.cynoro.tahiti.model.configuration.contentcategory.to.ContentCategoryTO;
import com.cynoro.tahiti.model.media.mediachannelsfacade.delegate.MediaChannelsFacadeDelegate;
import com.cynoro.tahiti.model.media.mediachannelsfacade.delegate.MediaChannelsFacadeDelegateFactory;
import com.cynoro.tahiti.model.media.mediachannelsfacade.to.ChannelInformationTO;
import com.cynoro.tahiti.model.media.mediachannelsfacade.util.ChannelSearch;
import com.cynoro.util.exceptions.InternalErrorException;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

public class FindContentCategoriesAction {
	
	private AccountDeviceTO accountDeviceTO;
	private String channelType;

	public FindContentCategoriesAction(AccountDeviceTO accountDeviceTO, String channelType) {
		this.accountDeviceTO = accountDeviceTO;
		this.channelType = channelType;
	}
	
	public Collection<ContentCategoryTO> execute() throws InternalErrorException {
		MediaChannelsFacadeDelegate mediaChannelsFacadeDelegate = MediaChannelsFacadeDelegateFactory.getDelegate();
		
		ChannelSearch channelSearch = new ChannelSearch();
		channelSearch.setChannelType(this.channelType);
		
		Collection<ChannelInformationTO> channelInformationTOs = mediaChannelsFacadeDelegate.findChannelsInformation(accountDeviceTO, channelSearch, 0, null);

		CategoryConfigFacadeDelegate categoryConfigFacadeDelegate = CategoryConfigFacadeDelegateFactory.getDelegate();

		// Holds distinct ids in first-seen order, with contains() keeping duplicates out; for
		// example, channels with categories [3, 1] and [1, 5] give [3, 1, 5].
		Collection<Long> categoryIds = new ArrayList<Long>();
		for (ChannelInformationTO channelInformationTO: channelInformationTOs) {
			for (ChannelCategoryTO channelCategoryTO: channelInformationTO.getChannelDataTO().getChannelCategoryTOs()) {
				Long categoryId = channelCategoryTO.getCategoryId();
				if (!categoryIds.contains(categoryId)) {
					categoryIds.add(categoryId);
				}
			}
		}
		
		Collection<ContentCategoryTO> contentCategoryTOs = categoryConfigFacadeDelegate.findAllContentCategories();
		// Indexed by id so each collected id needs a single lookup; when two configured categories
		// share an id, the first one read is kept.
		Map<Long, ContentCategoryTO> contentCategories = new HashMap<Long, ContentCategoryTO>();
		for (ContentCategoryTO contentCategoryTO: contentCategoryTOs) {
			if (!contentCategories.containsKey(contentCategoryTO.getCategoryId())) {
				contentCategories.put(contentCategoryTO.getCategoryId(), contentCategoryTO);
			}
		}
		
		Collection<ContentCategoryTO> result = new ArrayList<ContentCategoryTO>();
		// Ids with no configured category are dropped: with ids [3, 1, 5] and categories
		// configured only for 1 and 3, the result is [category 3, category 1].
		for (Long categoryId: categoryIds) {
			if (contentCategories.containsKey(categoryId))
				result.add(contentCategories.get(categoryId));
		}
		
		return result;
	}

}
