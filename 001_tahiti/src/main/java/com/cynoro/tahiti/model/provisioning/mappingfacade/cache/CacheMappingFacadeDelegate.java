/*
 * Wraps another MappingFacadeDelegate and answers device-class, device-type, device and
 * room-by-STB lookups from in-process caches held by CacheMappingFacadeStorage, and device-status
 * lookups from memcached; every other call goes straight to the wrapped delegate. Each cached read
 * builds an action from the wrapped delegate and its argument, picks a key, and hands both to
 * CacheProcessor or MemcachedProcessor. Most writes go to the delegate and then call
 * storage.refresh(). Status writes instead delete the device's DEVICESTATUS entries in memcached.
 * Device reads pass through a time filter after the cache lookup, so cached entries may still hold
 * devices whose finish time has passed.
 */
package com.cynoro.tahiti.model.provisioning.mappingfacade.cache;

import com.interoud.pms.util.OrderOptions;
import com.cynoro.tahiti.model.accounting.room.to.RoomTO;
import com.cynoro.tahiti.model.cache.cachetype.CacheType;
import com.cynoro.tahiti.model.cache.memcachedfacade.delegate.MemcachedFacadeDelegate;
import com.cynoro.tahiti.model.cache.memcachedfacade.delegate.MemcachedFacadeDelegateFactory;
import com.cynoro.tahiti.model.cache.memcachedkey.to.MemcachedKeyTO;
import com.cynoro.tahiti.model.cache.processor.MemcachedProcessor;
import com.cynoro.tahiti.model.provisioning.device.to.DeviceTO;
import com.cynoro.tahiti.model.provisioning.deviceclass.to.DeviceClassTO;
import com.cynoro.tahiti.model.provisioning.devicestatuseventsserver.to.DeviceStatusEventsServerTO;
import com.cynoro.tahiti.model.provisioning.devicetype.to.DeviceTypeTO;
import com.cynoro.tahiti.model.provisioning.mappingfacade.cache.actions.CreateDeviceAction;
import com.cynoro.tahiti.model.provisioning.mappingfacade.cache.actions.DeleteDeviceAction;
import com.cynoro.tahiti.model.provisioning.mappingfacade.cache.actions.FindAllDeviceClassAction;
import com.cynoro.tahiti.model.provisioning.mappingfacade.cache.actions.FindAllDeviceTypesAction;
import com.cynoro.tahiti.model.provisioning.mappingfacade.cache.actions.FindAllDevicesAction;
import com.cynoro.tahiti.model.provisioning.mappingfacade.cache.actions.FindAllDevicesByRoomIdAction;
import com.cynoro.tahiti.model.provisioning.mappingfacade.cache.actions.FindAllDevicesByTagIdAction;
import com.cynoro.tahiti.model.provisioning.mappingfacade.cache.actions.FindAllDevicesOrderByPhysicalIdAction;
import com.cynoro.tahiti.model.provisioning.mappingfacade.cache.actions.FindDeviceByIdAction;
import com.cynoro.tahiti.model.provisioning.mappingfacade.cache.actions.FindDeviceByPhysicalIdAction;
import com.cynoro.tahiti.model.provisioning.mappingfacade.cache.actions.FindDeviceClassByIdAction;
import com.cynoro.tahiti.model.provisioning.mappingfacade.cache.actions.FindDeviceStatusByDeviceIdAction;
import com.cynoro.tahiti.model.provisioning.mappingfacade.cache.actions.FindDeviceStatusEventsServerByDeviceIdAction;
import com.cynoro.tahiti.model.provisioning.mappingfacade.cache.actions.FindRoomByStbIdAction;
import com.cynoro.tahiti.model.provisioning.mappingfacade.cache.actions.FindRoomByStbPhysicalIdAction;
import com.cynoro.tahiti.model.provisioning.mappingfacade.cache.actions.UpdateDeviceAction;
import com.cynoro.tahiti.model.provisioning.mappingfacade.delegate.MappingFacadeDelegate;
import com.cynoro.tahiti.model.provisioning.mappingfacade.to.DeviceDetailsTO;
import com.cynoro.tahiti.model.provisioning.mappingfacade.to.DeviceTypeDetailsTO;
import com.cynoro.tahiti.model.provisioning.mappingfacade.to.RoomSTBSessionTO;
import com.cynoro.tahiti.model.provisioning.mappingfacade.to.RoomSTBTO;
import com.cynoro.tahiti.model.provisioning.stbstatus.to.STBStatusTO;
import com.cynoro.tahiti.model.util.constants.Constants;
import com.cynoro.tahiti.model.util.exceptions.DateIsGreaterThanNowException;
import com.cynoro.tahiti.model.util.exceptions.InvalidAttributeValueException;
import com.cynoro.tahiti.model.util.exceptions.ReferencedObjectNotFoundException;
import com.cynoro.tahiti.model.util.searches.SearchOptions;
import com.cynoro.util.cache.CacheProcessor;
import com.cynoro.util.exceptions.DuplicateInstanceException;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.exceptions.InternalErrorException;
import com.cynoro.util.utils.CalendarUtils;
import com.cynoro.util.utils.ChunkTO;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;

