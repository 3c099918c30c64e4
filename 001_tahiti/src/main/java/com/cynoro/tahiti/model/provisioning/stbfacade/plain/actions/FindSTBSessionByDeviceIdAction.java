/*
 * Looks up the STB session stored for one device, and when none exists returns an unsaved session
 * marked new with no start date, so a missing row does not reach the caller as
 * InstanceNotFoundException.
 */
package com.cynoro.tahiti.model.provisioning.stbfacade.plain.actions;

import com.cynoro.tahiti.model.provisioning.stbsession.dao.SQLSTBSessionDAO;
import com.cynoro.tahiti.model.provisioning.stbsession.dao.SQLSTBSessionDAOFactory;
import com.cynoro.tahiti.model.provisioning.stbsession.to.STBSessionTO;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.exceptions.InternalErrorException;
import com.cynoro.util.sql.DataConnection;
import com.cynoro.util.sql.NonTransactionalPlainAction;

public class FindSTBSessionByDeviceIdAction implements
        NonTransactionalPlainAction<STBSessionTO> {
    
    private Long deviceId;

    public FindSTBSessionByDeviceIdAction(Long deviceId) {
        this.deviceId = deviceId;
    }
    
    @Override
    public STBSessionTO execute(DataConnection connection)
            throws InstanceNotFoundException, InternalErrorException {
        SQLSTBSessionDAO sqlSTBSessionDAO = SQLSTBSessionDAOFactory.getDAO();
        
        STBSessionTO stbSessionTO = null;
        try {
            stbSessionTO = 
                sqlSTBSessionDAO.findById(connection.getConnection(), deviceId);
        } catch (InstanceNotFoundException infe) {
            // This object is built in memory only and nothing is written here, so a later find
            // still misses until another action creates the row.
            stbSessionTO = new STBSessionTO(deviceId, true, null);
        }

        return stbSessionTO;
    }

}
