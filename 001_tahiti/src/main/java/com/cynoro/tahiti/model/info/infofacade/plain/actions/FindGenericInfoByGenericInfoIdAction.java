/*
 * Looks up one generic info entry by id through the SQL DAO, as a NonTransactionalPlainAction on
 * the connection passed to execute.
 */
package com.cynoro.tahiti.model.info.infofacade.plain.actions;

import com.cynoro.tahiti.model.info.genericinfo.dao.SQLGenericInfoDAO;
import com.cynoro.tahiti.model.info.genericinfo.dao.SQLGenericInfoDAOFactory;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.exceptions.InternalErrorException;
import com.cynoro.util.sql.DataConnection;
import com.cynoro.util.sql.NonTransactionalPlainAction;

public class FindGenericInfoByGenericInfoIdAction implements NonTransactionalPlainAction {
	
	/**
	 * The id to look up; it is passed to the DAO unchecked.
	 */
	private Long genericInfoId;

	public FindGenericInfoByGenericInfoIdAction(Long genericInfoId) {
		this.genericInfoId = genericInfoId;
	}
	
	@Override
	public Object execute(DataConnection dataConnection) throws InstanceNotFoundException, InternalErrorException {
        SQLGenericInfoDAO sqlGenericInfoDAO = SQLGenericInfoDAOFactory
				.getDAO();
		// Returns the DAO's findById result; an InstanceNotFoundException for an unknown id
		// propagates to the caller.
		return sqlGenericInfoDAO.findById(dataConnection.getConnection(),
				genericInfoId);
	}
}