/**
 * Implements the same MappingFacadeDelegate interface it wraps, so callers can use it anywhere the
 * wrapped delegate was used and get cached answers for the covered queries.
 */
public class CacheMappingFacadeDelegate implements MappingFacadeDelegate {

    /**
     * Every action is built from this delegate, and every uncached call is forwarded to it
     * unchanged.
     */
    private final MappingFacadeDelegate delegate;
    /**
     * Holds one cache per cached query, such as all device classes, classes by id, devices by id,
     * devices by tag and rooms by STB id. It also provides the refresh() called after writes.
     */
    private final CacheMappingFacadeStorage storage;

    public CacheMappingFacadeDelegate(MappingFacadeDelegate delegate){

        this.delegate = delegate;
        // The storage comes from CacheMappingFacadeStorage.getInstance() rather than being built
        // for each wrapper.
        this.storage = CacheMappingFacadeStorage.getInstance();
    }


    @Override
    public Collection<DeviceClassTO> findAllDeviceClass() throws InternalErrorException {

        FindAllDeviceClassAction action = new FindAllDeviceClassAction(delegate);
        // Whole-collection queries use one constant key, so each such cache holds a single entry:
        // the entire list.
        String key = Constants.CACHE_KEY_ONE_ELEMENT;

        try {

            // The raw Collection cast adapts the generic result of CacheProcessor.process to the
            // declared return type.
            return (Collection) CacheProcessor.process(this.storage.getAllDeviceClass(), key, action, null);

        } catch (InternalErrorException e) {

            // InternalErrorException is rethrown as is so it is not wrapped twice. Any other
            // exception, checked or unchecked, is wrapped below, so callers only ever see the
            // declared exception types.
            throw e;

        } catch (Exception e) {

            throw new InternalErrorException(e);
        }
    }

    @Override
    public DeviceClassTO findDeviceClassById(String deviceClassId) throws InternalErrorException, InstanceNotFoundException {

        FindDeviceClassByIdAction action = new FindDeviceClassByIdAction(delegate, deviceClassId);
        String key = deviceClassId;

        try {

            // Keyed by the class id string, so each id gets its own cache entry. An
            // InstanceNotFoundException from the lookup is caught first and rethrown unchanged.
            return CacheProcessor.process(this.storage.getDeviceClassById(), key, action, null);

        } catch (InstanceNotFoundException infe) {

            throw infe;

        } catch (InternalErrorException e) {

            throw e;

        } catch (Exception e) {

            throw new InternalErrorException(e);
        }
    }

    /**
     * The delegate is called first, and refresh() runs only when that call returns normally, so a
     * failed create leaves the caches as they were.
     */
    @Override
    public DeviceTypeDetailsTO createDeviceType(DeviceTypeTO deviceTypeTO) throws InternalErrorException, DuplicateInstanceException {

        DeviceTypeDetailsTO result = this.delegate.createDeviceType(deviceTypeTO);
        this.storage.refresh();
        return result;
    }

