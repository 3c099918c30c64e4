/*
 * Stores an STB status only if its device exists at the current time. It first asks the device
 * DAO, then updates the status row when one already exists for the STB ID and creates one
 * otherwise, returning nothing to the caller.
 */
package com.cynoro.tahiti.model.provisioning.mappingfacade.plain.actions;

import com.cynoro.tahiti.model.provisioning.device.dao.SQLDeviceDAO;
import com.cynoro.tahiti.model.provisioning.device.dao.SQLDeviceDAOFactory;
import com.cynoro.tahiti.model.provisioning.device.to.DeviceTO;
import com.cynoro.tahiti.model.provisioning.stbstatus.dao.SQLSTBStatusDAO;
import com.cynoro.tahiti.model.provisioning.stbstatus.dao.SQLSTBStatusDAOFactory;
import com.cynoro.tahiti.model.provisioning.stbstatus.to.STBStatusTO;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.exceptions.InternalErrorException;
import com.cynoro.util.sql.DataConnection;
import com.cynoro.util.sql.TransactionalPlainAction;
import com.cynoro.util.utils.CalendarUtils;

import java.util.Calendar;

/**
 * Plain action to set a STB status.
 * 
 */
public class SetSTBStatusAction implements TransactionalPlainAction {

    /** The STB status. */
    private STBStatusTO stbStatusTO;
    
    /**
     * Constructs a new instance of {@link SetSTBStatusAction}.
     * 
     * @param stbStatusTO the STB status.
     */
    public SetSTBStatusAction(STBStatusTO stbStatusTO) {
        
        this.stbStatusTO = stbStatusTO;
    }
    
    /**
     * {@inheritDoc}
     */
    @Override
    public Object execute(DataConnection connection)
        throws InstanceNotFoundException, InternalErrorException {
        
    	SQLSTBStatusDAO sqlstbStatusDAO = SQLSTBStatusDAOFactory.getDAO();
    	SQLDeviceDAO sqlDeviceDAO = SQLDeviceDAOFactory.getDAO();
    	
    	Calendar now = CalendarUtils.getCalendar();
    	// A missing device stops the action before any status DAO call, raising
    	// InstanceNotFoundException with the STB ID and the device class name.
    	if (!sqlDeviceDAO.exists(connection.getConnection(), stbStatusTO.getStbId(), now)) {
    		throw new InstanceNotFoundException(stbStatusTO.getStbId(), DeviceTO.class.getName());
    	}
    	
    	// Chooses between update and create by the STB ID alone; no other field is compared.
    	if (sqlstbStatusDAO.exists(connection.getConnection(), stbStatusTO.getStbId())) {
    		sqlstbStatusDAO.update(connection.getConnection(), stbStatusTO);
    	} else {
    		sqlstbStatusDAO.create(connection.getConnection(), stbStatusTO);
    	}
    	
        // Callers always get null; the written status is not returned, and the result of create is
        // discarded.
        return null;
    }

}
