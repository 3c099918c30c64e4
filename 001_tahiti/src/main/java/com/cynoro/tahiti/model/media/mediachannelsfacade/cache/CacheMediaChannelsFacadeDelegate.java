/*
 * Wraps another MediaChannelsFacadeDelegate and passes calls straight to it, except the three
 * lookups of languages, countries and content categories per account device and channel type.
 * Those three build a string key from the device key and the channel type. They also build an
 * action object holding the wrapped delegate and the same arguments, then pass the storage map,
 * the key and the action to CacheProcessor.process. The maps come from the
 * CacheMediaChannelsFacadeStorage singleton, so every wrapper shares them. Any failure in that
 * step reaches the caller as InternalErrorException.
 */
package com.cynoro.tahiti.model.media.mediachannelsfacade.cache;

import com.cynoro.metadata.connector.channelsfacade.to.ChannelTO;
import com.cynoro.metadata.connector.channelsfacade.to.ProgramConfigurationDetailsTO;
import com.cynoro.metadata.connector.channelsfacade.to.ScheduleTO;
import com.cynoro.tahiti.http.controller.session.AccountDeviceTO;
import com.cynoro.tahiti.model.configuration.channeldata.to.ChannelDataTO;
import com.cynoro.tahiti.model.configuration.contentcategory.to.ContentCategoryTO;
import com.cynoro.tahiti.model.media.mediachannelsfacade.cache.actions.FindContentCategoriesAction;
import com.cynoro.tahiti.model.media.mediachannelsfacade.cache.actions.FindCountriesAction;
import com.cynoro.tahiti.model.media.mediachannelsfacade.cache.actions.FindLanguagesAction;
import com.cynoro.tahiti.model.media.mediachannelsfacade.delegate.MediaChannelsFacadeDelegate;
import com.cynoro.tahiti.model.media.mediachannelsfacade.to.ChannelInformationEPGProgramsTO;
import com.cynoro.tahiti.model.media.mediachannelsfacade.to.ChannelInformationEPGTO;
import com.cynoro.tahiti.model.media.mediachannelsfacade.to.ChannelInformationTO;
import com.cynoro.tahiti.model.media.mediachannelsfacade.util.ChannelSearch;
import com.cynoro.util.cache.CacheProcessor;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.exceptions.InternalErrorException;
import com.cynoro.util.utils.ChunkTO;

import java.util.Calendar;
import java.util.Collection;
import java.util.List;
import java.util.Locale;

public class CacheMediaChannelsFacadeDelegate implements MediaChannelsFacadeDelegate {
	
	/**
	 * The wrapped implementation: most methods return its result directly, and the three lookup
	 * actions are built around it.
	 */
	private MediaChannelsFacadeDelegate delegate;
	/**
	 * Fetched from the singleton rather than created per instance, so all wrappers use the same
	 * maps. The keys built below do not say which delegate is wrapped, so wrappers around
	 * different delegates land on the same entries.
	 */
	private CacheMediaChannelsFacadeStorage storage;

	/**
	 * Only the delegate is injected; the storage is always the shared one, whatever delegate is
	 * passed.
	 */
	public CacheMediaChannelsFacadeDelegate(MediaChannelsFacadeDelegate delegate) {
		this.delegate = delegate;
		
		this.storage = CacheMediaChannelsFacadeStorage.getInstance();
	}
	
	/**
	 * This method and every method down to findFavoriteChannelsInformation hand their arguments to
	 * the wrapped delegate as they are, with no caching and no exception translation.
	 */
	@Override
	public ProgramConfigurationDetailsTO findProgramConfDetailsByAssetId(String assetId, List<Locale> locales, String channelId) throws InstanceNotFoundException, InternalErrorException {
		return this.delegate.findProgramConfDetailsByAssetId(assetId, locales, channelId);
	}

	@Override
	public ChannelTO findChannelById(String channelId) throws InstanceNotFoundException, InternalErrorException {
		return this.delegate.findChannelById(channelId);
	}

	@Override
	public ChannelTO findChannelByVodkatvChannelId(String vodkatvChannelId) throws InstanceNotFoundException, InternalErrorException {
		return this.delegate.findChannelByVodkatvChannelId(vodkatvChannelId);
	}

	@Override
	public ChannelTO findChannelByVodkatvChannelId(ChannelDataTO channelDataTO) throws InstanceNotFoundException, InternalErrorException {
		return this.delegate.findChannelByVodkatvChannelId(channelDataTO);
	}

	@Override
	public Collection<ChannelTO> findAllChannels() throws InternalErrorException {
		return this.delegate.findAllChannels();
	}

