package com.cynoro.tahiti.model.media.mediachannelsfacade.delegate;

import com.cynoro.metadata.connector.channelsfacade.to.ChannelTO;
import com.cynoro.metadata.connector.channelsfacade.to.ProgramConfigurationDetailsTO;
import com.cynoro.metadata.connector.channelsfacade.to.ScheduleTO;
import com.cynoro.tahiti.http.controller.session.AccountDeviceTO;
import com.cynoro.tahiti.model.configuration.channeldata.to.ChannelDataTO;
import com.cynoro.tahiti.model.configuration.contentcategory.to.ContentCategoryTO;
import com.cynoro.tahiti.model.media.mediachannelsfacade.to.ChannelInformationEPGProgramsTO;
import com.cynoro.tahiti.model.media.mediachannelsfacade.to.ChannelInformationEPGTO;
import com.cynoro.tahiti.model.media.mediachannelsfacade.to.ChannelInformationTO;
import com.cynoro.tahiti.model.media.mediachannelsfacade.util.ChannelSearch;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.exceptions.InternalErrorException;
import com.cynoro.util.utils.ChunkTO;

import java.util.Calendar;
import java.util.Collection;
import java.util.List;
import java.util.Locale;

/**
 * Channel lookups offered to the rest of the model. The factory hands out either a plain
 * implementation or one wrapped in a cache, and callers see the same contract from both.
 */
public interface MediaChannelsFacadeDelegate {
	/**
	 * Method to find a channel by id.
	 */
	public ChannelTO findChannelById(String channelId)
			throws InstanceNotFoundException, InternalErrorException;

	/**
	 * Method to find a channel by vodkatv channel id. It returns information
	 * only about the bahamas channel.
	 */
	public ChannelTO findChannelByVodkatvChannelId(String vodkatvChannelId)
			throws InstanceNotFoundException, InternalErrorException;
	
	/**
	 * Method to find a channel by tahiti channel data object. It returns information
	 * only about the bahamas channel.
	 */
	public ChannelTO findChannelByVodkatvChannelId(ChannelDataTO channelDataTO)
			throws InstanceNotFoundException, InternalErrorException;

	/**
	 * Method to find all channels.
	 */
	public Collection<ChannelTO> findAllChannels() throws InternalErrorException;

	/**
	 * Method to find not-favorite channels with fewer information.
	 */
	public Collection<ChannelInformationTO> findChannelsInformation(
			AccountDeviceTO accountDeviceTO, ChannelSearch channelSearch,
			int maxNextEvents, List<Locale> locales)
			throws InternalErrorException;

	/**
	 * Method to find not-favorite channels with fewer information.
	 */
	public ChunkTO<ChannelInformationTO> findChannelsInformation(
			AccountDeviceTO accountDeviceTO, ChannelSearch channelSearch,
			int offset, int limit, int maxNextEvents, List<Locale> locales)
			throws InternalErrorException;

	/**
	 * Method to find not-favorite channels with fewer information (including information about programs).
	 */
	public ChunkTO<ChannelInformationEPGProgramsTO> findChannelsInformationEPG(
			AccountDeviceTO accountDeviceTO, String channelType, int offset,
			int limit, int programOffset, int programLimit,
			boolean includeCurrentProgram, List<Locale> locales,
			boolean withProgramDetails) throws InternalErrorException;

	/**
	 * Same as the overload above, with startTime as an extra argument to the program search.
	 */
	public ChunkTO<ChannelInformationEPGProgramsTO> findChannelsInformationEPG(
			AccountDeviceTO accountDeviceTO, String channelType, int offset,
			int limit, int programOffset, int programLimit,
			boolean includeCurrentProgram, List<Locale> locales,
			boolean withProgramDetails, Calendar startTime)
			throws InternalErrorException;

	/**
	 * Method to find favorite channels with fewer information (including information about programs).
	 */
	public ChunkTO<ChannelInformationEPGProgramsTO> findFavoriteChannelsInformationEPG(
			AccountDeviceTO accountDeviceTO, String channelType, int offset,
			int limit, int programOffset, int programLimit,
			boolean includeCurrentProgram, List<Locale> locales,
			boolean withProgramDetails) throws InternalErrorException;

