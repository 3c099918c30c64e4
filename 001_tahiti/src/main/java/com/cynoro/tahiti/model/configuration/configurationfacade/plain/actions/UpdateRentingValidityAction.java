/*
 * Saves a renting validity as an upsert. execute tries the DAO update and, when that reports
 * InstanceNotFoundException, creates the row instead; both calls use the caller's connection.
 */
package com.cynoro.tahiti.model.configuration.configurationfacade.plain.actions;

import com.cynoro.tahiti.model.configuration.rentingvalidity.dao.SQLRentingValidityDAO;
import com.cynoro.tahiti.model.configuration.rentingvalidity.dao.SQLRentingValidityDAOFactory;
import com.cynoro.tahiti.model.configuration.rentingvalidity.to.RentingValidityTO;
import com.cynoro.util.exceptions.DuplicateInstanceException;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.exceptions.InternalErrorException;
import com.cynoro.util.sql.DataConnection;
import com.cynoro.util.sql.TransactionalPlainAction;

public class UpdateRentingValidityAction implements TransactionalPlainAction<Object> {

    private RentingValidityTO rentingValidityTO;

    public UpdateRentingValidityAction(RentingValidityTO rentingValidityTO) {
        this.rentingValidityTO = rentingValidityTO;
    }

    @Override
    public Object execute(DataConnection dataConnection) throws InternalErrorException, DuplicateInstanceException {

        SQLRentingValidityDAO sqlRentingValidityDAO = SQLRentingValidityDAOFactory.getDAO();

        try {
			// A DuplicateInstanceException from the update itself is not caught and passes
			// straight to the caller.
			sqlRentingValidityDAO.update(dataConnection.getConnection(), rentingValidityTO);
        } catch (InstanceNotFoundException infe) {
			// A duplicate raised by create reaches the caller.
			try {
				// The same object is passed to create unchanged, so whatever id it carries goes to
				// the insert as is.
				sqlRentingValidityDAO.create(dataConnection.getConnection(), rentingValidityTO);
			} catch (DuplicateInstanceException die) {
				// Should never arrive here
				throw die;
			}
        }

        // Returns null, and any object returned by the DAO's create is discarded.
        return null;
    }

}
