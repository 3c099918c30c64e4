/*
 * Keeps the Configuration Facade's cached lookups in one lazily created instance, which registers
 * itself with ChangesNotifier when it is built. Each getter hands out the live MapCache, so
 * callers read and fill entries directly, and a clear here is seen by everyone holding that cache.
 * The reset and refresh methods clear related maps together. refreshCache clears all of them,
 * reusing refreshParentalRatings and resetChannelLists, and onUpdateChannel answers a channel
 * change by clearing the channel list maps. Channel list resets also clear a map held by
 * CacheChannelConfigFacadeStorage.
 */
package com.cynoro.tahiti.model.configuration.configurationfacade.cache;

import com.cynoro.tahiti.model.business.basicpackage.to.BasicPackageTO;
import com.cynoro.tahiti.model.configuration.cacheserver.to.CacheServerTO;
import com.cynoro.tahiti.model.configuration.channelconfigfacade.cache.CacheChannelConfigFacadeStorage;
import com.cynoro.tahiti.model.configuration.channeldata.to.ChannelDataTO;
import com.cynoro.tahiti.model.configuration.channeldata.to.ChannelDataType;
import com.cynoro.tahiti.model.configuration.channellist.to.ChannelListTO;
import com.cynoro.tahiti.model.configuration.configurationfacade.to.ChannelListDetailsTO;
import com.cynoro.tahiti.model.configuration.configurationfacade.to.MetaServerConfigurationTO;
import com.cynoro.tahiti.model.configuration.configurationfacade.to.ParentalRatingDetailsTO;
import com.cynoro.tahiti.model.configuration.configurationfacade.to.PropertiesConfigurationTO;
import com.cynoro.tahiti.model.configuration.configurationfacade.to.ProtectedTargetAudienceDetailsTO;
import com.cynoro.tahiti.model.configuration.customizationpath.to.CustomizationPathTO;
import com.cynoro.tahiti.model.configuration.defaultbasicpackage.to.DefaultBasicPackageTO;
import com.cynoro.tahiti.model.configuration.filterlistconfiguration.to.FilterListConfigurationTO;
import com.cynoro.tahiti.model.configuration.listconfiguration.to.ListConfigurationTO;
import com.cynoro.tahiti.model.configuration.networkarea.to.NetworkAreaTO;
import com.cynoro.tahiti.model.configuration.parentalrating.to.ParentalRatingTO;
import com.cynoro.tahiti.model.configuration.player.to.PlayerConfigurationTO;
import com.cynoro.tahiti.model.configuration.player.to.PlayerProtocolEnum;
import com.cynoro.tahiti.model.configuration.rentingvalidity.to.RentingValidityTO;
import com.cynoro.tahiti.model.configuration.screensaver.to.ScreenSaverTO;
import com.cynoro.tahiti.model.configuration.wowzaaessharedkey.to.WowzaAESSharedKeyTO;
import com.cynoro.tahiti.model.util.constants.Constants;
import com.cynoro.tahiti.model.util.notifier.ChangesNotifier;
import com.cynoro.tahiti.model.util.notifier.DefaultChangesListener;
import com.cynoro.util.cache.MapCache;
import com.cynoro.util.exceptions.InternalErrorException;

import java.util.Collection;

/**
 * The singleton which holds the caches of the Configuration Facade. The maps are grouped as the
 * delegate clears them: properties, parental ratings, list configurations, channel lists,
 * renting validities, player configurations, basic packages, network areas and the rest.
 */
public class CacheConfigurationFacadeStorage extends DefaultChangesListener {

    /**
     * Every map is created once in initMaps and its field is never reassigned, so the references
     * handed out by the getters stay valid.
     */
    private MapCache<PropertiesConfigurationTO> propertiesConfiguration;
    private MapCache<MetaServerConfigurationTO> metaSeverConfiguration;
    private MapCache<Boolean> masterNode;

    private MapCache<ParentalRatingTO> parentalRatingByMediaParentalRatingId;
    private MapCache<Collection<ParentalRatingTO>> allParentalRatings;
    private MapCache<Collection<ParentalRatingDetailsTO>> allParentalRatingsDetails;
    private MapCache<Collection<ProtectedTargetAudienceDetailsTO>> protectedTargetAudiences;

