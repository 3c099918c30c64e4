/*
 * Reads the stored status record of one STB by its id through the status DAO, on the connection
 * unwrapped from the given DataConnection; a missing record is reported through the declared
 * InstanceNotFoundException.
 */
package com.cynoro.tahiti.model.provisioning.mappingfacade.plain.actions;

import com.cynoro.tahiti.model.provisioning.stbstatus.dao.SQLSTBStatusDAO;
import com.cynoro.tahiti.model.provisioning.stbstatus.dao.SQLSTBStatusDAOFactory;
import com.cynoro.tahiti.model.provisioning.stbstatus.to.STBStatusTO;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.exceptions.InternalErrorException;
import com.cynoro.util.sql.DataConnection;
import com.cynoro.util.sql.NonTransactionalPlainAction;

public class FindDeviceStatusByDeviceIdAction implements NonTransactionalPlainAction<STBStatusTO> {
	/**
	 * Public and mutable, so it can be changed between construction and execute.
	 */
	public Long stbId;

	public FindDeviceStatusByDeviceIdAction(Long stbId) {
		this.stbId = stbId;

	}

	@Override
	public STBStatusTO execute(DataConnection connection)
			throws InstanceNotFoundException, InternalErrorException {
		SQLSTBStatusDAO sqlstbStatusDAO = SQLSTBStatusDAOFactory.getDAO();

		// Unlike the device lookups, no current time is passed to this query.
		return sqlstbStatusDAO.findById(connection.getConnection(), stbId);
	}

}
