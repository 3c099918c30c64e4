/*
 * Reads one desktop by id through the SQL DAO as a non-transactional action. The id is fixed when
 * the action is built, and the DAO's result is returned unchanged.
 */
package com.cynoro.tahiti.model.business.desktopfacade.plain.actions;

import com.cynoro.tahiti.model.business.desktop.dao.SQLDesktopDAO;
import com.cynoro.tahiti.model.business.desktop.dao.SQLDesktopDAOFactory;
import com.cynoro.tahiti.model.business.desktop.to.DesktopTO;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.exceptions.InternalErrorException;
import com.cynoro.util.sql.DataConnection;
import com.cynoro.util.sql.NonTransactionalPlainAction;

public class FindDesktopByIdAction implements NonTransactionalPlainAction {
	private Long desktopId;

	public FindDesktopByIdAction(Long desktopId) {
		this.desktopId = desktopId;
	}

	@Override
	public DesktopTO execute(DataConnection connection)
			throws InstanceNotFoundException, InternalErrorException {
		SQLDesktopDAO sqlDesktopDAO = SQLDesktopDAOFactory.getDAO();
		// An InstanceNotFoundException from findById for an unknown id propagates out of execute
		// rather than being turned into a null result.
		return sqlDesktopDAO.findById(connection.getConnection(), desktopId);
	}
}
