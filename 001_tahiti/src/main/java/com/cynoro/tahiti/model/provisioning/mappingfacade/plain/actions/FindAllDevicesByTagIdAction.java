/*
 * Reads the devices for one tag id through the device DAO without a transaction.
 */
package com.cynoro.tahiti.model.provisioning.mappingfacade.plain.actions;

import com.cynoro.tahiti.model.provisioning.device.dao.SQLDeviceDAO;
import com.cynoro.tahiti.model.provisioning.device.dao.SQLDeviceDAOFactory;
import com.cynoro.util.exceptions.InternalErrorException;
import com.cynoro.util.sql.DataConnection;
import com.cynoro.util.sql.NonTransactionalPlainAction;
import com.cynoro.util.utils.CalendarUtils;

import java.util.Calendar;

public class FindAllDevicesByTagIdAction implements
        NonTransactionalPlainAction {
    
    /**
     * Numeric tag id fixed at construction; unlike the room lookup, which takes a string id, this
     * is a Long.
     */
    private Long tagId;
    
    public FindAllDevicesByTagIdAction(Long tagId) {
        this.tagId = tagId;
    }
    
    @Override
    public Object execute(DataConnection connection) throws InternalErrorException {
        
        // Get the device DAO
        SQLDeviceDAO sqlDeviceDAO = SQLDeviceDAOFactory.getDAO();
        
        // Call DAO
        Calendar now = CalendarUtils.getCalendar();
        // Like the other device queries, this passes a fresh current calendar along with the tag
        // id, and returns the DAO result as Object.
        return sqlDeviceDAO.findByTagId(connection.getConnection(), tagId, now); // @throws
                                                                                 // InternalErrorException
        
    }
    
}
