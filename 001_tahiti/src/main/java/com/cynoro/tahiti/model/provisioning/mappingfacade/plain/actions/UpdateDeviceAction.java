/*
 * Updates a stored device after checking its references. The room id must exist. If a tag tree
 * node id is set, that node must also be found. Each failed check throws
 * InstanceNotFoundException, which names the missing id and its field, and the DAO update is never
 * reached. The node lookup goes through a delegate built on the same DataConnection that the DAO
 * calls use.
 */
package com.cynoro.tahiti.model.provisioning.mappingfacade.plain.actions;

import com.cynoro.tahiti.model.accounting.room.dao.SQLRoomDAO;
import com.cynoro.tahiti.model.accounting.room.dao.SQLRoomDAOFactory;
import com.cynoro.tahiti.model.accounting.room.to.RoomTO;
import com.cynoro.tahiti.model.provisioning.device.dao.SQLDeviceDAO;
import com.cynoro.tahiti.model.provisioning.device.dao.SQLDeviceDAOFactory;
import com.cynoro.tahiti.model.provisioning.device.to.DeviceTO;
import com.cynoro.tahiti.model.provisioning.tagtreenodefacade.delegate.TagTreeNodeFacadeDelegate;
import com.cynoro.tahiti.model.provisioning.tagtreenodefacade.delegate.TagTreeNodeFacadeDelegateFactory;
import com.cynoro.tahiti.model.provisioning.tagtreenodefacade.to.TagTreeNodeDetailsTO;
import com.cynoro.tahiti.model.util.facade.PlainFacadeDataSource;
import com.cynoro.util.exceptions.DuplicateInstanceException;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.exceptions.InternalErrorException;
import com.cynoro.util.sql.DataConnection;
import com.cynoro.util.sql.TransactionalPlainAction;
import com.cynoro.util.utils.CalendarUtils;

import java.util.Calendar;

public class UpdateDeviceAction
                implements
                    TransactionalPlainAction<Object> {

    /**
     * Device values to write. They are set once in the constructor and read only by execute.
     */
    private DeviceTO deviceTO;

    public UpdateDeviceAction(DeviceTO deviceTO) {
        this.deviceTO = deviceTO;
    }

    public Object execute(DataConnection connection)
                    throws InstanceNotFoundException,
                        DuplicateInstanceException, InternalErrorException {

        TagTreeNodeFacadeDelegate tagTreeNodeFacadeDelegate =
            TagTreeNodeFacadeDelegateFactory.getDelegate(
                new PlainFacadeDataSource(connection));

        SQLDeviceDAO sqlDeviceDAO = SQLDeviceDAOFactory.getDAO();
        SQLRoomDAO sqlRoomDAO = SQLRoomDAOFactory.getDAO();

        // The room check has no condition around it, so every device must carry an existing room
        // id, even when its tag tree node id is null.
        if (!sqlRoomDAO
                        .exists(connection.getConnection(), deviceTO.getRoomId())) {
            throw new InstanceNotFoundException(deviceTO.getRoomId(),
                RoomTO.class.getName(), "roomId");
        }

        // A null tag tree node id skips this lookup, so the node is optional while the room is
        // not.
        if (deviceTO.getTagTreeNodeId() != null) {
            try {
                tagTreeNodeFacadeDelegate
                                .findTagTreeNodeDetailsById(deviceTO
                                                .getTagTreeNodeId());
            } catch (InstanceNotFoundException infe) {
                // The delegate's exception is replaced by one carrying the device's tag tree node
                // id and the field name tagNodeId.
                throw new InstanceNotFoundException(
                    deviceTO.getTagTreeNodeId(), TagTreeNodeDetailsTO.class
                                    .getName(), "tagNodeId");
            }

        }

        // CalendarUtils.getCalendar can be pinned with setNow, as the test in this package does,
        // which keeps this timestamp predictable.
        Calendar now = CalendarUtils.getCalendar();

        sqlDeviceDAO.update(connection.getConnection(), deviceTO, now);

        // The action has no result of its own, so callers always get null.
        return null;

    }
}
