/*
 * Reads every STB status row through the status DAO, on the connection it is given and without a
 * transaction, and returns the DAO's collection as it comes back.
 */
package com.cynoro.tahiti.model.provisioning.mappingfacade.plain.actions;

import com.cynoro.tahiti.model.provisioning.stbstatus.dao.SQLSTBStatusDAO;
import com.cynoro.tahiti.model.provisioning.stbstatus.dao.SQLSTBStatusDAOFactory;
import com.cynoro.util.exceptions.InternalErrorException;
import com.cynoro.util.sql.DataConnection;
import com.cynoro.util.sql.NonTransactionalPlainAction;

/**
 * Plain action to retrieve all STB statuses in the system.
 * 
 */
public class GetAllSTBStatusAction implements NonTransactionalPlainAction {

	/**
	 * {@inheritDoc}
	 */
	@Override
	public Object execute(DataConnection connection)
	throws InternalErrorException {
		
		SQLSTBStatusDAO sqlstbStatusDAO = SQLSTBStatusDAOFactory.getDAO();
        // The DAO works on the raw JDBC connection unwrapped from the DataConnection, and its
        // result is returned as an Object.
        return sqlstbStatusDAO.findAll(connection.getConnection());
		
	}
}
