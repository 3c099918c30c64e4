/*
 * Reads every row of the Property table through the DAO from SQLPropertyDAOFactory, using the JDBC
 * connection inside the given DataConnection, and returns the resulting PropertyTO collection as
 * an Object for PlainActionProcessor.
 */
package com.cynoro.tahiti.properties.propertiesmanagerfacade.plain.actions;

import com.cynoro.tahiti.properties.property.dao.SQLPropertyDAO;
import com.cynoro.tahiti.properties.property.dao.SQLPropertyDAOFactory;
import com.cynoro.util.exceptions.InternalErrorException;
import com.cynoro.util.sql.DataConnection;
import com.cynoro.util.sql.NonTransactionalPlainAction;

public class GetAllPropertyValueAction implements NonTransactionalPlainAction {

	@Override
	public Object execute(DataConnection connection) throws InternalErrorException {
		SQLPropertyDAO sqlPropertyDAO = SQLPropertyDAOFactory.getDAO();
		return sqlPropertyDAO.findAll(connection.getConnection());
	}

}
