/*
 * Keeps one shared set of eleven MapCache instances for mapping data: whole lists of device
 * classes, device types and devices, single devices by id and physical id, device lists by tag and
 * by room, and rooms by set-top box id and physical id. The single instance is made on the first
 * getInstance call, and its constructor builds every cache. Callers fetch a cache through its
 * getter and use it directly. refresh empties all eleven caches, then has the accounting, package
 * and product delegates refresh their own caches.
 */
package com.cynoro.tahiti.model.provisioning.mappingfacade.cache;

import com.cynoro.tahiti.model.accounting.accountingfacade.delegate.AccountingFacadeDelegateFactory;
import com.cynoro.tahiti.model.accounting.room.to.RoomTO;
import com.cynoro.tahiti.model.business.packagefacade.delegate.PackageFacadeDelegateFactory;
import com.cynoro.tahiti.model.business.productfacade.delegate.ProductFacadeDelegateFactory;
import com.cynoro.tahiti.model.provisioning.device.to.DeviceTO;
import com.cynoro.tahiti.model.provisioning.deviceclass.to.DeviceClassTO;
import com.cynoro.tahiti.model.provisioning.devicetype.to.DeviceTypeTO;
import com.cynoro.tahiti.model.util.constants.Constants;
import com.cynoro.util.cache.MapCache;
import com.cynoro.util.cache.ReplicationCache;
import com.cynoro.util.exceptions.InternalErrorException;

import java.util.Collection;

public class CacheMappingFacadeStorage {

    private MapCache<Collection<DeviceClassTO>> allDeviceClass;
    private MapCache<DeviceClassTO> deviceClassById;  
    private MapCache<Collection<DeviceTypeTO>> allDeviceTypes;
    private MapCache<DeviceTO> devicesById;
    private MapCache<DeviceTO> devicesByPhysicalId;
    private MapCache<Collection<DeviceTO>> allDevices;
    private MapCache<Collection<DeviceTO>> allDevicesByTagId;
    private MapCache<Collection<DeviceTO>> allDevicesOrderByPhysicalId;
    private MapCache<Collection<DeviceTO>> allDevicesByRoomId;
    private MapCache<RoomTO> roomByStbId;
    private MapCache<RoomTO> roomByStbPhysicalId;
    
    /**
     * Created lazily by getInstance and kept for the life of the class, so every caller shares the
     * same caches.
     */
    private static CacheMappingFacadeStorage instance;

    /**
     * Private, so getInstance is the only way to get an instance; because the caches are built
     * here, no getter returns null.
     */
    private CacheMappingFacadeStorage() {
	initMaps();
    }
    
