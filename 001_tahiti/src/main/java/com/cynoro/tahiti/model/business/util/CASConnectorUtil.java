/*
 * Converts the application's product, access-right and purchase objects into the transfer objects
 * used by the cAS connector. Product items and access rights are expanded into concrete channels:
 * one channel id, every channel of a category from the category config delegate, or every
 * configured channel. Each channel is then mapped to its cAS channel id. Channels unknown to the
 * channel config, or without a cAS id, are left out without error. Purchases become the physical
 * ids of the devices in the room of the access right's session accounting record.
 */
package com.cynoro.tahiti.model.business.util;

import com.cynoro.cas.connector.casconnectorfacade.to.AccessRightCASTO;
import com.cynoro.cas.connector.casconnectorfacade.to.ChannelCASTO;
import com.cynoro.cas.connector.casconnectorfacade.to.PurchaseCASTO;
import com.cynoro.cas.connector.casconnectorfacade.to.SubscriptionCASTO;
import com.cynoro.tahiti.model.accounting.accountingfacade.delegate.AccountingFacadeDelegate;
import com.cynoro.tahiti.model.accounting.accountingfacade.delegate.AccountingFacadeDelegateFactory;
import com.cynoro.tahiti.model.accounting.sessionaccounting.to.SessionAccountingTO;
import com.cynoro.tahiti.model.business.accessright.to.AccessRightTO;
import com.cynoro.tahiti.model.business.accessright.to.AccessRightType;
import com.cynoro.tahiti.model.business.accessright.to.subtype.AccessRightChannelCategoryTO;
import com.cynoro.tahiti.model.business.accessright.to.subtype.AccessRightChannelIdTO;
import com.cynoro.tahiti.model.business.product.to.ProductTO;
import com.cynoro.tahiti.model.business.productfacade.to.ProductDetailsTO;
import com.cynoro.tahiti.model.business.productitem.to.ProductItemChannelCategoryTO;
import com.cynoro.tahiti.model.business.productitem.to.ProductItemChannelIdTO;
import com.cynoro.tahiti.model.business.productitem.to.ProductItemTO;
import com.cynoro.tahiti.model.business.productitem.to.ProductItemType;
import com.cynoro.tahiti.model.configuration.categoryconfigfacade.delegate.CategoryConfigFacadeDelegate;
import com.cynoro.tahiti.model.configuration.categoryconfigfacade.delegate.CategoryConfigFacadeDelegateFactory;
import com.cynoro.tahiti.model.configuration.channelconfigfacade.delegate.ChannelConfigFacadeDelegate;
import com.cynoro.tahiti.model.configuration.channelconfigfacade.delegate.ChannelConfigFacadeDelegateFactory;
import com.cynoro.tahiti.model.configuration.channeldata.to.ChannelCategoryTO;
import com.cynoro.tahiti.model.configuration.channeldata.to.ChannelDataTO;
import com.cynoro.tahiti.model.provisioning.device.to.DeviceTO;
import com.cynoro.tahiti.model.provisioning.mappingfacade.delegate.MappingFacadeDelegate;
import com.cynoro.tahiti.model.provisioning.mappingfacade.delegate.MappingFacadeDelegateFactory;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.exceptions.InternalErrorException;
import com.cynoro.util.utils.StringUtils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CASConnectorUtil {
    
    /**
     * Created eagerly when the class loads; setInstance can overwrite it, including with null.
     */
    private static CASConnectorUtil instance = new CASConnectorUtil();                                                    
    
    private CASConnectorUtil() {

    }
    
    /**
     * @return the CASConnectorUtil
     */
    public static CASConnectorUtil getInstance() {
        // Only true after setInstance(null), in which case a fresh instance is created here.
        if (instance == null) {
            instance = new CASConnectorUtil();
        }
        return instance;
    }
    
    /**
     * @param casConnectorUtil Assign CASConnectorUtil
     */
    public static void setInstance(CASConnectorUtil casConnectorUtil){
    	// Replaces the instance that later getInstance calls return.
    	instance = casConnectorUtil;
    }
    
    /**
     * cAS operations
     */
    public SubscriptionCASTO toCASType(ProductDetailsTO productDetailsTO) throws InternalErrorException {
		// Channel ids from all product items are gathered in a map first, so a channel reached
		// through several items, for example by id and again through its category, yields one cAS
		// channel rather than duplicates.
		ChannelConfigFacadeDelegate channelConfigFacadeDelegate = ChannelConfigFacadeDelegateFactory.getDelegate();
		CategoryConfigFacadeDelegate categoryConfigFacadeDelegate = CategoryConfigFacadeDelegateFactory.getDelegate();
					
		Map<String, String> mapChannels = new HashMap<String, String>();
		// A null item list gives a subscription with an empty channel list.
		if (productDetailsTO.getProductItems() != null) {
			for (ProductItemTO productItemTO : productDetailsTO.getProductItems()) {
				if (ProductItemType.PRODUCT_ITEM_CHANNEL_ID.equals(productItemTO.getItemType())) {
					// The cast relies on items of this type being ProductItemChannelIdTO
					// instances; items of types other than the three checked add no channels.
					String vodkatvChannelId = ((ProductItemChannelIdTO) productItemTO).getVodkatvChannelId();
					mapChannels.put(vodkatvChannelId, vodkatvChannelId);
				} else if (ProductItemType.PRODUCT_ITEM_CHANNEL_CATEGORY.equals(productItemTO.getItemType())) {
					Long categoryId = ((ProductItemChannelCategoryTO) productItemTO).getCategoryId();
					Collection<ChannelCategoryTO> channelsByCategoryId = categoryConfigFacadeDelegate.findChannelCategoriesByCategoryId(categoryId);
					for (ChannelCategoryTO c : channelsByCategoryId) {
						mapChannels.put(c.getVodkatvChannelId(), c.getVodkatvChannelId());						
					}					
				} else if (ProductItemType.PRODUCT_ITEM_ALL_CHANNELS.equals(productItemTO.getItemType())) {
					Collection<ChannelDataTO> channelDataTOs = channelConfigFacadeDelegate.findAllChannelsData();
					for (ChannelDataTO c : channelDataTOs) {
						mapChannels.put(c.getVodkatvChannelId(), c.getVodkatvChannelId());						
					}	
				}
			}
		}

		// Add cAS channels
		List<ChannelCASTO> channels = new ArrayList<ChannelCASTO>();
		// HashMap values have no defined order, so the channel list does not follow the product
		// item order.
		for (String vodkatvChannelId : mapChannels.values()) {
			addChannelCAS(vodkatvChannelId, channels);
		}
	
		// The subscription and its id must be non-null, since getId().toString() would otherwise
		// throw NullPointerException.
		ProductTO productTO = productDetailsTO.getSubscriptionTO();

		return new SubscriptionCASTO(productTO.getId().toString(), productTO.getName(), productTO.getStartTime(),
				productTO.getFinishTime(), channels);
	}
    
	/**
	 * Unlike the product overload, channels are appended as they are found, with no de-duplication
	 * step.
	 */
	public AccessRightCASTO toCASType(AccessRightTO accessRightTO) throws InternalErrorException {
		ChannelConfigFacadeDelegate channelConfigFacadeDelegate = ChannelConfigFacadeDelegateFactory.getDelegate();
		CategoryConfigFacadeDelegate categoryConfigFacadeDelegate = CategoryConfigFacadeDelegateFactory.getDelegate();
		
		AccessRightCASTO accessRightCASTO = new AccessRightCASTO();
		// String.valueOf turns a null id into the text "null" instead of throwing.
		accessRightCASTO.setAccessRightId(String.valueOf(accessRightTO.getAccessRightId()));
		accessRightCASTO.setStartTime(accessRightTO.getStartTime());
		accessRightCASTO.setFinishTime(accessRightTO.getFinishTime());
		
		// Add cAS channels
		List<ChannelCASTO> channels = new ArrayList<ChannelCASTO>();
		// equals is called on the type, so a null type throws NullPointerException; any other type
		// leaves the channel list empty.
		if (accessRightTO.getAccessRightType().equals(AccessRightType.ACCESS_RIGHT_CHANNEL_ID)) {
			AccessRightChannelIdTO accessRightChannelIdTO = (AccessRightChannelIdTO) accessRightTO;
			addChannelCAS(accessRightChannelIdTO.getVodkatvChannelId(), channels); 
		} else if (accessRightTO.getAccessRightType().equals(AccessRightType.ACCESS_RIGHT_CHANNEL_CATEGORY)) {
			AccessRightChannelCategoryTO accessRightChannelCategoryTO = (AccessRightChannelCategoryTO) accessRightTO;
			Long categoryId = accessRightChannelCategoryTO.getCategoryId();
			Collection<ChannelCategoryTO> channelsByCategoryId = categoryConfigFacadeDelegate.findChannelCategoriesByCategoryId(categoryId);
			for (ChannelCategoryTO c : channelsByCategoryId) {
				addChannelCAS(c.getVodkatvChannelId(), channels);
			}
		} else if (accessRightTO.getAccessRightType().equals(AccessRightType.ACCESS_RIGHT_ALL_CHANNELS)){
			Collection<ChannelDataTO> channelDataTOs = channelConfigFacadeDelegate.findAllChannelsData();
			for (ChannelDataTO c : channelDataTOs) {
				// The ChannelDataTO is already at hand here, so the overload that skips the per-id
				// lookup is used.
				addChannelCAS(c, channels);
			}
		}
		accessRightCASTO.setChannels(channels);
		
		return accessRightCASTO;
	}

	/**
	 * Uses the access right's id as the subscription id and lists the physical id of every device
	 * mapped to the room stored in its session accounting record.
	 */
	public PurchaseCASTO toSubscriptionPurchaseCASType(AccessRightTO accessRightTO) throws InternalErrorException {
		AccountingFacadeDelegate accountingFacadeDelegate = AccountingFacadeDelegateFactory.getDelegate();
		
		SessionAccountingTO sessionAccountingTO;
    	try {
			sessionAccountingTO = accountingFacadeDelegate.findSessionAccountingBySessionAccountingId(accessRightTO.getSessionAccountingId());
		} catch (InstanceNotFoundException infe) {
			// A missing session accounting record is reported as InternalErrorException, which is
			// the only checked exception this method declares.
			throw new InternalErrorException(infe);
		}
		MappingFacadeDelegate mappingFacadeDelegate = MappingFacadeDelegateFactory.getDelegate();
		Collection<DeviceTO> stbtos = mappingFacadeDelegate.findAllDevicesByRoomId(sessionAccountingTO.getRoomId());
		Collection<String> stbIds = new ArrayList<String>();
		for (DeviceTO stbto:stbtos) {
			stbIds.add(stbto.getPhysicalId());
		}
		
		PurchaseCASTO purchaseCASTO = new PurchaseCASTO();
		// toString throws NullPointerException for a null id, unlike the String.valueOf call in
		// toCASType.
		purchaseCASTO.setSubscriptionId(accessRightTO.getAccessRightId().toString());
		purchaseCASTO.setStbIds(stbIds);
		
		return purchaseCASTO;
	}
    
    /**
     * Resolves a channel id to its configuration; an id the channel config does not know is
     * skipped, so one unknown id does not abort the whole conversion.
     */
    private void addChannelCAS(String vodkatvChannelId, List<ChannelCASTO> channels) throws InternalErrorException {
		ChannelConfigFacadeDelegate channelConfigFacadeDelegate = ChannelConfigFacadeDelegateFactory.getDelegate();
		try {
			ChannelDataTO channelDataTO = channelConfigFacadeDelegate.findChannelDataByVoDKATVChannelId(vodkatvChannelId);
			addChannelCAS(channelDataTO, channels);
		} catch (InstanceNotFoundException inf) {
			// Do nothing.
		}
    }
        
    private void addChannelCAS(ChannelDataTO channelDataTO, List<ChannelCASTO> channels) throws InternalErrorException {
    	// Channels with a null or empty cAS channel id are omitted, so the list can hold fewer
    	// entries than channels found.
    	if (!StringUtils.emptyOrNull(channelDataTO.getCasChannelId())) {
			ChannelCASTO channelCASTO = new ChannelCASTO();
			channelCASTO.setChannelId(channelDataTO.getCasChannelId());
			channels.add(channelCASTO);
    	}
    }
}
