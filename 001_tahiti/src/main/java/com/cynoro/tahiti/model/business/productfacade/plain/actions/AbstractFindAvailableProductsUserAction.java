/*
 * Builds the per-user subscription view for one device: each product from a subclass, the channels
 * it grants, the user's purchases of it and whether it is currently active. execute drives the
 * steps in order on one DataConnection: active product ids, then the product details from
 * getProductDetailsTOs, then the visible video and audio channel ids from the device's channel
 * lists, then the channel data for those ids, then channels per product and purchases per product.
 * Every facade delegate it calls is created over the same connection. Only channels visible in the
 * device's lists can appear in a product's channel list.
 */
package com.cynoro.tahiti.model.business.productfacade.plain.actions;

import com.cynoro.tahiti.http.controller.session.AccountDeviceTO;
import com.cynoro.tahiti.model.business.product.to.ProductTO;
import com.cynoro.tahiti.model.business.productfacade.delegate.ProductFacadeDelegate;
import com.cynoro.tahiti.model.business.productfacade.delegate.ProductFacadeDelegateFactory;
import com.cynoro.tahiti.model.business.productfacade.to.ProductDetailsTO;
import com.cynoro.tahiti.model.business.productfacade.to.ProductUserTO;
import com.cynoro.tahiti.model.business.productitem.to.ProductItemChannelCategoryTO;
import com.cynoro.tahiti.model.business.productitem.to.ProductItemChannelIdTO;
import com.cynoro.tahiti.model.business.productitem.to.ProductItemTO;
import com.cynoro.tahiti.model.business.purchase.to.PurchaseTO;
import com.cynoro.tahiti.model.business.purchasefacade.delegate.AdminPurchaseFacadeDelegate;
import com.cynoro.tahiti.model.business.purchasefacade.delegate.AdminPurchaseFacadeDelegateFactory;
import com.cynoro.tahiti.model.business.subscription.SubscriptionsUserTO;
import com.cynoro.tahiti.model.configuration.categoryconfigfacade.delegate.CategoryConfigFacadeDelegate;
import com.cynoro.tahiti.model.configuration.categoryconfigfacade.delegate.CategoryConfigFacadeDelegateFactory;
import com.cynoro.tahiti.model.configuration.channelconfigfacade.delegate.ChannelConfigFacadeDelegate;
import com.cynoro.tahiti.model.configuration.channelconfigfacade.delegate.ChannelConfigFacadeDelegateFactory;
import com.cynoro.tahiti.model.configuration.channeldata.to.ChannelCategoryTO;
import com.cynoro.tahiti.model.configuration.channeldata.to.ChannelDataTO;
import com.cynoro.tahiti.model.configuration.channeldata.to.ChannelDataType;
import com.cynoro.tahiti.model.configuration.channellistitem.to.ChannelListItemTO;
import com.cynoro.tahiti.model.configuration.configurationfacade.delegate.ConfigurationFacadeDelegate;
import com.cynoro.tahiti.model.configuration.configurationfacade.delegate.ConfigurationFacadeDelegateFactory;
import com.cynoro.tahiti.model.configuration.configurationfacade.to.ChannelListDetailsTO;
import com.cynoro.tahiti.model.configuration.configurationfacade.to.ChannelListItemDetailsTO;
import com.cynoro.tahiti.model.util.facade.PlainFacadeDataSource;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.exceptions.InternalErrorException;
import com.cynoro.util.sql.DataConnection;
import com.cynoro.util.sql.NonTransactionalPlainAction;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class AbstractFindAvailableProductsUserAction
		implements NonTransactionalPlainAction<SubscriptionsUserTO> {
	
	/**
	 * Device identity used for the active-product query, the channel lists and the purchase lookup
	 * by session accounting id.
	 */
	private AccountDeviceTO accountDeviceTO;
	
	public AbstractFindAvailableProductsUserAction(
			AccountDeviceTO accountDeviceTO) {
		super();
		this.accountDeviceTO = accountDeviceTO;
	}
	
	
	/**
	 * Products with no purchases get null from purchasesByProduct, while every product gets a
	 * channel list, possibly empty, because getChannelsByProduct adds an entry for each product it
	 * is given.
	 */
	public SubscriptionsUserTO execute(DataConnection dataManager)
			throws InternalErrorException, InstanceNotFoundException {
		
		ProductFacadeDelegate productFacadeDelegate = ProductFacadeDelegateFactory.
				getDelegate(new PlainFacadeDataSource(dataManager));
		AdminPurchaseFacadeDelegate purchaseFacadeDelegate = AdminPurchaseFacadeDelegateFactory.
				getDelegate (new PlainFacadeDataSource(dataManager));
		
		Collection<ProductTO> activeProducts = productFacadeDelegate.
				findActiveProducts(accountDeviceTO);
		
		// The ids go into a list, and the active check later calls contains on it, so each lookup
		// scans the whole list.
		Collection<Long> activeProductIds = new ArrayList<Long>();
		for (ProductTO activeProductTO:activeProducts) {
			activeProductIds.add(activeProductTO.getId());
		}
		
		Collection<ProductDetailsTO> productDetailsTOs = 
		getProductDetailsTOs (dataManager, accountDeviceTO);
		
		List<String> allowedVodkatvChannelIds = new ArrayList<String> ();
		// Video ids come first, then audio; an id visible in both lists appears twice here, and
		// toMap at the end collapses it into a single key.
		allowedVodkatvChannelIds.addAll(getVodkatvChannelIds(dataManager, ChannelDataType.VIDEO));
		allowedVodkatvChannelIds.addAll(getVodkatvChannelIds(dataManager, ChannelDataType.AUDIO));
		
		Map<String, ChannelDataTO> allowedChannels =
			getChannels (dataManager, allowedVodkatvChannelIds);
		
		Map<Long, List<ChannelDataTO>> allowedChannelsByProduct = getChannelsByProduct (
				dataManager, productDetailsTOs, allowedVodkatvChannelIds, allowedChannels);

		Collection<PurchaseTO> activePurchaseTOs = 
			purchaseFacadeDelegate.findPurchasesBySessionAccountingId(
					accountDeviceTO.getSessionAccountingId());

		Map<Long, Collection<PurchaseTO>> purchasesByProduct = getPurchasesByProduct (activePurchaseTOs);

		Collection<ProductUserTO> productUserTOs = new ArrayList<ProductUserTO> ();
		for (ProductDetailsTO productDetailsTO:productDetailsTOs) {
			ProductTO productTO = productDetailsTO.getSubscriptionTO();
			
			productUserTOs.add(new ProductUserTO(
					productDetailsTO, 
					allowedChannelsByProduct.get(productTO.getId()),
					purchasesByProduct.get(productTO.getId()),
					activeProductIds.contains(productTO.getId())));
		}
		
		// The allowed ids are returned as a map from each id to itself, which gives callers keyed
		// lookup.
		return new SubscriptionsUserTO(productUserTOs, toMap(allowedVodkatvChannelIds));
	}
	
	/**
	 * Maps each string to itself; duplicates in the input leave one entry.
	 */
	private Map<String, String> toMap(
			Collection<String> list) {
		
		Map<String,String> result = new HashMap<String, String>();
		for (String s:list) {
			result.put(s, s);
		}
		
		return result;
	}
	/**
	 * Loads all channel data and keeps the entries whose vodkatv channel id is in the allowed
	 * list, keyed by that id; an allowed id with no channel data gets no entry.
	 */
	private Map<String, ChannelDataTO> getChannels(
			DataConnection dataManager, List<String> vodkatvChannelIds) 
			throws InternalErrorException {
		
		ChannelConfigFacadeDelegate channelConfigFacadeDelegate = ChannelConfigFacadeDelegateFactory.getDelegate(new PlainFacadeDataSource (dataManager));
		 Collection<ChannelDataTO> channelDataTOs = 
			 channelConfigFacadeDelegate.findAllChannelsData ();
		 
		 Map<String, ChannelDataTO> result = new HashMap<String, ChannelDataTO> ();
		 
		 for (ChannelDataTO channelDataTO:channelDataTOs) {
			 if (vodkatvChannelIds.contains(channelDataTO.getVodkatvChannelId())) {
				 result.put(channelDataTO.getVodkatvChannelId(), channelDataTO);
			 }
		 }
		 
		 return result;
	}
	
	/**
	 * Groups purchases by product id and skips those with no product id. Example: purchases A for
	 * product 1, B with none and C for product 1 give {1: [A, C]}.
	 */
	private Map<Long, Collection<PurchaseTO>> getPurchasesByProduct(
			Collection<PurchaseTO> purchaseTOs) 
			throws InternalErrorException {
		
		Map<Long, Collection<PurchaseTO>> result = new HashMap<Long, Collection<PurchaseTO>>();
		
		for (PurchaseTO purchaseTO:purchaseTOs) {
			
			if (null != purchaseTO.getProductId()) {
				if (!result.containsKey(purchaseTO.getProductId())) {
					result.put(
						purchaseTO.getProductId(),
						new ArrayList<PurchaseTO>());				
					}
					
					result.get(purchaseTO.getProductId()).add(purchaseTO);
				}
		}
			
		return result;
	}
	
	/**
	 * For each product, gathers allowed channel ids from its items without duplicates and in item
	 * order, then turns them into channel data through allowedChannels. The result is keyed by the
	 * id of the product's subscription TO.
	 */
	private Map<Long, List<ChannelDataTO>> getChannelsByProduct (
			DataConnection dataManager, 
			Collection<ProductDetailsTO> productDetailsTOs,
			List<String> allowedVodkatvChannelIds,
			Map<String, ChannelDataTO> allowedChannels) throws InternalErrorException {
		
		Map<Long, List<ChannelDataTO>> result = new HashMap<Long, List<ChannelDataTO>>(); 
		
		for (ProductDetailsTO productDetailsTO:productDetailsTOs) {
			
			List<String> vodkatvChannelIds = new ArrayList<String> ();
						
			for (ProductItemTO productItemTO:productDetailsTO.getProductItems()) {
				
				// Only channel-id and channel-category items add channels; items of any other type
				// are passed over.
				switch (productItemTO.getItemType()) {
					case PRODUCT_ITEM_CHANNEL_ID:
						addVodkatvChannelIds ((ProductItemChannelIdTO)productItemTO, vodkatvChannelIds, allowedVodkatvChannelIds);
						break;
					case PRODUCT_ITEM_CHANNEL_CATEGORY:
						addVodkatvChannelIds (dataManager, (ProductItemChannelCategoryTO)productItemTO, vodkatvChannelIds, allowedVodkatvChannelIds);
						break;
				}
				
			}
			
			
			List<ChannelDataTO> channels = new ArrayList<ChannelDataTO>();
			
			// An allowed id that has no channel data is dropped here, so a product's list can be
			// shorter than its id list.
			for (String vodkatvChannelId:vodkatvChannelIds) {
				if (allowedChannels.containsKey(vodkatvChannelId)){
					channels.add(allowedChannels.get(vodkatvChannelId));
				}
			}
			
			result.put(productDetailsTO.getSubscriptionTO().getId(), channels);
		}
		
		return result;
	}
	
	/**
	 * Adds the item's single channel id only when it is allowed and not yet in the product's list.
	 */
	private void addVodkatvChannelIds(ProductItemChannelIdTO productItemChannelIdTO, Collection<String> vodkatvChannelIds, List<String> allowedVodkatvChannelIds) {
		
		if (!vodkatvChannelIds.contains(productItemChannelIdTO.getVodkatvChannelId()) &&
			allowedVodkatvChannelIds.contains(productItemChannelIdTO.getVodkatvChannelId())) {
			vodkatvChannelIds.add (productItemChannelIdTO.getVodkatvChannelId());
		}
		
		
	}
	
	/**
	 * Expands a category item into the channels the category configuration links to that category,
	 * keeping only allowed ids not already listed. A new category delegate is created on each
	 * call.
	 */
	private void addVodkatvChannelIds(DataConnection dataManager, ProductItemChannelCategoryTO productItemChannelCategoryTO, Collection<String> vodkatvChannelIds, List<String> allowedVodkatvChannelIds) throws InternalErrorException {
		
		CategoryConfigFacadeDelegate categoryConfigFacadeDelegate = CategoryConfigFacadeDelegateFactory.getDelegate(new PlainFacadeDataSource (dataManager));
		
		Collection<ChannelCategoryTO> channelCategoryTOs = 
			categoryConfigFacadeDelegate.findChannelCategoriesByCategoryId (productItemChannelCategoryTO.getCategoryId());
		
		for (ChannelCategoryTO chCategoryTO:channelCategoryTOs) {
			if (!vodkatvChannelIds.contains(chCategoryTO.getVodkatvChannelId()) &&
				allowedVodkatvChannelIds.contains(chCategoryTO.getVodkatvChannelId())) {
					vodkatvChannelIds.add(chCategoryTO.getVodkatvChannelId());					 
			}
		}		
		
	}

	/**
	 * Collects the vodkatv channel ids of visible entries in the device's channel list of the
	 * given type, in list order; hidden entries are left out.
	 */
	private Collection<String> getVodkatvChannelIds (DataConnection dataManager, ChannelDataType type) throws InternalErrorException {
		
		ConfigurationFacadeDelegate configurationFacadeDelegate = ConfigurationFacadeDelegateFactory.getDelegate (new PlainFacadeDataSource(dataManager));
		
		Collection<String> vodkatvChannelIds = new ArrayList<String>();
				
		try {
			
			ChannelListDetailsTO channelListDetailsTO = configurationFacadeDelegate.findChannelListDetailsForStbId(accountDeviceTO, type);
			
			for (ChannelListItemDetailsTO channelListItemDetailsTO: channelListDetailsTO.getChannelListItemDetailsTOs()) {
				ChannelListItemTO channelListItemTO = channelListItemDetailsTO.getChannelListItemTO();
				ChannelDataTO channelDataTO = channelListItemDetailsTO.getChannelDataTO();
				
				if (channelListItemTO.getVisible()) {
					vodkatvChannelIds.add (channelDataTO.getVodkatvChannelId());
				}
			}
		
		} catch (InstanceNotFoundException exception) {
			// No channel list for this device: no channel ids
		}
		
		return vodkatvChannelIds;
		
	}
	
	/**
	 * Subclasses decide which products appear in the view; each product returned must supply a
	 * subscription TO with an id and its product items, since execute and getChannelsByProduct
	 * read both.
	 */
	protected abstract Collection<ProductDetailsTO> getProductDetailsTOs(DataConnection dataManager, AccountDeviceTO accountDeviceTO) throws InternalErrorException, InstanceNotFoundException;
	
}