    /**
     * The list configuration maps have no reset of their own; among the methods here, only
     * refreshCache clears them.
     */
    private MapCache<ListConfigurationTO> listConfigurationsMap;
    private MapCache<ListConfigurationTO> listConfigurationsByNameMap;
    private MapCache<Collection<ListConfigurationTO>> allListConfigurationsMap;
    private MapCache<Collection<FilterListConfigurationTO>> filterListConfigurationsMap;

    private MapCache<ChannelListTO> channelListsMap;
    private MapCache<ChannelListDetailsTO> channelListsDetailsMap;
    private MapCache<Collection<ChannelListDetailsTO>> allChannelListsDetailsMap;
    private MapCache<Collection<ChannelListTO>> allChannelListsMap;
    private MapCache<Collection<ChannelListTO>> allChannelListsByTypeMap;
    /**
     * Grouped with the channel list maps, so resetChannelLists, and through it onUpdateChannel,
     * clear it too.
     */
    private MapCache<ChannelListDetailsTO> channelListDetailsByStbId;

    /**
     * Renting validities, like the player configurations, basic packages, customizations, cache
     * servers, network areas and screen savers below, are cleared only by refreshCache among the
     * methods here.
     */
    private MapCache<Collection<RentingValidityTO>> rentingValidities;
    private MapCache<RentingValidityTO> rentingValidityByRentingValidityId;

    private MapCache<Collection<PlayerConfigurationTO>> playerConfAll;
    private MapCache<PlayerConfigurationTO> playerConfByIdl;
    private MapCache<PlayerConfigurationTO> playerConfByProtocol;

    private MapCache<BasicPackageTO> defaultBasicPackageByTagNodeId;
    private MapCache<DefaultBasicPackageTO> defaultBasicPackageConfigurationByTagNodeId;
    private MapCache<CustomizationPathTO> customizationByDeviceClassAndPath;

    private MapCache<WowzaAESSharedKeyTO> wowzaAESSharedKey;
    private MapCache<Collection<CacheServerTO>> cacheServers;

    private MapCache<NetworkAreaTO> networkAreaById;
    private MapCache<Collection<NetworkAreaTO>> networkAreas;
    private MapCache<NetworkAreaTO> networkAreaByIpAndCountryCode;

    private MapCache<Collection<ScreenSaverTO>> screenSavers;

    /**
     * Written only inside the synchronized getInstance and never reset.
     */
    private static CacheConfigurationFacadeStorage instance;

    /**
     * The maps are built before this object is registered, so a change notification finds them.
     */
    private CacheConfigurationFacadeStorage() {
        initMaps();
        ChangesNotifier.getInstance().registerListener(this);
    }

    /**
     * synchronized makes the null check and the creation one step, so two threads cannot build two
     * instances and register two listeners. The first call is also what registers the listener, so
     * no change notification reaches these caches before something asks for the instance.
     */
    public static synchronized CacheConfigurationFacadeStorage getInstance() {
        if (instance == null) {
            instance = new CacheConfigurationFacadeStorage();
        }
        return instance;
    }

