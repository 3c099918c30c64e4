/*
 * Builds an assets search from a list configuration and returns the matching minimal assets. The
 * configuration is either given up front or looked up by name inside doExecute. The search
 * combines the base and list asset collections, per-collection filter counts, exclusion of
 * protected target audiences when the account has parental control or restricted content on, and
 * role-based collection exclusions. It uses manual asset ids or a configured sort. The private
 * helpers turn configuration strings into the numeric sort, order and position codes the assets
 * facade expects.
 */
package com.cynoro.tahiti.model.media.mediavodfacade.plain.actions;

import com.cynoro.metadata.connector.assetsfacade.delegate.AssetsFacadeDelegate;
import com.cynoro.metadata.connector.assetsfacade.delegate.AssetsFacadeDelegateFactory;
import com.cynoro.metadata.connector.assetsfacade.to.FilterCollectionTO;
import com.cynoro.metadata.connector.assetsfacade.to.MinimalAssetTO;
import com.cynoro.metadata.connector.assetsfacade.util.AssetsFacadeSearchConfiguration;
import com.cynoro.tahiti.model.accounting.accountingfacade.delegate.AccountingFacadeDelegate;
import com.cynoro.tahiti.model.accounting.accountingfacade.delegate.AccountingFacadeDelegateFactory;
import com.cynoro.tahiti.model.configuration.configurationfacade.delegate.ConfigurationFacadeDelegate;
import com.cynoro.tahiti.model.configuration.configurationfacade.delegate.ConfigurationFacadeDelegateFactory;
import com.cynoro.tahiti.model.configuration.configurationfacade.to.ProtectedTargetAudienceDetailsTO;
import com.cynoro.tahiti.model.configuration.configurationfacade.util.CollectionsTO;
import com.cynoro.tahiti.model.configuration.filterlistconfiguration.to.FilterListConfigurationTO;
import com.cynoro.tahiti.model.configuration.listconfiguration.to.ListConfigurationTO;
import com.cynoro.tahiti.model.configuration.listconfigurationasset.to.ListConfigurationAssetTO;
import com.cynoro.tahiti.model.media.mediavodfacade.util.MediaVoDUtils;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.exceptions.InternalErrorException;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

public abstract class AbstractFindAssetsByListAction {
	
	/**
	 * Only the name-based constructor sets this, and it is used only while listConfigurationTO is
	 * still null.
	 */
	private String listConfigurationName;
	
	private ListConfigurationTO listConfigurationTO;
	
	/**
	 * Together with deviceId, this must be non-null for parental control and restricted content
	 * checks to run.
	 */
	private Long accountId;
	
	protected Long deviceId;
	
	protected List<Locale> locales;
	
	protected Collection<String> roles;
	
	/**
	 * The lookup by name is deferred until doExecute.
	 */
	public AbstractFindAssetsByListAction(String listConfigurationName,
			Long accountId, Long deviceId, List<Locale> locales, Collection<String> roles) {

		this.listConfigurationName = listConfigurationName;
		this.accountId = accountId;
		this.deviceId = deviceId;
		this.locales = locales;
		this.roles = roles;
		
	}
	
	/**
	 * A configuration passed here skips the lookup by name in doExecute.
	 */
	public AbstractFindAssetsByListAction(ListConfigurationTO listConfigurationTO,
			Long accountId, Long deviceId, List<Locale> locales, Collection<String> roles) {

		this.listConfigurationTO = listConfigurationTO;
		this.accountId = accountId;
		this.deviceId = deviceId;
		this.locales = locales;
		this.roles = roles;
		
	}
	
