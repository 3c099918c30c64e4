/*
 * Puts a read-through cache in front of another ConfigurationFacadeDelegate. Each cached lookup
 * builds an action object around the wrapped delegate and hands it to CacheProcessor.process,
 * together with a string key and one map from the shared CacheConfigurationFacadeStorage; lookups
 * that have no map go straight to the delegate. Most writes call the delegate (directly or through
 * an action) and then clear or refresh every storage map whose contents the change may affect. In
 * the cached lookups, the declared checked exceptions pass through unchanged and anything else is
 * wrapped in InternalErrorException, so callers only ever see the types in the method signatures.
 */
package com.cynoro.tahiti.model.configuration.configurationfacade.cache;

import com.cynoro.tahiti.http.controller.session.AccountDeviceTO;
import com.cynoro.tahiti.model.business.basicpackage.to.BasicPackageTO;
import com.cynoro.tahiti.model.business.packagefacade.delegate.PackageFacadeDelegateFactory;
import com.cynoro.tahiti.model.configuration.cacheserver.to.CacheServerTO;
import com.cynoro.tahiti.model.configuration.channeldata.to.ChannelDataTO;
import com.cynoro.tahiti.model.configuration.channeldata.to.ChannelDataType;
import com.cynoro.tahiti.model.configuration.channellist.to.ChannelListTO;
import com.cynoro.tahiti.model.configuration.configurationfacade.cache.actions.CreateChannelListAction;
import com.cynoro.tahiti.model.configuration.configurationfacade.cache.actions.CreateChannelListDetailsAction;
import com.cynoro.tahiti.model.configuration.configurationfacade.cache.actions.CreateFilterListConfigurationAction;
import com.cynoro.tahiti.model.configuration.configurationfacade.cache.actions.CreateListConfigurationAction;
import com.cynoro.tahiti.model.configuration.configurationfacade.cache.actions.DeleteChannelListAction;
import com.cynoro.tahiti.model.configuration.configurationfacade.cache.actions.DeleteFilterListConfigurationAction;
import com.cynoro.tahiti.model.configuration.configurationfacade.cache.actions.DeleteListConfigurationAction;
import com.cynoro.tahiti.model.configuration.configurationfacade.cache.actions.FindAllChannelListDetailsAction;
import com.cynoro.tahiti.model.configuration.configurationfacade.cache.actions.FindAllChannelListsAction;
import com.cynoro.tahiti.model.configuration.configurationfacade.cache.actions.FindAllChannelListsByTypeAction;
import com.cynoro.tahiti.model.configuration.configurationfacade.cache.actions.FindAllListConfigurationsAction;
import com.cynoro.tahiti.model.configuration.configurationfacade.cache.actions.FindAllNetworkAreasAction;
import com.cynoro.tahiti.model.configuration.configurationfacade.cache.actions.FindAllParentalRatingsAction;
import com.cynoro.tahiti.model.configuration.configurationfacade.cache.actions.FindAllParentalRatingsDetailsAction;
import com.cynoro.tahiti.model.configuration.configurationfacade.cache.actions.FindAllPlayerConfigurationsAction;
import com.cynoro.tahiti.model.configuration.configurationfacade.cache.actions.FindAllProtectedTargetAudiencesAction;
import com.cynoro.tahiti.model.configuration.configurationfacade.cache.actions.FindAllRentingValiditiesAction;
import com.cynoro.tahiti.model.configuration.configurationfacade.cache.actions.FindAllScreenSaversAction;
import com.cynoro.tahiti.model.configuration.configurationfacade.cache.actions.FindChannelListAction;
import com.cynoro.tahiti.model.configuration.configurationfacade.cache.actions.FindChannelListDetailsAction;
import com.cynoro.tahiti.model.configuration.configurationfacade.cache.actions.FindChannelListDetailsForStbIdAction;
import com.cynoro.tahiti.model.configuration.configurationfacade.cache.actions.FindCustomizationByDeviceClassAndPathAction;
import com.cynoro.tahiti.model.configuration.configurationfacade.cache.actions.FindDefaultBasicPackageByTagNodeIdAction;
import com.cynoro.tahiti.model.configuration.configurationfacade.cache.actions.FindDefaultBasicPackageConfigurationByTagNodeIdAction;
import com.cynoro.tahiti.model.configuration.configurationfacade.cache.actions.FindFilterListConfigurationsByListConfigurationIdAction;
import com.cynoro.tahiti.model.configuration.configurationfacade.cache.actions.FindListConfigurationByIdAction;
import com.cynoro.tahiti.model.configuration.configurationfacade.cache.actions.FindListConfigurationByNameAction;
import com.cynoro.tahiti.model.configuration.configurationfacade.cache.actions.FindMetaServerConfigurationAction;
import com.cynoro.tahiti.model.configuration.configurationfacade.cache.actions.FindNetworkAreaByIdAction;
import com.cynoro.tahiti.model.configuration.configurationfacade.cache.actions.FindNetworkAreaByIpAndCountryCodeAction;
import com.cynoro.tahiti.model.configuration.configurationfacade.cache.actions.FindParentalRatingByMediaParentalRatingIdAction;
import com.cynoro.tahiti.model.configuration.configurationfacade.cache.actions.FindPlayerConfigurationByIdAction;
import com.cynoro.tahiti.model.configuration.configurationfacade.cache.actions.FindPlayerConfigurationByProtocolAction;
import com.cynoro.tahiti.model.configuration.configurationfacade.cache.actions.FindPropertiesConfigurationAction;
import com.cynoro.tahiti.model.configuration.configurationfacade.cache.actions.FindRentingValidityByRentingValidityIdAction;
import com.cynoro.tahiti.model.configuration.configurationfacade.cache.actions.FindWowzaAESSharedKeyAction;
import com.cynoro.tahiti.model.configuration.configurationfacade.cache.actions.IsMasterNodeAction;
import com.cynoro.tahiti.model.configuration.configurationfacade.cache.actions.UpdateChannelListAction;
import com.cynoro.tahiti.model.configuration.configurationfacade.cache.actions.UpdateChannelListDetailsAction;
import com.cynoro.tahiti.model.configuration.configurationfacade.cache.actions.UpdateListConfigurationAction;
import com.cynoro.tahiti.model.configuration.configurationfacade.delegate.ConfigurationFacadeDelegate;
import com.cynoro.tahiti.model.configuration.configurationfacade.exceptions.DuplicateChannelNumberException;
import com.cynoro.tahiti.model.configuration.configurationfacade.exceptions.IncompatibleChannelTypeException;
import com.cynoro.tahiti.model.configuration.configurationfacade.to.AESConfigurationTO;
import com.cynoro.tahiti.model.configuration.configurationfacade.to.AppFTPConfigurationTO;
import com.cynoro.tahiti.model.configuration.configurationfacade.to.ChannelListDetailsTO;
import com.cynoro.tahiti.model.configuration.configurationfacade.to.ExternalNetworkingConfTO;
import com.cynoro.tahiti.model.configuration.configurationfacade.to.GenericPropertiesTO;
import com.cynoro.tahiti.model.configuration.configurationfacade.to.MailServerConfigurationTO;
import com.cynoro.tahiti.model.configuration.configurationfacade.to.MetaServerConfigurationTO;
import com.cynoro.tahiti.model.configuration.configurationfacade.to.PCPropertiesTO;
import com.cynoro.tahiti.model.configuration.configurationfacade.to.ParentalRatingDetailsTO;
import com.cynoro.tahiti.model.configuration.configurationfacade.to.PropertiesConfigurationTO;
import com.cynoro.tahiti.model.configuration.configurationfacade.to.ProtectedTargetAudienceDetailsTO;
import com.cynoro.tahiti.model.configuration.configurationfacade.to.PurchaseConfigTO;
import com.cynoro.tahiti.model.configuration.configurationfacade.util.CollectionsTO;
import com.cynoro.tahiti.model.configuration.configurationfacade.util.SearchConfigurationTO;
import com.cynoro.tahiti.model.configuration.customizationpath.to.CustomizationPathTO;
import com.cynoro.tahiti.model.configuration.defaultbasicpackage.to.DefaultBasicPackageTO;
import com.cynoro.tahiti.model.configuration.filterlistconfiguration.to.FilterListConfigurationTO;
import com.cynoro.tahiti.model.configuration.listconfiguration.to.ListConfigurationTO;
import com.cynoro.tahiti.model.configuration.networkarea.to.NetworkAreaTO;
import com.cynoro.tahiti.model.configuration.parentalrating.to.ParentalRatingTO;
import com.cynoro.tahiti.model.configuration.player.to.PlayerConfigurationTO;
import com.cynoro.tahiti.model.configuration.player.to.PlayerProtocolEnum;
import com.cynoro.tahiti.model.configuration.protectedtargetaudience.to.ProtectedTargetAudienceTO;
import com.cynoro.tahiti.model.configuration.rentingvalidity.to.RentingValidityTO;
import com.cynoro.tahiti.model.configuration.screensaver.to.ScreenSaverTO;
import com.cynoro.tahiti.model.configuration.wowzaaessharedkey.to.WowzaAESSharedKeyTO;
import com.cynoro.tahiti.model.provisioning.deviceclass.to.DeviceClass;
import com.cynoro.tahiti.model.util.constants.Constants;
import com.cynoro.util.cache.CacheProcessor;
import com.cynoro.util.exceptions.DuplicateInstanceException;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.exceptions.InternalErrorException;
import com.cynoro.util.utils.CalendarUtils;

