/*
 * Extends rent registration by recording a visualization for a rent that ends up CONFIRMED. It
 * returns the rent paired with that visualization, or paired with null when none is made.
 */
package com.cynoro.tahiti.model.accounting.accountingfacade.plain.actions;

import com.cynoro.tahiti.model.accounting.accountingfacade.to.RentVisualizationTO;
import com.cynoro.tahiti.model.accounting.accountingfacade.util.PMSRentStateEnum;
import com.cynoro.tahiti.model.accounting.rent.to.RentTO;
import com.cynoro.tahiti.model.accounting.visualization.dao.SQLVisualizationDAO;
import com.cynoro.tahiti.model.accounting.visualization.dao.SQLVisualizationDAOFactory;
import com.cynoro.tahiti.model.accounting.visualization.to.VisualizationTO;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.exceptions.InternalErrorException;
import com.cynoro.util.sql.DataConnection;
import com.cynoro.util.utils.CalendarUtils;

import java.util.Calendar;

public class RegisterRentVisualizationExpenseAction extends RegisterRentExpenseAction {

	@Override
	public Object execute(DataConnection connection) throws InstanceNotFoundException, InternalErrorException {
		SQLVisualizationDAO sqlVisualizationDAO = SQLVisualizationDAOFactory.getDAO();
		
		// The cast relies on the parent returning either its rentTO or the reloaded rent. A rent
		// that was already CONFIRMED before the call skips the PMS but still gets a new
		// visualization here.
		RentTO rentTO = (RentTO) super.execute(connection);
		
		if (rentTO.getPmsState().equals(PMSRentStateEnum.CONFIRMED)) {

			Calendar now = CalendarUtils.getCalendar();
			VisualizationTO visualizationTO = new VisualizationTO(null, now, rentTO.getRentId(), null);
			// The object returned by create replaces the local one, so the result holds what
			// create gave back rather than the null-id object built above.
			visualizationTO = sqlVisualizationDAO.create(connection.getConnection(), visualizationTO);
			return new RentVisualizationTO(rentTO, visualizationTO);
		}
		else {
			return new RentVisualizationTO(rentTO, null);
		}
	}

}
