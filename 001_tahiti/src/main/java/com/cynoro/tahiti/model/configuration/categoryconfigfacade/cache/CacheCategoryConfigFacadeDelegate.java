/*
 * Decorates a category configuration delegate with the shared cache maps. Reads build an action
 * around the delegate and a string key, then hand both to CacheProcessor with the matching map.
 * Writes go to the delegate first and then clear the cached maps, so later reads reload from the
 * delegate.
 */
package com.cynoro.tahiti.model.configuration.categoryconfigfacade.cache;

import com.cynoro.tahiti.model.configuration.categoryconfigfacade.cache.actions.FindAllContentCategoriesAction;
import com.cynoro.tahiti.model.configuration.categoryconfigfacade.cache.actions.FindChannelCategoriesByCategoryIdAction;
import com.cynoro.tahiti.model.configuration.categoryconfigfacade.cache.actions.FindChannelCategoriesByVodkatvChannelIdAction;
import com.cynoro.tahiti.model.configuration.categoryconfigfacade.cache.actions.FindContentCategoryByCategoryIdAction;
import com.cynoro.tahiti.model.configuration.categoryconfigfacade.cache.actions.FindContentCategoryByCategoryNameAction;
import com.cynoro.tahiti.model.configuration.categoryconfigfacade.delegate.CategoryConfigFacadeDelegate;
import com.cynoro.tahiti.model.configuration.channeldata.to.ChannelCategoryTO;
import com.cynoro.tahiti.model.configuration.contentcategory.to.ContentCategoryTO;
import com.cynoro.tahiti.model.util.constants.Constants;
import com.cynoro.util.cache.CacheProcessor;
import com.cynoro.util.exceptions.DuplicateInstanceException;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.exceptions.InternalErrorException;

import java.util.ArrayList;
import java.util.Collection;

/**
 * This class decorates the delegate with a cache.
 */
public class CacheCategoryConfigFacadeDelegate implements CategoryConfigFacadeDelegate {

	private CategoryConfigFacadeDelegate delegate;
	private CacheCategoryConfigFacadeStorage storage;

	/**
	 * The storage is a process-wide singleton, so every decorator instance shares the same cached
	 * maps.
	 */
	public CacheCategoryConfigFacadeDelegate(CategoryConfigFacadeDelegate delegate) {
		this.delegate = delegate;
		this.storage = CacheCategoryConfigFacadeStorage.getInstance();
	}

	@Override
	public com.cynoro.tahiti.model.configuration.contentcategory.to.ContentCategoryTO createContentCategory(
			ContentCategoryTO contentCategoryTO) throws DuplicateInstanceException, InternalErrorException {
		ContentCategoryTO createdContentCategoryTO = delegate.createContentCategory(contentCategoryTO);

		// Clearing runs only after the delegate call returns. If the delegate throws, the
		// exception propagates and the cache is left untouched.
		storage.refreshContentCategories();

		return createdContentCategoryTO;
	}

	@Override
	public Collection<com.cynoro.tahiti.model.configuration.contentcategory.to.ContentCategoryTO> findAllContentCategories()
			throws InternalErrorException {
		// Operation
		FindAllContentCategoriesAction action = new FindAllContentCategoriesAction(delegate);

		// Key
		String key = Constants.CACHE_KEY_ONE_ELEMENT;

		// The checked exception declared by this method is rethrown unchanged, and any other
		// failure from the cache or action is wrapped in InternalErrorException.
		try {
			// Operation to Cache
			return CacheProcessor
					.process(this.storage.getContentCategories(), key, action, null);
		} catch (InternalErrorException iee) {
			throw iee;
		} catch (Exception e) {
			throw new InternalErrorException(e);
		}
	}

	@Override
	public ContentCategoryTO findContentCategoryByCategoryId(Long categoryId)
			throws InstanceNotFoundException, InternalErrorException {
		// Operation
		FindContentCategoryByCategoryIdAction action = new FindContentCategoryByCategoryIdAction(delegate,
				categoryId);

		// Key
		String key = categoryId.toString();

		try {
			// Operation to Cache
			return CacheProcessor
					.process(this.storage.getContentCategoriesById(), key, action, null);
		} catch (InstanceNotFoundException infe) {
			throw infe;
		} catch (InternalErrorException iee) {
			throw iee;
		} catch (Exception e) {
			throw new InternalErrorException(e);
		}
	}

	@Override
	public ContentCategoryTO findContentCategoryByCategoryName(String categoryName)
			throws InstanceNotFoundException, InternalErrorException {
		// Operation
		FindContentCategoryByCategoryNameAction action = new FindContentCategoryByCategoryNameAction(delegate,
				categoryName);

		// Key
		String key = categoryName;

		try {
			// Operation to Cache
			return CacheProcessor
					.process(this.storage.getContentCategoriesByName(), key, action, null);
		} catch (InstanceNotFoundException infe) {
			throw infe;
		} catch (InternalErrorException iee) {
			throw iee;
		} catch (Exception e) {
			throw new InternalErrorException(e);
		}
	}

	@Override
	public void updateContentCategory(
			com.cynoro.tahiti.model.configuration.contentcategory.to.ContentCategoryTO contentCategoryTO)
			throws DuplicateInstanceException, InstanceNotFoundException, InternalErrorException {
		delegate.updateContentCategory(contentCategoryTO);

		// Every content-category write clears all five maps, including the channel-category ones,
		// because those groupings depend on the categories.
		storage.refreshContentCategories();
	}

	@Override
	public void deleteAllContentCategories() throws InternalErrorException {
		delegate.deleteAllContentCategories();

		storage.refreshContentCategories();
	}

	@Override
	public void deleteContentCategoryByCategoryId(Long categoryId)
			throws InstanceNotFoundException, InternalErrorException {
		delegate.deleteContentCategoryByCategoryId(categoryId);

		storage.refreshContentCategories();
	}

	@Override
	public Collection<ChannelCategoryTO> findChannelCategoriesByCategoryId(Long categoryId)
			throws InternalErrorException {
		// Operation
		FindChannelCategoriesByCategoryIdAction action = new FindChannelCategoriesByCategoryIdAction(delegate,
				categoryId);

		// Key
		String key = categoryId.toString();

		try {
			// Operation to Cache
			return CacheProcessor.process(this.storage.getChannelCategoriesByCategoryId(), key,
					action, new ArrayList<ChannelCategoryTO>());
		} catch (InternalErrorException iee) {
			throw iee;
		} catch (Exception e) {
			throw new InternalErrorException(e);
		}
	}

	@Override
	public Collection<ChannelCategoryTO> findChannelCategoriesByVodkatvChannelId(String vodkatvChannelId)
			throws InternalErrorException {
		// Operation
		FindChannelCategoriesByVodkatvChannelIdAction action = new FindChannelCategoriesByVodkatvChannelIdAction(
				delegate, vodkatvChannelId);

		// Key
		String key = vodkatvChannelId;

		try {
			// Operation to Cache
			return CacheProcessor.process(this.storage.getContentCategoriesByVodkatvChannelId(), key,
					action, new ArrayList<ChannelCategoryTO>());
		} catch (InternalErrorException iee) {
			throw iee;
		} catch (Exception e) {
			throw new InternalErrorException(e);
		}

	}

	@Override
	public void refreshChannelCategories() {
		// Only clears the two channel-category maps and makes no call to the delegate.
		storage.refreshChannelCategories();
	}

}