    @Override
    public Collection<DeviceTypeTO> findAllDeviceTypes() throws InternalErrorException {

        FindAllDeviceTypesAction action = new FindAllDeviceTypesAction(delegate);
        String key = Constants.CACHE_KEY_ONE_ELEMENT;

        try {

            return (Collection) CacheProcessor.process(this.storage.getAllDeviceTypes(), key, action, null);

        } catch (InternalErrorException e) {

            throw e;

        } catch (Exception e) {

            throw new InternalErrorException(e);
        }
    }

    /**
     * Device-type details are not cached; each call reaches the delegate.
     */
    @Override
    public Collection<DeviceTypeDetailsTO> findAllDeviceTypeDetails() throws InternalErrorException {

        return this.delegate.findAllDeviceTypeDetails();
    }

    /**
     * Resolves an id by scanning the cached type list rather than a keyed cache. The cost is one
     * cache read plus a linear pass, and the result always agrees with findAllDeviceTypes.
     */
    @Override
    public DeviceTypeTO findDeviceTypeById(Long deviceTypeId) throws InternalErrorException, InstanceNotFoundException {

        Collection<DeviceTypeTO> deviceTypeTOs = this.findAllDeviceTypes();

        for (DeviceTypeTO deviceTypeTO : deviceTypeTOs) {
            // equals compares Long values, so two distinct Long objects both holding 500 match,
            // where == would compare references.
            if (deviceTypeTO.getDeviceTypeId().equals(deviceTypeId)) {
                return deviceTypeTO;
            }
        }

        // Reached when no element matched, including when the cached list is empty.
        throw new InstanceNotFoundException(deviceTypeId, DeviceTypeTO.class.getName());
    }

    @Override
    public DeviceTypeDetailsTO findDeviceTypeDetailsById(Long deviceTypeId) throws InternalErrorException, InstanceNotFoundException {

        return this.delegate.findDeviceTypeDetailsById(deviceTypeId);
    }

    @Override
    public DeviceTypeTO findDeviceTypeByUserAgent(String userAgent) throws InternalErrorException, InstanceNotFoundException {

        return this.delegate.findDeviceTypeByUserAgent(userAgent);
    }

    /**
     * Same order as createDeviceType: the delegate update runs first, then the caches are
     * refreshed.
     */
    @Override
    public void updateDeviceType(DeviceTypeTO deviceTypeTO) throws InternalErrorException, DuplicateInstanceException, InstanceNotFoundException {

        this.delegate.updateDeviceType(deviceTypeTO);
        this.storage.refresh();
    }

    @Override
    public void deleteDeviceType(Long deviceTypeId) throws InternalErrorException, InstanceNotFoundException {

        this.delegate.deleteDeviceType(deviceTypeId);
        this.storage.refresh();
    }

    @Override
    public DeviceTO createDevice(DeviceTO deviceTO) throws InstanceNotFoundException, DuplicateInstanceException, InternalErrorException {

        CreateDeviceAction action = new CreateDeviceAction(this.delegate, deviceTO);
        // The action runs directly rather than through CacheProcessor, so the created device is
        // not stored under a key. The refresh afterwards runs only if execute() returns normally.
        DeviceTO createdDeviceTO = action.execute();
        this.storage.refresh();
        return createdDeviceTO;
    }

    @Override
    public DeviceTO findDeviceById(Long deviceId) throws InstanceNotFoundException, InternalErrorException {

        FindDeviceByIdAction action = new FindDeviceByIdAction(this.delegate, deviceId);
        // A null deviceId fails here with NullPointerException before the try block, so it is not
        // wrapped into InternalErrorException.
        String key = deviceId.toString();

        try {

            DeviceTO result = CacheProcessor.process(this.storage.getDevicesById(), key, action, null);
            // The expiry check runs on every read, including cache hits, because a device cached
            // before its finish time can pass that time while still cached.
            result = this.discardExpiredDevice(result);

            // A device dropped by the expiry check is reported exactly like an unknown id.
            if (result == null) {

                throw new InstanceNotFoundException(deviceId, DeviceTO.class.getName());

            } else {

                return result;
            }

        } catch (InstanceNotFoundException infe) {

            // The InstanceNotFoundException thrown just above lands in this catch and leaves
            // unchanged, so the generic catch below does not wrap it.
            throw infe;

        } catch (InternalErrorException e) {

            throw e;

        } catch (Exception e) {

            throw new InternalErrorException(e);
        }
    }

