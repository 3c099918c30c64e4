/*
 * Creates one device after checking what it refers to. The room id must exist, and when a tag tree
 * node id is set, that node must be found through the tag tree node facade; either failure throws
 * InstanceNotFoundException before anything is written. The device is then inserted through the
 * device DAO with a duplicate check and the current time, and the change notifier is told about
 * the created device, which is also returned.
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
import com.cynoro.tahiti.model.util.notifier.ChangesNotifier;
import com.cynoro.util.exceptions.DuplicateInstanceException;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.exceptions.InternalErrorException;
import com.cynoro.util.sql.DataConnection;
import com.cynoro.util.sql.TransactionalPlainAction;
import com.cynoro.util.utils.CalendarUtils;

import java.util.Calendar;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Crea un dispositivo. Si se le asocia un nodo de árbol de aplicaciones, se comprueba que existe y si no se produce una excepción.
 * 
 */
public class CreateDeviceAction implements TransactionalPlainAction {
	
  final Logger logger = LoggerFactory.getLogger(CreateDeviceAction.class);

	/** Dispositivo a crear. */
	private DeviceTO deviceTO;

	/**
	 * The field is reassigned inside execute to whatever the DAO returns, so after a run it holds
	 * the created device rather than the input object.
	 */
	public CreateDeviceAction(DeviceTO deviceTO) {
		this.deviceTO = deviceTO;
	}

	/**
	 * Both existence checks come before the insert, so a bad room or node id leaves no row behind.
	 * Failures surface as InstanceNotFoundException, DuplicateInstanceException or
	 * InternalErrorException.
	 */
	public Object execute(DataConnection connection) throws InstanceNotFoundException, DuplicateInstanceException, InternalErrorException {
		TagTreeNodeFacadeDelegate tagTreeNodeFacadeDelegate = TagTreeNodeFacadeDelegateFactory.getDelegate(new PlainFacadeDataSource(connection));
		SQLDeviceDAO sqlDeviceDAO = SQLDeviceDAOFactory.getDAO();
		SQLRoomDAO sqlRoomDAO = SQLRoomDAOFactory.getDAO();
// 1. Si existe el id de la room.
		if (!sqlRoomDAO.exists(connection.getConnection(), deviceTO.getRoomId())) throw new InstanceNotFoundException(deviceTO.getRoomId(), RoomTO.class.getName(), "roomId");
// 2. Si tiene asignado tagTreeNodeId comprobamos que existe.
		if (deviceTO.getTagTreeNodeId() != null) {
			// The node details are fetched only to prove the node exists, and the result is
			// discarded. The lookup's exception is replaced by one naming the input field
			// "tagNodeId", so the caller learns which argument was wrong.
			try {
				tagTreeNodeFacadeDelegate.findTagTreeNodeDetailsById(deviceTO.getTagTreeNodeId());
			} catch (InstanceNotFoundException infe) {
				throw new InstanceNotFoundException(deviceTO.getTagTreeNodeId(), TagTreeNodeDetailsTO.class.getName(), "tagNodeId");
			}
		}
// 3. Crea el device comprobando duplicados.
		Calendar now = CalendarUtils.getCalendar();
		// The DAO may throw DuplicateInstanceException instead of inserting. The single `now`
		// value is the timestamp handed to the DAO for this creation.
		deviceTO = sqlDeviceDAO.createCheckingDuplicates(connection.getConnection(), deviceTO, now);
    // 4: Notify the changes.
    ChangesNotifier changesNotifier = ChangesNotifier.getInstance();
    // The notification is sent only after a successful insert and carries the TO returned by the
    // DAO.
    changesNotifier.notifyCreateDevice(deviceTO);		
		return deviceTO;
	}

}
