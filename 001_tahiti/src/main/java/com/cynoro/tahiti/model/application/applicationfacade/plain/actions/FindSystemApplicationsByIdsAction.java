/*
 * Loads system applications by their ids through the SQL system application DAO and returns them
 * as SystemApplicationDetailsTO objects with resolved installer and config URLs. The ids are fixed
 * at construction, and execute only reads, so it runs as a non-transactional action.
 */
package com.cynoro.tahiti.model.application.applicationfacade.plain.actions;

import com.cynoro.tahiti.model.application.applicationfacade.utils.Transforms;
import com.cynoro.tahiti.model.application.systemapplication.dao.SQLSystemApplicationDAO;
import com.cynoro.tahiti.model.application.systemapplication.dao.SQLSystemApplicationDAOFactory;
import com.cynoro.tahiti.model.application.systemapplication.to.SystemApplicationTO;
import com.cynoro.util.exceptions.InternalErrorException;
import com.cynoro.util.sql.DataConnection;
import com.cynoro.util.sql.NonTransactionalPlainAction;

import java.util.Collection;

public class FindSystemApplicationsByIdsAction implements
		NonTransactionalPlainAction {

	private Collection<Long> systemApplicationIds;

	public FindSystemApplicationsByIdsAction(
			Collection<Long> systemApplicationIds) {
		this.systemApplicationIds = systemApplicationIds;
	}

	public Object execute(DataConnection connection)
			throws InternalErrorException {
		SQLSystemApplicationDAO systemApplicationDAO = SQLSystemApplicationDAOFactory
				.getDAO();
		Collection<SystemApplicationTO> systemApplicationTOs = systemApplicationDAO
				.findByIds(connection.getConnection(), systemApplicationIds);
		// The result order and size follow what findByIds returns, not the order of the ids passed
		// in.
		return Transforms.transform(systemApplicationTOs);
	}

}