	protected Collection<MinimalAssetTO> doExecute() throws InternalErrorException {
		
		ConfigurationFacadeDelegate configurationFacadeDelegate = ConfigurationFacadeDelegateFactory.getDelegate();
		
		AssetsFacadeDelegate assetsFacadeDelegate = 
			AssetsFacadeDelegateFactory.getDelegate("TAHITi-DS");
		
		AccountingFacadeDelegate accountingFacadeDelegate = AccountingFacadeDelegateFactory.getDelegate();
		
		MediaVoDUtils mediaVoDUtils = MediaVoDUtils.getInstance();
		
		// The configuration found is stored in the field, so later calls on the same instance
		// reuse it without a second lookup.
		if (this.listConfigurationTO == null) {
		
			try {
				
				this.listConfigurationTO = this.findListConfiguration(
						this.listConfigurationName);
				
			} catch (InstanceNotFoundException e) {
	
				// An unknown list name yields an empty result instead of an exception.
				return new ArrayList<MinimalAssetTO>();
	
			}
		
		}
		
		CollectionsTO collectionsTO = 
			configurationFacadeDelegate.findCollectionsConfiguration();
				
		String baseCollectionId = collectionsTO.getAssetCollectionId();
		
		// Both ids are added as they are, with no check for null or duplicates.
		Collection<String> assetCollectionIds = new ArrayList<String>();
		
		assetCollectionIds.add(baseCollectionId);
		assetCollectionIds.add(this.listConfigurationTO.getAssetCollectionId());
		
		AssetsFacadeSearchConfiguration assetsFacadeSearchConfiguration = 
			new AssetsFacadeSearchConfiguration();
		
		Collection<FilterListConfigurationTO> filterListConfigurationTOs =
			new ArrayList<FilterListConfigurationTO>();
		
		// A configuration without an id keeps the empty filter list, so no filter collections are
		// applied.
		if (this.listConfigurationTO.getListConfigurationId() != null) {
			
			filterListConfigurationTOs = configurationFacadeDelegate.
				findFilterListConfigurationsByListConfigurationId(
					this.listConfigurationTO.getListConfigurationId());
		
		}
		
		Collection<FilterCollectionTO> filterCollectionTOs = 
			this.getFilterCollectionTOs(filterListConfigurationTOs);
		
		boolean parentalControlEnabled = false;
		boolean vodRestrictedContentsEnabled = false;
		
		// If either id is null, both flags stay false and no target audience is excluded.
		if ((this.accountId != null) && (this.deviceId != null)) {
			
			parentalControlEnabled = 
				accountingFacadeDelegate.hasParentalControlLevelEnabledByAccountId(this.accountId);
			
			vodRestrictedContentsEnabled = 
				accountingFacadeDelegate.findVoDRestrictedContent(this.deviceId, 
						this.accountId);
		
		}
		
		Collection<String> notTargetAudienceIds = new ArrayList<String>();
					
		Collection<ProtectedTargetAudienceDetailsTO> protectedTargetAudiences =
			configurationFacadeDelegate.findAllProtectedTargetAudiences();
		
		// Protected audience ids are always collected, but they are used only when one of the
		// flags below is true.
		for (ProtectedTargetAudienceDetailsTO ptaTO: protectedTargetAudiences) {
		
			if (ptaTO.getIsProtected()) {
				
				notTargetAudienceIds.add(ptaTO.getTargetAudienceId());
				
			}
			
		}
				
		// For example, parental control on and restricted content off still excludes every
		// protected audience.
		if (parentalControlEnabled || vodRestrictedContentsEnabled) {
			
				assetsFacadeSearchConfiguration.setNotTargetAudienceIds(notTargetAudienceIds);
			
		}
		
		// In manual mode the search is limited to the listed asset ids, and sort and order come
		// from the new-asset settings, since the sortBy value "MANUAL" itself would map to -1.
		if ("MANUAL".equals(this.listConfigurationTO.getSortBy())) {

			int sortByNewAssetsPosition = 
				this.getAssetSortByListConfigurationSortBy(this.listConfigurationTO.getSortByNewAssetsPosition());
		
			int orderNewAssetsPosition = 
				this.getAssetOrderByListConfigurationOrder(this.listConfigurationTO.getOrderNewAssetsPosition());
		
			assetsFacadeSearchConfiguration.setNewAssetsPosition(
				this.getAssetsPositionByListConfigurationAssetsPosition(this.listConfigurationTO.getNewAssetsPosition()));
			
			Collection<String> assetIds = new ArrayList<String>();
			
			ListConfigurationAssetTO listConfigurationAssetTOAux;
			
			// Ids keep the order of the configuration's asset list, which must be non-null here.
			for (Iterator<ListConfigurationAssetTO> iterator = listConfigurationTO.getListConfigurationAssetTOs().iterator(); 
				iterator.hasNext();) {
				
				listConfigurationAssetTOAux = iterator.next();
				
				assetIds.add(listConfigurationAssetTOAux.getAssetId());
				
			}
			
			assetsFacadeSearchConfiguration.setAssetIds(assetIds);
			
			assetsFacadeSearchConfiguration.setSortBy(sortByNewAssetsPosition);
			
			assetsFacadeSearchConfiguration.setOrder(orderNewAssetsPosition);
		
		} else {
			
			int sortBy = 
				this.getAssetSortByListConfigurationSortBy(this.listConfigurationTO.getSortBy());
			
			int order = 
				this.getAssetOrderByListConfigurationOrder(this.listConfigurationTO.getOrder());
			
			assetsFacadeSearchConfiguration.setSortBy(sortBy);
			
			assetsFacadeSearchConfiguration.setOrder(order);
			
		}
		
		assetsFacadeSearchConfiguration.setFilterCollectionTOs(filterCollectionTOs);
		
		assetsFacadeSearchConfiguration.setAssetCollectionIds(assetCollectionIds);
		
		// Collections that MediaVoDUtils derives from the caller's roles are excluded from the
		// search.
		assetsFacadeSearchConfiguration.setNotAssetCollectionIds(
			mediaVoDUtils.getNotAssetCollectionIdsRoles(this.roles));
		
		Collection<MinimalAssetTO> minimalAssetTOs = new ArrayList<MinimalAssetTO>();
		
		// With a count of 10, findMinimalAssets is called with 1 and 10 and only the returned
		// objects are kept; with no count, every match is fetched.
		if (this.listConfigurationTO.getCount() != null) { 
		
			minimalAssetTOs =
				assetsFacadeDelegate.findMinimalAssets(
					assetsFacadeSearchConfiguration, 1, 
					this.listConfigurationTO.getCount(), this.locales).getObjects();
			
		} else {
			
			minimalAssetTOs = assetsFacadeDelegate.findAllMinimalAssets(
					assetsFacadeSearchConfiguration, this.locales);
			
		}
		
		return minimalAssetTOs;
		
	}
	