import java.util.Calendar;
import java.util.Collection;
import java.util.Locale;

/**
 * As a concrete ConfigurationFacadeDelegate, this wrapper can stand wherever the wrapped delegate
 * is used; the choice of which methods are cached and which maps each write clears is what a
 * maintainer must keep consistent.
 */
public class CacheConfigurationFacadeDelegate implements ConfigurationFacadeDelegate{

	/**
	 * Wrapped delegate that does the real work. Every action object is built around it, and every
	 * write and every uncached read is forwarded to it.
	 */
	private final ConfigurationFacadeDelegate delegate;
	/**
	 * Holder of every cache map used here. It comes from
	 * CacheConfigurationFacadeStorage.getInstance(), so this class keeps no cache state of its
	 * own, and any other code working on that instance sees the same entries and the same clears.
	 */
	private final CacheConfigurationFacadeStorage storage;
	
	public CacheConfigurationFacadeDelegate(
			ConfigurationFacadeDelegate delegate) {
		super();
		this.delegate = delegate;
		this.storage = CacheConfigurationFacadeStorage.getInstance();
	}


	@Override
	public void refreshCache() {
		// Only the storage's own refresh runs here; the delegate is not called.
		storage.refreshCache();
	}
	
	
	@Override
	public void resetChannelLists() {
		// Every channel list create, update and delete below ends here, and so does
		// updateDefaultChannelList, so all resets of channel list data in storage go through this
		// one call.
		storage.resetChannelLists();
	}
	

	@Override
	public void updateClientsLocale(Locale clientsLocale) throws InternalErrorException {
		// The delegate update comes first. If it throws, the properties map keeps its old entry;
		// if it succeeds, the clear makes the next findPropertiesConfiguration build a new entry
		// instead of returning the one cached before the change.
		delegate.updateClientsLocale(clientsLocale);
		storage.getPropertiesConfiguration().clear();
		
	}


	@Override
	public void updateMasterNode() throws InternalErrorException {
		// Same order as the locale update: the flag cached by isMasterNode is dropped only after
		// the delegate has changed it.
		delegate.updateMasterNode();
		storage.getMasterNode().clear();	
	}


	@Override
	public boolean isMasterNode() throws InternalErrorException {
		IsMasterNodeAction action = new IsMasterNodeAction(delegate);
		// The boolean answer lives in its own map under the single fixed key, so every caller
		// shares one entry until updateMasterNode clears that map.
		String cacheKey = Constants.CACHE_KEY_ONE_ELEMENT;		
		try {
			return CacheProcessor.process(storage.getMasterNode(), cacheKey, action, null);
		}catch (InternalErrorException ee) {
			throw ee;
		} catch (Exception e) {
			throw new InternalErrorException(e);
		}
	}


	@Override
	public ParentalRatingTO createParentalRating(
			ParentalRatingTO parentalRatingTO)
			throws DuplicateInstanceException, InternalErrorException {
		
		// The delegate creates the rating first, and only then does the storage refresh its
		// parental rating data. If the delegate throws DuplicateInstanceException, the storage is
		// left as it was.
		ParentalRatingTO result = delegate.createParentalRating(parentalRatingTO);
		storage.refreshParentalRatings();
		return result;
	}


	@Override
	public ParentalRatingTO findParentalRatingById(Long parentalRatingId)
			throws InstanceNotFoundException, InternalErrorException {
		
		// There is no per-id map for ratings: the id is found by a linear scan of the cached full
		// list, so the cost grows with the number of ratings, and the result is whatever
		// findAllParentalRatings currently holds.
		Collection<ParentalRatingTO> list  = findAllParentalRatings();
		
		for (ParentalRatingTO parentalRating:list){
			// Returns the first match in the collection's iteration order. A null argument matches
			// nothing, since equals(null) is false, while an element whose own id is null would
			// throw NullPointerException here.
			if(parentalRating.getId().equals(parentalRatingId)){
				return parentalRating;
			}
		}
		// Reached on an empty list or when no id matches. For example, with ids 1, 2 and 3 cached,
		// asking for 7 throws InstanceNotFoundException for value 7 on field id.
		throw new InstanceNotFoundException(parentalRatingId, ParentalRatingTO.class.getName(), "id");
	}


	@Override
	public ParentalRatingTO findParentalRatingByMediaParentalRatingId(
			String mediaParentalRatingId) throws InstanceNotFoundException, InternalErrorException {

		FindParentalRatingByMediaParentalRatingIdAction action = new FindParentalRatingByMediaParentalRatingIdAction(delegate, mediaParentalRatingId);
		// The media rating id string is used unchanged as the key, so each distinct id gets its
		// own entry in that map.
		String cacheKey = mediaParentalRatingId;		
		try {
			return CacheProcessor.process(storage.getParentalRatingByMediaParentalRatingId(), cacheKey, action, null);
		}catch (InstanceNotFoundException ee) {
			throw ee;
		}catch (InternalErrorException ee) {
			throw ee;
		} catch (Exception e) {
			throw new InternalErrorException(e);
		}
	
	}


	@Override
	public Collection<ParentalRatingTO> findAllParentalRatings()
			throws InternalErrorException {
		
		FindAllParentalRatingsAction action = new FindAllParentalRatingsAction(delegate);
		// The whole collection is stored under Constants.CACHE_KEY_ONE_ELEMENT;
		// findParentalRatingById filters this same collection rather than keeping its own entries.
		String cacheKey = Constants.CACHE_KEY_ONE_ELEMENT;		
		try {
			return CacheProcessor.process(storage.getAllParentalRatings(), cacheKey, action, null);
		}catch (InternalErrorException ee) {
			throw ee;
		} catch (Exception e) {
			throw new InternalErrorException(e);
		}
	
	}


	@Override
	public void updateParentalRating(ParentalRatingTO parentalRatingTO)
			throws InstanceNotFoundException, InternalErrorException {
		delegate.updateParentalRating(parentalRatingTO);
		
		// Update, delete and every details write end with this same storage refresh, so the
		// storage's parental rating data is refreshed whichever side, rating or details, has
		// changed.
		storage.refreshParentalRatings();
		
	}


