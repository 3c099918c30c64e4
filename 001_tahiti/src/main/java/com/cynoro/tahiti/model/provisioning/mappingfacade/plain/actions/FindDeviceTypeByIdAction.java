/*
 * Reads one device type by id without a transaction. It fetches the DAO from
 * SQLDeviceTypeDAOFactory and queries it with the raw JDBC connection. DAO exceptions, including
 * InstanceNotFoundException, propagate.
 */
package com.cynoro.tahiti.model.provisioning.mappingfacade.plain.actions;

import com.cynoro.tahiti.model.provisioning.devicetype.dao.SQLDeviceTypeDAO;
import com.cynoro.tahiti.model.provisioning.devicetype.dao.SQLDeviceTypeDAOFactory;
import com.cynoro.tahiti.model.provisioning.devicetype.to.DeviceTypeTO;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.exceptions.InternalErrorException;
import com.cynoro.util.sql.DataConnection;
import com.cynoro.util.sql.NonTransactionalPlainAction;

/**
 * Uses the raw interface type, so callers get DeviceTypeTO only by holding this class and not
 * through a type parameter.
 */
public class FindDeviceTypeByIdAction implements
		NonTransactionalPlainAction {
	private Long deviceTypeId;
	
	public FindDeviceTypeByIdAction(Long id){
		this.deviceTypeId = id;
	}
	
	@Override
	public DeviceTypeTO execute(DataConnection connection) throws InternalErrorException, InstanceNotFoundException{

		SQLDeviceTypeDAO sqlDeviceTypeDAO = SQLDeviceTypeDAOFactory
				.getDAO();
		
		return sqlDeviceTypeDAO.findById(connection.getConnection(), deviceTypeId);
	}

}