	// Maps the list configuration sort criterion to the assets facade sort code (-1 if unknown)
	private int getAssetSortByListConfigurationSortBy(String listConfigurationSortBy) {
		
		// Example: "TITLE" gives 1 and "ID" gives 8, while null or "MANUAL" leave -1; calling
		// equals on the constants keeps null input from throwing.
		int sortBy = -1;
		
		if ("CREATION_DATE".equals(listConfigurationSortBy)) {
			
			sortBy = 2;
			
		} else if ("TITLE".equals(listConfigurationSortBy)) {
			
			sortBy = 1;
			
		} else if ("DATE".equals(listConfigurationSortBy)) {
			
			sortBy = 3;
			
		} else if ("ID".equals(listConfigurationSortBy)) {
			
			sortBy = 8;
			
		} 
		
		return sortBy;
		
	}
	
	// Maps the list configuration order to the assets facade order code (-1 if unknown)
	private int getAssetOrderByListConfigurationOrder(String listConfigurationOrder) {
		
		// "DESCENDING" gives 2, and null or any other value leaves -1.
		int order = -1;
		
		if ("ASCENDING".equals(listConfigurationOrder)) {
			
			order = 1;
			
		} else if ("DESCENDING".equals(listConfigurationOrder)) {
			
			order = 2;
			
		}
		
		return order;
		
	}
	
	// Maps the new assets position to the assets facade code, defaulting to bottom
	private int getAssetsPositionByListConfigurationAssetsPosition(String listConfigurationAssetsPosition) {
		
		// Any value other than "TOP", including null, gives 2, so the "BOTTOM" branch does not
		// change the result.
		int newAssetsPosition = 2;
		
		if ("TOP".equals(listConfigurationAssetsPosition)) {
			
			newAssetsPosition = 1;
			
		} else if ("BOTTOM".equals(listConfigurationAssetsPosition)) {
			
			newAssetsPosition = 2;
			
		}
		
		return newAssetsPosition;
		
	}
	
	/**
	 * Entries with a null count are skipped: counts 5, null and 2 give two filter collections.
	 */
	private Collection<FilterCollectionTO> getFilterCollectionTOs(
			Collection<FilterListConfigurationTO> filterListConfigurationTOs) {
		
		Collection<FilterCollectionTO> filterCollectionTOs = new ArrayList<FilterCollectionTO>();
		
		FilterListConfigurationTO filterListConfigurationTOAux;
		
		for (Iterator<FilterListConfigurationTO> iterator = filterListConfigurationTOs.iterator(); 
			iterator.hasNext();) {
		
			filterListConfigurationTOAux = iterator.next();
			
			if (filterListConfigurationTOAux.getCount() != null) {
			
				filterCollectionTOs.add(new FilterCollectionTO(
						filterListConfigurationTOAux.getAssetCollectionId(), 
						filterListConfigurationTOAux.getCount()));
				
			}
			
		}
		
		return filterCollectionTOs;
		
	}
	
	/**
	 * The InstanceNotFoundException thrown here is what doExecute turns into an empty result.
	 */
	public ListConfigurationTO findListConfiguration(String listConfigurationName) 
		throws InstanceNotFoundException, InternalErrorException {
					
		ConfigurationFacadeDelegate configurationFacadeDelegate = ConfigurationFacadeDelegateFactory.getDelegate();
		
		return configurationFacadeDelegate.findListConfigurationByName(
				listConfigurationName);
		
	}

}
