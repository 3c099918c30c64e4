/*
 * Creates a time zone as a transactional action, delegating to the DAO's duplicate-checking insert
 * on the action's JDBC connection and returning the DAO's TimeZoneTO as the action result.
 */
package com.cynoro.tahiti.model.configuration.timezonefacade.plain.actions;

import com.cynoro.tahiti.model.configuration.timezone.dao.SQLTimeZoneDAO;
import com.cynoro.tahiti.model.configuration.timezone.dao.SQLTimeZoneDAOFactory;
import com.cynoro.tahiti.model.configuration.timezone.to.TimeZoneTO;
import com.cynoro.util.exceptions.DuplicateInstanceException;
import com.cynoro.util.exceptions.InternalErrorException;
import com.cynoro.util.sql.DataConnection;
import com.cynoro.util.sql.TransactionalPlainAction;

public class CreateTimeZoneAction implements TransactionalPlainAction {

    private TimeZoneTO timeZoneTO;

    public CreateTimeZoneAction(TimeZoneTO timeZoneTO) {
        this.timeZoneTO = timeZoneTO;
    }

    @Override
    public Object execute(DataConnection connection) throws DuplicateInstanceException, InternalErrorException {
        // The DAO is fetched on every run rather than held in a field, so a DAO set through
        // SQLTimeZoneDAOFactory.setDAO, such as a test mock, takes effect.
        SQLTimeZoneDAO sqlTimeZoneDAO = SQLTimeZoneDAOFactory.getDAO();
        return sqlTimeZoneDAO.createCheckingDuplicates(connection.getConnection(), timeZoneTO);
    }
}
