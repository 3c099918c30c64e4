/*
 * Declares the operations of the mapping subsystem over device classes, device types, devices,
 * device details, rooms, room-STB pairs, room-STB sessions and STB status records.
 * MappingFacadeDelegateFactory hands out either a PlainMappingFacadeDelegate or a
 * CacheMappingFacadeDelegate wrapping one, so callers such as UpdateDeviceAction code only against
 * this interface. Single-item lookups declare InstanceNotFoundException, every create declares
 * DuplicateInstanceException, and every method declares InternalErrorException. Paged queries take
 * a start index and a count and return a ChunkTO, and some also take search and order options.
 */
package com.cynoro.tahiti.model.provisioning.mappingfacade.delegate;

import com.interoud.pms.util.OrderOptions;
import com.cynoro.tahiti.model.accounting.room.to.RoomTO;
import com.cynoro.tahiti.model.provisioning.device.to.DeviceTO;
import com.cynoro.tahiti.model.provisioning.deviceclass.to.DeviceClassTO;
import com.cynoro.tahiti.model.provisioning.devicestatuseventsserver.to.DeviceStatusEventsServerTO;
import com.cynoro.tahiti.model.provisioning.devicetype.to.DeviceTypeTO;
import com.cynoro.tahiti.model.provisioning.mappingfacade.to.DeviceDetailsTO;
import com.cynoro.tahiti.model.provisioning.mappingfacade.to.DeviceTypeDetailsTO;
import com.cynoro.tahiti.model.provisioning.mappingfacade.to.RoomSTBSessionTO;
import com.cynoro.tahiti.model.provisioning.mappingfacade.to.RoomSTBTO;
import com.cynoro.tahiti.model.provisioning.stbstatus.to.STBStatusTO;
import com.cynoro.tahiti.model.util.exceptions.DateIsGreaterThanNowException;
import com.cynoro.tahiti.model.util.exceptions.InvalidAttributeValueException;
import com.cynoro.tahiti.model.util.exceptions.ReferencedObjectNotFoundException;
import com.cynoro.tahiti.model.util.searches.SearchOptions;
import com.cynoro.util.exceptions.DuplicateInstanceException;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.exceptions.InternalErrorException;
import com.cynoro.util.utils.ChunkTO;

import java.util.Calendar;
import java.util.Collection;

/**
 * The task of the Facade is to hide an interface to external client and
 * separate external client and internal logic as long as possible.
 * In this way any subsequent modifications are affecting only Facade layer.
 *
 * This is the mappings subsystem Facade serving as an interface between
 * client code of the mappings subsystem and the actual mappings code.
 *
 */
public interface MappingFacadeDelegate {
   // ======================================= DeviceClassTO facade =============

   Collection<DeviceClassTO> findAllDeviceClass() throws InternalErrorException;

    /**
     * Device classes are keyed by a String id, unlike device types and devices, which use Long
     * ids.
     */
    DeviceClassTO findDeviceClassById(String id) throws InternalErrorException, InstanceNotFoundException;

   // ======================================= DeviceTypeTO facade =============

   DeviceTypeDetailsTO createDeviceType(DeviceTypeTO deviceTypeTO) 
            throws InternalErrorException, DuplicateInstanceException;

   Collection<DeviceTypeTO> findAllDeviceTypes() throws InternalErrorException;

   Collection<DeviceTypeDetailsTO> findAllDeviceTypeDetails() throws InternalErrorException;

   /**
    * findDeviceTypeById and findDeviceTypeDetailsById take the same Long key but return the plain
    * and the details transfer object respectively.
    */
   DeviceTypeTO findDeviceTypeById(Long id)
            throws InternalErrorException, InstanceNotFoundException;

   DeviceTypeDetailsTO findDeviceTypeDetailsById(Long id)
    throws InternalErrorException, InstanceNotFoundException;

   /**
    * Looks a device type up by a user agent string rather than by id, so callers must also handle
    * InstanceNotFoundException here.
    */
   DeviceTypeTO findDeviceTypeByUserAgent(String userAgent)
            throws InternalErrorException, InstanceNotFoundException;

   /**
    * Callers must handle both DuplicateInstanceException and InstanceNotFoundException when
    * updating a device type.
    */
   void updateDeviceType(DeviceTypeTO deviceTypeTO) 
            throws InternalErrorException, DuplicateInstanceException, 
            InstanceNotFoundException;

   void deleteDeviceType(Long id) 
            throws InternalErrorException, InstanceNotFoundException;

   // =================== DeviceTO facade  =============

   DeviceTO createDevice(DeviceTO device) throws InstanceNotFoundException,
            DuplicateInstanceException, InternalErrorException;
    