	@Override
	public void deleteParentalRating(Long parentalRatingId)
			throws InstanceNotFoundException, InternalErrorException {
		
		delegate.deleteParentalRating(parentalRatingId);
		storage.refreshParentalRatings();
		
	}


	@Override
	public ParentalRatingDetailsTO createParentalRatingDetails(
			ParentalRatingDetailsTO parentalRatingDetailsTO)
			throws DuplicateInstanceException, InternalErrorException {
		// Creating details follows the rating pattern: delegate first, storage refresh only on
		// success.
		ParentalRatingDetailsTO result= delegate.createParentalRatingDetails(parentalRatingDetailsTO);
		storage.refreshParentalRatings();
		return result;
	}


	@Override
	public ParentalRatingDetailsTO findParentalRatingDetailsById(
			Long parentalRatingId) throws InstanceNotFoundException,
			InternalErrorException {
		// Same scan as findParentalRatingById, but over the details list and matching on the id of
		// each entry's nested ParentalRatingTO; an entry without a nested rating would throw
		// NullPointerException here.
		Collection<ParentalRatingDetailsTO> list  = findAllParentalRatingsDetails();
		
		for (ParentalRatingDetailsTO to:list){
			if(to.getParentalRatingTO().getId().equals(parentalRatingId)){
				return to;
			}
		}
		// The exception names ParentalRatingTO and field id, just like the plain rating lookup,
		// even though the search ran over the details.
		throw new InstanceNotFoundException(parentalRatingId, ParentalRatingTO.class.getName(), "id");
		
		
	}


	@Override
	public Collection<ParentalRatingDetailsTO> findAllParentalRatingsDetails()
			throws InternalErrorException {
		FindAllParentalRatingsDetailsAction action = new FindAllParentalRatingsDetailsAction(delegate);
		// The details collection has its own map under the fixed key, separate from the plain
		// rating list.
		String cacheKey = Constants.CACHE_KEY_ONE_ELEMENT;		
		try {
			return CacheProcessor.process(storage.getAllParentalRatingsDetails(), cacheKey, action, null);
		}catch (InternalErrorException ee) {
			throw ee;
		} catch (Exception e) {
			throw new InternalErrorException(e);
		}
	}


	@Override
	public void updateParentalRatingDetails(
			ParentalRatingDetailsTO parentalRatingDetailsTO)
			throws InstanceNotFoundException, InternalErrorException {

		delegate.updateParentalRatingDetails(parentalRatingDetailsTO);
		storage.refreshParentalRatings();
	}


	@Override
	public void deleteParentalRatingDetails(Long parentalRatingId)
			throws InstanceNotFoundException, InternalErrorException {
		
		delegate.deleteParentalRatingDetails(parentalRatingId);
		storage.refreshParentalRatings();
	}
	
	
	
	@Override
	public Collection<ProtectedTargetAudienceDetailsTO> findAllProtectedTargetAudiences()
			throws InternalErrorException {
		FindAllProtectedTargetAudiencesAction action = new FindAllProtectedTargetAudiencesAction(delegate);
		String cacheKey = Constants.CACHE_KEY_ONE_ELEMENT;		
		try {
			// Cached under the fixed key in its own map; in this class only
			// updateProtectedTargetAudiences clears it.
			return CacheProcessor.process(storage.getProtectedTargetAudiences(), cacheKey, action, null);
		}catch (InternalErrorException ee) {
			throw ee;
		} catch (Exception e) {
			throw new InternalErrorException(e);
		}
		
	}


	@Override
	public void updateProtectedTargetAudiences(
			Collection<ProtectedTargetAudienceTO> protectedTargetAudiences)
			throws InternalErrorException {
		// The whole collection is sent to the delegate, then the one map that holds it is cleared;
		// no other storage map is touched.
		delegate.updateProtectedTargetAudiences(protectedTargetAudiences);
		storage.getProtectedTargetAudiences().clear();	
	}


	
	
	//////////////////////////////////////////////////////////////////////////////////
	// LIST CONFIGURATION
	//////////////////////////////////////////////////////////////////////////////////
	
	@Override
	public void createListConfiguration(ListConfigurationTO listConfigurationTO) throws InternalErrorException {

		// The create action runs directly rather than through CacheProcessor. Once it returns,
		// refreshListConfigurations drops all three list configuration maps; if execute throws,
		// the maps stay as they were.
		CreateListConfigurationAction action = new CreateListConfigurationAction (delegate, listConfigurationTO);
		action.execute();
		refreshListConfigurations();
	}

	@Override
	public ListConfigurationTO findListConfigurationById(Long listConfigurationId) throws InstanceNotFoundException, InternalErrorException {

		FindListConfigurationByIdAction action = new FindListConfigurationByIdAction(delegate, listConfigurationId);
		// The key is built before the try, so a null id throws NullPointerException straight to
		// the caller instead of being wrapped; the other toString() keys in this class behave the
		// same way.
		String cacheKey = listConfigurationId.toString();
		try {
			// The by-id, by-name and all-configurations maps are separate, and
			// refreshListConfigurations clears the three together, so a change is never fresh
			// under one key while stale under another.
			return CacheProcessor.process(storage.getListConfigurationsMap(), cacheKey, action, null);
		}catch (InstanceNotFoundException ee) {
			throw ee;
		}catch (InternalErrorException ee) {
			throw ee;
		} catch (Exception e) {
			throw new InternalErrorException(e);
		}		
	}

	@Override
	public ListConfigurationTO findListConfigurationByName(String name) throws InstanceNotFoundException, InternalErrorException {

		FindListConfigurationByNameAction action = new FindListConfigurationByNameAction(delegate, name);
		// The name is used unchanged as the key, so each distinct name string has its own entry.
		String cacheKey = name;
		try {
			return CacheProcessor.process(storage.getListConfigurationsByNameMap(), cacheKey, action, null);
		}catch (InstanceNotFoundException ee) {
			throw ee;
		}catch (InternalErrorException ee) {
			throw ee;
		} catch (Exception e) {
			throw new InternalErrorException(e);
		}		
	}

	@Override
	public Collection<ListConfigurationTO> findAllListConfigurations() throws InternalErrorException {
		FindAllListConfigurationsAction action = new FindAllListConfigurationsAction(delegate);
		String cacheKey = Constants.CACHE_KEY_ONE_ELEMENT;		
		try {
			// The full collection sits under the fixed key in a third map, the one the by-id and
			// by-name entries are cleared alongside.
			return CacheProcessor.process(storage.getAllListConfigurationsMap(), cacheKey, action, null);
		}catch (InternalErrorException ee) {
			throw ee;
		} catch (Exception e) {
			throw new InternalErrorException(e);
		}		
	}		

	@Override
	public void updateListConfiguration(ListConfigurationTO listConfigurationTO) throws InstanceNotFoundException, InternalErrorException {
		
		UpdateListConfigurationAction action = new UpdateListConfigurationAction (delegate, listConfigurationTO);
		// Update and delete share the create pattern: the action does the write, then all list
		// configuration maps are cleared and the delegate refreshed.
		action.execute();
		refreshListConfigurations();
	}

	@Override
	public void deleteListConfiguration(Long listConfigurationId) throws InstanceNotFoundException, InternalErrorException {
		DeleteListConfigurationAction action = new DeleteListConfigurationAction(delegate, listConfigurationId);
		action.execute();
		refreshListConfigurations();		
	}

	@Override
	public void refreshListConfigurations() throws InternalErrorException {
		// All three maps are cleared before the delegate refresh runs. If that refresh throws, the
		// maps are already empty, so nothing cached from before the change is left in them.
		storage.getListConfigurationsMap().clear();
		storage.getListConfigurationsByNameMap().clear();
		storage.getAllListConfigurationsMap().clear();
		
		// The create, update and delete methods above also go through here, so each of those
		// writes also triggers the delegate's own refresh.
		delegate.refreshListConfigurations();
	}
	