    /**
     * Maps read under the single constant key get a size of 1; the others are sized by what keys
     * them (ids, tag nodes, devices, types).
     */
    private void initMaps() {
        propertiesConfiguration = new MapCache<PropertiesConfigurationTO>("ConfigurationFacade/propertiesConfiguration",
                1, Constants.CACHE_TIMEOUT);
        metaSeverConfiguration = new MapCache<MetaServerConfigurationTO>("ConfigurationFacade/metaSeverConfiguration",
                1, Constants.CACHE_TIMEOUT);
        // masterNode is the only map that uses CACHE_TINY_TIMEOUT; every other map here uses
        // CACHE_TIMEOUT.
        masterNode = new MapCache<Boolean>("ConfigurationFacade/masterNode", 1, Constants.CACHE_TINY_TIMEOUT);

        parentalRatingByMediaParentalRatingId = new MapCache<ParentalRatingTO>(
                "ConfigurationFacade/parentalRatingByMediaParentalRatingId", Constants.NUM_MEDIA_PARENTAL_RATINGS,
                Constants.CACHE_TIMEOUT);
        allParentalRatings = new MapCache<Collection<ParentalRatingTO>>("ConfigurationFacade/allParentalRatings", 1,
                Constants.CACHE_TIMEOUT);
        allParentalRatingsDetails = new MapCache<Collection<ParentalRatingDetailsTO>>(
                "ConfigurationFacade/allParentalRatingsDetails", 1, Constants.CACHE_TIMEOUT);
        protectedTargetAudiences = new MapCache<Collection<ProtectedTargetAudienceDetailsTO>>(
                "ConfigurationFacade/protectedTargetAudiences", 1, Constants.CACHE_TIMEOUT);

        // The single list configuration maps and the filter map are sized by NUM_CATEGORIES, while
        // the all-configurations map holds one collection.
        listConfigurationsMap = new MapCache<ListConfigurationTO>("ConfigurationFacade/listConfigurations",
                Constants.NUM_CATEGORIES, Constants.CACHE_TIMEOUT);
        listConfigurationsByNameMap = new MapCache<ListConfigurationTO>("ConfigurationFacade/listConfigurationsByName",
                Constants.NUM_CATEGORIES, Constants.CACHE_TIMEOUT);
        allListConfigurationsMap = new MapCache<Collection<ListConfigurationTO>>(
                "ConfigurationFacade/allListConfigurations", 1, Constants.CACHE_TIMEOUT);
        filterListConfigurationsMap = new MapCache<Collection<FilterListConfigurationTO>>(
                "ConfigurationFacade/filterListConfigurations", Constants.NUM_CATEGORIES, Constants.CACHE_TIMEOUT);

        // channelListsMap and channelListsDetailsMap are sized by NUM_TAG_NODES rather than by a
        // count of lists.
        channelListsMap = new MapCache<ChannelListTO>("ConfigurationFacade/channelLists", Constants.NUM_TAG_NODES,
                Constants.CACHE_TIMEOUT);
        channelListsDetailsMap = new MapCache<ChannelListDetailsTO>("ConfigurationFacade/channelListsDetails",
                Constants.NUM_TAG_NODES, Constants.CACHE_TIMEOUT);
        // One slot per ChannelDataType value, so adding a value to that enum enlarges this map and
        // allChannelListsByTypeMap with no change here.
        allChannelListsDetailsMap = new MapCache<Collection<ChannelListDetailsTO>>(
                "ConfigurationFacade/allChannelListsDetails", ChannelDataType.values().length, Constants.CACHE_TIMEOUT);
        allChannelListsMap = new MapCache<Collection<ChannelListTO>>("ConfigurationFacade/allChannelLists", 1,
                Constants.CACHE_TIMEOUT);
        allChannelListsByTypeMap = new MapCache<Collection<ChannelListTO>>("ConfigurationFacade/allChannelListsByType",
                ChannelDataType.values().length, Constants.CACHE_TIMEOUT);
        // Sized as devices per server times channel types; for example, 500 devices and 2 types
        // give 1000 entries, one per device and type.
        channelListDetailsByStbId = new MapCache<ChannelListDetailsTO>("ConfigurationFacade/channelListDetailsByStbId",
                Constants.NUM_DEVICES_PER_SERVER * ChannelDataType.values().length, Constants.CACHE_TIMEOUT);

        rentingValidities = new MapCache<Collection<RentingValidityTO>>("ConfigurationFacade/rentingValidities", 1,
                Constants.CACHE_TIMEOUT);
        rentingValidityByRentingValidityId = new MapCache<RentingValidityTO>(
                "ConfigurationFacade/rentingValidityByRentingValidityId", Constants.NUM_RENTS, Constants.CACHE_TIMEOUT);

        playerConfAll = new MapCache<Collection<PlayerConfigurationTO>>("ConfigurationFacade/playerConfAll", 1,
                Constants.CACHE_TIMEOUT);
        // Both player configuration maps are sized by the number of PlayerProtocolEnum values.
        playerConfByIdl = new MapCache<PlayerConfigurationTO>("ConfigurationFacade/playerConfById",
                PlayerProtocolEnum.values().length, Constants.CACHE_TIMEOUT);
        playerConfByProtocol = new MapCache<PlayerConfigurationTO>("ConfigurationFacade/playerConfByProtocol",
                PlayerProtocolEnum.values().length, Constants.CACHE_TIMEOUT);

        defaultBasicPackageByTagNodeId = new MapCache<BasicPackageTO>("ConfigurationFacade/defaultBasicPackageByTagNodeId",
                Constants.NUM_TAG_NODES, Constants.CACHE_TIMEOUT);
        defaultBasicPackageConfigurationByTagNodeId = new MapCache<DefaultBasicPackageTO>(
                "ConfigurationFacade/defaultBasicPackageConfigurationByTagNodeId", Constants.NUM_TAG_NODES,
                Constants.CACHE_TIMEOUT);
        customizationByDeviceClassAndPath = new MapCache<CustomizationPathTO>(
                "ConfigurationFacade/customizationByDeviceClassAndPath", Constants.NUM_CUSTOMIZATIONS,
                Constants.CACHE_TIMEOUT);

        wowzaAESSharedKey = new MapCache<WowzaAESSharedKeyTO>("ConfigurationFacade/wowzaAESSharedKey", 1,
                Constants.CACHE_TIMEOUT);
        cacheServers = new MapCache<Collection<CacheServerTO>>("ConfigurationFacade/cacheServers", 1,
                Constants.CACHE_TIMEOUT);

        networkAreaById = new MapCache<NetworkAreaTO>("ConfigurationFacade/networkAreaById", Constants.NUM_NETWORK_AREAS,
                Constants.CACHE_TIMEOUT);
        networkAreas = new MapCache<Collection<NetworkAreaTO>>("ConfigurationFacade/networkAreas", 1,
                Constants.CACHE_TIMEOUT);
        // Sized by NUM_DEVICES_PER_SERVER alone, unlike the per-device channel list map, which
        // also multiplies by the number of types.
        networkAreaByIpAndCountryCode = new MapCache<NetworkAreaTO>("ConfigurationFacade/networkAreaByIpAndCountryCode",
                Constants.NUM_DEVICES_PER_SERVER, Constants.CACHE_TIMEOUT);

        screenSavers = new MapCache<Collection<ScreenSaverTO>>("ConfigurationFacade/screenSavers", 1,
                Constants.CACHE_TIMEOUT);
    }

