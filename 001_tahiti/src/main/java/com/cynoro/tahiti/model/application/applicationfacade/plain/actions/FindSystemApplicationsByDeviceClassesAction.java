/*
 * Loads the system applications that belong to a given set of device classes and returns them as
 * SystemApplicationDetailsTO objects with resolved download and config URLs. The device classes
 * are fixed when the action is built, and execute runs the query on the connection it is handed.
 * No transaction is needed because nothing is written.
 */
package com.cynoro.tahiti.model.application.applicationfacade.plain.actions;

import com.cynoro.tahiti.model.application.applicationfacade.utils.Transforms;
import com.cynoro.tahiti.model.application.systemapplication.dao.SQLSystemApplicationDAO;
import com.cynoro.tahiti.model.application.systemapplication.dao.SQLSystemApplicationDAOFactory;
import com.cynoro.tahiti.model.application.systemapplication.to.SystemApplicationTO;
import com.cynoro.tahiti.model.provisioning.deviceclass.to.DeviceClass;
import com.cynoro.util.exceptions.InternalErrorException;
import com.cynoro.util.sql.DataConnection;
import com.cynoro.util.sql.NonTransactionalPlainAction;

import java.util.Collection;

public class FindSystemApplicationsByDeviceClassesAction implements
		NonTransactionalPlainAction {

	private Collection<DeviceClass> deviceClasses;

	public FindSystemApplicationsByDeviceClassesAction(
			Collection<DeviceClass> deviceClasses) {
		this.deviceClasses = deviceClasses;
	}

	public Object execute(DataConnection connection)
			throws InternalErrorException {
		SQLSystemApplicationDAO systemApplicationDAO = SQLSystemApplicationDAOFactory
				.getDAO();
		Collection<SystemApplicationTO> systemApplicationTOs = systemApplicationDAO
				.findByDeviceClasses(connection.getConnection(), deviceClasses);
		// Transforms turns each DAO row into a details object, and may look up the application FTP
		// configuration for each row that has an installer path.
		return Transforms.transform(systemApplicationTOs);
	}

}
