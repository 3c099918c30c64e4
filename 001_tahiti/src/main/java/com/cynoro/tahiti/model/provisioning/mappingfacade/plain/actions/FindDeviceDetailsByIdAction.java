/*
 * Builds the full details view of one device. execute creates a mapping delegate and an auth-token
 * delegate over the caller's connection and loads the device by id through the mapping delegate.
 * It then hands the device, both delegates and the current time to Transforms.getDeviceDetails,
 * which assembles the DeviceDetailsTO. An unknown id surfaces as InstanceNotFoundException from
 * the lookup before any transform work.
 */
package com.cynoro.tahiti.model.provisioning.mappingfacade.plain.actions;

import com.cynoro.tahiti.model.accounting.tokenfacade.delegate.AuthTokenFacadeDelegate;
import com.cynoro.tahiti.model.accounting.tokenfacade.delegate.AuthTokenFacadeDelegateFactory;
import com.cynoro.tahiti.model.provisioning.device.to.DeviceTO;
import com.cynoro.tahiti.model.provisioning.mappingfacade.delegate.MappingFacadeDelegate;
import com.cynoro.tahiti.model.provisioning.mappingfacade.delegate.MappingFacadeDelegateFactory;
import com.cynoro.tahiti.model.provisioning.mappingfacade.to.DeviceDetailsTO;
import com.cynoro.tahiti.model.provisioning.mappingfacade.util.Transforms;
import com.cynoro.tahiti.model.util.facade.PlainFacadeDataSource;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.exceptions.InternalErrorException;
import com.cynoro.util.sql.DataConnection;
import com.cynoro.util.sql.NonTransactionalPlainAction;
import com.cynoro.util.utils.CalendarUtils;

import java.util.Calendar;

public class FindDeviceDetailsByIdAction
	implements NonTransactionalPlainAction<DeviceDetailsTO> {
	private Long deviceId;

	public FindDeviceDetailsByIdAction(Long deviceId) {
		this.deviceId = deviceId;
	}

	@Override
	public DeviceDetailsTO execute(DataConnection connection)
			throws InstanceNotFoundException, InternalErrorException {
		MappingFacadeDelegate mappingFacadeDelegate = MappingFacadeDelegateFactory.getDelegate(new PlainFacadeDataSource(connection));
		AuthTokenFacadeDelegate authTokenFacadeDelegate = AuthTokenFacadeDelegateFactory.getDelegate(new PlainFacadeDataSource(connection));

		// Must come first: the transform needs the loaded device, and a missing device ends the
		// call here.
		DeviceTO deviceTO = mappingFacadeDelegate.findDeviceById(deviceId);
		// The time is read once, after the lookup, and shared with the transform.
		Calendar now = CalendarUtils.getCalendar();

		return Transforms.getDeviceDetails(deviceTO, authTokenFacadeDelegate, mappingFacadeDelegate, now);
	}

}
