/*
 * Contract for time zone operations: create, update and delete, plus lookups by time zone id, by
 * tag node id and by an account device; PlainTimeZoneFacadeDelegate implements it, and
 * CacheTimeZoneFacadeDelegate is built around one.
 */
package com.cynoro.tahiti.model.configuration.timezonefacade.delegate;

import com.cynoro.tahiti.http.controller.session.AccountDeviceTO;
import com.cynoro.tahiti.model.configuration.timezone.to.TimeZoneTO;
import com.cynoro.util.exceptions.DuplicateInstanceException;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.exceptions.InternalErrorException;

public interface TimeZoneFacadeDelegate {
    TimeZoneTO createTimeZone(TimeZoneTO timeZoneTO) throws DuplicateInstanceException, InternalErrorException;
    void updateTimeZone(TimeZoneTO timeZoneTO) throws InstanceNotFoundException, InternalErrorException;
    void deleteTimeZone(Long timeZoneId) throws InternalErrorException, InstanceNotFoundException;
    TimeZoneTO findTimeZoneByTimeZoneId(Long timeZoneId) throws InstanceNotFoundException, InternalErrorException;
    TimeZoneTO findTimeZoneByTagNodeId(Long tagNodeId) throws InstanceNotFoundException, InternalErrorException;
    /**
     * Unlike the other lookups, this declares no InstanceNotFoundException, so callers only see
     * internal errors here.
     */
    TimeZoneTO findTimeZoneBySTBId(AccountDeviceTO accountDeviceTO) throws InternalErrorException;
}