    /**
     * Devices can be found by their Long id or by their String physical id, and both lookups
     * declare InstanceNotFoundException.
     */
    DeviceTO findDeviceById(Long id) throws InstanceNotFoundException,
            InternalErrorException;


    DeviceTO findDeviceByPhysicalId(String physicalId) throws
            InstanceNotFoundException, InternalErrorException;


    Collection<DeviceTO> findAllDevices() throws InternalErrorException;

   Collection<DeviceTO> findAllDevicesByTagId(Long tagId) throws InternalErrorException;

    Collection<DeviceTO> findAllDevicesOrderByPhysicalId()
            throws InternalErrorException;


    /**
     * Rooms are keyed by String ids throughout this interface, so roomId here matches the key of
     * findRoomById and deleteRoom.
     */
    Collection<DeviceTO> findAllDevicesByRoomId(String roomId) throws
            InternalErrorException;
    
    /**
     * UpdateDeviceAction forwards its stored DeviceTO here, and its execute declares the same
     * three exceptions, so they reach execute's caller unchanged.
     */
    void updateDevice(DeviceTO device) throws InstanceNotFoundException,
            DuplicateInstanceException, InternalErrorException;
    
    void deleteDevice(Long id) 
            throws InstanceNotFoundException, InternalErrorException;

    // =================== DeviceDetailsTO facade  =============

   DeviceDetailsTO createDeviceDetails(String tagId, DeviceDetailsTO deviceDetails)
           throws InstanceNotFoundException, 
            DuplicateInstanceException, InternalErrorException;

   /**
    * Unlike createDeviceDetails, this variant takes no tag id and does not declare
    * InstanceNotFoundException.
    */
   DeviceDetailsTO createTemporalDeviceDetails(DeviceDetailsTO deviceDetails)
           throws DuplicateInstanceException, InternalErrorException;

    DeviceDetailsTO findDeviceDetailsById(Long id) 
        throws InstanceNotFoundException, InternalErrorException;

    /**
     * Device details can be listed by Long account id here or by String room id in the next
     * method.
     */
    Collection<DeviceDetailsTO> findAllDevicesDetailsByAccountId(Long accountId)
            throws InternalErrorException;

    Collection<DeviceDetailsTO> findAllDevicesDetailsByRoomId(String roomId)
            throws InternalErrorException;

    Collection<DeviceDetailsTO> findAllDevicesDetails()
            throws InternalErrorException;


    /**
     * Returns one page of device details: startIndex and count choose the window, orderOptions the
     * sort, and the ChunkTO carries the page.
     */
    ChunkTO<DeviceDetailsTO> findDevicesDetails(int startIndex, int count, OrderOptions orderOptions)
            throws InternalErrorException;

   Collection<DeviceDetailsTO> findAllDevicesDetailsByTagId(Long tagId)
           throws InternalErrorException;

   /**
    * Tag-scoped counterpart of findDevicesDetails, taking the tag id before the same paging and
    * ordering arguments.
    */
   ChunkTO<DeviceDetailsTO>findDevicesDetailsByTagId(Long tagId, int startIndex, int count, OrderOptions orderOptions)
           throws InternalErrorException;

   /**
    * Updates one attribute of one device, picked by device id and attribute id, and returns a
    * DeviceDetailsTO.
    */
   DeviceDetailsTO updateDeviceDetails(Long deviceId, Long attributeId, String attributeValue)
           throws InstanceNotFoundException, InternalErrorException;


    /**
     *  RoomTO Facade
     */
    void createRoom (RoomTO roomTO) throws
            DuplicateInstanceException,
            InternalErrorException, 
            InstanceNotFoundException;

    RoomTO findRoomById (String roomId)
            throws InstanceNotFoundException,
            InternalErrorException;

    Collection<RoomTO> findAllRooms() throws InternalErrorException;

    /**
     * Two overloads: this one pages rooms with no search or order options, while the next adds
     * both.
     */
    ChunkTO<RoomTO> findRooms(int startIndex, int count)
            throws InternalErrorException;

    ChunkTO<RoomTO> findRooms(int startIndex, int count, SearchOptions searchOptions, OrderOptions orderOptions)
            throws InternalErrorException;

    /**
     * Tag-scoped room paging, with the tag id first and then the same arguments as the
     * four-argument findRooms.
     */
    ChunkTO<RoomTO> findRoomsByTagId(
            Long tagId,
            int startIndex, 
            int count,
            SearchOptions searchOptions,
            OrderOptions orderOptions)
            throws InternalErrorException;