	//////////////////////////////////////////////////////////////////////////////////
	// FILTER LIST CONFIGURATION
	//////////////////////////////////////////////////////////////////////////////////
	
	@Override
	public void createFilterListConfiguration(FilterListConfigurationTO filterListConfigurationTO)	throws InternalErrorException {

		// Same shape as list configurations: the action writes, then the filter map is cleared and
		// the delegate refreshed.
		CreateFilterListConfigurationAction action = new CreateFilterListConfigurationAction (delegate, filterListConfigurationTO);
		action.execute();
		refreshFilterListConfigurations();
	}

	@Override
	public Collection<FilterListConfigurationTO> findFilterListConfigurationsByListConfigurationId(Long listConfigurationId) throws InternalErrorException {

		FindFilterListConfigurationsByListConfigurationIdAction action = new FindFilterListConfigurationsByListConfigurationIdAction (delegate, listConfigurationId);
		// The key is the owning list configuration id, and each entry holds that list's whole
		// collection of filters.
		String cacheKey = listConfigurationId.toString();
		try {
			return CacheProcessor.process(storage.getFilterListConfigurationsMap(), cacheKey, action, null);
		}catch (InternalErrorException ee) {
			throw ee;
		} catch (Exception e) {
			throw new InternalErrorException(e);
		}			
	}


	@Override
	public void deleteFilterListConfiguration(Long filterListConfigurationId) throws InternalErrorException {

		// Delete takes only the filter id, which does not say which list configuration key holds
		// the filter, so the refresh below clears the map whole.
		DeleteFilterListConfigurationAction action = new DeleteFilterListConfigurationAction (delegate, filterListConfigurationId);
		action.execute();
		refreshFilterListConfigurations();
	}

	@Override
	public void refreshFilterListConfigurations() throws InternalErrorException {
		// Cleared before the delegate refresh, in the same order as refreshListConfigurations.
		storage.getFilterListConfigurationsMap().clear();
		delegate.refreshFilterListConfigurations();
		
	}

	//////////////////////////////////////////////////////////////////////////////////
	// CHANNEL LISTS
	//////////////////////////////////////////////////////////////////////////////////
	
	@Override
	public ChannelListTO findChannelList(Long channelListId) throws InstanceNotFoundException, InternalErrorException {
			

		FindChannelListAction action = new FindChannelListAction(delegate, channelListId);
		// Single channel lists and their details live in separate maps, both keyed by the id
		// string. Channel list writes do not remove these keys one by one; they go through
		// resetChannelLists.
		String cacheKey = channelListId.toString();
		try {
			return CacheProcessor.process(storage.getChannelListsMap(), cacheKey, action, null);
		}catch (InstanceNotFoundException ee) {
			throw ee;
		}catch (InternalErrorException ee) {
			throw ee;
		} catch (Exception e) {
			throw new InternalErrorException(e);
		}
	}

	@Override
	public ChannelListDetailsTO findChannelListDetails(Long channelListId) throws InstanceNotFoundException, InternalErrorException {
		
		FindChannelListDetailsAction action = new FindChannelListDetailsAction(delegate, channelListId);
		// Same id-string key as findChannelList, but in the details map, so a list and its details
		// are cached and looked up independently.
		String cacheKey = channelListId.toString();
		try {
			return CacheProcessor.process(storage.getChannelListsDetailsMap(), cacheKey, action, null);
		}catch (InstanceNotFoundException ee) {
			throw ee;
		}catch (InternalErrorException ee) {
			throw ee;
		} catch (Exception e) {
			throw new InternalErrorException(e);
		}
	}

	@Override
	public Collection<ChannelListDetailsTO> findAllChannelListDetails(ChannelDataType channelListType) throws InternalErrorException {

		FindAllChannelListDetailsAction action = new FindAllChannelListDetailsAction(delegate, channelListType);
		// The key is the enum constant's name(), so a constant named X is stored under "X". A null
		// type throws NullPointerException before the try.
		String cacheKey = channelListType.name();
		try {
			return CacheProcessor.process(storage.getAllChannelListsDetailsMap(), cacheKey, action, null);
		}catch (InternalErrorException ee) {
			throw ee;
		} catch (Exception e) {
			throw new InternalErrorException(e);
		}

	}

	@Override
	public Collection<ChannelListTO> findAllChannelLists() throws InternalErrorException {
		FindAllChannelListsAction action = new FindAllChannelListsAction(delegate);
		// All channel lists, with no filter, share one entry under the fixed key.
		String cacheKey = Constants.CACHE_KEY_ONE_ELEMENT;
		try {
			return CacheProcessor.process(storage.getAllChannelListsMap(), cacheKey, action, null);
		}catch (InternalErrorException ee) {
			throw ee;
		} catch (Exception e) {
			throw new InternalErrorException(e);
		}
	}
	
	@Override
	public Collection<ChannelListTO> findAllChannelListsByType(ChannelDataType channelListType) throws InternalErrorException {
		FindAllChannelListsByTypeAction action = new FindAllChannelListsByTypeAction(delegate, channelListType);
		// This by-type map uses toString() for its key, while findAllChannelListDetails uses
		// name(); the two give the same string unless ChannelDataType overrides toString.
		String cacheKey = channelListType.toString();
		try {
			return CacheProcessor.process(storage.getAllChannelListsByTypeMap(), cacheKey, action, null);
		}catch (InternalErrorException ee) {
			throw ee;
		} catch (Exception e) {
			throw new InternalErrorException(e);
		}
	}

	@Override
	public ChannelListTO createChannelList(ChannelListTO channelListTO) throws DuplicateInstanceException, InternalErrorException {

		CreateChannelListAction action = new CreateChannelListAction(delegate, channelListTO);			
		// The action's result is held while the channel list caches are reset, then returned. If
		// execute throws, for example DuplicateInstanceException, no reset happens.
		ChannelListTO result = action.execute();
		resetChannelLists();
		return result;
	}

	@Override
	public ChannelListDetailsTO createChannelListDetails(ChannelListDetailsTO channelListDetailsTO) throws InstanceNotFoundException, DuplicateInstanceException, DuplicateChannelNumberException, IncompatibleChannelTypeException, InternalErrorException {
			
		CreateChannelListDetailsAction action = new CreateChannelListDetailsAction(delegate, channelListDetailsTO);		
		// Details writes can also fail with DuplicateChannelNumberException or
		// IncompatibleChannelTypeException from the action; in that case the caches keep their
		// entries.
		ChannelListDetailsTO result = action.execute();
		resetChannelLists();		
		return result;
	}
	
	@Override
	public ChannelListTO updateChannelList(ChannelListTO channelListTO) throws InstanceNotFoundException, DuplicateInstanceException, InternalErrorException {

		UpdateChannelListAction action = new UpdateChannelListAction(delegate, channelListTO);			
		// Update follows create: the action runs first and the reset happens only if it succeeds.
		ChannelListTO result = action.execute();
		resetChannelLists();
		return result;
	}

	@Override
	public ChannelListDetailsTO updateChannelListDetails(ChannelListDetailsTO channelListDetailsTO) throws InstanceNotFoundException, DuplicateInstanceException, DuplicateChannelNumberException, IncompatibleChannelTypeException, InternalErrorException {

		UpdateChannelListDetailsAction action = new UpdateChannelListDetailsAction(delegate, channelListDetailsTO);
		ChannelListDetailsTO result = action.execute();
		resetChannelLists();
		return result;
	}
	
	
	@Override
	public void deleteChannelList(Long channelListId) throws InstanceNotFoundException, InternalErrorException {

		DeleteChannelListAction action = new DeleteChannelListAction(delegate, channelListId);
		// Delete has no result to return; the reset still runs only after the action succeeds.
		action.execute();
		resetChannelLists();
		
	}

