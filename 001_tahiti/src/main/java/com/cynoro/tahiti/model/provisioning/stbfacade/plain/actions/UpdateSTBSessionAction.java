/*
 * Records that a device, found by its physical id, has begun its session. Its STB session is
 * updated or created as not new with a start date of now. The current session accounting of the
 * device's room then gets its first-use date set to now, unless an earlier date is already stored.
 * One timestamp serves the session start, the accounting lookup and the first-use date.
 */
package com.cynoro.tahiti.model.provisioning.stbfacade.plain.actions;

import com.cynoro.tahiti.model.accounting.accountingfacade.delegate.AccountingFacadeDelegate;
import com.cynoro.tahiti.model.accounting.accountingfacade.delegate.AccountingFacadeDelegateFactory;
import com.cynoro.tahiti.model.accounting.sessionaccounting.to.SessionAccountingTO;
import com.cynoro.tahiti.model.provisioning.device.to.DeviceTO;
import com.cynoro.tahiti.model.provisioning.mappingfacade.delegate.MappingFacadeDelegate;
import com.cynoro.tahiti.model.provisioning.mappingfacade.delegate.MappingFacadeDelegateFactory;
import com.cynoro.tahiti.model.provisioning.stbsession.dao.SQLSTBSessionDAO;
import com.cynoro.tahiti.model.provisioning.stbsession.dao.SQLSTBSessionDAOFactory;
import com.cynoro.tahiti.model.provisioning.stbsession.to.STBSessionTO;
import com.cynoro.tahiti.model.util.facade.PlainFacadeDataSource;
import com.cynoro.util.exceptions.DuplicateInstanceException;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.exceptions.InternalErrorException;
import com.cynoro.util.sql.DataConnection;
import com.cynoro.util.sql.TransactionalPlainAction;
import com.cynoro.util.utils.CalendarUtils;

import java.util.Calendar;

public class UpdateSTBSessionAction implements TransactionalPlainAction<Object> {

    private String physicalId;
    
    public UpdateSTBSessionAction(String physicalId) {
        this.physicalId = physicalId;        
    }
    
    @Override
    public Object execute(DataConnection connection)
            throws InternalErrorException {
        
        MappingFacadeDelegate mappingFacadeDelegate = 
            MappingFacadeDelegateFactory.getDelegate(
                    new PlainFacadeDataSource(connection));
        AccountingFacadeDelegate accountingFacadeDelegate =
            AccountingFacadeDelegateFactory.getDelegate(
                    new PlainFacadeDataSource(connection));
        SQLSTBSessionDAO sqlSTBSessionDAO = SQLSTBSessionDAOFactory.getDAO();
        
        DeviceTO deviceTO = null;
        try {
            deviceTO = mappingFacadeDelegate.findDeviceByPhysicalId(physicalId);
        } catch (InstanceNotFoundException infe) {
            // An unknown physical id is an error here, unlike a missing session or accounting
            // record further down.
            throw new InternalErrorException(infe);
        }
        
        Calendar now = CalendarUtils.getCalendar();

        try {
            STBSessionTO stbSessionTO = 
                sqlSTBSessionDAO.findById(connection.getConnection(), deviceTO.getId());
            // In this action the session always loses the new flag and gets a start date, whatever
            // it held before.
            stbSessionTO.setNewSession(false);
            stbSessionTO.setStartDate(now);
            sqlSTBSessionDAO.update(connection.getConnection(), stbSessionTO);
        } catch (InstanceNotFoundException infe) {
            try {
                // This is the create path for a device with no session row, and a duplicate on
                // insert is ignored, leaving the row that already exists.
                STBSessionTO stbSessionTO = new STBSessionTO(deviceTO.getId(), false, now);
                sqlSTBSessionDAO.create(connection.getConnection(), stbSessionTO);
            } catch (DuplicateInstanceException die) {}
        }
        
        // If the room has no accounting session current at now, the first-use update is skipped
        // without error.
        try {
            SessionAccountingTO sessionAccountingTO = 
                accountingFacadeDelegate.findCurrentSessionAccountingByRoomId(
                        deviceTO.getRoomId(),
                        now);
            // Keeps the earliest first-use date: a null date or one later than now is replaced, so
            // a stored 10:05 with now at 10:00 becomes 10:00, while a stored 09:30 is kept.
            if (sessionAccountingTO.getDateFirstUse() == null
                    || sessionAccountingTO.getDateFirstUse().after(now)) {
                accountingFacadeDelegate.updateDateFirstUseBySessionAccountingId(
                        sessionAccountingTO.getSessionAccountingId(),
                        now);
            }
        } catch (InstanceNotFoundException infe) {}
            
        return null;
    }
}