	@Override
	public Collection<ChannelInformationTO> findChannelsInformation(AccountDeviceTO accountDeviceTO, ChannelSearch channelSearch, int maxNextEvents, List<Locale> locales) throws InternalErrorException {
		return this.delegate.findChannelsInformation(accountDeviceTO, channelSearch, maxNextEvents, locales);
	}

	@Override
	public ChunkTO<ChannelInformationTO> findChannelsInformation(AccountDeviceTO accountDeviceTO, ChannelSearch channelSearch, int startIndex, int count, int maxNextEvents, List<Locale> locales) throws InternalErrorException {
		return this.delegate.findChannelsInformation(accountDeviceTO, channelSearch, startIndex, count, maxNextEvents, locales);
	}

	@Override
	public ChannelInformationTO findChannelInformation(String vodkatvChannelId, AccountDeviceTO accountDeviceTO, int maxNextEvents, List<Locale> locales) throws InstanceNotFoundException, InternalErrorException {
		return this.delegate.findChannelInformation(vodkatvChannelId, accountDeviceTO, maxNextEvents, locales);
	}

	@Override
	public ChunkTO<ChannelInformationEPGTO> findChannelsInformationEPG(AccountDeviceTO accountDeviceTO, String channelType, int startIndex, int count, Calendar startDate, Calendar finishDate, boolean fillGaps, List<Locale> locales) throws InternalErrorException {
		return this.delegate.findChannelsInformationEPG(accountDeviceTO, channelType, startIndex, count, startDate, finishDate, fillGaps, locales);
	}

	@Override
	public ChunkTO<ChannelInformationEPGTO> findFavoriteChannelsInformationEPG(AccountDeviceTO accountDeviceTO, String channelType, int startIndex, int count, Calendar startDate, Calendar finishDate, boolean fillGaps, List<Locale> locales) throws InternalErrorException {
		return this.delegate.findFavoriteChannelsInformationEPG(accountDeviceTO, channelType, startIndex, count, startDate, finishDate, fillGaps, locales);
	}

	@Override
	public ChunkTO<ChannelInformationEPGProgramsTO> findChannelsInformationEPG(AccountDeviceTO accountDeviceTO, String channelType, int startIndex, int count, int startIndexChannel, int countChannel, boolean fillGaps, List<Locale> locales, boolean allowNegativeStartIndex) throws InternalErrorException {
		return this.delegate.findChannelsInformationEPG(accountDeviceTO, channelType, startIndex, count, startIndexChannel, countChannel, fillGaps, locales, allowNegativeStartIndex);
	}
	
	@Override
	public ChunkTO<ChannelInformationEPGProgramsTO> findFavoriteChannelsInformationEPG(AccountDeviceTO accountDeviceTO, String channelType, int startIndex, int count, int startIndexChannel, int countChannel, boolean fillGaps, List<Locale> locales, boolean allowNegativeStartIndex) throws InternalErrorException {
		return this.delegate.findFavoriteChannelsInformationEPG(accountDeviceTO, channelType, startIndex, count, startIndexChannel, countChannel, fillGaps, locales, allowNegativeStartIndex);
	}

	@Override
	public ChunkTO<ChannelInformationEPGProgramsTO> findChannelsInformationEPG(AccountDeviceTO accountDeviceTO, String channelType, int startIndex, int count, int startIndexChannel, int countChannel, boolean fillGaps, List<Locale> locales, boolean allowNegativeStartIndex, Calendar refDate) throws InternalErrorException {
		return this.delegate.findChannelsInformationEPG(accountDeviceTO, channelType, startIndex, count, startIndexChannel, countChannel, fillGaps, locales, allowNegativeStartIndex, refDate);
	}

	@Override
	public ChunkTO<ChannelInformationEPGProgramsTO> findFavoriteChannelsInformationEPG(AccountDeviceTO accountDeviceTO, String channelType, int startIndex, int count, int startIndexChannel, int countChannel, boolean fillGaps, List<Locale> locales, boolean allowNegativeStartIndex, Calendar refDate) throws InternalErrorException {
		return this.delegate.findFavoriteChannelsInformationEPG(accountDeviceTO, channelType, startIndex, count, startIndexChannel, countChannel, fillGaps, locales, allowNegativeStartIndex, refDate);
	}