	@Override
	public ChannelListDetailsTO findChannelListDetailsForStbId(AccountDeviceTO accountDeviceTO, ChannelDataType channelListType) throws InstanceNotFoundException, InternalErrorException {
		
		FindChannelListDetailsForStbIdAction action = new FindChannelListDetailsForStbIdAction(delegate, accountDeviceTO, channelListType);
		// The key joins the account device key and the type with the literal <TYPE>: device key K
		// and type T give K<TYPE>T, so one device has a separate entry for each channel list type.
		String cacheKey = accountDeviceTO.getKey()+"<TYPE>"+channelListType;
		try {
			return CacheProcessor.process(storage.getChannelListDetailsByStbId(), cacheKey, action, null);
		}catch (InstanceNotFoundException ee) {
			throw ee;
		}catch (InternalErrorException ee) {
			throw ee;
		} catch (Exception e) {
			throw new InternalErrorException(e);
		}
	}
	
	@Override
	public ChannelListDetailsTO findDefaultChannelListDetails(
			ChannelDataType channelListType) throws InternalErrorException{
		// Not cached: every call reaches the delegate.
		return delegate.findDefaultChannelListDetails(channelListType);
	}
	
	@Override
	public void updateDefaultChannelList(Long id, ChannelDataType channelListType)
		throws InternalErrorException {
		// After the delegate update, both the properties map and all channel list data are
		// cleared, in that order. Nothing is cleared if the delegate throws.
		delegate.updateDefaultChannelList(id, channelListType);
		storage.getPropertiesConfiguration().clear();
		resetChannelLists();
		
	}
	
	
	//////////////////////////////////////////////////////////////////////////////////
	// RENTING VALIDITY
	//////////////////////////////////////////////////////////////////////////////////
	
	@Override
	public void createRentingValidity(RentingValidityTO rentingValidityTO)
			throws DuplicateInstanceException, InternalErrorException {
		
		// Create clears only the full list map. A newly created validity has no by-id entry that
		// could go stale.
		delegate.createRentingValidity(rentingValidityTO);	
		storage.getRentingValidities().clear();
	}

	@Override
	public void deleteRentingValidity(Long rentingValidityId)
			throws InternalErrorException, InstanceNotFoundException {
		
		delegate.deleteRentingValidity(rentingValidityId);
		// Delete and update clear both renting validity maps, because the removed or changed
		// validity may sit under its id key.
		storage.getRentingValidities().clear();
		storage.getRentingValidityByRentingValidityId().clear();

	}

		
	@Override
	public Collection<RentingValidityTO> findAllRentingValidities()
			throws InternalErrorException {
		FindAllRentingValiditiesAction action = new FindAllRentingValiditiesAction(delegate);
		String cacheKey = Constants.CACHE_KEY_ONE_ELEMENT;
		try {
			// Full list under the fixed key, cleared by create, update and delete alike.
			return CacheProcessor.process(storage.getRentingValidities(), cacheKey, action, null);
		}catch (InternalErrorException ee) {
			throw ee;
		} catch (Exception e) {
			throw new InternalErrorException(e);
		}
	}

	
	
	@Override
	public RentingValidityTO findRentingValidityByRentingValidityId(
			Long rentingValidityId) throws InstanceNotFoundException,
			InternalErrorException {
		FindRentingValidityByRentingValidityIdAction action = new FindRentingValidityByRentingValidityIdAction(delegate, rentingValidityId);
		// Id-string key, matching what the update and delete methods clear wholesale.
		String cacheKey = rentingValidityId.toString();
		try {
			return CacheProcessor.process(storage.getRentingValidityByRentingValidityId(), cacheKey, action, null);
		}catch (InstanceNotFoundException ee) {
			throw ee;
		}catch (InternalErrorException ee) {
			throw ee;
		} catch (Exception e) {
			throw new InternalErrorException(e);
		}
	}

	@Override
	public void updateRentingValidity(RentingValidityTO rentingValidityTO)
			throws InternalErrorException, DuplicateInstanceException {
		delegate.updateRentingValidity(rentingValidityTO);	
		storage.getRentingValidities().clear();
		storage.getRentingValidityByRentingValidityId().clear();
		
		
	}

	@Override
	public Long findRentingValidityForCollectionIds(Collection<String> assetCollectionIds)
			throws InternalErrorException {
		
		try {
			// Not cached, but still inside the same try, so any unchecked exception from the
			// delegate reaches the caller as InternalErrorException.
			return delegate.findRentingValidityForCollectionIds(assetCollectionIds);
		}	catch (InternalErrorException ee) {
			throw ee;
		} catch (Exception e) {
			throw new InternalErrorException(e);
		}
	}

	@Override
	public Integer getAvailableEPGHours(ChannelDataTO chTo)
			throws InternalErrorException {
		
		// Passed straight through, uncached and without any exception wrapping.
		return delegate.getAvailableEPGHours(chTo);
	}

	@Override
	public void resync() throws InternalErrorException {
		// The delegate resyncs; this method clears no cache map.
		delegate.resync();
	}

	//////////////////////////////////////////////////////////////////////////////////
	// PLAYER CONFIGURATION
	//////////////////////////////////////////////////////////////////////////////////

	@Override
	public PlayerConfigurationTO createPlayerConfiguration(PlayerConfigurationTO playerConfigurationTO) throws DuplicateInstanceException, InternalErrorException {
		// Create clears only the all-configurations map; the by-protocol and by-id maps are left
		// alone.
		PlayerConfigurationTO result = delegate.createPlayerConfiguration(playerConfigurationTO);
		storage.getPlayerConfAll().clear();
		
		return result;
	}


	@Override
	public void deletePlayerConfigurationById(Long playerConfigurationId) throws InternalErrorException, InstanceNotFoundException {
		// After the delegate delete, the full list and the by-protocol map are cleared whole,
		// since the deleted configuration's protocol is not known here.
		delegate.deletePlayerConfigurationById(playerConfigurationId);	
		storage.getPlayerConfAll().clear();
		storage.getPlayerConfByProtocol().clear();
		// Removed by "" + id, the same string findPlayerConfigurationById builds with id + ""; for
		// example id 42 gives "42" both ways.
		storage.getPlayerConfByIdl().remove(""+playerConfigurationId);
	
	}

	
	@Override
	public PlayerConfigurationTO findPlayerConfigurationByProtocol(PlayerProtocolEnum protocol) throws InstanceNotFoundException, InternalErrorException {
		
		FindPlayerConfigurationByProtocolAction action = new FindPlayerConfigurationByProtocolAction(delegate, protocol);
		// The key is the protocol's string form by concatenation, so a null protocol gives the key
		// "null" instead of an exception.
		String cacheKey = protocol + "";
		try {
			return CacheProcessor.process(storage.getPlayerConfByProtocol(), cacheKey, action, null);
		}catch (InstanceNotFoundException infe) {
			throw infe;
		}catch (InternalErrorException re) {
			throw re;
		} catch (Exception e) {
			throw new InternalErrorException(e);
		}
	}

	
	@Override
	public void updatePlayerConfiguration(PlayerConfigurationTO playerConfigurationTO) throws InstanceNotFoundException, DuplicateInstanceException, InternalErrorException {
		
		// The delegate update runs first, then the same three invalidations as delete.
		delegate.updatePlayerConfiguration(playerConfigurationTO);
		storage.getPlayerConfAll().clear();
		storage.getPlayerConfByProtocol().clear();
		// Removes the entry under the id carried by the incoming object.
		storage.getPlayerConfByIdl().remove(""+playerConfigurationTO.getPlayerConfigurationId());
		
	}

	
	@Override
	public Collection<PlayerConfigurationTO> findAllPlayerConfigurations() throws InternalErrorException {
		
		
		// Only create, update and delete clear this map; nothing else in the class refreshes it.
		FindAllPlayerConfigurationsAction action = new FindAllPlayerConfigurationsAction(delegate);
		try {
			// The map is read under the single fixed key.
			return CacheProcessor.process(storage.getPlayerConfAll(), Constants.CACHE_KEY_ONE_ELEMENT, action, null);
		}catch (InternalErrorException re) {
			throw re;
		} catch (Exception e) {
			throw new InternalErrorException(e);
		}
	}

