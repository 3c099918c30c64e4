/*
 * Looks up a device class by its string id through the device-class DAO, returning null instead of
 * querying when the id is null or empty.
 */
package com.cynoro.tahiti.model.provisioning.mappingfacade.plain.actions;

import com.cynoro.tahiti.model.provisioning.deviceclass.dao.SQLDeviceClassDAO;
import com.cynoro.tahiti.model.provisioning.deviceclass.dao.SQLDeviceClassDAOFactory;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.exceptions.InternalErrorException;
import com.cynoro.util.sql.DataConnection;
import com.cynoro.util.sql.NonTransactionalPlainAction;
import com.cynoro.util.utils.StringUtils;

public class FindDeviceClassByIdAction implements NonTransactionalPlainAction {

	private String deviceClassId;

	public FindDeviceClassByIdAction(String deviceClassId) {
		this.deviceClassId = deviceClassId;
	}

	@Override
	public Object execute(DataConnection connection)
			throws InternalErrorException, InstanceNotFoundException {
		SQLDeviceClassDAO sqlDeviceClassDAO = SQLDeviceClassDAOFactory.getDAO();
		// StringUtils.emptyOrNull guards the query, so both null and "" skip the DAO.
		if(!StringUtils.emptyOrNull(this.deviceClassId)){
			return sqlDeviceClassDAO.findById(connection.getConnection(), this.deviceClassId);
		} else {
			// A null result means no id was given, which is distinct from the not-found exception
			// the DAO path can raise, so callers must handle both.
			return null;
		}
	}

}
