package com.cynoro.tahiti.model.configuration.categoryconfigfacade.delegate;

import com.cynoro.tahiti.model.configuration.channeldata.to.ChannelCategoryTO;
import com.cynoro.tahiti.model.configuration.contentcategory.to.ContentCategoryTO;
import com.cynoro.util.exceptions.DuplicateInstanceException;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.exceptions.InternalErrorException;

import java.util.Collection;

/**
 * This interface delegates another category configuration facade.
 */
public interface CategoryConfigFacadeDelegate {

	/**
	 * This method creates a category configuration.
	 * 
	 * @param contentCategoryTO The content category configuration.
	 * @return the content category configuration to.
	 * @throws DuplicateInstanceException
	 * @throws InternalErrorException
	 */
	ContentCategoryTO createContentCategory(ContentCategoryTO contentCategoryTO)
		throws DuplicateInstanceException, InternalErrorException;
	
	/**
	 * This method retrieves all the categories configurations.
	 * 
	 * @return a collection of categories configurations.
	 * @throws InternalErrorException
	 */
	Collection<ContentCategoryTO> 
		findAllContentCategories()
		throws InternalErrorException;
	
	/**
	 * This method retrieves the category configuration from its category id.
	 * 
	 * @param categoryId The category id.
	 * @return category configuration.
	 * @throws InstanceNotFoundException
	 * @throws InternalErrorException
	 */
	ContentCategoryTO findContentCategoryByCategoryId(Long categoryId)
			throws InstanceNotFoundException, InternalErrorException;

	/**
	 * This method retrieves the category configuration from its category name.
	 * 
	 * @param categoryName The category name.
	 * @return The category configuration.
	 * @throws InstanceNotFoundException
	 * @throws InternalErrorException
	 */
	ContentCategoryTO findContentCategoryByCategoryName(String categoryName)
			throws InstanceNotFoundException, InternalErrorException;

	/**
	 * This method updates the category configuration.
	 * 
	 * @param contentCategoryTO The category configuration.
	 * @throws DuplicateInstanceException
	 * @throws InstanceNotFoundException
	 * @throws InternalErrorException
	 */
	void updateContentCategory(ContentCategoryTO contentCategoryTO)
		throws DuplicateInstanceException, InstanceNotFoundException, InternalErrorException;

	/**
	 * This method deletes the category configuration from the category id.
	 * 
	 * @param categoryId The category id.
	 * @throws InstanceNotFoundException
	 * @throws InternalErrorException
	 */
	void deleteContentCategoryByCategoryId(Long categoryId)
			throws InstanceNotFoundException, InternalErrorException;

	/**
	 * This method deletes all the categories configuration.
	 * 
	 * @throws InternalErrorException
	 */
	void deleteAllContentCategories()
		throws InternalErrorException;

	/**
	 * This method refresh the local channel category cache.
	 */
	void refreshChannelCategories();
	
	/**
	 * This method retrieve all the channel categories configuration from a category id.
	 * 
	 * @param categoryId The category id.
	 * @return The collection of channel categories configuration.
	 * @throws InternalErrorException
	 */
	Collection<ChannelCategoryTO> findChannelCategoriesByCategoryId(Long categoryId)
		throws InternalErrorException;
	
	/**
	 * This method retrieve all the channel categories configuration from a vodkatv channel id.
	 * 
	 * @param vodkatvChannelId The vodkatv channel id.
	 * @return The collection of channel categories configuration.
	 * @throws InternalErrorException
	 */
	Collection<ChannelCategoryTO> findChannelCategoriesByVodkatvChannelId(String vodkatvChannelId)
		throws InternalErrorException;
}
