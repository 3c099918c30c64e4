/*
 * Wraps another TimeZoneFacadeDelegate and serves the lookups by time zone id and by tag node id
 * through the two shared caches in CacheTimeZoneFacadeStorage. Each find builds an action around
 * the wrapped delegate and passes it, with the id as a string key, to CacheProcessor.process.
 * Update and delete go to the wrapped delegate first and then evict the affected entries from both
 * caches. Create and the lookup by account device pass straight through without touching the
 * caches.
 */
package com.cynoro.tahiti.model.configuration.timezonefacade.cache;

import com.cynoro.tahiti.http.controller.session.AccountDeviceTO;
import com.cynoro.tahiti.model.configuration.timezone.to.TimeZoneTO;
import com.cynoro.tahiti.model.configuration.timezonefacade.cache.actions.FindTimeZoneByTagNodeIdAction;
import com.cynoro.tahiti.model.configuration.timezonefacade.cache.actions.FindTimeZoneByTimeZoneIdAction;
import com.cynoro.tahiti.model.configuration.timezonefacade.delegate.TimeZoneFacadeDelegate;
import com.cynoro.util.cache.CacheProcessor;
import com.cynoro.util.exceptions.DuplicateInstanceException;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.exceptions.InternalErrorException;

public class CacheTimeZoneFacadeDelegate implements TimeZoneFacadeDelegate {

    private TimeZoneFacadeDelegate delegate;

    private CacheTimeZoneFacadeStorage storage;

    public CacheTimeZoneFacadeDelegate(TimeZoneFacadeDelegate delegate) {
        this.delegate = delegate;
        // Storage comes from the singleton, so every instance of this class reads and evicts the
        // same two caches.
        this.storage = CacheTimeZoneFacadeStorage.getInstance();
    }

    /*
     * (non-Javadoc)
     *
     * @see
     * com.cynoro.tahiti.model.configuration.timezonefacade.delegate
     * .TimeZoneFacadeDelegate
     * #createTimeZone(com.cynoro.tahiti.model.configuration.timezone
     * .to.TimeZoneTO)
     */
    public TimeZoneTO createTimeZone(TimeZoneTO timeZoneTO) throws DuplicateInstanceException, InternalErrorException {
        return this.delegate.createTimeZone(timeZoneTO);
    }

    /*
     * (non-Javadoc)
     *
     * @see
     * com.cynoro.tahiti.model.configuration.timezonefacade.delegate
     * .TimeZoneFacadeDelegate
     * #deleteTimeZone(java.lang.Long)
     */
    public void deleteTimeZone(Long timeZoneId) throws InstanceNotFoundException, InternalErrorException {
        // The record is fetched before the delete because its tag node id is needed for eviction
        // afterwards; an InstanceNotFoundException from this lookup stops the method before
        // anything is deleted.
        final TimeZoneTO timeZoneTO = this.findTimeZoneByTimeZoneId(timeZoneId);
        // Eviction follows the delete, so the caches are cleared only once the wrapped delegate
        // has succeeded; if it throws, the entries stay.
        this.delegate.deleteTimeZone(timeZoneId);
        // evict the deleted time zone from the cache
        this.storage.removeByTimeZone(timeZoneTO);
    }

    public void updateTimeZone(TimeZoneTO timeZoneTO) throws InstanceNotFoundException, InternalErrorException {
        // Evicts by the passed TO's time zone id and tag tree node id, and only after the update
        // has succeeded.
        this.delegate.updateTimeZone(timeZoneTO);
        this.storage.removeByTimeZone(timeZoneTO);
    }

    /*
     * (non-Javadoc)
     *
     * @see
     * com.cynoro.tahiti.model.configuration.timezonefacade.delegate
     * .TimeZoneFacadeDelegate
     * #findTimeZoneByTimeZoneId(java.lang.Long)
     */
    public TimeZoneTO findTimeZoneByTimeZoneId(Long timeZoneId) throws InstanceNotFoundException, InternalErrorException {
        // The action carries the wrapped delegate and the id, so CacheProcessor can call back into
        // the delegate.
        FindTimeZoneByTimeZoneIdAction action = new FindTimeZoneByTimeZoneIdAction(this.delegate, timeZoneId);
        try {
            // The key is the id as a string, so 42 becomes "42", the same form the storage
            // removes; a null id becomes the key "null".
            return CacheProcessor.process(this.storage.getTimeZoneByTimeZoneId(), timeZoneId + "", action, null);
        } catch (InstanceNotFoundException infe) {
            throw infe;
        } catch (InternalErrorException iee) {
            throw iee;
        } catch (Exception e) {
            throw new InternalErrorException(e);
        }
    }

    /*
     * (non-Javadoc)
     *
     * @see
     * com.cynoro.tahiti.model.configuration.timezonefacade.delegate
     * .TimeZoneFacadeDelegate
     * #findTimeZoneByTagNodeId(java.lang.Long)
     */
    public TimeZoneTO findTimeZoneByTagNodeId(Long tagNodeId) throws InstanceNotFoundException, InternalErrorException {
        // Same flow as the lookup by id, but it uses the tag node cache, so tag node 2 uses the
        // key "2".
        FindTimeZoneByTagNodeIdAction action = new FindTimeZoneByTagNodeIdAction(this.delegate, tagNodeId);
        try {
            return CacheProcessor.process(this.storage.getTimeZoneByTagNode(), tagNodeId + "", action, null);
        } catch (InstanceNotFoundException infe) {
            throw infe;
        } catch (InternalErrorException iee) {
            throw iee;
        } catch (Exception e) {
            throw new InternalErrorException(e);
        }
    }

    /*
     * (non-Javadoc)
     *
     * @see
     * com.cynoro.tahiti.model.configuration.timezonefacade.delegate
     * .TimeZoneFacadeDelegate
     * #findTimeZoneBySTBId(com.cynoro.tahiti.http.controller.session
     * .AccountDeviceTO)
     */
    public TimeZoneTO findTimeZoneBySTBId(AccountDeviceTO accountDeviceTO) throws InternalErrorException {
        // Not cached: every call goes to the wrapped delegate.
        return this.delegate.findTimeZoneBySTBId(accountDeviceTO);
    }

}
