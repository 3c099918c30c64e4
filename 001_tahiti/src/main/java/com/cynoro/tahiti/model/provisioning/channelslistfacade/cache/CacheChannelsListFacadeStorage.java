package com.cynoro.tahiti.model.provisioning.channelslistfacade.cache;

import com.cynoro.tahiti.model.business.basicpackage.to.BasicPackageTO;
import com.cynoro.tahiti.model.configuration.channelconfigfacade.to.ChannelRedefinitionTO;
import com.cynoro.tahiti.model.provisioning.channelnumber.to.ChannelNumberTO;
import com.cynoro.tahiti.model.provisioning.channelvisibility.to.ChannelVisibilityTO;
import com.cynoro.tahiti.model.util.constants.Constants;
import com.cynoro.util.cache.MapCache;
import com.cynoro.util.cache.ReplicationCache;

import java.util.Collection;

/**
 * Cache storage for all information related to channel lists
 */
public class CacheChannelsListFacadeStorage  {

	/**
	 * Cache of packages indexed by session accounting id
	 */
	private MapCache<BasicPackageTO> packageBySessionAccountingId;

	/**
	 * Collections of <code>{@link ChannelRedefinitionTO}</code> cache indexed by account and device id
	 */
	private MapCache<Collection<ChannelRedefinitionTO>> channelsRedefinition;

	/**
	 * Collections of <code>{@link ChannelNumberTO}</code> cache indexed by account and device id
	 */
	private MapCache<Collection<ChannelNumberTO>> channelsNumbers;

	/**
	 * Collections of <code>{@link ChannelVisibilityTO}</code> cache indexed by account and device id
	 */
	private MapCache<Collection<ChannelVisibilityTO>> channelsVisibility;
	
	/**
	 * Singleton instance
	 */
	private static CacheChannelsListFacadeStorage instance;
	
	
	/**
	 * Private constructor
	 */
	private CacheChannelsListFacadeStorage() {
		// The three channel maps are built here, so their getters return non-null maps as soon as
		// the instance exists.
		this.initMaps();
	}

	/**
	 * Returns singleton instance
	 * 
	 * @return Storage instance
	 */
	public static synchronized CacheChannelsListFacadeStorage getInstance() {
		// The instance is created on the first call and returned on every later call, so every
		// caching delegate shares these maps.
		if (CacheChannelsListFacadeStorage.instance == null) {
			CacheChannelsListFacadeStorage.instance = new CacheChannelsListFacadeStorage();
		}
		return CacheChannelsListFacadeStorage.instance;
	}

	/**
	 * Initializes maps for entities
	 */
	private void initMaps() {
		// All three maps use the same settings: a name under "ChannelsListFacade/", a size of
		// NUM_ACCOUNTS_PER_SERVER, CACHE_TIMEOUT and the same ReplicationCache flags. Keep them in
		// step when changing one.
		this.channelsRedefinition = new MapCache<Collection<ChannelRedefinitionTO>>("ChannelsListFacade/channelsRedefinition", Constants.NUM_ACCOUNTS_PER_SERVER, Constants.CACHE_TIMEOUT, new ReplicationCache(true, true, true));
		this.channelsNumbers = new MapCache<Collection<ChannelNumberTO>>("ChannelsListFacade/channelsNumbers", Constants.NUM_ACCOUNTS_PER_SERVER, Constants.CACHE_TIMEOUT, new ReplicationCache(true, true, true));
		this.channelsVisibility = new MapCache<Collection<ChannelVisibilityTO>>("ChannelsListFacade/channelsVisibility", Constants.NUM_ACCOUNTS_PER_SERVER, Constants.CACHE_TIMEOUT, new ReplicationCache(true, true, true));
	}

	/**
	 * Returns packageBySessionAccountingId cache
	 *
	 * @return packageBySessionAccountingId cache
	 */
    public MapCache<BasicPackageTO> getPackageBySessionAccountingId() {
        return this.packageBySessionAccountingId;
    }


    /**
     * Returns channels redefinitions cache
     *
     * @return channels redefinitions
     */
    public MapCache<Collection<ChannelRedefinitionTO>> getChannelsRedefinition() {
        return this.channelsRedefinition;
    }

    /**
     * Returns channels numbers cache
     *
     * @return channels numbers
     */
    public MapCache<Collection<ChannelNumberTO>> getChannelsNumbers() {
        return this.channelsNumbers;
    }

    /**
     * Returns channels visibility cache
     *
     * @return channels visibility
     */
    public MapCache<Collection<ChannelVisibilityTO>> getChannelsVisibility() {
        return this.channelsVisibility;
    }

    /**
     * Refreshes internal caches
     */
    public void refreshChannels() {
        // Every entry in all three maps is dropped, whatever its account and device, because this
        // method takes no key to narrow the clear.
        this.channelsRedefinition.clear();
        this.channelsNumbers.clear();
        this.channelsVisibility.clear();
    }

}