    @Override
    public DeviceTO findDeviceByPhysicalId(String physicalId) throws InstanceNotFoundException, InternalErrorException {

        FindDeviceByPhysicalIdAction action = new FindDeviceByPhysicalIdAction(this.delegate, physicalId);
        String key = physicalId;

        try {

            DeviceTO result = CacheProcessor.process(this.storage.getDevicesByPhysicalId(), key, action, null);
            // Same expiry rule as findDeviceById, here applied to the cache keyed by physical id.
            result = this.discardExpiredDevice(result);

            if (result == null) {

                throw new InstanceNotFoundException(physicalId, DeviceTO.class.getName());

            } else {

                return result;
            }

        } catch (InstanceNotFoundException infe) {

            throw infe;

        } catch (InternalErrorException e) {

            throw e;

        } catch (Exception e) {

            throw new InternalErrorException(e);
        }
    }

    @Override
    public Collection<DeviceTO> findAllDevices() throws InternalErrorException {

        FindAllDevicesAction action = new FindAllDevicesAction(this.delegate);
        // One cache entry holds the whole device list; the expiry filter below narrows it on each
        // call.
        String key = Constants.CACHE_KEY_ONE_ELEMENT;

        try {

            Collection<DeviceTO> result = (Collection) CacheProcessor.process(this.storage.getAllDevices(), key, action, null);
            // Filtering builds a new list, so the cached collection keeps every device, expired
            // ones included, and each read filters it again.
            return discardExpiredDevices(result);

        } catch (InternalErrorException e) {

            throw e;

        } catch (Exception e) {

            throw new InternalErrorException(e);
        }
    }

    @Override
    public Collection<DeviceTO> findAllDevicesByTagId(Long tagId) throws InternalErrorException {

        FindAllDevicesByTagIdAction action = new FindAllDevicesByTagIdAction(this.delegate, tagId);
        String key = tagId.toString();

        try {

            // One cache entry per tag id string, filtered for expiry like the other device lists.
            Collection<DeviceTO> result = (Collection) CacheProcessor.process(this.storage.getAllDevicesByTagId(), key, action, null);
            return discardExpiredDevices(result);

        } catch (InternalErrorException e) {

            throw e;

        } catch (Exception e) {

            throw new InternalErrorException(e);
        }
    }

    @Override
    public Collection<DeviceTO> findAllDevicesOrderByPhysicalId() throws InternalErrorException {

        FindAllDevicesOrderByPhysicalIdAction action = new FindAllDevicesOrderByPhysicalIdAction(this.delegate);
        String key = Constants.CACHE_KEY_ONE_ELEMENT;

        try {

            Collection<DeviceTO> result = (Collection) CacheProcessor.process(this.storage.getAllDevicesOrderByPhysicalId(), key, action, null);
            // The filter keeps the input order, so the physical-id ordering from the cached list
            // survives the removal of expired devices.
            return discardExpiredDevices(result);

        } catch (InternalErrorException e) {

            throw e;

        } catch (Exception e) {

            throw new InternalErrorException(e);
        }
    }

    @Override
    public Collection<DeviceTO> findAllDevicesByRoomId(String roomId) throws InternalErrorException {

        FindAllDevicesByRoomIdAction action = new FindAllDevicesByRoomIdAction(this.delegate, roomId);
        String key = roomId;

        try {

            // Same lookup-then-filter path as the other device lists, keyed by the room id string.
            Collection<DeviceTO> result = (Collection) CacheProcessor.process(this.storage.getAllDevicesByRoomId(), key, action, null);
            return discardExpiredDevices(result);

        } catch (InternalErrorException e) {

            throw e;

        } catch (Exception e) {

            throw new InternalErrorException(e);
        }
    }

    @Override
    public void updateDevice(DeviceTO deviceTO) throws InstanceNotFoundException, DuplicateInstanceException, InternalErrorException {

        UpdateDeviceAction action = new UpdateDeviceAction(this.delegate, deviceTO);
        // As with createDevice, the action executes without a cache lookup, and refresh() follows
        // only on success.
        action.execute();
        this.storage.refresh();

    }

