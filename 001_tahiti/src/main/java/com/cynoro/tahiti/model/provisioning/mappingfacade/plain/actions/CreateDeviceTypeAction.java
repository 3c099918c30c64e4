/*
 * Inserts a device type and returns it paired with the details of its device class. The class
 * lookup goes through the mapping facade and is best-effort: if the type has no class or the class
 * is not found, the result carries null for it, while the created type is still returned.
 */
package com.cynoro.tahiti.model.provisioning.mappingfacade.plain.actions;

import com.cynoro.tahiti.model.provisioning.deviceclass.to.DeviceClassTO;
import com.cynoro.tahiti.model.provisioning.devicetype.dao.SQLDeviceTypeDAO;
import com.cynoro.tahiti.model.provisioning.devicetype.dao.SQLDeviceTypeDAOFactory;
import com.cynoro.tahiti.model.provisioning.devicetype.to.DeviceTypeTO;
import com.cynoro.tahiti.model.provisioning.mappingfacade.delegate.MappingFacadeDelegate;
import com.cynoro.tahiti.model.provisioning.mappingfacade.delegate.MappingFacadeDelegateFactory;
import com.cynoro.tahiti.model.provisioning.mappingfacade.to.DeviceTypeDetailsTO;
import com.cynoro.util.exceptions.DuplicateInstanceException;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.exceptions.InternalErrorException;
import com.cynoro.util.sql.DataConnection;
import com.cynoro.util.sql.TransactionalPlainAction;

/**
 * Crea un deviceType.
 * 
 */
public class CreateDeviceTypeAction implements TransactionalPlainAction {

	/** DeviceType a crear. */
	private DeviceTypeTO deviceTypeTO;

	public CreateDeviceTypeAction(DeviceTypeTO deviceTypeTO) {
		this.deviceTypeTO = deviceTypeTO;
	}

	/**
	 * @see com.cynoro.util.sql.TransactionalPlainAction#execute(com.cynoro.util.sql.DataConnection)
	 */
	@Override
	public Object execute(DataConnection connection) throws DuplicateInstanceException, InternalErrorException {
		MappingFacadeDelegate mappingFacadeDelegate = MappingFacadeDelegateFactory.getDelegate();
		SQLDeviceTypeDAO sqlDeviceTypeDAO = SQLDeviceTypeDAOFactory.getDAO();
		// The insert happens first, so a duplicate type throws DuplicateInstanceException before
		// any class lookup.
		DeviceTypeTO createdDeviceTypeTO = sqlDeviceTypeDAO.create(connection.getConnection(), deviceTypeTO);
		DeviceClassTO deviceClassTO = null;
		// The class id passed is the enum constant's name. A not-found is swallowed, leaving
		// deviceClassTO null in the returned details.
		if (deviceTypeTO.getDeviceClass() != null) try {
			deviceClassTO = mappingFacadeDelegate.findDeviceClassById(deviceTypeTO.getDeviceClass().name());
		} catch (InstanceNotFoundException infe) {}
		return new DeviceTypeDetailsTO(createdDeviceTypeTO, deviceClassTO);
	}

}
