/*
 * Creates a device together with its STB status record and its events-server status record, and
 * ties it to an access right of the session's account. An enabled access right matching the
 * device's class, or one covering all classes, is found first; when neither exists the action
 * fails before writing. Next the device is inserted, and both status records are written under the
 * new device id. A class-specific right is then bound to that device, listeners are notified, and
 * a new DeviceDetailsTO is built from the created device and the two status objects.
 */
package com.cynoro.tahiti.model.provisioning.mappingfacade.plain.actions;

import com.cynoro.tahiti.model.business.accessright.to.AccessRightTO;
import com.cynoro.tahiti.model.business.accessright.to.subtype.AccessRightAllDeviceClassesTO;
import com.cynoro.tahiti.model.business.accessright.to.subtype.AccessRightDeviceClassIdTO;
import com.cynoro.tahiti.model.business.purchasefacade.delegate.AdminPurchaseFacadeDelegate;
import com.cynoro.tahiti.model.business.purchasefacade.delegate.AdminPurchaseFacadeDelegateFactory;
import com.cynoro.tahiti.model.provisioning.device.dao.SQLDeviceDAO;
import com.cynoro.tahiti.model.provisioning.device.dao.SQLDeviceDAOFactory;
import com.cynoro.tahiti.model.provisioning.device.to.DeviceTO;
import com.cynoro.tahiti.model.provisioning.devicestatuseventsserver.dao.SQLDeviceStatusEventsServerDAO;
import com.cynoro.tahiti.model.provisioning.devicestatuseventsserver.dao.SQLDeviceStatusEventsServerDAOFactory;
import com.cynoro.tahiti.model.provisioning.devicestatuseventsserver.to.DeviceStatusEventsServerTO;
import com.cynoro.tahiti.model.provisioning.mappingfacade.to.DeviceDetailsTO;
import com.cynoro.tahiti.model.provisioning.stbstatus.dao.SQLSTBStatusDAO;
import com.cynoro.tahiti.model.provisioning.stbstatus.dao.SQLSTBStatusDAOFactory;
import com.cynoro.tahiti.model.provisioning.stbstatus.to.STBStatusTO;
import com.cynoro.tahiti.model.util.facade.PlainFacadeDataSource;
import com.cynoro.tahiti.model.util.notifier.ChangesNotifier;
import com.cynoro.util.exceptions.DuplicateInstanceException;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.exceptions.InternalErrorException;
import com.cynoro.util.sql.DataConnection;
import com.cynoro.util.sql.TransactionalPlainAction;
import com.cynoro.util.utils.CalendarUtils;

import java.util.Calendar;
import java.util.Collection;

/**
 * Proceso de creación de un dispositivo. Crea un dispositivo con su estado, y su estado relativo a eventos del servidor dedicado. Respeta la lógica de negocio actual (para establecer las relaciones con los accessrights de los
 * 'device classes').
 * 
 */
public class CreateDeviceDetailsAction implements TransactionalPlainAction<DeviceDetailsTO> {

	/** Id de la cuenta activa en esta sesión contra el API. */
	private String sessionAccountingId;

	/** DeviceDetailsTO que contiene el device y el estado, para crear. */
	private DeviceDetailsTO deviceDetailsTO;

	/**
	 * The status objects inside deviceDetailsTO are modified by execute, which sets their device
	 * ids, so the caller's object changes too.
	 */
	public CreateDeviceDetailsAction(String sessionAccountingId, DeviceDetailsTO deviceDetailsTO) {
		this.sessionAccountingId = sessionAccountingId;
		this.deviceDetailsTO = deviceDetailsTO;
	}