    @Override
    public void deleteDevice(Long deviceId) throws InstanceNotFoundException, InternalErrorException {

        DeleteDeviceAction action = new DeleteDeviceAction(this.delegate, deviceId);
        // The delete goes through the action and then refreshes, so later cached reads are rebuilt
        // without the device.
        action.execute();
        this.storage.refresh();
    }

    @Override
    public DeviceDetailsTO createDeviceDetails(String sessionAccountingId, DeviceDetailsTO deviceDetailsTO) throws InstanceNotFoundException, DuplicateInstanceException, InternalErrorException {

        // Device-details writes refresh the in-process caches after the delegate returns, even
        // though details reads below are never cached.
        DeviceDetailsTO result = this.delegate.createDeviceDetails(sessionAccountingId, deviceDetailsTO);
        this.storage.refresh();
        return result;
    }

    @Override
    public DeviceDetailsTO createTemporalDeviceDetails(DeviceDetailsTO deviceDetailsTO) throws DuplicateInstanceException, InternalErrorException {

        DeviceDetailsTO result = delegate.createTemporalDeviceDetails(deviceDetailsTO);
        this.storage.refresh();
        return result;
    }

    /**
     * Device-details reads are forwarded to the delegate; no cache sits in front of them.
     */
    @Override
    public DeviceDetailsTO findDeviceDetailsById(Long deviceId) throws InstanceNotFoundException, InternalErrorException {

        return this.delegate.findDeviceDetailsById(deviceId);
    }

    @Override
    public Collection<DeviceDetailsTO> findAllDevicesDetailsByAccountId(Long accountId) throws InternalErrorException {

        return this.delegate.findAllDevicesDetailsByAccountId(accountId);
    }

    @Override
    public Collection<DeviceDetailsTO> findAllDevicesDetailsByRoomId(String roomId) throws InternalErrorException {

        return this.delegate.findAllDevicesDetailsByRoomId(roomId);
    }

    @Override
    public Collection<DeviceDetailsTO> findAllDevicesDetailsByTagId(Long tagTreeNodeId) throws InternalErrorException {

        return this.delegate.findAllDevicesDetailsByTagId(tagTreeNodeId);
    }

    @Override
    public ChunkTO<DeviceDetailsTO> findDevicesDetailsByTagId(Long tagTreeNodeId, int startIndex, int count, OrderOptions orderOptions) throws InternalErrorException {

        // Paged queries pass start index, count and ordering through unchanged; no page is cached.
        return this.delegate.findDevicesDetailsByTagId(tagTreeNodeId, startIndex, count, orderOptions);
    }

    @Override
    public Collection<DeviceDetailsTO> findAllDevicesDetails() throws InternalErrorException {

        return this.delegate.findAllDevicesDetails();
    }

    @Override
    public ChunkTO<DeviceDetailsTO> findDevicesDetails(int startIndex, int count, OrderOptions orderOptions) throws InternalErrorException {

        return this.delegate.findDevicesDetails(startIndex, count, orderOptions);
    }

    @Override
    public DeviceDetailsTO updateDeviceDetails(Long accountId, Long deviceId, String description) throws InstanceNotFoundException, InternalErrorException {

        DeviceDetailsTO result = this.delegate.updateDeviceDetails(accountId, deviceId, description);
        this.storage.refresh();
        return result;
    }

    @Override
    public void createRoom(RoomTO roomTO) throws DuplicateInstanceException, InternalErrorException, InstanceNotFoundException {

        this.delegate.createRoom(roomTO);

    }

    @Override
    public RoomTO findRoomById(String roomId) throws InstanceNotFoundException, InternalErrorException {

        // Room reads by room id and room listings go straight to the delegate. Only the lookups by
        // STB id and STB physical id below use a cache.
        return this.delegate.findRoomById(roomId);
    }

    @Override
    public Collection<RoomTO> findAllRooms() throws InternalErrorException {

        return this.delegate.findAllRooms();
    }

