/*
 * Holds the two process-wide time zone caches, one keyed by tag node id and one keyed by time zone
 * id, both using the id's string form. getInstance lazily creates one shared instance under a
 * lock, and removeByTimeZone evicts a time zone from both maps in one call.
 */
package com.cynoro.tahiti.model.configuration.timezonefacade.cache;

import com.cynoro.tahiti.model.configuration.timezone.to.TimeZoneTO;
import com.cynoro.util.cache.MapCache;
import com.cynoro.util.cache.ReplicationCache;

public class CacheTimeZoneFacadeStorage {

    private static CacheTimeZoneFacadeStorage instance = null;
    private MapCache<TimeZoneTO> timeZoneByTagNode;
    private MapCache<TimeZoneTO> timeZoneByTimeZoneId; 


    public CacheTimeZoneFacadeStorage() {
        this.initMaps();
    }

    public static synchronized CacheTimeZoneFacadeStorage getInstance() {
        if (instance == null) {
            instance = new CacheTimeZoneFacadeStorage();
        }
        return instance;
    }

    /**
     * Both maps get identical settings; 1000L * 60 * 60 evaluates to 3,600,000.
     */
    private void initMaps() {

        // time zone by tag node id
        this.timeZoneByTagNode = new MapCache<TimeZoneTO>("TimeZoneFacade-timeZoneByTagNode", 100, 1000L * 60 * 60,
                new ReplicationCache<TimeZoneTO>(true, true, true));

        // time zone by id
        this.timeZoneByTimeZoneId = new MapCache<TimeZoneTO>("TimeZoneFacade-timeZoneByTimeZoneId", 100, 1000L * 60 * 60,
                new ReplicationCache<TimeZoneTO>(true, true, true));

    }

    private void removeByTagNode(Long tagNodeId) {
        this.timeZoneByTagNode.remove(tagNodeId + "");
    }

    private void removeByTimeZoneId(Long timeZoneId) {
        this.timeZoneByTimeZoneId.remove(timeZoneId + "");
    }


    /**
     * Both keys are built with + "" in the same way the delegate builds its lookup keys, so id 7
     * clears the key "7"; a null TO throws NullPointerException.
     */
    public void removeByTimeZone(TimeZoneTO timeZoneTO) {
        this.removeByTimeZoneId(timeZoneTO.getTimeZoneId());
        this.removeByTagNode(timeZoneTO.getTagTreeNodeId());
    }
    
    public MapCache<TimeZoneTO> getTimeZoneByTagNode() {
        return timeZoneByTagNode;
    }

    /**
     * Replacing a map on the shared instance changes it for every delegate that uses the
     * singleton.
     */
    public void setTimeZoneByTagNode(MapCache<TimeZoneTO> timeZoneByTagNode) {
        this.timeZoneByTagNode = timeZoneByTagNode;
    }

    public MapCache<TimeZoneTO> getTimeZoneByTimeZoneId() {
        return timeZoneByTimeZoneId;
    }

    public void setTimeZoneByTimeZoneId(MapCache<TimeZoneTO> timeZoneByTimeZoneId) {
        this.timeZoneByTimeZoneId = timeZoneByTimeZoneId;
    }

}
