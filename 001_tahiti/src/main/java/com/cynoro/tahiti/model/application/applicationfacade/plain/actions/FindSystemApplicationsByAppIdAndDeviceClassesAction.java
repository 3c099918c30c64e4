/*
 * Fetches the system applications stored for one application id and limited to the given device
 * classes through the system application DAO on the supplied connection. It then returns the whole
 * collection converted by Transforms.transform.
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

public class FindSystemApplicationsByAppIdAndDeviceClassesAction implements NonTransactionalPlainAction {

    private String appId;

    private Collection<DeviceClass> deviceClasses;

    public FindSystemApplicationsByAppIdAndDeviceClassesAction(String appId, Collection<DeviceClass> deviceClasses) {
        this.appId = appId;
        this.deviceClasses = deviceClasses;
    }

    @Override
    public Object execute(DataConnection connection) throws InternalErrorException {

        // gets systemApplication DAO
        SQLSystemApplicationDAO systemApplicationDAO = SQLSystemApplicationDAOFactory.getDAO();

        // Both filters and the raw connection go straight to the DAO, so how an empty or null
        // device class collection is matched is decided there.
        Collection<SystemApplicationTO> systemApplicationTOs = systemApplicationDAO.findByAppIdAndDeviceClasses(connection.getConnection(), appId,
                deviceClasses);

        // The collection overload of Transforms.transform converts every found system application
        // in one call, rather than the single-object form used in the by-id lookup.
        return Transforms.transform(systemApplicationTOs);

    }
}
