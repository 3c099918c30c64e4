/*
 * Queries the database for whether a developer exists for an application id. The id is fixed at
 * construction; execute takes the DAO from its factory and runs the check on the JDBC connection
 * of the supplied DataConnection.
 */
package com.cynoro.tahiti.model.accounting.developerfacade.plain.actions;

import com.cynoro.tahiti.model.accounting.developer.dao.SQLDeveloperDAO;
import com.cynoro.tahiti.model.accounting.developer.dao.SQLDeveloperDAOFactory;
import com.cynoro.util.exceptions.InternalErrorException;
import com.cynoro.util.sql.DataConnection;
import com.cynoro.util.sql.NonTransactionalPlainAction;

public class ExistsDelevolperAction implements NonTransactionalPlainAction<Boolean> {

	private String appId;

	public ExistsDelevolperAction(String appId) {
		super();
		this.appId = appId;
	}	
	
	public Boolean execute(DataConnection dataConnection) throws InternalErrorException {
				
		SQLDeveloperDAO sqlDeveloperDAO = SQLDeveloperDAOFactory.getDAO();

		return new Boolean(sqlDeveloperDAO.exists(dataConnection.getConnection(), appId));

	}
}