    @Override
    public RoomTO findRoomByStbId(Long stbId) throws InstanceNotFoundException, InternalErrorException {

        FindRoomByStbIdAction action = new FindRoomByStbIdAction(this.delegate, stbId);
        String key = stbId.toString();

        try {

            // Cached per STB id string. A not-found result from the lookup is rethrown unchanged.
            return CacheProcessor.process(this.storage.getRoomByStbId(), key, action, null);

        } catch (InstanceNotFoundException infe) {

            throw infe;

        } catch (InternalErrorException e) {

            throw e;

        } catch (Exception e) {

            throw new InternalErrorException(e);
        }
    }

    @Override
    public RoomTO findRoomByStbPhysicalId(String stbPhysicalId) throws InstanceNotFoundException, InternalErrorException {

        FindRoomByStbPhysicalIdAction action = new FindRoomByStbPhysicalIdAction(this.delegate, stbPhysicalId);
        String key = stbPhysicalId;

        try {

            // Same path as findRoomByStbId, keyed by the STB physical id string instead.
            return CacheProcessor.process(this.storage.getRoomByStbPhysicalId(), key, action, null);

        } catch (InstanceNotFoundException infe) {

            throw infe;

        } catch (InternalErrorException e) {

            throw e;

        } catch (Exception e) {

            throw new InternalErrorException(e);
        }
    }

    @Override
    public ChunkTO<RoomTO> findRooms(int startIndex, int count) throws InternalErrorException {

        return this.delegate.findRooms(startIndex, count);
    }

    @Override
    public ChunkTO<RoomTO> findRooms(int startIndex, int count, SearchOptions searchOptions, OrderOptions orderOptions) throws InternalErrorException {

        return this.delegate.findRooms(startIndex, count, searchOptions, orderOptions);
    }

    @Override
    public ChunkTO<RoomTO> findRoomsByTagId(Long tagId, int startIndex, int count, SearchOptions searchOptions, OrderOptions orderOptions) throws InternalErrorException {

        return this.delegate.findRoomsByTagId(tagId, startIndex, count, searchOptions, orderOptions);
    }

    @Override
    public void updateRoom(RoomTO roomTO) throws InstanceNotFoundException, InternalErrorException {

        this.delegate.updateRoom(roomTO);
        // Runs after the delegate succeeds, so the room-by-STB caches are rebuilt from the updated
        // data.
        this.storage.refresh();
    }

    @Override
    public void deleteRoom(String roomId) throws InstanceNotFoundException, InternalErrorException {

        this.delegate.deleteRoom(roomId);
        this.storage.refresh();
    }

    @Override
    public Collection<RoomSTBTO> findAllRoomSTBs() throws InternalErrorException {

        // Room-STB and session queries are forwarded uncached, but the session writes below still
        // call refresh().
        return this.delegate.findAllRoomSTBs();
    }

    @Override
    public ChunkTO<RoomSTBTO> findRoomSTBs(int startIndex, int count, SearchOptions searchOptions, OrderOptions orderOptions) throws InternalErrorException {

        return this.delegate.findRoomSTBs(startIndex, count, searchOptions, orderOptions);
    }

    @Override
    public Collection<RoomSTBSessionTO> findAllRoomSTBsCurrentSessions() throws InternalErrorException {

        return this.delegate.findAllRoomSTBsCurrentSessions();
    }

    @Override
    public ChunkTO<RoomSTBSessionTO> findRoomSTBsCurrentSessions(int startIndex, int count, SearchOptions searchOptions, OrderOptions orderOptions) throws InternalErrorException {

        return this.delegate.findRoomSTBsCurrentSessions(startIndex, count, searchOptions, orderOptions);
    }

    @Override
    public RoomSTBSessionTO findRoomSTBSessionByRoomId(String roomId) throws InternalErrorException, InstanceNotFoundException {

        return this.delegate.findRoomSTBSessionByRoomId(roomId);
    }

    @Override
    public ChunkTO<RoomSTBSessionTO> findRoomSTBSessionsByTagId(Long tagId, int startIndex, int count, SearchOptions searchOptions, OrderOptions orderOptions) throws InternalErrorException {

        return this.delegate.findRoomSTBSessionsByTagId(tagId, startIndex, count, searchOptions, orderOptions);
    }

