/*
 * Serves device-class, device-type, device, device-details, room, room-STB-session, STB-status and
 * events-server status calls, each by building one action from its arguments and running it. Most
 * methods pass the action to PlainActionProcessor with the delegate's data source;
 * findAllDeviceTypeDetails and findDeviceTypeByUserAgent call the action's execute() directly
 * instead. No state is shared between calls besides the data source, and no call order is
 * required. Failures are sorted the same way in every method: the declared checked exceptions
 * reach the caller as thrown, and every other Exception arrives wrapped in InternalErrorException.
 */
package com.cynoro.tahiti.model.provisioning.mappingfacade.plain;

import com.cynoro.tahiti.model.accounting.room.to.RoomTO;
import com.cynoro.tahiti.model.provisioning.device.to.DeviceTO;
import com.cynoro.tahiti.model.provisioning.deviceclass.to.DeviceClassTO;
import com.cynoro.tahiti.model.provisioning.devicestatuseventsserver.to.DeviceStatusEventsServerTO;
import com.cynoro.tahiti.model.provisioning.devicetype.to.DeviceTypeTO;
import com.cynoro.tahiti.model.provisioning.mappingfacade.delegate.MappingFacadeDelegate;
import com.cynoro.tahiti.model.provisioning.mappingfacade.plain.actions.CreateDeviceAction;
import com.cynoro.tahiti.model.provisioning.mappingfacade.plain.actions.CreateDeviceDetailsAction;
import com.cynoro.tahiti.model.provisioning.mappingfacade.plain.actions.CreateDeviceTypeAction;
import com.cynoro.tahiti.model.provisioning.mappingfacade.plain.actions.CreateRoomAction;
import com.cynoro.tahiti.model.provisioning.mappingfacade.plain.actions.CreateRoomSTBSessionAction;
import com.cynoro.tahiti.model.provisioning.mappingfacade.plain.actions.CreateTemporalDeviceDetailsAction;
import com.cynoro.tahiti.model.provisioning.mappingfacade.plain.actions.DeleteDeviceAction;
import com.cynoro.tahiti.model.provisioning.mappingfacade.plain.actions.DeleteDeviceTypeAction;
import com.cynoro.tahiti.model.provisioning.mappingfacade.plain.actions.DeleteRoomAction;
import com.cynoro.tahiti.model.provisioning.mappingfacade.plain.actions.DeleteRoomSTBSessionAction;
import com.cynoro.tahiti.model.provisioning.mappingfacade.plain.actions.FindAllDeviceClassAction;
import com.cynoro.tahiti.model.provisioning.mappingfacade.plain.actions.FindAllDeviceTypeDetailsAction;
import com.cynoro.tahiti.model.provisioning.mappingfacade.plain.actions.FindAllDeviceTypesAction;
import com.cynoro.tahiti.model.provisioning.mappingfacade.plain.actions.FindAllDevicesAction;
import com.cynoro.tahiti.model.provisioning.mappingfacade.plain.actions.FindAllDevicesByRoomIdAction;
import com.cynoro.tahiti.model.provisioning.mappingfacade.plain.actions.FindAllDevicesByTagIdAction;
import com.cynoro.tahiti.model.provisioning.mappingfacade.plain.actions.FindAllDevicesDetailsAction;
import com.cynoro.tahiti.model.provisioning.mappingfacade.plain.actions.FindAllDevicesDetailsByAccountIdAction;
import com.cynoro.tahiti.model.provisioning.mappingfacade.plain.actions.FindAllDevicesDetailsByRoomIdAction;
import com.cynoro.tahiti.model.provisioning.mappingfacade.plain.actions.FindAllDevicesDetailsByTagIdAction;
import com.cynoro.tahiti.model.provisioning.mappingfacade.plain.actions.FindAllDevicesOrderByPhysicalIdAction;
import com.cynoro.tahiti.model.provisioning.mappingfacade.plain.actions.FindAllRoomSTBsAction;
import com.cynoro.tahiti.model.provisioning.mappingfacade.plain.actions.FindAllRoomSTBsCurrentSessionsAction;
import com.cynoro.tahiti.model.provisioning.mappingfacade.plain.actions.FindAllRoomsAction;
import com.cynoro.tahiti.model.provisioning.mappingfacade.plain.actions.FindDeviceByIdAction;
import com.cynoro.tahiti.model.provisioning.mappingfacade.plain.actions.FindDeviceByPhysicalIdAction;
import com.cynoro.tahiti.model.provisioning.mappingfacade.plain.actions.FindDeviceClassByIdAction;
import com.cynoro.tahiti.model.provisioning.mappingfacade.plain.actions.FindDeviceDetailsByIdAction;
import com.cynoro.tahiti.model.provisioning.mappingfacade.plain.actions.FindDeviceStatusByDeviceIdAction;
import com.cynoro.tahiti.model.provisioning.mappingfacade.plain.actions.FindDeviceStatusEventsServerByDeviceIdAction;
import com.cynoro.tahiti.model.provisioning.mappingfacade.plain.actions.FindDeviceTypeByIdAction;
import com.cynoro.tahiti.model.provisioning.mappingfacade.plain.actions.FindDeviceTypeByUserAgentAction;
import com.cynoro.tahiti.model.provisioning.mappingfacade.plain.actions.FindDeviceTypeDetailsByIdAction;
import com.cynoro.tahiti.model.provisioning.mappingfacade.plain.actions.FindDevicesDetailsAction;
import com.cynoro.tahiti.model.provisioning.mappingfacade.plain.actions.FindDevicesDetailsByTagIdAction;
import com.cynoro.tahiti.model.provisioning.mappingfacade.plain.actions.FindRoomByIdAction;
import com.cynoro.tahiti.model.provisioning.mappingfacade.plain.actions.FindRoomByStbIdAction;
import com.cynoro.tahiti.model.provisioning.mappingfacade.plain.actions.FindRoomByStbPhysicalIdAction;
import com.cynoro.tahiti.model.provisioning.mappingfacade.plain.actions.FindRoomSTBSessionByRoomIdAction;
import com.cynoro.tahiti.model.provisioning.mappingfacade.plain.actions.FindRoomSTBSessionsByTagIdAction;
import com.cynoro.tahiti.model.provisioning.mappingfacade.plain.actions.FindRoomSTBsAction;
import com.cynoro.tahiti.model.provisioning.mappingfacade.plain.actions.FindRoomSTBsCurrentSessionsAction;
import com.cynoro.tahiti.model.provisioning.mappingfacade.plain.actions.FindRoomsAction;
import com.cynoro.tahiti.model.provisioning.mappingfacade.plain.actions.FindRoomsByTagIdAction;
import com.cynoro.tahiti.model.provisioning.mappingfacade.plain.actions.GetAllSTBStatusAction;
import com.cynoro.tahiti.model.provisioning.mappingfacade.plain.actions.GetSTBStatusByStbIdAction;
import com.cynoro.tahiti.model.provisioning.mappingfacade.plain.actions.SetSTBStatusAction;
import com.cynoro.tahiti.model.provisioning.mappingfacade.plain.actions.UpdateDeviceAction;
import com.cynoro.tahiti.model.provisioning.mappingfacade.plain.actions.UpdateDeviceDetailsAction;
import com.cynoro.tahiti.model.provisioning.mappingfacade.plain.actions.UpdateDeviceTypeAction;
import com.cynoro.tahiti.model.provisioning.mappingfacade.plain.actions.UpdateLastConnectionToEventsServerAction;
import com.cynoro.tahiti.model.provisioning.mappingfacade.plain.actions.UpdateLastDisconnectionFromEventsServerAction;
import com.cynoro.tahiti.model.provisioning.mappingfacade.plain.actions.UpdateRoomAction;
import com.cynoro.tahiti.model.provisioning.mappingfacade.plain.actions.UpdateRoomSTBSessionAction;
import com.cynoro.tahiti.model.provisioning.mappingfacade.to.DeviceDetailsTO;
import com.cynoro.tahiti.model.provisioning.mappingfacade.to.DeviceTypeDetailsTO;
import com.cynoro.tahiti.model.provisioning.mappingfacade.to.RoomSTBSessionTO;
import com.cynoro.tahiti.model.provisioning.mappingfacade.to.RoomSTBTO;
import com.cynoro.tahiti.model.provisioning.stbstatus.to.STBStatusTO;
import com.cynoro.tahiti.model.util.exceptions.DateIsGreaterThanNowException;
import com.cynoro.tahiti.model.util.exceptions.InvalidAttributeValueException;
import com.cynoro.tahiti.model.util.exceptions.ReferencedObjectNotFoundException;
import com.cynoro.tahiti.model.util.facade.FacadeDataSource;
import com.cynoro.tahiti.model.util.facade.PlainFacadeDelegate;
import com.cynoro.tahiti.model.util.searches.SearchOptions;
import com.cynoro.util.exceptions.DuplicateInstanceException;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.exceptions.InternalErrorException;
import com.cynoro.util.sql.PlainActionProcessor;
import com.cynoro.util.utils.ChunkTO;
import com.interoud.pms.util.OrderOptions;

