/*
 * Runs the inherited asset search over the video asset collection and adds parental-control
 * gating. execute asks checkPIN whether a PIN is needed; if it is, the account's PIN must be
 * valid, or IncorrectParentalControlPINException is thrown before any search runs. The overrides
 * set the scope: the base asset collection from configuration, exclusions from MediaVoDUtils by
 * collection node and roles, and no "or" collections. Protected target audiences are hidden unless
 * the restriction flags allow all contents.
 */
package com.cynoro.tahiti.model.media.mediavodfacade.plain.actions;

import com.cynoro.tahiti.model.accounting.accountingfacade.delegate.AccountingFacadeDelegate;
import com.cynoro.tahiti.model.accounting.accountingfacade.delegate.AccountingFacadeDelegateFactory;
import com.cynoro.tahiti.model.accounting.accountpinfacade.delegate.AccountPINFacadeDelegate;
import com.cynoro.tahiti.model.accounting.accountpinfacade.delegate.AccountPINFacadeDelegateFactory;
import com.cynoro.tahiti.model.configuration.configurationfacade.delegate.ConfigurationFacadeDelegate;
import com.cynoro.tahiti.model.configuration.configurationfacade.delegate.ConfigurationFacadeDelegateFactory;
import com.cynoro.tahiti.model.configuration.configurationfacade.to.ProtectedTargetAudienceDetailsTO;
import com.cynoro.tahiti.model.configuration.configurationfacade.util.CollectionsTO;
import com.cynoro.tahiti.model.media.mediavodfacade.exceptions.IncorrectParentalControlPINException;
import com.cynoro.tahiti.model.media.mediavodfacade.to.result.AssetResultTO;
import com.cynoro.tahiti.model.media.mediavodfacade.util.AssetSearchCriteria;
import com.cynoro.tahiti.model.media.mediavodfacade.util.AssetSearchOrderCriteria;
import com.cynoro.tahiti.model.media.mediavodfacade.util.MediaVoDUtils;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.exceptions.InternalErrorException;
import com.cynoro.util.utils.ChunkTO;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Locale;

