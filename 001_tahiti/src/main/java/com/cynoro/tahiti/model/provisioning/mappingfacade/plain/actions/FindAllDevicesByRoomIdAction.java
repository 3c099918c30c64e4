/*
 * Reads the devices of one room through the device DAO without a transaction, keyed by the string
 * room id given to the constructor.
 */
package com.cynoro.tahiti.model.provisioning.mappingfacade.plain.actions;

import com.cynoro.tahiti.model.provisioning.device.dao.SQLDeviceDAO;
import com.cynoro.tahiti.model.provisioning.device.dao.SQLDeviceDAOFactory;
import com.cynoro.util.exceptions.InternalErrorException;
import com.cynoro.util.sql.DataConnection;
import com.cynoro.util.sql.NonTransactionalPlainAction;
import com.cynoro.util.utils.CalendarUtils;

import java.util.Calendar;

public class FindAllDevicesByRoomIdAction implements
        NonTransactionalPlainAction {
    
    private String roomId;
    
    public FindAllDevicesByRoomIdAction(String roomId) {
        this.roomId = roomId;
    }
    
    @Override
    public Object execute(DataConnection connection) throws InternalErrorException {
        
        // Get the device DAO
        SQLDeviceDAO sqlDeviceDAO = SQLDeviceDAOFactory.getDAO();
        
        // Call DAO
        Calendar now = CalendarUtils.getCalendar();
        // Both the room id and a calendar taken at the moment of execution go to the DAO. The
        // result is returned as Object, and failures arrive as InternalErrorException.
        return sqlDeviceDAO.findByRoomId(connection.getConnection(), roomId,
                now); // @throws InternalErrorException
        
    }
    
}