	/**
	 * Same as the favorite-channels overload above, with startTime as an extra argument to the
	 * program search.
	 */
	public ChunkTO<ChannelInformationEPGProgramsTO> findFavoriteChannelsInformationEPG(
			AccountDeviceTO accountDeviceTO, String channelType, int offset,
			int limit, int programOffset, int programLimit,
			boolean includeCurrentProgram, List<Locale> locales,
			boolean withProgramDetails, Calendar startTime)
			throws InternalErrorException;

	/**
	 * Method to find channel information and next programs.
	 */
	public ChannelInformationTO findChannelInformation(
			String vodkatvChannelId, AccountDeviceTO accountDeviceTO,
			int maxNextPrograms, List<Locale> locales)
			throws InstanceNotFoundException, InternalErrorException;

	/**
	 * Paged channel listing whose programs are bounded by a startTime to endTime window rather
	 * than by programOffset and programLimit.
	 */
	public ChunkTO<ChannelInformationEPGTO> findChannelsInformationEPG(
			AccountDeviceTO accountDeviceTO, String channelType, int offset,
			int limit, Calendar startTime, Calendar endTime,
			boolean includeCurrentProgram, List<Locale> locales)
			throws InternalErrorException;

	/**
	 * Favorite-channels form of the window-bounded listing above. The paging and window arguments
	 * are the same.
	 */
	public ChunkTO<ChannelInformationEPGTO> findFavoriteChannelsInformationEPG(
			AccountDeviceTO accountDeviceTO, String channelType, int offset,
			int limit, Calendar startTime, Calendar endTime,
			boolean includeCurrentProgram, List<Locale> locales)
			throws InternalErrorException;

	/**
	 * Single-channel form of the window-bounded EPG lookup. It can throw
	 * InstanceNotFoundException, which the paged forms do not declare.
	 */
	public ChannelInformationEPGTO findChannelsInformationEPG(
			String vodkatvChannelId, AccountDeviceTO accountDeviceTO,
			Calendar startTime, Calendar endTime, boolean includeCurrentProgram, List<Locale> locales)
			throws InternalErrorException, InstanceNotFoundException;

	/**
	 * Single-channel lookup combining the next-program count with programLimit, starting from
	 * startTime. considerCurrentProgram decides whether the program airing now counts.
	 */
	public ChannelInformationEPGProgramsTO findChannelInformationEPGPrograms(
			String vodkatvChannelId, AccountDeviceTO accountDeviceTO,
			int maxNextPrograms, int programLimit,
			boolean considerCurrentProgram, Calendar startTime,
			boolean withProgramDetails, List<Locale> locales)
			throws InstanceNotFoundException, InternalErrorException;

	/**
	 * Returns the frame URL for the given channel as a plain string.
	 */
	public String findFrameURL(String vodkatvChannelId)
			throws InternalErrorException;

	/**
	 * Schedule for one channel between startTime and endTime, localised with the given locales.
	 */
	public ScheduleTO findScheduleByVodkatvChannelId(String vodkatvChannelId,
			Calendar startTime, Calendar endTime, List<Locale> locales)
			throws InstanceNotFoundException, InternalErrorException;

	/**
	 * Method to find favorite channels information with next events.
	 */
	public Collection<ChannelInformationTO> findFavoriteChannelsInformation(
			AccountDeviceTO accountDeviceTO, String channelType,
			int maxNextPrograms, List<Locale> locales)
			throws InternalErrorException;

	/**
	 * Method to find all the languages for the given channel type.
	 */
	public Collection<String> findLanguages(AccountDeviceTO accountDeviceTO,
			String channelType) throws InternalErrorException;

	/**
	 * Method to find all the countries for the given channel type.
	 */
	public Collection<String> findCountries(AccountDeviceTO accountDeviceTO,
			String channelType) throws InternalErrorException;

	/**
	 * Method to find the content categories for the given channel type.
	 */
	public Collection<ContentCategoryTO> findContentCategories(
			AccountDeviceTO accountDeviceTO, String channelType)
			throws InternalErrorException;
	
	/**
	 * Program configuration details for one asset. The locales and imageGroup shape what is
	 * returned.
	 */
	public ProgramConfigurationDetailsTO findProgramConfDetailsByAssetId(
			String assetId, List<Locale> locales, String imageGroup)
			throws InstanceNotFoundException, InternalErrorException;

}