    /**
     * None of the getters create or check anything; each returns the map built in initMaps.
     */
    public MapCache<PropertiesConfigurationTO> getPropertiesConfiguration() {
        return propertiesConfiguration;
    }

    public MapCache<MetaServerConfigurationTO> getMetaSeverConfiguration() {
        return metaSeverConfiguration;
    }

    public MapCache<Boolean> getMasterNode() {
        return masterNode;
    }

    public MapCache<ParentalRatingTO> getParentalRatingByMediaParentalRatingId() {
        return parentalRatingByMediaParentalRatingId;
    }

    public MapCache<Collection<ParentalRatingTO>> getAllParentalRatings() {
        return allParentalRatings;
    }

    public MapCache<Collection<ParentalRatingDetailsTO>> getAllParentalRatingsDetails() {
        return allParentalRatingsDetails;
    }

    public MapCache<Collection<ProtectedTargetAudienceDetailsTO>> getProtectedTargetAudiences() {
        return protectedTargetAudiences;
    }

    public MapCache<ListConfigurationTO> getListConfigurationsMap() {
        return listConfigurationsMap;
    }

    public MapCache<ListConfigurationTO> getListConfigurationsByNameMap() {
        return listConfigurationsByNameMap;
    }

    public MapCache<Collection<ListConfigurationTO>> getAllListConfigurationsMap() {
        return allListConfigurationsMap;
    }

    public MapCache<Collection<FilterListConfigurationTO>> getFilterListConfigurationsMap() {
        return filterListConfigurationsMap;
    }

    public MapCache<ChannelListTO> getChannelListsMap() {
        return channelListsMap;
    }

    public MapCache<ChannelListDetailsTO> getChannelListsDetailsMap() {
        return channelListsDetailsMap;
    }

    public MapCache<Collection<ChannelListDetailsTO>> getAllChannelListsDetailsMap() {
        return allChannelListsDetailsMap;
    }

    public MapCache<Collection<ChannelListTO>> getAllChannelListsMap() {
        return allChannelListsMap;
    }

    public MapCache<Collection<ChannelListTO>> getAllChannelListsByTypeMap() {
        return allChannelListsByTypeMap;
    }

    public MapCache<ChannelListDetailsTO> getChannelListDetailsByStbId() {
        return channelListDetailsByStbId;
    }

    public MapCache<Collection<RentingValidityTO>> getRentingValidities() {
        return rentingValidities;
    }

    public MapCache<RentingValidityTO> getRentingValidityByRentingValidityId() {
        return rentingValidityByRentingValidityId;
    }

    public MapCache<Collection<PlayerConfigurationTO>> getPlayerConfAll() {
        return playerConfAll;
    }

    public MapCache<PlayerConfigurationTO> getPlayerConfByIdl() {
        return playerConfByIdl;
    }

    public MapCache<PlayerConfigurationTO> getPlayerConfByProtocol() {
        return playerConfByProtocol;
    }

