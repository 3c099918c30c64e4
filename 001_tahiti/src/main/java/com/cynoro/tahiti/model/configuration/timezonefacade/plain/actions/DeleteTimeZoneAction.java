/*
 * Deletes a time zone by id as a transactional action, calling the DAO's remove on the action's
 * connection; a missing id surfaces as the DAO's InstanceNotFoundException.
 */
package com.cynoro.tahiti.model.configuration.timezonefacade.plain.actions;

import com.cynoro.tahiti.model.configuration.timezone.dao.SQLTimeZoneDAO;
import com.cynoro.tahiti.model.configuration.timezone.dao.SQLTimeZoneDAOFactory;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.exceptions.InternalErrorException;
import com.cynoro.util.sql.DataConnection;
import com.cynoro.util.sql.TransactionalPlainAction;

public class DeleteTimeZoneAction implements TransactionalPlainAction {

    private Long timeZoneId;

    public DeleteTimeZoneAction(Long timeZoneId) {
        this.timeZoneId = timeZoneId;
    }

    @Override
    public Object execute(DataConnection connection) throws InstanceNotFoundException, InternalErrorException {
        SQLTimeZoneDAO sqlTimeZoneDAO = SQLTimeZoneDAOFactory.getDAO();
        sqlTimeZoneDAO.remove(connection.getConnection(), timeZoneId);
        // There is no result to hand back, and deleteTimeZone ignores the processor's return
        // value.
        return null;
    }
}