	public DeviceDetailsTO execute(DataConnection connection) throws InstanceNotFoundException, DuplicateInstanceException, InternalErrorException {
		AdminPurchaseFacadeDelegate purchaseFacadeDelegate = AdminPurchaseFacadeDelegateFactory.getDelegate(new PlainFacadeDataSource(connection));
		SQLDeviceDAO sqlDeviceDAO = SQLDeviceDAOFactory.getDAO();
		SQLSTBStatusDAO sqlDeviceStatusDAO = SQLSTBStatusDAOFactory.getDAO();
		SQLDeviceStatusEventsServerDAO sqlDeviceStatusEventsServerDAO = SQLDeviceStatusEventsServerDAOFactory.getDAO();
		// The access right is resolved before any insert, so a session without a suitable right
		// gets InstanceNotFoundException and nothing is written.
		AccessRightTO accessRightTO = getAccessRightForDevice(connection, sessionAccountingId, deviceDetailsTO);
// 1. Crea el dispositivo.
		Calendar now = CalendarUtils.getCalendar();
		// The returned TO supplies the id that every later step uses, instead of the input device.
		DeviceTO deviceTO = sqlDeviceDAO.createCheckingDuplicates(connection.getConnection(), deviceDetailsTO.getDeviceTO(), now);
// 2. Crea o actualiza el estado.
		STBStatusTO deviceStatusTO = deviceDetailsTO.getDeviceStatusTO();
		deviceStatusTO.setStbId(deviceTO.getId());
		// The update is tried first, and create runs only if the update reports
		// InstanceNotFoundException. A status row that already exists for this id is therefore
		// overwritten, not duplicated.
		try {
			sqlDeviceStatusDAO.update(connection.getConnection(), deviceStatusTO);
		} catch (InstanceNotFoundException infe) {
			sqlDeviceStatusDAO.create(connection.getConnection(), deviceStatusTO);
		}
// 3. Crea o actualiza el DeviceStatusEventsServer.
		DeviceStatusEventsServerTO deviceStatusEventsServerTO = deviceDetailsTO.getDeviceStatusEventsServerTO();
		deviceStatusEventsServerTO.setDeviceId(deviceTO.getId());
		// The same update-then-create fallback is used here, keyed by the new device id.
		try {
			sqlDeviceStatusEventsServerDAO.update(connection.getConnection(), deviceStatusEventsServerTO);
		} catch (InstanceNotFoundException infe) {
			sqlDeviceStatusEventsServerDAO.create(connection.getConnection(), deviceStatusEventsServerTO);
		}
// 4. Si el accessRight es AccessRightDeviceClassIdTO, se actualiza.
		if (accessRightTO instanceof AccessRightDeviceClassIdTO && accessRightTO.getAccessRightId() != null) {
			((AccessRightDeviceClassIdTO)accessRightTO).setDeviceId(deviceTO.getId());
			// Only a class-specific right that carries a right id is updated. An all-classes right
			// is left untouched. A not-found during this update is raised as
			// InternalErrorException rather than as a missing input.
			try {
				purchaseFacadeDelegate.updateAccessRight(accessRightTO);
			} catch (InstanceNotFoundException infe) {
				throw new InternalErrorException(infe);
			}
		}
    // 5: Notify the changes.
    ChangesNotifier changesNotifier = ChangesNotifier.getInstance();
    changesNotifier.notifyCreateDevice(deviceTO);		
		// The returned details are assembled from the created device and the status objects as
		// written.
		return new DeviceDetailsTO(deviceTO, deviceStatusTO, deviceStatusEventsServerTO, false);
	}

	/**
	 * Busca el accessRight del device según su deviceClass.
	 * @param connection Connection
	 * @param sessionAccountingId Id de la cuenta activa en esta sesión contra el API.
	 * @param deviceDetailsTO DeviceDetailsTO
	 * @return AccessRightTO
	 */
	private AccessRightTO getAccessRightForDevice(DataConnection connection, String sessionAccountingId, DeviceDetailsTO deviceDetailsTO) throws InstanceNotFoundException, InternalErrorException {
		// Rights are scanned in the order the facade returns them, and the first fit wins. Example
		// for device class X with rights [ClassId(Y), ClassId(X, device already set), AllClasses]:
		// the first fails the class test, the second is already bound, and the third is returned.
		AdminPurchaseFacadeDelegate purchaseFacadeDelegate = AdminPurchaseFacadeDelegateFactory.getDelegate(new PlainFacadeDataSource(connection));
		Collection<AccessRightTO> accessRightTOs = purchaseFacadeDelegate.findCurrentEnabledAccessRightsBySessionAccountingId(sessionAccountingId);
		for (AccessRightTO accessRightTO: accessRightTOs) {
			if (accessRightTO instanceof AccessRightDeviceClassIdTO) {
				AccessRightDeviceClassIdTO accessRightDeviceClassIdTO = (AccessRightDeviceClassIdTO)accessRightTO;
				// The device class enum's name is compared with the right's class id string. A
				// right qualifies only while no device is bound to it.
				if (deviceDetailsTO.getDeviceTO().getDeviceClass().name().equals(accessRightDeviceClassIdTO.getDeviceClassId()) && (accessRightDeviceClassIdTO.getDeviceId() == null)) {
					// A field-by-field copy is returned, so setDeviceId in execute changes the
					// copy and not the TO in the fetched collection. Its device id is null here.
					return new AccessRightDeviceClassIdTO(accessRightDeviceClassIdTO.getAccessRightId(), accessRightDeviceClassIdTO.getStartTime(), accessRightDeviceClassIdTO.getFinishTime(), accessRightDeviceClassIdTO.getSessionAccountingId(), accessRightDeviceClassIdTO.getPurchaseId(), 
							accessRightDeviceClassIdTO.getProductId(), accessRightDeviceClassIdTO.getPackageId(), accessRightDeviceClassIdTO.getProductItemId(), accessRightDeviceClassIdTO.isEnabled(), accessRightDeviceClassIdTO.getDeviceClassId(), accessRightDeviceClassIdTO.getDeviceId());
				}
			} else if (accessRightTO instanceof AccessRightAllDeviceClassesTO) {
				return accessRightTO;
			}
		}
		// Reached when no right qualified, including when the collection is empty.
		throw new InstanceNotFoundException(deviceDetailsTO.getDeviceTO().getDeviceClass(), AccessRightDeviceClassIdTO.class.getName(), "deviceClass");
	}

}
