/*
 * Reads one PVR task by id without a transaction. When an account id is supplied, a task owned by
 * another account throws InstanceNotFoundException just as a missing id would. A null account id
 * skips that check and returns the task whatever its owner.
 */
package com.cynoro.tahiti.model.pvr.pvrfacade.plain.actions;

import com.cynoro.tahiti.model.pvr.pvrtask.dao.SQLPVRTaskDAO;
import com.cynoro.tahiti.model.pvr.pvrtask.dao.SQLPVRTaskDAOFactory;
import com.cynoro.tahiti.model.pvr.pvrtask.to.PVRTaskTO;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.exceptions.InternalErrorException;
import com.cynoro.util.sql.DataConnection;
import com.cynoro.util.sql.NonTransactionalPlainAction;
import com.cynoro.util.utils.CalendarUtils;

import java.util.Calendar;

public class FindPVRTaskByPVRTaskIdAction implements NonTransactionalPlainAction {

	private Long accountId;
	private Long pvrTaskId;
	
	public FindPVRTaskByPVRTaskIdAction(Long accountId, Long pvrTaskId) {
		this.accountId = accountId;
		this.pvrTaskId = pvrTaskId;
	}
	
	@Override
	public Object execute(DataConnection connection) 
		throws InstanceNotFoundException, InternalErrorException {
		
		SQLPVRTaskDAO sqlPVRTaskDAO = SQLPVRTaskDAOFactory.getDAO();
		Calendar now = CalendarUtils.getCalendar();
		// A missing id throws InstanceNotFoundException from the DAO before the ownership check
		// runs.
		PVRTaskTO pvrTaskTO = sqlPVRTaskDAO.findById(connection.getConnection(), pvrTaskId, now);
		
		// Si me pasan un accountId por parametro, verifico que este "abonado" tenga ese pvr, sino lanzo InstanceNotFoundException
		if (accountId != null && !pvrTaskTO.getAccountId().equals(accountId)) {
			// The task's own account id is dereferenced in the check above, so a stored task with
			// a null account would raise a NullPointerException rather than this exception.
			throw new InstanceNotFoundException(pvrTaskId, PVRTaskTO.class.getName());
		}
		
		return pvrTaskTO;
	}
}
