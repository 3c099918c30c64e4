/*
 * Writes a changed TimeZoneTO through the SQL time-zone DAO from its factory. Unlike the find
 * actions, it implements TransactionalPlainAction. Errors from the DAO, including
 * InstanceNotFoundException, propagate to the caller.
 */
package com.cynoro.tahiti.model.configuration.timezonefacade.plain.actions;

import com.cynoro.tahiti.model.configuration.timezone.dao.SQLTimeZoneDAO;
import com.cynoro.tahiti.model.configuration.timezone.dao.SQLTimeZoneDAOFactory;
import com.cynoro.tahiti.model.configuration.timezone.to.TimeZoneTO;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.exceptions.InternalErrorException;
import com.cynoro.util.sql.DataConnection;
import com.cynoro.util.sql.TransactionalPlainAction;

public class UpdateTimeZoneAction implements
		TransactionalPlainAction {

    private TimeZoneTO timeZoneTO;

    public UpdateTimeZoneAction(TimeZoneTO timeZoneTO) {
        this.timeZoneTO = timeZoneTO;
    }

    @Override
    public Object execute(DataConnection connection)
            throws InstanceNotFoundException, InternalErrorException {
        SQLTimeZoneDAO sqlTimeZoneDAO = SQLTimeZoneDAOFactory.getDAO();
        sqlTimeZoneDAO.update(connection.getConnection(), timeZoneTO);
        // The update produces no result, so execute returns null once the DAO call completes.
        return null;
    }
}
