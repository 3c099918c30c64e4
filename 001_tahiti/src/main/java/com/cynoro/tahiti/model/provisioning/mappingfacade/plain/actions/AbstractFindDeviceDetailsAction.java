package com.cynoro.tahiti.model.provisioning.mappingfacade.plain.actions;

import com.cynoro.tahiti.model.accounting.tokenfacade.delegate.AuthTokenFacadeDelegate;
import com.cynoro.tahiti.model.accounting.tokenfacade.delegate.AuthTokenFacadeDelegateFactory;
import com.cynoro.tahiti.model.provisioning.device.to.DeviceTO;
import com.cynoro.tahiti.model.provisioning.mappingfacade.delegate.MappingFacadeDelegate;
import com.cynoro.tahiti.model.provisioning.mappingfacade.delegate.MappingFacadeDelegateFactory;
import com.cynoro.tahiti.model.provisioning.mappingfacade.to.DeviceDetailsTO;
import com.cynoro.tahiti.model.provisioning.mappingfacade.util.Transforms;
import com.cynoro.tahiti.model.util.facade.PlainFacadeDataSource;
import com.cynoro.util.exceptions.InternalErrorException;
import com.cynoro.util.sql.DataConnection;
import com.cynoro.util.sql.NonTransactionalPlainAction;
import com.cynoro.util.utils.CalendarUtils;
import com.cynoro.util.utils.ChunkTO;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;

/**
 * Esta acción ejecuta otras pero envuelve su resultado para que, a cambio de una entrada correcta de la jerarquía, a la salida salga el estado del dispositivo y los eventos generados del servidor dedicado a recoger estados. Las
 * transformaciones para pasar de una jerarquía a otra se efectuan en el ensamblador Transforms.
 * 
 */
public abstract class AbstractFindDeviceDetailsAction implements NonTransactionalPlainAction<ChunkTO<DeviceDetailsTO>> {

	/**
	 * Wraps the subclass's page of devices. Each DeviceTO becomes one DeviceDetailsTO in the same
	 * order, and existsMore and countTotal are copied unchanged, so paging behaves as it did for
	 * the device page.
	 */
	public ChunkTO<DeviceDetailsTO> execute(DataConnection dataConnection) throws InternalErrorException {
		AuthTokenFacadeDelegate authTokenFacadeDelegate = AuthTokenFacadeDelegateFactory.getDelegate(new PlainFacadeDataSource(dataConnection));		
		MappingFacadeDelegate mappingFacadeDelegate = MappingFacadeDelegateFactory.getDelegate(new PlainFacadeDataSource(dataConnection));
		ChunkTO<DeviceTO> result = findDevices(dataConnection);
		// One timestamp is taken before the loop so every device in the page is evaluated against
		// the same instant.
		Calendar now = CalendarUtils.getCalendar();
		Collection<DeviceDetailsTO> deviceDetailsTOs = new ArrayList<DeviceDetailsTO>();
		for (DeviceTO deviceTO: result.getObjects()) {
			deviceDetailsTOs.add(Transforms.getDeviceDetails(deviceTO, authTokenFacadeDelegate, mappingFacadeDelegate, now));			
		}
		return new ChunkTO<DeviceDetailsTO>(deviceDetailsTOs, result.getExistsMore(), result.getCountTotal());
	}

	/**
	 * Subclasses supply the page. Its objects are iterated directly, so neither the chunk nor its
	 * object list may be null.
	 */
	protected abstract ChunkTO<DeviceTO> findDevices(DataConnection dataConnection) throws InternalErrorException;
	
}