public class SearchAssetsFromVideoCatalogAction
	extends AbstractFindAssetsAction{
	
	
	// Members
	
	private boolean showRestrictedContents;
	/**
	 * Read only when checkPIN returns true; otherwise it is ignored.
	 */
	private String parentalControlPIN;
	
	
	// Constructors
	
	public SearchAssetsFromVideoCatalogAction(
			AssetSearchCriteria assetSearchCriteria,
			AssetSearchOrderCriteria assetSearchOrderCriteria,
			int startIndex, int count, Long accountId, Long deviceId,
			List<Locale> locales, Collection<String> roles,
			boolean showRestrictedContents, String parentalControlPIN) {
		super(null, assetSearchCriteria.getCollectionIds(),
			assetSearchCriteria.getOrCollectionIds(),
			assetSearchCriteria.getSearchText(),
			assetSearchCriteria.getTitleSearch(),
			assetSearchCriteria.getSummarySearch(),
			assetSearchCriteria.getAudioLangs(),
			assetSearchCriteria.getGenreIds(),
			assetSearchCriteria.getCountry(),
			assetSearchCriteria.getDirector(),
			assetSearchCriteria.getActor(),
			assetSearchCriteria.getOwner(),
			assetSearchCriteria.getStartDate(),
			assetSearchCriteria.getEndDate(),
			assetSearchCriteria.getTargetAudienceIds(),
			assetSearchCriteria.getProfileIds(),
			assetSearchOrderCriteria.getOrderBy(),
			assetSearchOrderCriteria.getOrder(),
			startIndex, count, accountId, deviceId, locales, roles);
		this.roles = roles;
		this.showRestrictedContents = showRestrictedContents;
		this.parentalControlPIN = parentalControlPIN;
	}
	
	
	
	// Operations
	
	@Override
	public ChunkTO<? extends AssetResultTO> execute()
		throws IncorrectParentalControlPINException,
			InternalErrorException, InstanceNotFoundException {
		
		// Showing restricted contents with parental control enabled needs a valid PIN. Without
		// showRestrictedContents, or with parental control disabled, the search runs without one.
		if (checkPIN()) {
			AccountPINFacadeDelegate accountPINFacadeDelegate =
				AccountPINFacadeDelegateFactory.getDelegate();
			if (accountPINFacadeDelegate.isValidParentalControlPIN(
					accountId,
					parentalControlPIN))
			{
				return super.execute();
			} else {
				throw new IncorrectParentalControlPINException(parentalControlPIN);
			}
		} else {
			return super.execute();
		}
		
	}

	
	@Override
	public Collection<String> getAssetCollectionIds()
		throws InternalErrorException {

		// Retrieving collection configuration
		ConfigurationFacadeDelegate configurationFacadeDelegate =
			ConfigurationFacadeDelegateFactory.getDelegate();
		CollectionsTO collectionsTO =
			configurationFacadeDelegate.findCollectionsConfiguration();
		String baseCollectionId = collectionsTO.getAssetCollectionId();
		
		// Searching the video asset collection only
		Collection<String> result = new ArrayList<String>();
		result.add(baseCollectionId);
		return result;
		
	}
	
	
	@Override
	public Collection<String> getNotAssetCollectionIds()
		throws InternalErrorException, InstanceNotFoundException {
		
		MediaVoDUtils mediaVoDUtils = MediaVoDUtils.getInstance();
		// collectionNodeId and roles are inherited fields; roles is also assigned in this class's
		// constructor.
		return mediaVoDUtils.getNotAssetCollectionIds(collectionNodeId, roles);
		
	}
	
	
	@Override
	public Collection<String> getOrAssetCollectionIds()
		throws InternalErrorException {
		
		return new ArrayList<String>();
		
	}
	
	
	/**
	 * Returns true only when restricted contents are requested and the account has parental
	 * control enabled; the device-level restriction is not consulted here.
	 */
	private boolean checkPIN()
		throws InternalErrorException {
		
		AccountingFacadeDelegate accountingFacadeDelegate =
			AccountingFacadeDelegateFactory.getDelegate();
		
		if( showRestrictedContents ) {
			boolean parentalControlEnabled =
				accountingFacadeDelegate.hasParentalControlLevelEnabledByAccountId(accountId);
			if (parentalControlEnabled) {
				return true;
			} else {
				return false;
			}
		} else {
			return false;
		}
		
	}
	
	
	@Override
	protected Collection<String> getNotTargetAudienceIds() throws InternalErrorException {
		
		// Returned as null when all contents may be shown.
		Collection<String> notTargetAudienceIds = null;
		
		AccountingFacadeDelegate accountingFacadeDelegate =
			AccountingFacadeDelegateFactory.getDelegate();
		ConfigurationFacadeDelegate configurationFacadeDelegate =
			ConfigurationFacadeDelegateFactory.getDelegate();
		
		boolean parentalControlEnabled =
			accountingFacadeDelegate.hasParentalControlLevelEnabledByAccountId(accountId);
		
		boolean vodRestrictedContentsEnabled = false;
		// Device-level restriction only applies when a device is given
		if (deviceId != null) {
			vodRestrictedContentsEnabled =
				accountingFacadeDelegate.findVoDRestrictedContent(
					deviceId, accountId);
		}
		
		// For example, with showRestrictedContents false, parental control off and device
		// restriction on, this stays false and protected audiences are hidden. With both
		// restrictions off it becomes true even when the caller did not ask for restricted
		// contents.
		boolean showAllContents = showRestrictedContents;
		if (!parentalControlEnabled && !vodRestrictedContentsEnabled) {
			showAllContents = true;
		}
		
		if (!showAllContents) {
			notTargetAudienceIds = new ArrayList<String>();

			Collection<ProtectedTargetAudienceDetailsTO> protectedTargetAudiences =
				configurationFacadeDelegate.findAllProtectedTargetAudiences();
			// Only audiences flagged as protected are excluded; if none are flagged, the result is
			// an empty list, not null.
			for( ProtectedTargetAudienceDetailsTO ptaTO : protectedTargetAudiences ) {
				if( ptaTO.getIsProtected() ) {
					notTargetAudienceIds.add( ptaTO.getTargetAudienceId() );
				}
			}
		}

		return notTargetAudienceIds;
		
	}
	
	
}