    public MapCache<BasicPackageTO> getDefaultBasicPackageByTagNodeId() {
        return defaultBasicPackageByTagNodeId;
    }

    public MapCache<DefaultBasicPackageTO> getDefaultBasicPackageConfigurationByTagNodeId() {
        return defaultBasicPackageConfigurationByTagNodeId;
    }

    public MapCache<CustomizationPathTO> getCustomizationByDeviceClassAndPath() {
        return customizationByDeviceClassAndPath;
    }

    public MapCache<WowzaAESSharedKeyTO> getWowzaAESSharedKey() {
        return wowzaAESSharedKey;
    }

    public MapCache<Collection<CacheServerTO>> getCacheServers() {
        return cacheServers;
    }

    public MapCache<NetworkAreaTO> getNetworkAreaById() {
        return networkAreaById;
    }

    public MapCache<Collection<NetworkAreaTO>> getNetworkAreas() {
        return networkAreas;
    }

    public MapCache<NetworkAreaTO> getNetworkAreaByIpAndCountryCode() {
        return networkAreaByIpAndCountryCode;
    }

    public MapCache<Collection<ScreenSaverTO>> getScreenSavers() {
        return screenSavers;
    }

    /**
     * Clears the three parental rating caches together.
     */
    public void refreshParentalRatings() {
        // All three hold parental rating data, so they are cleared as one group; clearing only one
        // would let the others keep serving ratings read before the change.
        parentalRatingByMediaParentalRatingId.clear();
        allParentalRatings.clear();
        allParentalRatingsDetails.clear();
    }

    /**
     * Clears every channel list cache, and the channel configuration's default redefinitions,
     * which are read from the default channel lists.
     */
    public void resetChannelLists() {
        channelListsMap.clear();
        channelListsDetailsMap.clear();
        allChannelListsDetailsMap.clear();
        allChannelListsMap.clear();
        allChannelListsByTypeMap.clear();
        channelListDetailsByStbId.clear();
        // This map lives in CacheChannelConfigFacadeStorage's singleton, so the call clears it for
        // every user of that storage, not only for this facade.
        CacheChannelConfigFacadeStorage.getInstance().getDefaultChannelsRedefinitions().clear();
    }

    /**
     * Clears the channel configuration's caches, whose channel access areas name network areas.
     */
    public void resetChannelDatas() {
        // Touches none of this class's maps; all of the clearing happens in
        // CacheChannelConfigFacadeStorage.refresh.
        CacheChannelConfigFacadeStorage.getInstance().refresh();
    }

    public void resetWowzaAESSharedKey() {
        // Only the shared key map is cleared; every other map keeps its entries.
        wowzaAESSharedKey.clear();
    }

    /**
     * Clears every cache of the facade.
     */
    public void refreshCache() {
        propertiesConfiguration.clear();
        metaSeverConfiguration.clear();
        masterNode.clear();
        // Reuses the grouped clear, so a map added to refreshParentalRatings is cleared here as
        // well.
        refreshParentalRatings();
        protectedTargetAudiences.clear();
        listConfigurationsMap.clear();
        listConfigurationsByNameMap.clear();
        allListConfigurationsMap.clear();
        filterListConfigurationsMap.clear();
        // Through resetChannelLists this also clears CacheChannelConfigFacadeStorage's default
        // redefinitions, but not the rest of that storage, which resetChannelDatas clears.
        resetChannelLists();
        rentingValidities.clear();
        rentingValidityByRentingValidityId.clear();
        playerConfAll.clear();
        playerConfByIdl.clear();
        playerConfByProtocol.clear();
        defaultBasicPackageByTagNodeId.clear();
        defaultBasicPackageConfigurationByTagNodeId.clear();
        customizationByDeviceClassAndPath.clear();
        wowzaAESSharedKey.clear();
        cacheServers.clear();
        networkAreaById.clear();
        networkAreas.clear();
        networkAreaByIpAndCountryCode.clear();
        // By this point all 31 maps of this class have been cleared.
        screenSavers.clear();
    }

    /**
     * The channel list details hold the data of their channels, so a channel change clears them.
     */
    @Override
    public void onUpdateChannel(ChannelDataTO channelDataTO) throws InternalErrorException {
        // The channelDataTO argument is not read: every channel list map is cleared, not only the
        // entries that hold that channel, and the channel config's default redefinitions go with
        // them.
        resetChannelLists();
    }
}
