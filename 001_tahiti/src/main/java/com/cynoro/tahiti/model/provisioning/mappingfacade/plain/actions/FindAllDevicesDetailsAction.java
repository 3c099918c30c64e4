/*
 * Supplies every device known to the mapping delegate as one chunk for the shared device-details
 * flow in AbstractFindDeviceDetailsAction, which calls findDevices with the connection it holds.
 */
package com.cynoro.tahiti.model.provisioning.mappingfacade.plain.actions;

import com.cynoro.tahiti.model.provisioning.device.to.DeviceTO;
import com.cynoro.tahiti.model.provisioning.mappingfacade.delegate.MappingFacadeDelegate;
import com.cynoro.tahiti.model.provisioning.mappingfacade.delegate.MappingFacadeDelegateFactory;
import com.cynoro.tahiti.model.util.facade.PlainFacadeDataSource;
import com.cynoro.util.exceptions.InternalErrorException;
import com.cynoro.util.sql.DataConnection;
import com.cynoro.util.utils.ChunkTO;

import java.util.Collection;

public class FindAllDevicesDetailsAction extends
		AbstractFindDeviceDetailsAction {

	@Override
	protected ChunkTO<DeviceTO> findDevices(DataConnection connection)
			throws InternalErrorException {
		// The delegate is built over the caller's connection through PlainFacadeDataSource, so the
		// lookup runs on that same connection.
		MappingFacadeDelegate mappingFacadeDelegate = MappingFacadeDelegateFactory.getDelegate(new PlainFacadeDataSource(connection));
		Collection<DeviceTO> result = mappingFacadeDelegate.findAllDevices();
		// The chunk count is the collection's own size, so 12 devices give a count of 12 and no
		// devices a count of 0.
		return new ChunkTO<DeviceTO>(result, false, result.size());
	}




}
