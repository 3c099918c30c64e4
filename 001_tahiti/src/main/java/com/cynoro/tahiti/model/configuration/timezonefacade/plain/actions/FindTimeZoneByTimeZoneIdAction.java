/*
 * Fetches one time zone by its own ID through the SQL time-zone DAO from its factory, using the
 * action's underlying JDBC connection. Exceptions from the DAO propagate unchanged.
 */
package com.cynoro.tahiti.model.configuration.timezonefacade.plain.actions;

import com.cynoro.tahiti.model.configuration.timezone.dao.SQLTimeZoneDAO;
import com.cynoro.tahiti.model.configuration.timezone.dao.SQLTimeZoneDAOFactory;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.exceptions.InternalErrorException;
import com.cynoro.util.sql.DataConnection;
import com.cynoro.util.sql.NonTransactionalPlainAction;

public class FindTimeZoneByTimeZoneIdAction implements
		NonTransactionalPlainAction {

    private Long timeZoneId;

    public FindTimeZoneByTimeZoneIdAction(Long timeZoneId) {
        this.timeZoneId = timeZoneId;
    }

    @Override
    public Object execute(DataConnection connection)
            throws InstanceNotFoundException, InternalErrorException {
        SQLTimeZoneDAO sqlTimeZoneDAO = SQLTimeZoneDAOFactory.getDAO();
        // Returns the DAO's result typed as Object, for the caller to cast.
        return sqlTimeZoneDAO.findById(connection.getConnection(), timeZoneId);
    }
}
