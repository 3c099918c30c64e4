/*
 * Saves an account's last-played-media record, creating it if it is missing. An update is tried
 * first, and if the record isn't found the same object is inserted on the same connection.
 */
package com.cynoro.tahiti.model.accounting.accountingfacade.plain.actions;

import com.cynoro.tahiti.model.accounting.accountlastplayedmedia.dao.SQLAccountLastPlayedMediaDAO;
import com.cynoro.tahiti.model.accounting.accountlastplayedmedia.dao.SQLAccountLastPlayedMediaDAOFactory;
import com.cynoro.tahiti.model.accounting.accountlastplayedmedia.to.AccountLastPlayedMediaTO;
import com.cynoro.util.exceptions.DuplicateInstanceException;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.exceptions.InternalErrorException;
import com.cynoro.util.sql.DataConnection;
import com.cynoro.util.sql.TransactionalPlainAction;

public class UpdateLastPlayedMediaAction implements TransactionalPlainAction {

    private AccountLastPlayedMediaTO accountLastPlayedMediaTO;

    public UpdateLastPlayedMediaAction(AccountLastPlayedMediaTO accountLastPlayedMediaTO) {
	this.accountLastPlayedMediaTO = accountLastPlayedMediaTO;
    }

    @Override
    public Object execute(DataConnection connection)
	    throws InternalErrorException {
	SQLAccountLastPlayedMediaDAO sqlAccountLastPlayedMediaDAO = SQLAccountLastPlayedMediaDAOFactory.getDAO();
	// Update comes first because a row usually exists; a not-found result is the signal to fall
	// back to create.
	try {
	    sqlAccountLastPlayedMediaDAO.update(connection.getConnection(), accountLastPlayedMediaTO);
	} catch (InstanceNotFoundException infe) {
	    try {
		// The insert reuses the same object and connection, so both attempts belong to the
		// caller's transaction.
		sqlAccountLastPlayedMediaDAO.create(connection.getConnection(), accountLastPlayedMediaTO);
	    } catch (DuplicateInstanceException die) {
		// Cannot happen
		throw new InternalErrorException(die);
	    }
	}
	return null;
    }

}
