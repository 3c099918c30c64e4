/*
 * Non-transactional read that loads all system applications through the DAO and returns them after
 * passing them through Transforms.transform.
 */
package com.cynoro.tahiti.model.application.applicationfacade.plain.actions;

import com.cynoro.tahiti.model.application.applicationfacade.utils.Transforms;
import com.cynoro.tahiti.model.application.systemapplication.dao.SQLSystemApplicationDAO;
import com.cynoro.tahiti.model.application.systemapplication.dao.SQLSystemApplicationDAOFactory;
import com.cynoro.tahiti.model.application.systemapplication.to.SystemApplicationTO;
import com.cynoro.util.exceptions.InternalErrorException;
import com.cynoro.util.exceptions.ModelException;
import com.cynoro.util.sql.DataConnection;
import com.cynoro.util.sql.NonTransactionalPlainAction;

import java.util.Collection;

public class FindAllSystemApplicationsAction implements
		NonTransactionalPlainAction {

	@Override
	public Object execute(DataConnection connection) throws ModelException,
			InternalErrorException {
		SQLSystemApplicationDAO systemApplicationDAO = SQLSystemApplicationDAOFactory.getDAO();
		// findAll receives the raw JDBC connection taken out of the DataConnection wrapper.
		Collection<SystemApplicationTO> systemApplicationTOs = systemApplicationDAO.findAll(connection.getConnection());
		// The caller gets the transformed value, not the DAO's transfer objects. execute declares
		// ModelException in addition to InternalErrorException.
		return Transforms.transform(systemApplicationTOs);
	}
}
