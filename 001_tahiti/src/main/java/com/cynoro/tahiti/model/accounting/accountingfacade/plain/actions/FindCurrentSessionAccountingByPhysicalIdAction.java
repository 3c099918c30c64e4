/*
 * Finds the session accounting current now for the room of a device given by its physical id.
 * Unlike the other actions here, it takes no DataConnection: both delegates come from the
 * factories' no-argument getDelegate. The device is looked up first to get its room id, and then
 * the accounting facade is asked for that room's current session.
 */
package com.cynoro.tahiti.model.accounting.accountingfacade.plain.actions;

import com.cynoro.tahiti.model.accounting.accountingfacade.delegate.AccountingFacadeDelegate;
import com.cynoro.tahiti.model.accounting.accountingfacade.delegate.AccountingFacadeDelegateFactory;
import com.cynoro.tahiti.model.accounting.sessionaccounting.to.SessionAccountingTO;
import com.cynoro.tahiti.model.provisioning.device.to.DeviceTO;
import com.cynoro.tahiti.model.provisioning.mappingfacade.delegate.MappingFacadeDelegate;
import com.cynoro.tahiti.model.provisioning.mappingfacade.delegate.MappingFacadeDelegateFactory;
import com.cynoro.tahiti.model.util.exceptions.ReferencedObjectNotFoundException;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.exceptions.InternalErrorException;
import com.cynoro.util.utils.CalendarUtils;

import java.util.Calendar;

public class FindCurrentSessionAccountingByPhysicalIdAction {
    
    private String physicalId;
    
    public FindCurrentSessionAccountingByPhysicalIdAction(String physicalId) {
        super();
        this.physicalId = physicalId;
    }

    public SessionAccountingTO execute()
        throws ReferencedObjectNotFoundException,
               InstanceNotFoundException,
               InternalErrorException {
        
        MappingFacadeDelegate mappingFacadeDelegate = MappingFacadeDelegateFactory.getDelegate();
        AccountingFacadeDelegate accountingFacadeDelegate = AccountingFacadeDelegateFactory.getDelegate();
        
        DeviceTO deviceTO = null;
        try {
            deviceTO = mappingFacadeDelegate.findDeviceByPhysicalId(physicalId);
        } catch (InstanceNotFoundException e) {
            // A missing device becomes ReferencedObjectNotFoundException, naming the physicalId
            // field and its value. A missing session from the second lookup still arrives as
            // InstanceNotFoundException, so callers can tell the two cases apart.
            throw new ReferencedObjectNotFoundException("physicalId", physicalId, DeviceTO.class.getName());
        }
        
        Calendar now = CalendarUtils.getCalendar();
        return accountingFacadeDelegate.findCurrentSessionAccountingByRoomId(deviceTO.getRoomId(), now);
    }
}