	@Override
	public PlayerConfigurationTO findPlayerConfigurationById(Long playerConfigurationId) throws InstanceNotFoundException, InternalErrorException {
		
		FindPlayerConfigurationByIdAction action = new FindPlayerConfigurationByIdAction(delegate, playerConfigurationId);
		// Concatenation turns a null id into the key "null" rather than throwing, unlike the
		// toString() keys elsewhere in this class.
		String cacheKey = playerConfigurationId + "";
		try {
			return CacheProcessor.process(storage.getPlayerConfByIdl(), cacheKey, action, null);
			
		}catch (InternalErrorException re) {
			throw re;
		} catch (InstanceNotFoundException infe) {
			throw infe;
		} catch (Exception e) {
			throw new InternalErrorException(e);
		}
	}

	//////////////////////////////////////////////////////////////////////////////////
	// PROPERTIES CONFIGURATION
	//////////////////////////////////////////////////////////////////////////////////
	
	@Override
	public PropertiesConfigurationTO findPropertiesConfiguration() throws InternalErrorException {
		
		FindPropertiesConfigurationAction action = new FindPropertiesConfigurationAction (delegate);
		String cacheKey = Constants.CACHE_KEY_ONE_ELEMENT;
		try {
			// One properties object sits under the fixed key. Many writes in this class clear it,
			// among them the locale, default channel list, parameter, PIN, generic, search,
			// purchase, controller server, FTP, meta server, default basic package, PC, AES,
			// external networking and mail server updates.
			return CacheProcessor.process(storage.getPropertiesConfiguration(), cacheKey, action, null);
		}catch (InternalErrorException re) {
			throw re;
		} catch (Exception e) {
			throw new InternalErrorException(e);
		}
	}

	
	@Override
	public void initMetadataServers() throws InternalErrorException {
		// Passed through; no cache state is involved.
		delegate.initMetadataServers();
	}

	@Override
	public void updateMetaServerConfiguration(MetaServerConfigurationTO metaServerConfiguration)
			throws InternalErrorException {
		
		// The delegate update runs before either map is cleared, so a failed update leaves both
		// cached entries in place.
		delegate.updateMetaServerConfiguration(metaServerConfiguration);
		storage.getPropertiesConfiguration().clear();
		storage.getMetaSeverConfiguration().clear();
		
	}
	
	@Override
	public MetaServerConfigurationTO findMetaServerConfiguration()
			throws InternalErrorException {
		
		FindMetaServerConfigurationAction action = new FindMetaServerConfigurationAction (delegate);
		String cacheKey = Constants.CACHE_KEY_ONE_ELEMENT;
		try {
			// The meta server configuration has its own map. Its update method clears it along
			// with the properties configuration.
			return CacheProcessor.process(storage.getMetaSeverConfiguration(), cacheKey, action, null);
		}catch (InternalErrorException re) {
			throw re;
		} catch (Exception e) {
			throw new InternalErrorException(e);
		}
	}

	
	@Override
	public void initPMSConnector() throws InternalErrorException {
		delegate.initPMSConnector();
	}

	@Override
	public void initCASConnector() throws InternalErrorException {
		delegate.initCASConnector();
	}

	
	@Override
	public GenericPropertiesTO findConfigurationParameters()
			throws InternalErrorException {
		// Read straight from the delegate; the matching update below still clears the cached
		// properties object.
		return delegate.findConfigurationParameters();
	}



	@Override
	public void updateConfigurationParameters(
			GenericPropertiesTO configurationParameters)
			throws InternalErrorException {
		// Like every properties-related update here, the clear runs only after the delegate call
		// returns.
		delegate.updateConfigurationParameters(configurationParameters);	
		storage.getPropertiesConfiguration().clear();
	}

	
	@Override
	public GenericPropertiesTO findPINsParentalControlConfiguration()
			throws InternalErrorException {
		// Uncached read; its update counterpart clears the properties map.
		return delegate.findPINsParentalControlConfiguration();
	}

	
	@Override
	public void updatePINsParentalControlConfiguration(GenericPropertiesTO pins)
			throws InternalErrorException {
		delegate.updatePINsParentalControlConfiguration(pins);
		storage.getPropertiesConfiguration().clear();
	}

	
	@Override
	public void updateGenericProperties(
			GenericPropertiesTO genericPropertiesTO) throws InternalErrorException {
		
		delegate.updateGenericProperties(genericPropertiesTO);
		storage.getPropertiesConfiguration().clear();
	}


	@Override
	public void updateSearchConfiguration(
			SearchConfigurationTO searchConfigurationTO)
			throws InternalErrorException {
		delegate.updateSearchConfiguration(searchConfigurationTO);
		storage.getPropertiesConfiguration().clear();
		
	}


	@Override
	public void updatePurchaseConfig(PurchaseConfigTO purchaseConfigTO)
			throws InternalErrorException {
		delegate.updatePurchaseConfig(purchaseConfigTO);
		storage.getPropertiesConfiguration().clear();	
	}


	@Override
	public String findVHEDControllerSever() throws InternalErrorException {
		return delegate.findVHEDControllerSever();
	}


	@Override
	public void updateVHEDControllerSever(String VHEDControllerSever)
			throws InternalErrorException {
		delegate.updateVHEDControllerSever(VHEDControllerSever);
		// Clears the cached properties object even though the matching find above reads the
		// delegate directly.
		storage.getPropertiesConfiguration().clear();
		
	}
	

	@Override
	public Integer findSecondsCouchDBInterval() throws InternalErrorException {
		// Uncached; this class has no update for this value.
		return delegate.findSecondsCouchDBInterval();
	}

	
	
	


	@Override
	public AppFTPConfigurationTO findAppFTPConfiguration()
			throws InternalErrorException {
		// Uncached read; updateAppFTPConfiguration clears the properties map.
		return delegate.findAppFTPConfiguration();
	}

	

	@Override
	public void updateAppFTPConfiguration(AppFTPConfigurationTO appFTPConfigurationTO) throws InternalErrorException {
		delegate.updateAppFTPConfiguration(appFTPConfigurationTO);
		storage.getPropertiesConfiguration().clear();
	}


	//////////////////////////////////////////////////////////////////////////////////
	// BASIC PACKAGES
	//////////////////////////////////////////////////////////////////////////////////
	
	@Override
	public BasicPackageTO findDefaultBasicPackage() throws InstanceNotFoundException, InternalErrorException {
		// Uncached, as are the account device and session accounting overloads below.
		return delegate.findDefaultBasicPackage();
	}

	
	@Override
	public BasicPackageTO updateDefaultBasicPackage(Long basicPackageId) throws InstanceNotFoundException, InternalErrorException {
			
		// After the delegate switches the default package, the properties map is cleared and the
		// package facade's own cache is refreshed through PackageFacadeDelegateFactory. The result
		// is returned only after both; if the delegate throws, neither happens.
		BasicPackageTO result = delegate.updateDefaultBasicPackage(basicPackageId);
		storage.getPropertiesConfiguration().clear();
		PackageFacadeDelegateFactory.getDelegate().refreshCache();
		return result;
	}

	@Override
	public BasicPackageTO findDefaultBasicPackage(AccountDeviceTO accountDeviceTO) throws InstanceNotFoundException, InternalErrorException {
		
		return delegate.findDefaultBasicPackage(accountDeviceTO);
	}

	@Override
	public BasicPackageTO findDefaultBasicPackage(String sessionAccountingId) throws InstanceNotFoundException, InternalErrorException {
		
		return delegate.findDefaultBasicPackage(sessionAccountingId);
	}
	