import java.util.Calendar;
import java.util.Collection;

/**
 * Runs each facade call as the matching action of plain/actions, through PlainActionProcessor
 * against getDataSource(); an action that takes no connection runs on its own. Checked
 * exceptions the method declares are rethrown unchanged, and anything else is wrapped in
 * InternalErrorException. This class holds no cache.
 */
public class PlainMappingFacadeDelegate extends PlainFacadeDelegate
        implements MappingFacadeDelegate {

    /**
     * Passes null as the FacadeDataSource, so this delegate has no source of its own; how
     * getDataSource() resolves after that is left to PlainFacadeDelegate.
     */
    public PlainMappingFacadeDelegate() {
        super(null);
    }

    /**
     * The source handed in here is what getDataSource() returns to each processed action below,
     * read at call time.
     */
    public PlainMappingFacadeDelegate(FacadeDataSource facadeDataSource) {
        super(facadeDataSource);
    }

    @Override
    public Collection<DeviceClassTO> findAllDeviceClass() throws InternalErrorException {
        // The action is created outside the try block, so a runtime exception from its constructor
        // escapes without being wrapped.
        FindAllDeviceClassAction action = new FindAllDeviceClassAction();
        try {
            // The cast to Collection<DeviceClassTO> checks only that the result is a Collection; a
            // wrong element type would surface later, where the caller reads the elements.
            return (Collection<DeviceClassTO>) PlainActionProcessor.process(getDataSource(), action);
        } catch (InternalErrorException iee) {
            throw iee;
        } catch (Exception e) {
            throw new InternalErrorException(e);
        }
    }

    @Override
    public DeviceClassTO findDeviceClassById(String id)
            throws InternalErrorException, InstanceNotFoundException {
        // Device classes are addressed by a String id, while device types and devices below use
        // Long ids.
        FindDeviceClassByIdAction action = new FindDeviceClassByIdAction(id);
        try {
            // Keep this clause ahead of catch (Exception e). Java rejects a subclass clause after
            // its superclass, and without this one the not-found case would be wrapped as an
            // internal error.
            return (DeviceClassTO) PlainActionProcessor.process(getDataSource(), action);
        } catch (InstanceNotFoundException infe) {
            throw infe;
        } catch (InternalErrorException iee) {
            throw iee;
        } catch (Exception e) {
            throw new InternalErrorException(e);
        }
    }

    @Override
    public DeviceTypeDetailsTO createDeviceType(DeviceTypeTO deviceTypeTO)
            throws InternalErrorException, DuplicateInstanceException {
        // The argument is a DeviceTypeTO, but the result is cast to DeviceTypeDetailsTO, so
        // callers receive the details form of the type the action created.
        CreateDeviceTypeAction action = new CreateDeviceTypeAction(deviceTypeTO);
        try {
            // Both the cast and process run inside the try block, so a ClassCastException from an
            // unexpected result type ends up wrapped in InternalErrorException.
            return (DeviceTypeDetailsTO) PlainActionProcessor.process(getDataSource(), action);
        } catch (DuplicateInstanceException die) {
            throw die;
        } catch (InternalErrorException iee) {
            throw iee;
        } catch (Exception e) {
            throw new InternalErrorException(e);
        }
    }

    @Override
    public Collection<DeviceTypeTO> findAllDeviceTypes() throws InternalErrorException {
        FindAllDeviceTypesAction action = new FindAllDeviceTypesAction();
        try {
            // The basic type list, as opposed to findAllDeviceTypeDetails below, which returns the
            // details form and takes a different route.
            return (Collection<DeviceTypeTO>) PlainActionProcessor.process(getDataSource(), action);
        } catch (InternalErrorException iee) {
            throw iee;
        } catch (Exception e) {
            throw new InternalErrorException(e);
        }
    }

    @Override
    public Collection<DeviceTypeDetailsTO> findAllDeviceTypeDetails()
            throws InternalErrorException {
        FindAllDeviceTypeDetailsAction action = new FindAllDeviceTypeDetailsAction();
        try {
            // Here execute() is called directly and getDataSource() is never read, so the source
            // passed to this delegate's constructor has no effect on this call.
            return action.execute();
        } catch (InternalErrorException iee) {
            // Even without PlainActionProcessor, exceptions are sorted the same way:
            // InternalErrorException passes through and anything else is wrapped.
            throw iee;
        } catch (Exception e) {
            throw new InternalErrorException(e);
        }
    }

    @Override
    public DeviceTypeTO findDeviceTypeById(Long id)
            throws InternalErrorException, InstanceNotFoundException {
        FindDeviceTypeByIdAction action = new FindDeviceTypeByIdAction(id);
        try {
            // The Long id is passed straight to the action; a null id is not checked here and
            // reaches the action as null.
            return (DeviceTypeTO) PlainActionProcessor.process(getDataSource(), action);
        } catch (InstanceNotFoundException infe) {
            throw infe;
        } catch (InternalErrorException iee) {
            throw iee;
        } catch (Exception e) {
            throw new InternalErrorException(e);
        }
    }

    @Override
    public DeviceTypeDetailsTO findDeviceTypeDetailsById(Long id)
            throws InternalErrorException, InstanceNotFoundException {
        FindDeviceTypeDetailsByIdAction action = new FindDeviceTypeDetailsByIdAction(id);
        try {
            // The same lookup by id as findDeviceTypeById, but returning the details form through
            // a different action.
            return (DeviceTypeDetailsTO) PlainActionProcessor.process(getDataSource(), action);
        } catch (InstanceNotFoundException infe) {
            throw infe;
        } catch (InternalErrorException iee) {
            throw iee;
        } catch (Exception e) {
            throw new InternalErrorException(e);
        }
    }

    @Override
    public DeviceTypeTO findDeviceTypeByUserAgent(String userAgent)
            throws InternalErrorException, InstanceNotFoundException {
        FindDeviceTypeByUserAgentAction action = new FindDeviceTypeByUserAgentAction(userAgent);
        try {
            // The user-agent lookup also calls execute() directly without the data source, and a
            // missing match comes back as InstanceNotFoundException through the clause below.
            return action.execute();
        } catch (InstanceNotFoundException infe) {
            throw infe;
        } catch (InternalErrorException iee) {
            throw iee;
        } catch (Exception e) {
            throw new InternalErrorException(e);
        }
    }

    @Override
    public void updateDeviceType(DeviceTypeTO deviceTypeTO)
            throws InternalErrorException, DuplicateInstanceException, InstanceNotFoundException {
        UpdateDeviceTypeAction action = new UpdateDeviceTypeAction(deviceTypeTO);
        try {
            // Three checked exceptions are passed through: a clash, a missing type and an internal
            // error. The order of the first two clauses matters to Java only if one of them
            // extends the other.
            PlainActionProcessor.process(getDataSource(), action);
        } catch (DuplicateInstanceException die) {
            throw die;
        } catch (InstanceNotFoundException infe) {
            throw infe;
        } catch (InternalErrorException iee) {
            throw iee;
        } catch (Exception e) {
            throw new InternalErrorException(e);
        }
    }

    @Override
    public void deleteDeviceType(Long id) throws InternalErrorException, InstanceNotFoundException {
        DeleteDeviceTypeAction action = new DeleteDeviceTypeAction(id);
        try {
            // The type is deleted by its Long id, and the result of process is discarded.
            PlainActionProcessor.process(getDataSource(), action);
        } catch (InstanceNotFoundException infe) {
            throw infe;
        } catch (InternalErrorException iee) {
            throw iee;
        } catch (Exception e) {
            throw new InternalErrorException(e);
        }
    }

    @Override
    public DeviceTO createDevice(DeviceTO device)
            throws InstanceNotFoundException, DuplicateInstanceException, InternalErrorException {
        CreateDeviceAction action = new CreateDeviceAction(device);
        try {
            // Creation declares a not-found case as well as a duplicate. Both are rethrown as they
            // are, and the created DeviceTO returned is the action's result.
            return (DeviceTO) PlainActionProcessor.process(getDataSource(), action);
        } catch (InstanceNotFoundException infe) {
            throw infe;
        } catch (DuplicateInstanceException die) {
            throw die;
        } catch (InternalErrorException iee) {
            throw iee;
        } catch (Exception e) {
            throw new InternalErrorException(e);
        }
    }

    @Override
    public DeviceTO findDeviceById(Long id)
            throws InstanceNotFoundException, InternalErrorException {
        FindDeviceByIdAction action = new FindDeviceByIdAction(id);
        try {
            // The device is looked up by its numeric id; findDeviceByPhysicalId below is the
            // lookup by the physical-id string.
            return (DeviceTO) PlainActionProcessor.process(getDataSource(), action);
        } catch (InstanceNotFoundException infe) {
            throw infe;
        } catch (InternalErrorException iee) {
            throw iee;
        } catch (Exception e) {
            throw new InternalErrorException(e);
        }
    }

    @Override
    public DeviceTO findDeviceByPhysicalId(String physicalId)
            throws InstanceNotFoundException, InternalErrorException {
        FindDeviceByPhysicalIdAction action = new FindDeviceByPhysicalIdAction(physicalId);
        try {
            // A lookup by the physical-id string; a missing device is reported through
            // InstanceNotFoundException, not through a null return.
            return (DeviceTO) PlainActionProcessor.process(getDataSource(), action);
        } catch (InstanceNotFoundException infe) {
            throw infe;
        } catch (InternalErrorException iee) {
            throw iee;
        } catch (Exception e) {
            throw new InternalErrorException(e);
        }
    }

    @Override
    public Collection<DeviceTO> findAllDevices() throws InternalErrorException {
        FindAllDevicesAction action = new FindAllDevicesAction();
        try {
            // No filter or paging is applied, so every device the action reads is returned in one
            // collection.
            return (Collection<DeviceTO>) PlainActionProcessor.process(getDataSource(), action);
        } catch (InternalErrorException iee) {
            throw iee;
        } catch (Exception e) {
            throw new InternalErrorException(e);
        }
    }

    @Override
    public Collection<DeviceTO> findAllDevicesByTagId(Long tagId) throws InternalErrorException {
        FindAllDevicesByTagIdAction action = new FindAllDevicesByTagIdAction(tagId);
        try {
            // The tag id is passed as is; tag queries declare no not-found case, so an unknown tag
            // can only come back as whatever collection the action returns.
            return (Collection<DeviceTO>) PlainActionProcessor.process(getDataSource(), action);
        } catch (InternalErrorException iee) {
            throw iee;
        } catch (Exception e) {
            throw new InternalErrorException(e);
        }
    }

    @Override
    public Collection<DeviceTO> findAllDevicesOrderByPhysicalId() throws InternalErrorException {
        FindAllDevicesOrderByPhysicalIdAction action = new FindAllDevicesOrderByPhysicalIdAction();
        try {
            // The same call pattern as findAllDevices; any ordering by physical id is applied
            // inside the action, not here.
            return (Collection<DeviceTO>) PlainActionProcessor.process(getDataSource(), action);
        } catch (InternalErrorException iee) {
            throw iee;
        } catch (Exception e) {
            throw new InternalErrorException(e);
        }
    }

    @Override
    public Collection<DeviceTO> findAllDevicesByRoomId(String roomId)
            throws InternalErrorException {
        FindAllDevicesByRoomIdAction action = new FindAllDevicesByRoomIdAction(roomId);
        try {
            // The room id is a String here, matching findRoomById and the other room methods.
            return (Collection<DeviceTO>) PlainActionProcessor.process(getDataSource(), action);
        } catch (InternalErrorException iee) {
            throw iee;
        } catch (Exception e) {
            throw new InternalErrorException(e);
        }
    }

    @Override
    public void updateDevice(DeviceTO device)
            throws InstanceNotFoundException, DuplicateInstanceException, InternalErrorException {
        UpdateDeviceAction action = new UpdateDeviceAction(device);
        try {
            // Update signals both a missing device and a clash, and both reach the caller
            // unwrapped; nothing is returned.
            PlainActionProcessor.process(getDataSource(), action);
        } catch (InstanceNotFoundException infe) {
            throw infe;
        } catch (DuplicateInstanceException die) {
            throw die;
        } catch (InternalErrorException iee) {
            throw iee;
        } catch (Exception e) {
            throw new InternalErrorException(e);
        }
    }

    @Override
    public void deleteDevice(Long id) throws InstanceNotFoundException, InternalErrorException {
        DeleteDeviceAction action = new DeleteDeviceAction(id);
        try {
            // The device is deleted by its Long id; only exceptions tell the caller the outcome.
            PlainActionProcessor.process(getDataSource(), action);
        } catch (InstanceNotFoundException infe) {
            throw infe;
        } catch (InternalErrorException iee) {
            throw iee;
        } catch (Exception e) {
            throw new InternalErrorException(e);
        }
    }

    @Override
    public DeviceDetailsTO createDeviceDetails(String sessionAccountingId,
            DeviceDetailsTO deviceDetailsTO) throws InstanceNotFoundException,
            DuplicateInstanceException, InternalErrorException {
        // The session accounting id comes first and the details second, matching the action's
        // constructor parameters.
        CreateDeviceDetailsAction action = new CreateDeviceDetailsAction(
                sessionAccountingId, deviceDetailsTO);
        try {
            return PlainActionProcessor.process(getDataSource(), action);
        } catch (InstanceNotFoundException infe) {
            throw infe;
        } catch (DuplicateInstanceException die) {
            throw die;
        } catch (InternalErrorException iee) {
            throw iee;
        } catch (Exception e) {
            throw new InternalErrorException(e);
        }
    }

    /**
     * Unlike createDeviceDetails, no not-found case is declared, so an InstanceNotFoundException
     * raised by this action would arrive wrapped in InternalErrorException.
     */
    @Override
    public DeviceDetailsTO createTemporalDeviceDetails(DeviceDetailsTO deviceDetailsTO)
            throws DuplicateInstanceException, InternalErrorException {
        CreateTemporalDeviceDetailsAction action = new CreateTemporalDeviceDetailsAction(
                deviceDetailsTO);
        try {
            return PlainActionProcessor.process(getDataSource(), action);
        } catch (DuplicateInstanceException die) {
            throw die;
        } catch (InternalErrorException iee) {
            throw iee;
        } catch (Exception e) {
            throw new InternalErrorException(e);
        }
    }

    @Override
    public DeviceDetailsTO findDeviceDetailsById(Long id)
            throws InstanceNotFoundException, InternalErrorException {
        FindDeviceDetailsByIdAction action = new FindDeviceDetailsByIdAction(id);
        try {
            // No cast is needed, because process's return type follows the action, so the compiler
            // checks the DeviceDetailsTO result.
            return PlainActionProcessor.process(getDataSource(), action);
        } catch (InstanceNotFoundException infe) {
            throw infe;
        } catch (InternalErrorException iee) {
            throw iee;
        } catch (Exception e) {
            throw new InternalErrorException(e);
        }
    }

    @Override
    public Collection<DeviceDetailsTO> findAllDevicesDetailsByAccountId(Long accountId)
            throws InternalErrorException {
        FindAllDevicesDetailsByAccountIdAction action = new FindAllDevicesDetailsByAccountIdAction(
                accountId);
        try {
            // The account id is the only filter, and the collection returned by the action is
            // handed straight back.
            return PlainActionProcessor.process(getDataSource(), action);
        } catch (InternalErrorException iee) {
            throw iee;
        } catch (Exception e) {
            throw new InternalErrorException(e);
        }
    }

    @Override
    public Collection<DeviceDetailsTO> findAllDevicesDetailsByRoomId(String roomId)
            throws InternalErrorException {
        // The action is built with a room id only, without a start index, count or order options.
        FindAllDevicesDetailsByRoomIdAction action = new FindAllDevicesDetailsByRoomIdAction(
                roomId);
        // getObjects() is called inside the try block, so if process returned null, the resulting
        // NullPointerException would be wrapped in InternalErrorException.
        try {
            // The action hands back all the devices of the room as one chunk.
            return PlainActionProcessor.process(getDataSource(), action).getObjects();
        } catch (InternalErrorException iee) {
            throw iee;
        } catch (Exception e) {
            throw new InternalErrorException(e);
        }
    }

    @Override
    public Collection<DeviceDetailsTO> findAllDevicesDetails() throws InternalErrorException {
        FindAllDevicesDetailsAction action = new FindAllDevicesDetailsAction();
        // Only the objects of the chunk are kept; any other data the chunk carries is dropped by
        // calling getObjects().
        try {
            // The action hands back every device as one chunk.
            return PlainActionProcessor.process(getDataSource(), action).getObjects();
        } catch (InternalErrorException iee) {
            throw iee;
        } catch (Exception e) {
            throw new InternalErrorException(e);
        }
    }

    @Override
    public ChunkTO<DeviceDetailsTO> findDevicesDetails(int startIndex, int count,
            OrderOptions orderOptions) throws InternalErrorException {
        // startIndex and count are passed to the action without any check here, so rules about
        // negative or oversized values belong to the action.
        FindDevicesDetailsAction action = new FindDevicesDetailsAction(
                startIndex, count, orderOptions);
        try {
            // Unlike findAllDevicesDetails, the whole ChunkTO is returned, so callers keep
            // whatever paging data the chunk carries.
            return PlainActionProcessor.process(getDataSource(), action);
        } catch (InternalErrorException iee) {
            throw iee;
        } catch (Exception e) {
            throw new InternalErrorException(e);
        }
    }

    @Override
    public Collection<DeviceDetailsTO> findAllDevicesDetailsByTagId(Long tagId)
            throws InternalErrorException {
        FindAllDevicesDetailsByTagIdAction action = new FindAllDevicesDetailsByTagIdAction(tagId);
        // Like findAllDevicesDetailsByRoomId, this unwraps the chunk with getObjects() inside the
        // try block, so a null chunk ends up as InternalErrorException.
        try {
            // The action hands back all the devices of the node as one chunk.
            return PlainActionProcessor.process(getDataSource(), action).getObjects();
        } catch (InternalErrorException iee) {
            throw iee;
        } catch (Exception e) {
            throw new InternalErrorException(e);
        }
    }

    @Override
    public ChunkTO<DeviceDetailsTO> findDevicesDetailsByTagId(Long tagId, int startIndex, int count,
            OrderOptions orderOptions) throws InternalErrorException {
        // Arguments are passed in the order tag id, start index, count, order options; startIndex
        // and count are both int, so swapping them still compiles.
        FindDevicesDetailsByTagIdAction action = new FindDevicesDetailsByTagIdAction(
                tagId, startIndex, count, orderOptions);
        try {
            return PlainActionProcessor.process(getDataSource(), action);
        } catch (InternalErrorException iee) {
            throw iee;
        } catch (Exception e) {
            throw new InternalErrorException(e);
        }
    }

    @Override
    public DeviceDetailsTO updateDeviceDetails(Long accountId, Long deviceId, String description)
            throws InstanceNotFoundException, InternalErrorException {
        // accountId and deviceId are both Long and passed by position, so exchanging them compiles
        // but addresses the wrong record.
        UpdateDeviceDetailsAction action = new UpdateDeviceDetailsAction(
                accountId, deviceId, description);
        try {
            // Returns the details record produced by the action after the update, not the plain
            // description that was passed in.
            return PlainActionProcessor.process(getDataSource(), action);
        } catch (InstanceNotFoundException infe) {
            throw infe;
        } catch (InternalErrorException iee) {
            throw iee;
        } catch (Exception e) {
            throw new InternalErrorException(e);
        }
    }

    @Override
    public void createRoom(RoomTO roomTO)
            throws DuplicateInstanceException, InternalErrorException, InstanceNotFoundException {
        CreateRoomAction action = new CreateRoomAction(roomTO);
        try {
            // A room is created without returning anything; duplicate, missing-reference and
            // internal failures are told apart only by exception type.
            PlainActionProcessor.process(getDataSource(), action);
        } catch (DuplicateInstanceException die) {
            throw die;
        } catch (InstanceNotFoundException infe) {
            throw infe;
        } catch (InternalErrorException iee) {
            throw iee;
        } catch (Exception e) {
            throw new InternalErrorException(e);
        }
    }

    @Override
    public RoomTO findRoomById(String roomId)
            throws InstanceNotFoundException, InternalErrorException {
        FindRoomByIdAction action = new FindRoomByIdAction(roomId);
        try {
            // A room is looked up by its String id; a missing room raises
            // InstanceNotFoundException rather than returning null.
            return PlainActionProcessor.process(getDataSource(), action);
        } catch (InstanceNotFoundException infe) {
            throw infe;
        } catch (InternalErrorException iee) {
            throw iee;
        } catch (Exception e) {
            throw new InternalErrorException(e);
        }
    }

    @Override
    public Collection<RoomTO> findAllRooms() throws InternalErrorException {
        FindAllRoomsAction action = new FindAllRoomsAction();
        try {
            // Every room is read into one collection with no paging; findRooms below is the paged
            // form.
            return PlainActionProcessor.process(getDataSource(), action);
        } catch (InternalErrorException iee) {
            throw iee;
        } catch (Exception e) {
            throw new InternalErrorException(e);
        }
    }

    @Override
    public ChunkTO<RoomTO> findRooms(int startIndex, int count) throws InternalErrorException {
        // The two-argument overload builds the action without search or order options; the
        // four-argument overload below supplies both.
        FindRoomsAction action = new FindRoomsAction(startIndex, count);
        try {
            return PlainActionProcessor.process(getDataSource(), action);
        } catch (InternalErrorException iee) {
            throw iee;
        } catch (Exception e) {
            throw new InternalErrorException(e);
        }
    }

    @Override
    public ChunkTO<RoomTO> findRooms(int startIndex, int count, SearchOptions searchOptions,
            OrderOptions orderOptions) throws InternalErrorException {
        FindRoomsAction action = new FindRoomsAction(
                startIndex, count, searchOptions, orderOptions);
        try {
            // The search and order options go to the action unchanged; filtering and sorting are
            // applied there, not in this delegate.
            return PlainActionProcessor.process(getDataSource(), action);
        } catch (InternalErrorException iee) {
            throw iee;
        } catch (Exception e) {
            throw new InternalErrorException(e);
        }
    }

    @Override
    public ChunkTO<RoomTO> findRoomsByTagId(Long tagId, int startIndex, int count,
            SearchOptions searchOptions, OrderOptions orderOptions) throws InternalErrorException {
        // Tag id first, then start index, count, search options and order options, matching the
        // action's constructor.
        FindRoomsByTagIdAction action = new FindRoomsByTagIdAction(
                tagId, startIndex, count, searchOptions, orderOptions);
        try {
            return PlainActionProcessor.process(getDataSource(), action);
        } catch (InternalErrorException iee) {
            throw iee;
        } catch (Exception e) {
            throw new InternalErrorException(e);
        }
    }

    @Override
    public RoomTO findRoomByStbId(Long stbId)
            throws InstanceNotFoundException, InternalErrorException {
        FindRoomByStbIdAction action = new FindRoomByStbIdAction(stbId);
        try {
            // The room that holds a given STB is found by the STB's numeric id.
            return (RoomTO) PlainActionProcessor.process(getDataSource(), action);
        } catch (InstanceNotFoundException infe) {
            throw infe;
        } catch (InternalErrorException iee) {
            throw iee;
        } catch (Exception e) {
            throw new InternalErrorException(e);
        }
    }

    @Override
    public RoomTO findRoomByStbPhysicalId(String stbPhysicalId)
            throws InstanceNotFoundException, InternalErrorException {
        FindRoomByStbPhysicalIdAction action = new FindRoomByStbPhysicalIdAction(stbPhysicalId);
        try {
            // The same room lookup, keyed by the STB's physical-id string instead of its numeric
            // id.
            return (RoomTO) PlainActionProcessor.process(getDataSource(), action);
        } catch (InstanceNotFoundException infe) {
            throw infe;
        } catch (InternalErrorException iee) {
            throw iee;
        } catch (Exception e) {
            throw new InternalErrorException(e);
        }
    }

    @Override
    public void updateRoom(RoomTO roomTO) throws InstanceNotFoundException, InternalErrorException {
        UpdateRoomAction action = new UpdateRoomAction(roomTO);
        try {
            // Update is keyed by the RoomTO passed in; a missing room comes back as
            // InstanceNotFoundException.
            PlainActionProcessor.process(getDataSource(), action);
        } catch (InstanceNotFoundException infe) {
            throw infe;
        } catch (InternalErrorException iee) {
            throw iee;
        } catch (Exception e) {
            throw new InternalErrorException(e);
        }
    }

    @Override
    public void deleteRoom(String roomId) throws InstanceNotFoundException, InternalErrorException {
        DeleteRoomAction action = new DeleteRoomAction(roomId);
        try {
            // The room is deleted by its String id; the result of process is discarded.
            PlainActionProcessor.process(getDataSource(), action);
        } catch (InstanceNotFoundException infe) {
            throw infe;
        } catch (InternalErrorException iee) {
            throw iee;
        } catch (Exception e) {
            throw new InternalErrorException(e);
        }
    }

    @Override
    public Collection<RoomSTBTO> findAllRoomSTBs() throws InternalErrorException {
        FindAllRoomSTBsAction action = new FindAllRoomSTBsAction();
        try {
            // Returns the full room-STB collection; findRoomSTBs below is the paged and filtered
            // form.
            return PlainActionProcessor.process(getDataSource(), action);
        } catch (InternalErrorException iee) {
            throw iee;
        } catch (Exception e) {
            throw new InternalErrorException(e);
        }
    }

    @Override
    public ChunkTO<RoomSTBTO> findRoomSTBs(int startIndex, int count, SearchOptions searchOptions,
            OrderOptions orderOptions) throws InternalErrorException {
        FindRoomSTBsAction action = new FindRoomSTBsAction(
                startIndex, count, searchOptions, orderOptions);
        try {
            // The search and order options are forwarded untouched, and the chunk is returned
            // whole.
            return PlainActionProcessor.process(getDataSource(), action);
        } catch (InternalErrorException iee) {
            throw iee;
        } catch (Exception e) {
            throw new InternalErrorException(e);
        }
    }

    @Override
    public Collection<RoomSTBSessionTO> findAllRoomSTBsCurrentSessions()
            throws InternalErrorException {
        FindAllRoomSTBsCurrentSessionsAction action = new FindAllRoomSTBsCurrentSessionsAction();
        try {
            // Current sessions of all rooms in one collection; the paged version is
            // findRoomSTBsCurrentSessions below.
            return (Collection<RoomSTBSessionTO>) PlainActionProcessor.process(getDataSource(), action);
        } catch (InternalErrorException iee) {
            throw iee;
        } catch (Exception e) {
            throw new InternalErrorException(e);
        }
    }

    @Override
    public ChunkTO<RoomSTBSessionTO> findRoomSTBsCurrentSessions(int startIndex, int count,
            SearchOptions searchOptions, OrderOptions orderOptions) throws InternalErrorException {
        FindRoomSTBsCurrentSessionsAction action = new FindRoomSTBsCurrentSessionsAction(
                startIndex, count, searchOptions, orderOptions);
        try {
            // The cast to a parameterized ChunkTO checks only the outer type at runtime; the
            // element type is not verified here.
            return (ChunkTO<RoomSTBSessionTO>) PlainActionProcessor.process(getDataSource(), action);
        } catch (InternalErrorException iee) {
            throw iee;
        } catch (Exception e) {
            throw new InternalErrorException(e);
        }
    }

    @Override
    public RoomSTBSessionTO findRoomSTBSessionByRoomId(String roomId)
            throws InternalErrorException, InstanceNotFoundException {
        FindRoomSTBSessionByRoomIdAction action = new FindRoomSTBSessionByRoomIdAction(roomId);
        try {
            // The session of a single room is found by the room's String id; a room with no
            // session is reported as not found.
            return (RoomSTBSessionTO) PlainActionProcessor.process(getDataSource(), action);
        } catch (InstanceNotFoundException infe) {
            throw infe;
        } catch (InternalErrorException iee) {
            throw iee;
        } catch (Exception e) {
            throw new InternalErrorException(e);
        }
    }

    @Override
    public ChunkTO<RoomSTBSessionTO> findRoomSTBSessionsByTagId(Long tagId, int startIndex,
            int count, SearchOptions searchOptions, OrderOptions orderOptions)
            throws InternalErrorException {
        FindRoomSTBSessionsByTagIdAction action = new FindRoomSTBSessionsByTagIdAction(
                tagId, startIndex, count, searchOptions, orderOptions);
        try {
            // Same argument order as findRoomsByTagId: tag id, start index, count, search options,
            // order options.
            return (ChunkTO<RoomSTBSessionTO>) PlainActionProcessor.process(getDataSource(), action);
        } catch (InternalErrorException iee) {
            throw iee;
        } catch (Exception e) {
            throw new InternalErrorException(e);
        }
    }

    @Override
    public void updateRoomSTBSession(RoomSTBSessionTO roomSTBSessionTO)
            throws InternalErrorException, InstanceNotFoundException, DuplicateInstanceException,
            DateIsGreaterThanNowException, InvalidAttributeValueException,
            ReferencedObjectNotFoundException {
        // This method lets five checked failure kinds through: missing reference, missing
        // instance, duplicate, a date later than now, and an invalid attribute value.
        UpdateRoomSTBSessionAction action = new UpdateRoomSTBSessionAction(roomSTBSessionTO);
        try {
            PlainActionProcessor.process(getDataSource(), action);
        } catch (ReferencedObjectNotFoundException ronfe) {
            // This clause sits before the InstanceNotFoundException clause. If one of the two
            // types extends the other, Java requires the subtype first; otherwise the order has no
            // effect.
            throw ronfe;
        } catch (InstanceNotFoundException infe) {
            throw infe;
        } catch (DuplicateInstanceException die) {
            throw die;
        } catch (DateIsGreaterThanNowException dignte) {
            throw dignte;
        } catch (InvalidAttributeValueException iave) {
            throw iave;
        } catch (InternalErrorException iee) {
            throw iee;
        } catch (Exception e) {
            // Only failures outside the five declared kinds and InternalErrorException reach this
            // wrapping clause.
            throw new InternalErrorException(e);
        }
    }

    @Override
    public RoomSTBSessionTO createRoomSTBSession(RoomSTBSessionTO roomSTBSessionTO)
            throws InternalErrorException, DuplicateInstanceException,
            DateIsGreaterThanNowException, InvalidAttributeValueException,
            InstanceNotFoundException {
        // Unlike updateRoomSTBSession, there is no ReferencedObjectNotFoundException clause here.
        // Such an exception reaches the caller unwrapped only if it is a subtype of one of the
        // caught checked types.
        CreateRoomSTBSessionAction action = new CreateRoomSTBSessionAction(roomSTBSessionTO);
        try {
            // Returns the session the action created, so callers should use this value rather than
            // the argument.
            return PlainActionProcessor.process(getDataSource(), action);
        } catch (DuplicateInstanceException die) {
            throw die;
        } catch (DateIsGreaterThanNowException dignte) {
            throw dignte;
        } catch (InvalidAttributeValueException iave) {
            throw iave;
        } catch (InstanceNotFoundException infe) {
            throw infe;
        } catch (InternalErrorException iee) {
            throw iee;
        } catch (Exception e) {
            throw new InternalErrorException(e);
        }
    }

    @Override
    public void deleteRoomSTBSession(String roomId)
            throws InstanceNotFoundException, InternalErrorException {
        DeleteRoomSTBSessionAction action = new DeleteRoomSTBSessionAction(roomId);
        try {
            // The session is deleted by the room's String id rather than by a session object.
            PlainActionProcessor.process(getDataSource(), action);
        } catch (InstanceNotFoundException infe) {
            throw infe;
        } catch (InternalErrorException iee) {
            throw iee;
        } catch (Exception e) {
            throw new InternalErrorException(e);
        }
    }

    @Override
    public void updateDeviceStatus(STBStatusTO stbStatusTO)
            throws InstanceNotFoundException, InternalErrorException {
        // Checks that the device exists now and whether it has a status yet, then creates or
        // updates it, as setSTBStatus does.
        SetSTBStatusAction action = new SetSTBStatusAction(stbStatusTO);
        try {
            // Runs the same SetSTBStatusAction with the same argument as setSTBStatus, so any
            // change to that action changes both methods alike.
            PlainActionProcessor.process(getDataSource(), action);
        } catch (InstanceNotFoundException infe) {
            throw infe;
        } catch (InternalErrorException iee) {
            throw iee;
        } catch (Exception e) {
            throw new InternalErrorException(e);
        }
    }

    @Override
    public STBStatusTO findDeviceStatusByDeviceId(Long deviceId)
            throws InstanceNotFoundException, InternalErrorException {
        FindDeviceStatusByDeviceIdAction action = new FindDeviceStatusByDeviceIdAction(deviceId);
        try {
            // The status is looked up by the device id; a device without a status record is
            // reported through InstanceNotFoundException.
            return PlainActionProcessor.process(getDataSource(), action);
        } catch (InstanceNotFoundException infe) {
            throw infe;
        } catch (InternalErrorException iee) {
            throw iee;
        } catch (Exception e) {
            throw new InternalErrorException(e);
        }
    }

    @Override
    public void updateLastConnectionToEventsServer(Long deviceId, String token, Calendar now)
            throws InstanceNotFoundException, InternalErrorException {
        // The timestamp comes from the caller rather than being taken here, so the stored time is
        // whatever the caller passed in.
        UpdateLastConnectionToEventsServerAction action = new UpdateLastConnectionToEventsServerAction(
                deviceId, token, now);
        try {
            // Nothing is returned; a missing device is reported by exception and the caller must
            // handle it.
            PlainActionProcessor.process(getDataSource(), action);
        } catch (InstanceNotFoundException infe) {
            throw infe;
        } catch (InternalErrorException iee) {
            throw iee;
        } catch (Exception e) {
            throw new InternalErrorException(e);
        }
    }

    @Override
    public void updateLastDisconnectionFromEventsServer(Long deviceId, String token, Calendar now)
            throws InstanceNotFoundException, InternalErrorException {
        // Mirrors updateLastConnectionToEventsServer with the same argument order: device id,
        // token, caller-supplied time.
        UpdateLastDisconnectionFromEventsServerAction action = new UpdateLastDisconnectionFromEventsServerAction(
                deviceId, token, now);
        try {
            PlainActionProcessor.process(getDataSource(), action);
        } catch (InstanceNotFoundException infe) {
            throw infe;
        } catch (InternalErrorException iee) {
            throw iee;
        } catch (Exception e) {
            throw new InternalErrorException(e);
        }
    }

    @Override
    public DeviceStatusEventsServerTO findDeviceStatusEventsServerByDeviceId(Long deviceId)
            throws InstanceNotFoundException, InternalErrorException {
        FindDeviceStatusEventsServerByDeviceIdAction action = new FindDeviceStatusEventsServerByDeviceIdAction(
                deviceId);
        try {
            // Reads the events-server status record for the device id; a device with no such
            // record is reported through InstanceNotFoundException.
            return PlainActionProcessor.process(getDataSource(), action);
        } catch (InstanceNotFoundException infe) {
            throw infe;
        } catch (InternalErrorException iee) {
            throw iee;
        } catch (Exception e) {
            throw new InternalErrorException(e);
        }
    }

    @Override
    public Collection<STBStatusTO> getAllSTBStatus() throws InternalErrorException {
        GetAllSTBStatusAction action = new GetAllSTBStatusAction();
        try {
            // The cast checks only that the result is a Collection; each status in it is trusted
            // to be an STBStatusTO.
            return (Collection<STBStatusTO>) PlainActionProcessor.process(getDataSource(), action);
        } catch (InternalErrorException iee) {
            throw iee;
        } catch (Exception e) {
            throw new InternalErrorException(e);
        }
    }

    @Override
    public STBStatusTO getSTBStatusByStbId(Long stbId)
            throws InstanceNotFoundException, InternalErrorException {
        GetSTBStatusByStbIdAction action = new GetSTBStatusByStbIdAction(stbId);
        try {
            // A single status is looked up by the STB id; it is cast to STBStatusTO inside the try
            // block, so a type mismatch is wrapped.
            return (STBStatusTO) PlainActionProcessor.process(getDataSource(), action);
        } catch (InstanceNotFoundException infe) {
            throw infe;
        } catch (InternalErrorException iee) {
            throw iee;
        } catch (Exception e) {
            throw new InternalErrorException(e);
        }
    }

    @Override
    public void setSTBStatus(STBStatusTO stbStatusTO, Long accountId)
            throws InstanceNotFoundException, InternalErrorException {
        // The status carries its STB id; the account id is not stored with it.
        SetSTBStatusAction action = new SetSTBStatusAction(stbStatusTO);
        // The accountId parameter is not passed to the action, so only stbStatusTO determines what
        // is written.
        try {
            PlainActionProcessor.process(getDataSource(), action);
        } catch (InstanceNotFoundException infe) {
            throw infe;
        } catch (InternalErrorException iee) {
            throw iee;
        } catch (Exception e) {
            throw new InternalErrorException(e);
        }
    }
}
