/*
 * Holds the singleton set of five MapCache instances behind the cached category delegate. The maps
 * are built at construction, exposed through getters, and cleared in two groups. One group covers
 * everything after category changes; the other covers only the channel-category maps after channel
 * changes. It is registered with ChangesNotifier, so channel create, update and delete events also
 * clear the channel-category group.
 */
package com.cynoro.tahiti.model.configuration.categoryconfigfacade.cache;

import com.cynoro.tahiti.model.configuration.channeldata.to.ChannelCategoryTO;
import com.cynoro.tahiti.model.configuration.channeldata.to.ChannelDataTO;
import com.cynoro.tahiti.model.configuration.contentcategory.to.ContentCategoryTO;
import com.cynoro.tahiti.model.util.constants.Constants;
import com.cynoro.tahiti.model.util.notifier.ChangesNotifier;
import com.cynoro.tahiti.model.util.notifier.DefaultChangesListener;
import com.cynoro.util.cache.MapCache;

import java.util.Collection;

public class CacheCategoryConfigFacadeStorage extends DefaultChangesListener {

	private static CacheCategoryConfigFacadeStorage instance;

	private static class CacheCategoryConfigFacadeStorageHolder {
		private static CacheCategoryConfigFacadeStorage INSTANCE = null;
	}

	static {
		// Runs when the outer class initializes, so getInstance returns the instance built here.
		CacheCategoryConfigFacadeStorageHolder.INSTANCE = new CacheCategoryConfigFacadeStorage();
	}

	// Categories refresh when change the content categories, i.e. the
	// content categories themselves or the channel categories for the categories.
	private MapCache<Collection<ContentCategoryTO>> contentCategories;
	private MapCache<ContentCategoryTO> contentCategoriesById;
	private MapCache<ContentCategoryTO> contentCategoriesByName;
	private MapCache<Collection<ChannelCategoryTO>> contentCategoriesByVodkatvChannelId;

	private MapCache<Collection<ChannelCategoryTO>> channelCategoriesByCategoryId;

	private CacheCategoryConfigFacadeStorage() {
		// Registers before the maps exist; initMaps on the next line fills them.
		ChangesNotifier.getInstance().registerListener(this);
		initMaps();
	}

	public static CacheCategoryConfigFacadeStorage getInstance() {
		return CacheCategoryConfigFacadeStorageHolder.INSTANCE;
	}

	/**
	 * Instantiate the maps.
	 */
	private void initMaps() {
		// The contentCategories map gets 1 here because it only ever receives the single constant
		// key used for the full list.
		contentCategories = new MapCache<Collection<ContentCategoryTO>>(
				"CategoryConfigFacadeDelegate/contentCategories", 1, Constants.CACHE_TIMEOUT);
		contentCategoriesById = new MapCache<ContentCategoryTO>(
				"CategoryConfigFacadeDelegate/contentCategoriesById", Constants.NUM_CATEGORIES,
				Constants.CACHE_TIMEOUT);
		contentCategoriesByName = new MapCache<ContentCategoryTO>(
				"CategoryConfigFacadeDelegate/contentCategoriesByName", Constants.NUM_CATEGORIES,
				Constants.CACHE_TIMEOUT);
		channelCategoriesByCategoryId = new MapCache<Collection<ChannelCategoryTO>>(
				"CategoryConfigFacadeDelegate/channelCategoriesByCategoryId", Constants.NUM_CATEGORIES,
				Constants.CACHE_TIMEOUT);
		// This map is sized by the channel count, since its keys are vodkatv channel ids rather
		// than category ids.
		contentCategoriesByVodkatvChannelId = new MapCache<Collection<ChannelCategoryTO>>(
				"CategoryConfigFacadeDelegate/contentCategoriesByVodkatvChannelId", Constants.NUM_CHANNELS,
				Constants.CACHE_TIMEOUT);
	}

	public MapCache<Collection<ContentCategoryTO>> getContentCategories() {
		return contentCategories;
	}

	public MapCache<ContentCategoryTO> getContentCategoriesById() {
		return contentCategoriesById;
	}

	public MapCache<ContentCategoryTO> getContentCategoriesByName() {
		return contentCategoriesByName;
	}

	public MapCache<Collection<ChannelCategoryTO>> getContentCategoriesByVodkatvChannelId() {
		return contentCategoriesByVodkatvChannelId;
	}

	public MapCache<Collection<ChannelCategoryTO>> getChannelCategoriesByCategoryId() {
		return channelCategoriesByCategoryId;
	}

	public void refreshContentCategories() {
		contentCategories.clear();
		contentCategoriesById.clear();
		contentCategoriesByName.clear();
		contentCategoriesByVodkatvChannelId.clear();
		channelCategoriesByCategoryId.clear();
	}

	/**
	 * The three content-category maps keep their entries, since a channel change only alters
	 * channel-category groupings.
	 */
	public void refreshChannelCategories() {
		channelCategoriesByCategoryId.clear();
		contentCategoriesByVodkatvChannelId.clear();
	}

	@Override
	public void onCreateChannel(ChannelDataTO channelDataTO) {
		// Each channel event ignores its argument and clears the channel-category entries for all
		// channels, not just the changed one.
		refreshChannelCategories();
	}

	@Override
	public void onUpdateChannel(ChannelDataTO channelDataTO) {
		refreshChannelCategories();
	}

	@Override
	public void onDeleteChannel(String vodkatvChannelId) {
		refreshChannelCategories();
	}

}