    /**
     * Synchronized so that two threads making the first call cannot each build an instance with
     * its own separate caches.
     */
    public static synchronized CacheMappingFacadeStorage getInstance() {
	if (instance == null) {
	    instance = new CacheMappingFacadeStorage();
	}
	return instance;
    }    
    
    
    /**
     * Each cache gets a distinct name, a size and a timeout. Caches that hold one whole list get
     * size 1; device class and type data use the long timeout, while device and room data use the
     * normal one.
     */
    private void initMaps() {
	
	allDeviceClass = new MapCache<Collection<DeviceClassTO>>(
		"MappingFacade/allDeviceClass", 1, Constants.CACHE_LONG_TIMEOUT,
		new ReplicationCache(true, true, true));
	
	deviceClassById = new MapCache<DeviceClassTO>(
		"MappingFacade/deviceClassById",
		Constants.NUM_DEVICE_CLASSES, Constants.CACHE_LONG_TIMEOUT,
		new ReplicationCache(true, true, true));
	
	allDeviceTypes = new MapCache<Collection<DeviceTypeTO>>(
		"MappingFacade/allDeviceTypes",
		1, Constants.CACHE_LONG_TIMEOUT,
		new ReplicationCache(true, true, true));	
	
	// Single-device lookups are sized for the devices of one server; the two room-by-box caches
	// below use the same size.
	devicesById = new MapCache<DeviceTO>(
		"MappingFacade/devicesById",
		Constants.NUM_DEVICES_PER_SERVER, Constants.CACHE_TIMEOUT,
		new ReplicationCache(true, true, true));
	
	devicesByPhysicalId = new MapCache<DeviceTO>(
		"MappingFacade/devicesByPhysicalId",
		Constants.NUM_DEVICES_PER_SERVER, Constants.CACHE_TIMEOUT,
		new ReplicationCache(true, true, true));
	
	allDevices = new MapCache<Collection<DeviceTO>>(
		"MappingFacade/allDevices",
		1, Constants.CACHE_TIMEOUT,
		new ReplicationCache(true, true, true));	
	
	// Holds one device list per tag, so it is sized by the number of tag nodes.
	allDevicesByTagId = new MapCache<Collection<DeviceTO>>(
		"MappingFacade/allDevicesByTagId",
		Constants.NUM_TAG_NODES, Constants.CACHE_TIMEOUT,
		new ReplicationCache(true, true, true));	
	
	allDevicesOrderByPhysicalId = new MapCache<Collection<DeviceTO>>(
		"MappingFacade/allDevicesOrderByPhysicalId",
		1, Constants.CACHE_TIMEOUT,
		new ReplicationCache(true, true, true));	
	
	// One device list per room, sized by the number of users per server.
	allDevicesByRoomId = new MapCache<Collection<DeviceTO>>(
		"MappingFacade/allDevicesByRoomId",
		Constants.NUM_USERS_PER_SERVER,
		Constants.CACHE_TIMEOUT,
		new ReplicationCache(true, true, true));	
	
	roomByStbId = new MapCache<RoomTO>(
		"MappingFacade/roomByStbId",
		Constants.NUM_DEVICES_PER_SERVER,
		Constants.CACHE_TIMEOUT,
		new ReplicationCache(true, true, true));
	
	roomByStbPhysicalId = new MapCache<RoomTO>(
		"MappingFacade/roomByStbPhysicalId",
		Constants.NUM_DEVICES_PER_SERVER,
		Constants.CACHE_TIMEOUT,
		new ReplicationCache(true, true, true));	

    }

    /**
     * Getters hand out the live cache objects, so anything stored or cleared through them is seen
     * by every other caller.
     */
    public MapCache<Collection<DeviceClassTO>> getAllDeviceClass() {
        return allDeviceClass;
    }

    public MapCache<DeviceClassTO> getDeviceClassById() {
        return deviceClassById;
    }

	public MapCache<Collection<DeviceTypeTO>> getAllDeviceTypes() {
		return allDeviceTypes;
	}

	public MapCache<DeviceTO> getDevicesById() {
		return devicesById;
	}

	public MapCache<DeviceTO> getDevicesByPhysicalId() {
		return devicesByPhysicalId;
	}

	public MapCache<Collection<DeviceTO>> getAllDevices() {
		return allDevices;
	}

	public MapCache<Collection<DeviceTO>> getAllDevicesByTagId() {
		return allDevicesByTagId;
	}

	public MapCache<Collection<DeviceTO>> getAllDevicesOrderByPhysicalId() {
		return allDevicesOrderByPhysicalId;
	}

	public MapCache<Collection<DeviceTO>> getAllDevicesByRoomId() {
		return allDevicesByRoomId;
	}

	public MapCache<RoomTO> getRoomByStbId() {
		return roomByStbId;
	}

	public MapCache<RoomTO> getRoomByStbPhysicalId() {
		return roomByStbPhysicalId;
	}

	/**
	 * The local caches are emptied before any delegate is called. If one delegate throws
	 * InternalErrorException, the local caches stay empty and the delegates after it are not
	 * refreshed.
	 */
	public void refresh() throws InternalErrorException {
	allDeviceClass.clear();
	deviceClassById.clear();   
	allDeviceTypes.clear();
	devicesById.clear();
	devicesByPhysicalId.clear();
	allDevices.clear();
	allDevicesByTagId.clear();
	allDevicesOrderByPhysicalId.clear();	
	allDevicesByRoomId.clear();
	roomByStbId.clear();
	roomByStbPhysicalId.clear();

	AccountingFacadeDelegateFactory.getDelegate().refreshCache();
	PackageFacadeDelegateFactory.getDelegate().refreshCache();
	ProductFacadeDelegateFactory.getDelegate().refreshCache();
    }
}
