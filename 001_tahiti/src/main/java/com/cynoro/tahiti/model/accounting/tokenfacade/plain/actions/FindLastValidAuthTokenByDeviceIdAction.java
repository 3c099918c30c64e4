/*
 * Returns the current token of a device with the latest finish date. The DAO lists the device's
 * tokens that are current at the time of the call, ordered by finish date descending, and the
 * action takes the first element. When there are none, it throws InstanceNotFoundException naming
 * the device id.
 */
package com.cynoro.tahiti.model.accounting.tokenfacade.plain.actions;

import com.cynoro.tahiti.model.accounting.authtoken.dao.SQLAuthTokenDAO;
import com.cynoro.tahiti.model.accounting.authtoken.dao.SQLAuthTokenDAOFactory;
import com.cynoro.tahiti.model.accounting.authtoken.to.AuthTokenTO;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.exceptions.InternalErrorException;
import com.cynoro.util.sql.DataConnection;
import com.cynoro.util.sql.NonTransactionalPlainAction;
import com.cynoro.util.utils.CalendarUtils;

import java.util.Calendar;
import java.util.Collection;

public class FindLastValidAuthTokenByDeviceIdAction implements NonTransactionalPlainAction<AuthTokenTO>{
	
	private Long deviceId;
	
	
	
	public FindLastValidAuthTokenByDeviceIdAction(Long deviceId) {
		super();
		this.deviceId = deviceId;
	}



	@Override
	public AuthTokenTO execute(DataConnection connection)
			throws InstanceNotFoundException, InternalErrorException {
		
		SQLAuthTokenDAO sqlAuthTokenDAO = SQLAuthTokenDAOFactory.getDAO();

        // The current time is the reference for which tokens count as valid.
        Calendar now = CalendarUtils.getCalendar();
                
        Collection<AuthTokenTO> authTokenTOs = 
        	sqlAuthTokenDAO.findCurrentByDeviceIdOrderedByFinishDateDesc(
        		connection.getConnection(), deviceId, now);
        
        // An empty collection means the device has no current token. The exception carries the id,
        // the AuthTokenTO class name and the "deviceId" field label.
        if (authTokenTOs.isEmpty()) {
        	throw new InstanceNotFoundException(deviceId, AuthTokenTO.class.getName(), "deviceId");
        }
        
        // Ordered by finish date descending, so the first one is the last valid token
        return authTokenTOs.iterator().next();

	}

}