    /**
     * Finds the room of an STB by its Long id here, or by its String physical id in the next
     * method.
     */
    RoomTO findRoomByStbId (Long stbId) 
            throws InstanceNotFoundException,
                InternalErrorException;

    RoomTO findRoomByStbPhysicalId (String stbPhysicalId) 
            throws InstanceNotFoundException,
                InternalErrorException;


    /**
     * Unlike updateDevice, updating a room declares no DuplicateInstanceException.
     */
    void updateRoom(RoomTO roomTO) throws
                InstanceNotFoundException,
                InternalErrorException;

    void deleteRoom(String roomId) throws 
                InstanceNotFoundException, 
                InternalErrorException;

   /**
    * RoomSTB facade.
    */
   Collection<RoomSTBTO> findAllRoomSTBs() throws InternalErrorException;

   /**
    * Pages room-STB pairs with search and order options, while findAllRoomSTBs above returns them
    * unpaged.
    */
   ChunkTO<RoomSTBTO> findRoomSTBs(int startIndex, int count, SearchOptions searchOptions, OrderOptions orderOptions)
        throws InternalErrorException;

   
    /**
     *  RoomSTBSessionTO Facade
     */
    Collection<RoomSTBSessionTO> findAllRoomSTBsCurrentSessions()
            throws InternalErrorException;

    ChunkTO<RoomSTBSessionTO> findRoomSTBsCurrentSessions(int startIndex, int count, SearchOptions searchOptions, OrderOptions orderOptions)
            throws InternalErrorException;

    /**
     * Sessions are found here and deleted in deleteRoomSTBSession by a String room id, so in this
     * interface the room id is the session key.
     */
    RoomSTBSessionTO findRoomSTBSessionByRoomId(String roomId)
            throws InternalErrorException, InstanceNotFoundException;

   ChunkTO<RoomSTBSessionTO> findRoomSTBSessionsByTagId(Long tagId, int startIndex, int count, SearchOptions searchOptions, OrderOptions orderOptions)
           throws InternalErrorException;

    /**
     * Declares the most exceptions of any method here: besides lookup, duplicate and internal
     * errors, it declares DateIsGreaterThanNowException, InvalidAttributeValueException and
     * ReferencedObjectNotFoundException.
     */
    void updateRoomSTBSession(RoomSTBSessionTO roomSTBSessionTO) 
            throws InternalErrorException,
                InstanceNotFoundException,
                DuplicateInstanceException,
                DateIsGreaterThanNowException,
                InvalidAttributeValueException,
                ReferencedObjectNotFoundException;

    /**
     * Declares the same exceptions as updateRoomSTBSession except
     * ReferencedObjectNotFoundException, and returns a RoomSTBSessionTO.
     */
    RoomSTBSessionTO createRoomSTBSession(
        RoomSTBSessionTO roomSTBSessionTO)
            throws InternalErrorException,
            DuplicateInstanceException,
            DateIsGreaterThanNowException,
            InvalidAttributeValueException,
            InstanceNotFoundException;

    void deleteRoomSTBSession(String roomId)
		throws InstanceNotFoundException,
		InternalErrorException;

    void updateDeviceStatus(STBStatusTO stbStatusTO)
            throws InstanceNotFoundException, InternalErrorException;

    STBStatusTO findDeviceStatusByDeviceId(Long deviceId)
            throws InstanceNotFoundException, InternalErrorException;

    /**
     * The connection and disconnection updates both take a device id, an events server string and
     * a Calendar time.
     */
    void updateLastConnectionToEventsServer(Long deviceId, String eventsServer, Calendar date)
            throws InstanceNotFoundException, InternalErrorException;

    void updateLastDisconnectionFromEventsServer(Long deviceId, String eventsServer, Calendar date)
            throws InstanceNotFoundException, InternalErrorException;

    DeviceStatusEventsServerTO findDeviceStatusEventsServerByDeviceId(Long deviceId)
            throws InstanceNotFoundException, InternalErrorException;

    /**
     * getAllSTBStatus and getSTBStatusByStbId return STBStatusTO, the same type that
     * updateDeviceStatus takes and findDeviceStatusByDeviceId returns.
     */
    Collection<STBStatusTO> getAllSTBStatus() throws InternalErrorException;

    STBStatusTO getSTBStatusByStbId(Long stbId)
            throws InstanceNotFoundException, InternalErrorException;

    /**
     * Creates the status of an STB that exists now, or replaces the one it has. The account id is
     * not part of the stored status.
     */
    void setSTBStatus(STBStatusTO stbStatusTO, Long accountId)
            throws InstanceNotFoundException, InternalErrorException;

}