	@Override
	public BasicPackageTO  findDefaultBasicPackageByTagNodeId(Long tagTreeNodeId) throws InstanceNotFoundException, InternalErrorException {
		
		
		FindDefaultBasicPackageByTagNodeIdAction action = new FindDefaultBasicPackageByTagNodeIdAction(delegate, tagTreeNodeId);		
		// The key is the tag node id. The create, update and delete methods below clear this map
		// whole rather than by key.
		String cacheKey = tagTreeNodeId.toString();
		try {
			return CacheProcessor.process(storage.getDefaultBasicPackageByTagNodeId(), cacheKey, action, null);
		}catch (InstanceNotFoundException ee) {
			throw ee;
		}catch (InternalErrorException ee) {
			throw ee;
		} catch (Exception e) {
			throw new InternalErrorException(e);
		}	
	}

	
	@Override
	public DefaultBasicPackageTO findDefaultBasicPackageConfigurationByTagNodeId(Long tagTreeNodeId) throws InstanceNotFoundException, InternalErrorException {
		
		FindDefaultBasicPackageConfigurationByTagNodeIdAction action = new FindDefaultBasicPackageConfigurationByTagNodeIdAction(delegate, tagTreeNodeId);		
		// Same key as the package lookup above, but in a separate map holding the configuration
		// object for that node.
		String cacheKey = tagTreeNodeId.toString();
		try {
			return CacheProcessor.process(storage.getDefaultBasicPackageConfigurationByTagNodeId(), cacheKey, action, null);
		}catch (InstanceNotFoundException ee) {
			throw ee;
		}catch (InternalErrorException ee) {
			throw ee;
		} catch (Exception e) {
			throw new InternalErrorException(e);
		}	
		
	}

	
	@Override
	public BasicPackageTO createDefaultBasicPackageByTagNodeId(DefaultBasicPackageTO defaultBasicPackageTO) throws InstanceNotFoundException, InternalErrorException {
		BasicPackageTO result =  delegate.createDefaultBasicPackageByTagNodeId(defaultBasicPackageTO);
		
		// Both tag node maps are cleared because a create may affect what either lookup returns
		// for that node.
		storage.getDefaultBasicPackageByTagNodeId().clear();
		storage.getDefaultBasicPackageConfigurationByTagNodeId().clear();
		
		return result;
	}

	
	@Override
	public BasicPackageTO updateDefaultBasicPackageByTagNodeId(DefaultBasicPackageTO defaultBasicPackageTO) throws InstanceNotFoundException, InternalErrorException {		
		
		BasicPackageTO result =  delegate.updateDefaultBasicPackageByTagNodeId(defaultBasicPackageTO);
		
		// Update clears the same two maps as create, after the delegate returns.
		storage.getDefaultBasicPackageByTagNodeId().clear();
		storage.getDefaultBasicPackageConfigurationByTagNodeId().clear();
		
		return result;		
	}
	
	
	@Override
	public void deleteDefaultBasicPackageByTagNodeId(Long tagTreeNodeId) throws InternalErrorException {
		
		delegate.deleteDefaultBasicPackageByTagNodeId(tagTreeNodeId);
		// Delete clears both maps too; the delegate runs first, so a failure leaves them
		// untouched.
		storage.getDefaultBasicPackageByTagNodeId().clear();
		storage.getDefaultBasicPackageConfigurationByTagNodeId().clear();
		
	}


	@Override
	public CollectionsTO findCollectionsConfiguration()
			throws InternalErrorException {
	
		// Collections configuration, base collection and PC configuration reads are all uncached.
		return delegate.findCollectionsConfiguration();
	}

	
	@Override
	public String findBaseCollection(String catalogTreeName) throws InternalErrorException {
		return delegate.findBaseCollection(catalogTreeName);
	}

	@Override
	public PCPropertiesTO findPCConfiguration()
			throws InternalErrorException {	
		return delegate.findPCConfiguration();
	}

	@Override
	public void updatePCConfiguration(PCPropertiesTO pcPropertiesTO) throws InternalErrorException, InstanceNotFoundException {
		// The delegate may throw InstanceNotFoundException; the properties map is cleared only if
		// it succeeds.
		delegate.updatePCConfiguration(pcPropertiesTO);	
		storage.getPropertiesConfiguration().clear();
		
	}

	
	@Override
	public CustomizationPathTO findCustomizationByDeviceClassAndPath(DeviceClass deviceClass, String path) throws InternalErrorException, InstanceNotFoundException {

		FindCustomizationByDeviceClassAndPathAction action = new FindCustomizationByDeviceClassAndPathAction(delegate, deviceClass, path);	
		// The key joins the device class's string form and the path with a hyphen: class D and
		// path /home give D-/home, and a null path gives D-null rather than an exception.
		String cacheKey = deviceClass+"-"+path;
		try {
			return CacheProcessor.process(storage.getCustomizationByDeviceClassAndPath(), cacheKey, action, null);
		}catch (InternalErrorException ee) {
			throw ee;
		}catch (InstanceNotFoundException enfe) {
			throw enfe;
		} catch (Exception e) {
			throw new InternalErrorException(e);
		}		
	}

	
	@Override
	public AESConfigurationTO findAESConfiguration() throws InternalErrorException {
		// Uncached; the update below clears both properties and the shared key cache.
		return delegate.findAESConfiguration();
	}

	
	@Override
	public void updateAESConfiguration(AESConfigurationTO aesConfigurationTO) throws InternalErrorException {
		
		delegate.updateAESConfiguration(aesConfigurationTO);
		storage.getPropertiesConfiguration().clear();
		// Resetting the shared key keeps findWowzaAESSharedKey from returning the key cached under
		// the old AES settings.
		storage.resetWowzaAESSharedKey();
	}

	@Override
	public WowzaAESSharedKeyTO findWowzaAESSharedKey()
			throws InternalErrorException {

		// The action is used only for the cached fetch; the expiry fallback below calls the
		// delegate directly.
		FindWowzaAESSharedKeyAction action = new FindWowzaAESSharedKeyAction(delegate);
		
		try {
			
			String cacheKey = Constants.CACHE_KEY_ONE_ELEMENT;			
			WowzaAESSharedKeyTO wowzaAESSharedKeyTO = CacheProcessor.process(storage.getWowzaAESSharedKey(), cacheKey, action, null);
			
			// The current time comes from CalendarUtils.getCalendar(), so the expiry check uses
			// that utility's clock.
			Calendar now = CalendarUtils.getCalendar();
			
			// A cached key whose validUntil is already past is not returned; the delegate is asked
			// instead, and its result is not stored. With validUntil 10:00 and now 10:05, each
			// call until the next reset reaches the delegate. A null cached value is returned as
			// null, while a null validUntil would throw NullPointerException, which is then
			// wrapped as InternalErrorException.
			if ((wowzaAESSharedKeyTO != null)&&(wowzaAESSharedKeyTO.getValidUntil().before(now)))
				return delegate.findWowzaAESSharedKey(); //no cacheado
			else
				return wowzaAESSharedKeyTO;
			
		} catch (InternalErrorException ee) {
			throw ee;
		} catch (Exception e) {
			throw new InternalErrorException(e);
		}
		
		
		
			
	}

	
	@Override
	public Collection<CacheServerTO> findAllCacheServers()
			throws InternalErrorException {
		// Cache server reads go straight to the delegate; the writes below still clear the
		// storage's cache server map after the delegate succeeds.
		return delegate.findAllCacheServers();
	}

	
	@Override
	public CacheServerTO findCacheServerById(Long cacheServerId)
			throws InstanceNotFoundException, InternalErrorException {
		return delegate.findCacheServerById(cacheServerId);
	}

	
	@Override
	public CacheServerTO createCacheServer(CacheServerTO cacheServerTO)
			throws InternalErrorException {

		// The created server is returned only after the map clear.
		CacheServerTO result = delegate.createCacheServer(cacheServerTO);
		storage.getCacheServers().clear();
		return result;
		
	}

	
	@Override
	public void updateCacheServer(CacheServerTO cacheServerTO)
			throws InternalErrorException, InstanceNotFoundException {
		
		delegate.updateCacheServer(cacheServerTO);
		storage.getCacheServers().clear();
		
	}

	
	@Override
	public void deleteCacheServer(Long cacheServerId)
			throws InternalErrorException, InstanceNotFoundException {
		
		delegate.deleteCacheServer(cacheServerId);
		storage.getCacheServers().clear();
		
	}

	
	@Override
	public void deleteAllCacheServers() throws InternalErrorException {
		
		delegate.deleteAllCacheServers();
		// Deleting all servers clears the same single map as a single delete.
		storage.getCacheServers().clear();
	}

	
	@Override
	public NetworkAreaTO createNetworkArea(NetworkAreaTO networkAreaTO) throws InternalErrorException {

		// Create clears the full list and the ip/country map, whose cached answers may now resolve
		// to the new area, and resets channel data. The by-id map is left alone because the new id
		// has no entry.
		NetworkAreaTO savedNetworkAreaTO = delegate.createNetworkArea(networkAreaTO);
		
		storage.getNetworkAreas().clear();
		storage.getNetworkAreaByIpAndCountryCode().clear();
		storage.resetChannelDatas();
		return savedNetworkAreaTO;
	}


