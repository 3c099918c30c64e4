/*
 * Assembles what a device's account sees when choosing packages: the available packages with their
 * details, each flagged as active or not and paired with the account's purchases for it, plus a
 * lookup of visible channel ids. execute gets active packages, available package details and
 * purchases through the package and purchase delegates, and channel lists through the
 * configuration delegate. The helpers turn the purchases into a per-package map and the channel
 * ids into a lookup map. Every lookup uses the one AccountDeviceTO given at construction.
 */
package com.cynoro.tahiti.model.business.packagefacade.plain.actions;

import com.cynoro.tahiti.http.controller.session.AccountDeviceTO;
import com.cynoro.tahiti.model.business.basicpackage.to.BasicPackageTO;
import com.cynoro.tahiti.model.business.packagefacade.delegate.PackageFacadeDelegate;
import com.cynoro.tahiti.model.business.packagefacade.delegate.PackageFacadeDelegateFactory;
import com.cynoro.tahiti.model.business.packagefacade.to.BasicPackageDetailsTO;
import com.cynoro.tahiti.model.business.packagefacade.to.BasicPackageUserTO;
import com.cynoro.tahiti.model.business.purchase.to.PurchaseTO;
import com.cynoro.tahiti.model.business.purchasefacade.delegate.AdminPurchaseFacadeDelegate;
import com.cynoro.tahiti.model.business.purchasefacade.delegate.AdminPurchaseFacadeDelegateFactory;
import com.cynoro.tahiti.model.business.subscription.SubscriptionsUserTO;
import com.cynoro.tahiti.model.configuration.channeldata.to.ChannelDataTO;
import com.cynoro.tahiti.model.configuration.channeldata.to.ChannelDataType;
import com.cynoro.tahiti.model.configuration.channellistitem.to.ChannelListItemTO;
import com.cynoro.tahiti.model.configuration.configurationfacade.delegate.ConfigurationFacadeDelegate;
import com.cynoro.tahiti.model.configuration.configurationfacade.delegate.ConfigurationFacadeDelegateFactory;
import com.cynoro.tahiti.model.configuration.configurationfacade.to.ChannelListDetailsTO;
import com.cynoro.tahiti.model.configuration.configurationfacade.to.ChannelListItemDetailsTO;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.exceptions.InternalErrorException;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FindAvailablePackagesUserAction {
	private AccountDeviceTO accountDeviceTO;
	
	public FindAvailablePackagesUserAction(AccountDeviceTO accountDeviceTO){
		this.accountDeviceTO = accountDeviceTO;
	}
	
	public SubscriptionsUserTO execute() throws InternalErrorException {
		PackageFacadeDelegate packageFacadeDelegate = PackageFacadeDelegateFactory.getDelegate();
		AdminPurchaseFacadeDelegate purchaseFacadeDelegate = AdminPurchaseFacadeDelegateFactory.getDelegate();
		
		// obtains subscription packageIds
		Collection<BasicPackageTO> activePackageTOs = 
			packageFacadeDelegate.findActiveBasicPackages(accountDeviceTO);
		// Only the ids of the active packages are kept, so the loop below can test membership with
		// contains.
		Collection<Long> activePackageIds = new ArrayList<Long>();
		for (BasicPackageTO activePackageTO: activePackageTOs){
			activePackageIds.add(activePackageTO.getId());
		}
		
		// obtains subscriptions
		Collection<BasicPackageDetailsTO> packageDetailsTOs = 
			packageFacadeDelegate.findAvailableBasicPackagesDetails(accountDeviceTO);
		
		// obtains allowed vodkatv channelIds
		List<String> allowedVodkatvChannelIds = new ArrayList<String>();
		// Video ids come before audio ids. An id found in both lists appears twice here, and toMap
		// later collapses the duplicate.
		allowedVodkatvChannelIds.addAll(getVodkatvChannelIds(ChannelDataType.VIDEO));
		allowedVodkatvChannelIds.addAll(getVodkatvChannelIds(ChannelDataType.AUDIO));
		
		// obtains purchases
		Collection<PurchaseTO> activePurchaseTOs = 
			purchaseFacadeDelegate.findPurchasesBySessionAccountingId(accountDeviceTO.getSessionAccountingId());

		// groups purchases by package id
		Map<Long, Collection<PurchaseTO>> purchasesByPackage = 
			getPurchasesByPackage(activePurchaseTOs);
		
		Collection<BasicPackageUserTO> packageUserTOs = 
			new ArrayList<BasicPackageUserTO>();
		// Each available package yields one entry. purchasesByPackage.get returns null for a
		// package with no grouped purchases, so BasicPackageUserTO receives null there. The active
		// flag is true only if the package id is among the active ids. Example: active ids [2],
		// package 2 with purchase p1, package 3 with none → (2, [p1], true), (3, null, false).
		for (BasicPackageDetailsTO packageDetailsTO: packageDetailsTOs){
			BasicPackageTO packageTO = packageDetailsTO.getSubscriptionTO();
			packageUserTOs.add(new BasicPackageUserTO(packageDetailsTO,
					purchasesByPackage.get(packageTO.getId()), 
					activePackageIds.contains(packageTO.getId())));
		}

		return new SubscriptionsUserTO(packageUserTOs, toMap(allowedVodkatvChannelIds));
	}

	/**
	 * Maps each id to itself so callers can look ids up by key; duplicate ids end up as a single
	 * entry.
	 */
	private Map<String, String> toMap(Collection<String> list) {
		Map<String, String> result = new HashMap<String, String>();
		for(String s : list) {
			result.put(s, s);
		}
		return result;
	}

	/**
	 * Groups purchases by package id, creating each list the first time its id appears and
	 * appending in input order; purchases with a null package id are dropped. Example: package ids
	 * 5, 5, 7, null → {5: [first, second], 7: [third]}.
	 */
	private Map<Long, Collection<PurchaseTO>> getPurchasesByPackage(
			Collection<PurchaseTO> purchaseTOs) throws InternalErrorException {
		Map<Long, Collection<PurchaseTO>> result = new HashMap<Long, Collection<PurchaseTO>>();
		for (PurchaseTO purchaseTO: purchaseTOs){
			if (purchaseTO.getPackageId() != null){
				if (!result.containsKey(purchaseTO.getPackageId())){
					result.put(purchaseTO.getPackageId(), new ArrayList<PurchaseTO>());
				}
				result.get(purchaseTO.getPackageId()).add(purchaseTO);
			}
		}

		return result;
	}
	
	/**
	 * Returns the vodkatv channel ids of the visible items in the device's channel list of the
	 * given type, in list order. When the lookup throws InstanceNotFoundException, the empty catch
	 * leaves the list empty, so a missing list adds no ids instead of failing execute.
	 */
	private Collection<String> getVodkatvChannelIds(ChannelDataType type) throws InternalErrorException{
		ConfigurationFacadeDelegate configurationFacadeDelegate = 
			ConfigurationFacadeDelegateFactory.getDelegate();

		Collection<String> vodkatvChannelIds = new ArrayList<String>();
		try {
			ChannelListDetailsTO channelListDetailsTO = 
				configurationFacadeDelegate.findChannelListDetailsForStbId(accountDeviceTO, type);
			for (ChannelListItemDetailsTO channelListItemDetailsTO: channelListDetailsTO.getChannelListItemDetailsTOs()){
				ChannelListItemTO channelListItemTO = 
					channelListItemDetailsTO.getChannelListItemTO();
				ChannelDataTO channelDataTO = 
					channelListItemDetailsTO.getChannelDataTO();
				if (channelListItemTO.getVisible()){
					vodkatvChannelIds.add(channelDataTO.getVodkatvChannelId());
				}
			}
		} catch (InstanceNotFoundException e) {
		}
		
		return vodkatvChannelIds;
	}
}