	@Override
	public ChannelInformationEPGTO findChannelsInformationEPG(String vodkatvChannelId, AccountDeviceTO accountDeviceTO, Calendar startDate, Calendar finishDate, boolean fillGaps, List<Locale> locales) throws InternalErrorException, InstanceNotFoundException {
		return this.delegate.findChannelsInformationEPG(vodkatvChannelId, accountDeviceTO, startDate, finishDate, fillGaps, locales);
	}

	@Override
	public ChannelInformationEPGProgramsTO findChannelInformationEPGPrograms(String vodkatvChannelId, AccountDeviceTO accountDeviceTO, int startIndex, int count, boolean allowNegativeStartIndex, Calendar refDate, boolean fillGaps, List<Locale> locales) throws InstanceNotFoundException, InternalErrorException {
		return this.delegate.findChannelInformationEPGPrograms(vodkatvChannelId, accountDeviceTO, startIndex, count, allowNegativeStartIndex, refDate, fillGaps, locales);
	}

	@Override
	public String findFrameURL(String vodkatvChannelId) throws InternalErrorException {
		return this.delegate.findFrameURL(vodkatvChannelId);
	}

	@Override
	public ScheduleTO findScheduleByVodkatvChannelId(String vodkatvChannelId, Calendar startSchedule, Calendar finishSchedule, List<Locale> locales) throws InstanceNotFoundException, InternalErrorException {
		return this.delegate.findScheduleByVodkatvChannelId(vodkatvChannelId, startSchedule, finishSchedule, locales);
	}

	@Override
	public Collection<ChannelInformationTO> findFavoriteChannelsInformation(AccountDeviceTO accountDeviceTO, String channelType, int maxNextEvents, List<Locale> locales) throws InternalErrorException {
		return this.delegate.findFavoriteChannelsInformation(accountDeviceTO, channelType, maxNextEvents, locales);
	}

	@Override
	public Collection<String> findLanguages(AccountDeviceTO accountDeviceTO, String channelType) throws InternalErrorException {
		// The action receives the same delegate, device and channel type a direct call would use,
		// so its result matches that of calling the delegate itself.
		FindLanguagesAction findAction = new FindLanguagesAction(this.delegate, accountDeviceTO, channelType);

		// Key example: if accountDeviceTO.getKey() yields "K1" and channelType is "IPTV", the key
		// is "K1|TYPE=IPTV". A null channelType is appended by StringBuilder as the text "null",
		// giving the same key as a literal "null" type.
		StringBuilder key = new StringBuilder();
		// A null accountDeviceTO throws NullPointerException here, outside the try block, so it
		// reaches the caller unwrapped.
		key.append(accountDeviceTO.getKey());
		
		key.append("|TYPE=");
		key.append(channelType);

		try {
			// Only the languages map is used here; the other two methods build keys of the same
			// shape but use their own maps, so equal keys in different maps do not clash.
			return CacheProcessor.process(this.storage.getLanguages(), key.toString(), findAction, null);
		}
		catch(InternalErrorException iee) {
			throw iee;
		}
		catch(Exception e) {
			throw new InternalErrorException(e);
		}
	}

	/**
	 * Same steps as findLanguages, with FindCountriesAction and the countries map.
	 */
	@Override
	public Collection<String> findCountries(AccountDeviceTO accountDeviceTO, String channelType) throws InternalErrorException {
		FindCountriesAction findAction = new FindCountriesAction(this.delegate, accountDeviceTO, channelType);

		StringBuilder key = new StringBuilder();
		key.append(accountDeviceTO.getKey());
		
		key.append("|TYPE=");
		key.append(channelType);
		
		try {
			return CacheProcessor.process(this.storage.getCountries(), key.toString(), findAction, null);
		}
		catch(InternalErrorException iee) {
			throw iee;
		}
		catch(Exception e) {
			throw new InternalErrorException(e);
		}
	}

	/**
	 * Same steps as findLanguages, with FindContentCategoriesAction and the content categories
	 * map; its values are ContentCategoryTO collections rather than strings.
	 */
	@Override
	public Collection<ContentCategoryTO> findContentCategories(AccountDeviceTO accountDeviceTO, String channelType) throws InternalErrorException {
		FindContentCategoriesAction findAction = new FindContentCategoriesAction(this.delegate, accountDeviceTO, channelType);

		StringBuilder key = new StringBuilder();
		key.append(accountDeviceTO.getKey());
		
		key.append("|TYPE=");
		key.append(channelType);
		
		try {
			return CacheProcessor.process(this.storage.getContentCategories(), key.toString(), findAction, null);
		}
		catch(InternalErrorException iee) {
			throw iee;
		}
		catch(Exception e) {
			throw new InternalErrorException(e);
		}
	}

}
