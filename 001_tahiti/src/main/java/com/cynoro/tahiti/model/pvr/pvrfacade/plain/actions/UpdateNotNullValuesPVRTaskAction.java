/*
 * Updates one PVR task through the PVR delegate's batch update, then rereads it from the task DAO
 * over the given connection. The caller gets the task as stored after the update.
 */
package com.cynoro.tahiti.model.pvr.pvrfacade.plain.actions;

import com.cynoro.tahiti.model.pvr.pvrfacade.delegate.PVRFacadeDelegate;
import com.cynoro.tahiti.model.pvr.pvrfacade.delegate.PVRFacadeDelegateFactory;
import com.cynoro.tahiti.model.pvr.pvrtask.dao.SQLPVRTaskDAO;
import com.cynoro.tahiti.model.pvr.pvrtask.dao.SQLPVRTaskDAOFactory;
import com.cynoro.tahiti.model.pvr.pvrtask.to.PVRTaskTO;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.exceptions.InternalErrorException;
import com.cynoro.util.exceptions.RequiredFieldException;
import com.cynoro.util.sql.DataConnection;
import com.cynoro.util.sql.TransactionalPlainAction;
import com.cynoro.util.utils.CalendarUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Map;

public class UpdateNotNullValuesPVRTaskAction implements
		TransactionalPlainAction<PVRTaskTO> {

	private PVRTaskTO pvrTaskTO;
	
	public UpdateNotNullValuesPVRTaskAction(PVRTaskTO pvrTaskTO) {
		this.pvrTaskTO = pvrTaskTO;
	}

	@Override
	public PVRTaskTO execute(DataConnection connection)
			throws InternalErrorException, RequiredFieldException,
			InstanceNotFoundException {
		PVRFacadeDelegate pvrFacadeDelegate = PVRFacadeDelegateFactory.getDelegate();
		SQLPVRTaskDAO sqlPVRTaskDAO = SQLPVRTaskDAOFactory.getDAO();
		ArrayList<PVRTaskTO> pvrTaskTOs = new ArrayList<PVRTaskTO>();
		pvrTaskTOs.add(this.pvrTaskTO);
		// The batch call reports failures in a map keyed by task id, and the code treats an empty
		// map as success.
		Map<Long, Exception> errors = pvrFacadeDelegate.updateNotNullValuesPVRTasks(pvrTaskTOs);
		if(!errors.isEmpty()){
			try {
				// Throwing the mapped exception inside try and catching it at once wraps any
				// failure, checked or not, in InternalErrorException, so callers never see the
				// original type.
				throw errors.get(this.pvrTaskTO.getPvrTaskId());
			} catch (Exception e) {
				throw new InternalErrorException(e);
			}
		}
		Calendar now = CalendarUtils.getCalendar();
		return sqlPVRTaskDAO.findById(connection.getConnection(), this.pvrTaskTO.getPvrTaskId(), now);
	}

}