    @Override
    public RoomSTBSessionTO createRoomSTBSession(RoomSTBSessionTO roomSTBSessionTO) throws InternalErrorException, DuplicateInstanceException, InstanceNotFoundException, DateIsGreaterThanNowException, InvalidAttributeValueException {

        // The session is created first, then refresh() runs, so no refresh happens if creation
        // throws any of the declared exceptions.
        RoomSTBSessionTO result = this.delegate.createRoomSTBSession(roomSTBSessionTO);
        this.storage.refresh();
        return result;
    }

    @Override
    public void updateRoomSTBSession(RoomSTBSessionTO roomSTBSessionTO) throws InternalErrorException, InstanceNotFoundException, DuplicateInstanceException, ReferencedObjectNotFoundException, DateIsGreaterThanNowException, InvalidAttributeValueException {

        this.delegate.updateRoomSTBSession(roomSTBSessionTO);
        this.storage.refresh();

    }

    @Override
    public void deleteRoomSTBSession(String roomId) throws InstanceNotFoundException, InternalErrorException {

        this.delegate.deleteRoomSTBSession(roomId);
        this.storage.refresh();
    }

    /**
     * Status writes leave the in-process storage alone. Instead they delete the device's
     * DEVICESTATUS entries in memcached.
     */
    @Override
    public void updateDeviceStatus(STBStatusTO deviceStatusTO) throws InstanceNotFoundException, InternalErrorException {

        this.delegate.updateDeviceStatus(deviceStatusTO);

        // Without an STB id there is nothing to invalidate by, so the delegate update still
        // happens but no memcached entries are deleted.
        if (deviceStatusTO.getStbId() != null) {

            this.refreshDeviceStatusCache(deviceStatusTO.getStbId());
        }
    }

    @Override
    public STBStatusTO findDeviceStatusByDeviceId(Long deviceId) throws InstanceNotFoundException, InternalErrorException {

        FindDeviceStatusByDeviceIdAction action = new FindDeviceStatusByDeviceIdAction(this.delegate, deviceId);
        String key = deviceId.toString();

        try {

            // The status is cached in memcached rather than in storage, with
            // Constants.CACHE_TIMEOUT as the timeout. The MemcachedKeyTO carries the device id and
            // the DEVICESTATUS type, the same pair refreshDeviceStatusCache deletes by.
            return MemcachedProcessor.process(key, action, null,
                    new MemcachedKeyTO(null, null, deviceId, CacheType.DEVICESTATUS),
                    Constants.CACHE_TIMEOUT);

        } catch (InstanceNotFoundException infe) {

            throw infe;

        } catch (InternalErrorException e) {

            throw e;

        } catch (Exception e) {

            throw new InternalErrorException(e);
        }
    }

    @Override
    public void updateLastConnectionToEventsServer(Long deviceId, String token, Calendar now) throws InstanceNotFoundException, InternalErrorException {

        this.delegate.updateLastConnectionToEventsServer(deviceId, token, now);
        // The connection time is written first, and invalidation follows, so entries are only
        // deleted after the delegate accepted the update.
        this.refreshDeviceStatusCache(deviceId);
    }

    @Override
    public void updateLastDisconnectionFromEventsServer(Long deviceId, String token, Calendar now) throws InstanceNotFoundException, InternalErrorException {

        this.delegate.updateLastDisconnectionFromEventsServer(deviceId, token, now);
        // Same order as the connection update: write through the delegate, then delete this
        // device's DEVICESTATUS entries.
        this.refreshDeviceStatusCache(deviceId);
    }

