/*
 * Deletes one PVR task inside a transaction, but only when it belongs to the given account. It
 * loads the task by id, compares the owning account, and only then removes the row. A task owned
 * by another account gets the same InstanceNotFoundException as a missing one.
 */
package com.cynoro.tahiti.model.pvr.pvrfacade.plain.actions;

import com.cynoro.tahiti.model.pvr.pvrtask.dao.SQLPVRTaskDAO;
import com.cynoro.tahiti.model.pvr.pvrtask.dao.SQLPVRTaskDAOFactory;
import com.cynoro.tahiti.model.pvr.pvrtask.to.PVRTaskTO;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.exceptions.InternalErrorException;
import com.cynoro.util.sql.DataConnection;
import com.cynoro.util.sql.TransactionalPlainAction;
import com.cynoro.util.utils.CalendarUtils;

import java.util.Calendar;

public class DeletePVRTaskAction implements TransactionalPlainAction {

	private Long accountId;
	private Long pvrTaskId;
	
	public DeletePVRTaskAction(Long accountId, Long pvrTaskId) {
		this.accountId = accountId;
		this.pvrTaskId = pvrTaskId;
	}
	
	@Override
	public Object execute(DataConnection connection) 
		throws InstanceNotFoundException, InternalErrorException {
		
		SQLPVRTaskDAO sqlPVRTaskDAO = SQLPVRTaskDAOFactory.getDAO();
		Calendar now = CalendarUtils.getCalendar();
		// A missing id already throws here, before any removal is attempted.
		PVRTaskTO pvrTaskTO = sqlPVRTaskDAO.findById(connection.getConnection(), pvrTaskId, now);
		// accountId is dereferenced, so it must be non-null.
		if (accountId.equals(pvrTaskTO.getAccountId())) {
			// el pvr pertenece a abonado seleccionado
			sqlPVRTaskDAO.remove(connection.getConnection(), pvrTaskId);
			return null;
		} else {
			// This gives the same outcome as a missing task, so the caller sees no difference
			// between the two.
			throw new InstanceNotFoundException(pvrTaskId, PVRTaskTO.class.getName(), "id");
		}
	}
}
