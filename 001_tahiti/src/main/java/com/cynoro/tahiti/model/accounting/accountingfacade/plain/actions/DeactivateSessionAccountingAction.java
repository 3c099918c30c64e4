/*
 * Marks one session accounting as inactive, refusing sessions that are disabled or already
 * inactive, and returns the combined user session view read back after the update.
 */
package com.cynoro.tahiti.model.accounting.accountingfacade.plain.actions;

import com.cynoro.tahiti.model.accounting.loginfacade.exceptions.SessionDisabledException;
import com.cynoro.tahiti.model.accounting.loginfacade.exceptions.SessionInactiveException;
import com.cynoro.tahiti.model.accounting.sessionaccounting.dao.SQLSessionAccountingDAO;
import com.cynoro.tahiti.model.accounting.sessionaccounting.dao.SQLSessionAccountingDAOFactory;
import com.cynoro.tahiti.model.accounting.sessionaccounting.to.SessionAccountingTO;
import com.cynoro.tahiti.model.accounting.usersession.dao.SQLUserSessionDAO;
import com.cynoro.tahiti.model.accounting.usersession.dao.SQLUserSessionDAOFactory;
import com.cynoro.tahiti.model.accounting.usersession.to.UserSessionTO;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.exceptions.InternalErrorException;
import com.cynoro.util.sql.DataConnection;
import com.cynoro.util.sql.TransactionalPlainAction;

/**
 * Action that deactivates a given session accounting if it is neither disabled nor already deactivated
 *
 */
public class DeactivateSessionAccountingAction implements TransactionalPlainAction<UserSessionTO> {

    /**
     * Id of the session accounting to deactivate.
     */
    private String sessionAccountingId;

    public DeactivateSessionAccountingAction(String sessionAccountingId) {
        this.sessionAccountingId = sessionAccountingId;
    }

    @Override
    public UserSessionTO execute(DataConnection dataConnection) throws SessionInactiveException, SessionDisabledException, InstanceNotFoundException, InternalErrorException {
        SQLUserSessionDAO sqlUserSessionDAO =
                SQLUserSessionDAOFactory.getDAO();
        SQLSessionAccountingDAO sqlSessionAccountingDAO =
                SQLSessionAccountingDAOFactory.getDAO();

        SessionAccountingTO sessionAccountingTO =
                sqlSessionAccountingDAO.findById(dataConnection.getConnection(), sessionAccountingId);
        // Disabled is checked first, so a session that is both disabled and inactive raises
        // SessionDisabledException.
        if(sessionAccountingTO.getDisabled()){
            throw new SessionDisabledException(sessionAccountingTO);
        }
        if(sessionAccountingTO.getInactive()){
            throw new SessionInactiveException(sessionAccountingTO);
        }
        // Only the inactive flag is changed; the rest of the loaded TO is written back as read.
        sessionAccountingTO.setInactive(true);
        sqlSessionAccountingDAO.update(dataConnection.getConnection(), sessionAccountingTO);

        // Read after the update, so the returned view reflects the session as inactive.
        return sqlUserSessionDAO.findBySessionAccountingId(dataConnection.getConnection(), sessionAccountingId);
    }
}