    @Override
    public DeviceStatusEventsServerTO findDeviceStatusEventsServerByDeviceId(Long deviceId) throws InstanceNotFoundException, InternalErrorException {

        FindDeviceStatusEventsServerByDeviceIdAction action = new FindDeviceStatusEventsServerByDeviceIdAction(this.delegate, deviceId);
        // The class-name prefix keeps this key apart from the plain device-id key used by
        // findDeviceStatusByDeviceId. For device 42 the keys are "DeviceStatusEventsServerTO42"
        // and "42".
        String key = DeviceStatusEventsServerTO.class.getSimpleName() + deviceId.toString();

        try {

            // Tagged with the same device id and DEVICESTATUS type as the status entry, which is
            // the pair refreshDeviceStatusCache passes to deleteKeysByDeviceIdAndType.
            return MemcachedProcessor.process(key, action, null,
                    new MemcachedKeyTO(null, null, deviceId, CacheType.DEVICESTATUS),
                    Constants.CACHE_TIMEOUT);

        } catch (InstanceNotFoundException infe) {

            throw infe;

        } catch (InternalErrorException e) {

            throw e;

        } catch (Exception e) {

            throw new InternalErrorException(e);
        }
    }

    @Override
    public Collection<STBStatusTO> getAllSTBStatus() throws InternalErrorException {

        // The full STB status list and status by STB id are forwarded uncached, unlike
        // findDeviceStatusByDeviceId.
        return this.delegate.getAllSTBStatus();
    }

    @Override
    public STBStatusTO getSTBStatusByStbId(Long stbId) throws InstanceNotFoundException, InternalErrorException {

        return this.delegate.getSTBStatusByStbId(stbId);
    }

    @Override
    public void setSTBStatus(STBStatusTO stbStatusTO, Long accountId) throws InstanceNotFoundException, InternalErrorException {

        // The delegate writes the status first; the memcached entries are deleted only after that
        // call returns normally.
        this.delegate.setSTBStatus(stbStatusTO, accountId);

        // Same invalidation as updateDeviceStatus.
        if (stbStatusTO.getStbId() != null) {

            this.refreshDeviceStatusCache(stbStatusTO.getStbId());
        }
    }

    /**
     * Deletes the memcached entries tagged with this device id and the DEVICESTATUS type. An
     * InternalErrorException from getting the memcached delegate or from the delete is dropped, so
     * the caller's write, already done by the wrapped delegate, still returns normally.
     */
    private void refreshDeviceStatusCache(Long deviceId) {

        try {

            MemcachedFacadeDelegate memcachedFacadeDelegate = MemcachedFacadeDelegateFactory.getDelegate();
            memcachedFacadeDelegate.deleteKeysByDeviceIdAndType(deviceId, CacheType.DEVICESTATUS);

        } catch (InternalErrorException e) {

            // Do nothing
        }
    }

    private Collection<DeviceTO> discardExpiredDevices(Collection<DeviceTO> deviceTOs) throws InternalErrorException {

        // Reads the clock once and passes it down, so every device in the collection is judged
        // against the same instant.
        Calendar now = CalendarUtils.getCalendar();
        return this.discardExpiredDevices(deviceTOs, now);
    }

    private Collection<DeviceTO> discardExpiredDevices(Collection<DeviceTO> deviceTOs, Calendar now) {

        // A new list is filled, so the input collection, which may be the cached one, is not
        // modified here.
        Collection<DeviceTO> result = new ArrayList();

        for (DeviceTO deviceTO : deviceTOs) {

            // A device is kept when the single-device check returns it rather than null. ArrayList
            // appends in iteration order, so the input order is preserved.
            if (this.discardExpiredDevice(deviceTO, now) != null) {

                result.add(deviceTO);
            }
        }

        return result;
    }

    private DeviceTO discardExpiredDevice(DeviceTO deviceTO) throws InternalErrorException {

        // CalendarUtils.getCalendar declares InternalErrorException, which is why this overload
        // and its callers declare it too.
        Calendar now = CalendarUtils.getCalendar();
        return this.discardExpiredDevice(deviceTO, now);
    }

    /**
     * Returns null for an expired device and the device itself otherwise, so callers can treat
     * null as "drop".
     */
    private DeviceTO discardExpiredDevice(DeviceTO deviceTO, Calendar now) {

        // No finish time means the device never expires. The test is strict: with a finish time of
        // 10:00, a check at exactly 10:00 keeps the device and one at 10:00:01 drops it.
        if ((deviceTO.getFinishTime() != null) &&
                (now.after(deviceTO.getFinishTime()))) {

            return null;

        } else {

            return deviceTO;
        }
    }
}
