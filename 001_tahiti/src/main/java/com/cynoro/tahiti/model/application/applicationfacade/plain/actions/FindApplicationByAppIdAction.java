/*
 * Non-transactional lookup of one application by its string id. The DAO's transfer object is
 * converted with Transforms.transform before it is returned.
 */
package com.cynoro.tahiti.model.application.applicationfacade.plain.actions;

import com.cynoro.tahiti.model.application.application.dao.SQLApplicationDAO;
import com.cynoro.tahiti.model.application.application.dao.SQLApplicationDAOFactory;
import com.cynoro.tahiti.model.application.application.to.ApplicationTO;
import com.cynoro.tahiti.model.application.applicationfacade.utils.Transforms;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.exceptions.InternalErrorException;
import com.cynoro.util.sql.DataConnection;
import com.cynoro.util.sql.NonTransactionalPlainAction;

public class FindApplicationByAppIdAction implements NonTransactionalPlainAction {

	private String appId;

	public FindApplicationByAppIdAction (String appId) {
		this.appId = appId;
	}

	@Override
	public Object execute(DataConnection connection) throws InstanceNotFoundException, InternalErrorException {

		SQLApplicationDAO sqlApplicationDAO = SQLApplicationDAOFactory.getDAO();
		// execute does not catch InstanceNotFoundException from findById, so an unknown id reaches
		// the caller as that exception.
		ApplicationTO applicationTO = sqlApplicationDAO.findById(connection.getConnection(), appId);
		// This uses the single ApplicationTO form of the same transform helper the system
		// application list uses for a collection.
		return Transforms.transform(applicationTO);
	}
}
