/*
 * Holds the two cache maps for email templates in one lazily created, process-wide instance: one
 * map of templates keyed by type and one holding the full list. The cache delegate reads both maps
 * through the getters and calls refresh after each write.
 */
package com.cynoro.tahiti.model.configuration.emailtemplatefacade.cache;

import com.cynoro.tahiti.model.configuration.emailtemplate.to.EmailTemplateTO;
import com.cynoro.tahiti.model.util.constants.Constants;
import com.cynoro.util.cache.MapCache;

import java.util.Collection;

public class CacheEmailServicesFacadeStorage {

    private MapCache<EmailTemplateTO> emailTemplateByType;
    private MapCache<Collection<EmailTemplateTO>> allEmailTemplates;

    /**
     * Holder class idiom: INSTANCE is built when getInstance first touches this class, and JVM
     * class initialization makes that happen once even under concurrent calls.
     */
    private static class CacheEmailServicesFacadeStorageHolder {
        private static CacheEmailServicesFacadeStorage INSTANCE = new CacheEmailServicesFacadeStorage();
    }

    private CacheEmailServicesFacadeStorage() {
        initMaps();
    }

    public static CacheEmailServicesFacadeStorage getInstance() {
        return CacheEmailServicesFacadeStorageHolder.INSTANCE;
    }

    /**
     * Initializes all maps with their timeouts
     */
    private void initMaps() {
        emailTemplateByType = new MapCache<>("EmailServicesFacade/emailTemplateByType", 10, Constants.CACHE_LONG_TIMEOUT);
        allEmailTemplates = new MapCache<>("EmailServicesFacade/allEmailTemplates", 1, Constants.CACHE_LONG_TIMEOUT);
    }

    public MapCache<EmailTemplateTO> getEmailTemplateByType() {
        return emailTemplateByType;
    }

    public MapCache<Collection<EmailTemplateTO>> getAllEmailTemplates() {
        return allEmailTemplates;
    }

    /**
     * Clears all maps
     */
    public void refresh() {

        // Clears all caches
        emailTemplateByType.clear();
        // Both maps are cleared together because a single create, update or delete can change
        // per-type entries and the full list at once.
        allEmailTemplates.clear();
    }
}