	@Override
	public void updateNetworkArea(NetworkAreaTO networkAreaTO) throws InternalErrorException, InstanceNotFoundException {
		
		// Unlike the other writes, the caches here are cleared before the delegate call and
		// channel data after it. If the delegate update throws, these three clears have already
		// happened but resetChannelDatas has not.
		storage.getNetworkAreaById().remove(networkAreaTO.getId().toString());
		
		storage.getNetworkAreas().clear();
		storage.getNetworkAreaByIpAndCountryCode().clear();
		
		delegate.updateNetworkArea(networkAreaTO);
		
		storage.resetChannelDatas();
	}


	@Override
	public NetworkAreaTO findNetworkAreaById(Long id) throws InternalErrorException, InstanceNotFoundException {
		
		FindNetworkAreaByIdAction action = new FindNetworkAreaByIdAction(delegate, id);
		String cacheKey = id.toString();
		try {
			// Id-string key; update uses toString() and delete uses String.valueOf, which give the
			// same string for any non-null id.
			return CacheProcessor.process(storage.getNetworkAreaById(), cacheKey, action, null);
		}catch (InstanceNotFoundException enfe) {
			throw enfe;
		}catch (InternalErrorException ee) {
			throw ee;
		} catch (Exception e) {
			throw new InternalErrorException(e);
		}		
		
		
	}


	@Override
	public Collection<NetworkAreaTO> findAllNetworkAreas() throws InternalErrorException {
		
		FindAllNetworkAreasAction action = new FindAllNetworkAreasAction(delegate);
		String cacheKey = Constants.CACHE_KEY_ONE_ELEMENT;
		try {			
			// The full area list under the fixed key, cleared by every network area write.
			return CacheProcessor.process(storage.getNetworkAreas(), cacheKey, action, null);
		}catch (InternalErrorException ee) {
			throw ee;
		} catch (Exception e) {
			throw new InternalErrorException(e);
		}
	}


	@Override
	public NetworkAreaTO findNetworkAreaByIpAndCountryCode(String ip, String countryCode)
			throws InternalErrorException, InstanceNotFoundException {
		
		FindNetworkAreaByIpAndCountryCodeAction action = new FindNetworkAreaByIpAndCountryCodeAction(delegate, ip, countryCode);
		String cacheKey = ip+ "|"+countryCode;
		try {
			return CacheProcessor.process(storage.getNetworkAreaByIpAndCountryCode(), cacheKey, action, null);
		}catch (InstanceNotFoundException enfe) {
			throw enfe;
		}catch (InternalErrorException ee) {
			throw ee;
		} catch (Exception e) {
			throw new InternalErrorException(e);
		}

		
	}


	@Override
	public void deleteNetworkArea(Long networkAreaId) throws InternalErrorException {
		
		delegate.deleteNetworkArea(networkAreaId);
		// String.valueOf gives "null" for a null id instead of throwing, so this removal never
		// fails; the delegate call above runs first.
		storage.getNetworkAreaById().remove(String.valueOf(networkAreaId));
		storage.getNetworkAreas().clear();
		storage.getNetworkAreaByIpAndCountryCode().clear();
		storage.resetChannelDatas();

	}


	@Override
	public ScreenSaverTO createScreenSaver(ScreenSaverTO screenSaverTO) throws InternalErrorException {
		// Only the list map is cleared; findScreenSaverById and findScreenSaverByAccountId are not
		// cached, so they have nothing to go stale.
		ScreenSaverTO savedScreenSaverTO = delegate.createScreenSaver(screenSaverTO);
		
		storage.getScreenSavers().clear();
		
		return savedScreenSaverTO;
	
	}


	@Override
	public void updateScreenSaver(ScreenSaverTO screenSaverTO) throws DuplicateInstanceException, InternalErrorException, InstanceNotFoundException {
		
		delegate.updateScreenSaver(screenSaverTO);
		// Update and delete clear the same single list map after the delegate succeeds.
		storage.getScreenSavers().clear();
	
	}


	@Override
	public ScreenSaverTO findScreenSaverById(Long screenSaverId) throws InternalErrorException, InstanceNotFoundException {
		return delegate.findScreenSaverById(screenSaverId);
	}


	@Override
	public Collection<ScreenSaverTO> findAllScreenSavers() throws InternalErrorException {

		FindAllScreenSaversAction action = new FindAllScreenSaversAction(delegate);
		String cacheKey = Constants.CACHE_KEY_ONE_ELEMENT;		
		try {
			// The one cached screen saver read, under the fixed key.
			return CacheProcessor.process(storage.getScreenSavers(), cacheKey, action, null);
		}catch (InternalErrorException ee) {
			throw ee;
		} catch (Exception e) {
			throw new InternalErrorException(e);
		}
	}


	@Override
	public void deleteScreenSaver(Long screenSaverId) throws InternalErrorException {
		delegate.deleteScreenSaver(screenSaverId);
		storage.getScreenSavers().clear();
	}
	

	@Override
	public ScreenSaverTO findScreenSaverByAccountId(Long accountId) throws InternalErrorException, InstanceNotFoundException {

		// Uncached per-account lookup; no screen saver write touches any other map.
		return delegate.findScreenSaverByAccountId(accountId);
	}

	

	@Override
	public ExternalNetworkingConfTO findExternalNetworkingConfiguration()
			throws InternalErrorException {
		
		return delegate.findExternalNetworkingConfiguration();
	}


	@Override
	public void updateExternalNetworkingConfiguration(
			ExternalNetworkingConfTO externalNetworkWowzaConfigurationTO)
			throws InternalErrorException {
		
		// Clears the properties object after the delegate update; the matching find above is
		// uncached.
		delegate.updateExternalNetworkingConfiguration(externalNetworkWowzaConfigurationTO);
		storage.getPropertiesConfiguration().clear();
	}


	@Override
	public MailServerConfigurationTO findMailServerConfiguration()
			throws InternalErrorException {
		
		return delegate.findMailServerConfiguration();
	}


	@Override
	public void updateMailServerConfiguration(MailServerConfigurationTO mailServerConfigurationTO) throws InternalErrorException {
		
		// Same pattern as the other configuration updates: delegate first, then the properties map
		// is cleared.
		delegate.updateMailServerConfiguration(mailServerConfigurationTO);
		storage.getPropertiesConfiguration().clear();
		
	}
}
