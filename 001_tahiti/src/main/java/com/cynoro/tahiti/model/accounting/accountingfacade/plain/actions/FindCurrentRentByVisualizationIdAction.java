/*
 * Returns the rent behind a visualization, but only while that rent is current. The visualization
 * is loaded by id to obtain its rent id, and the rent is loaded by that id. The DAO then checks
 * whether that rent id is current at the present moment.
 */
package com.cynoro.tahiti.model.accounting.accountingfacade.plain.actions;

import com.cynoro.tahiti.model.accounting.rent.dao.SQLRentDAO;
import com.cynoro.tahiti.model.accounting.rent.dao.SQLRentDAOFactory;
import com.cynoro.tahiti.model.accounting.rent.to.RentTO;
import com.cynoro.tahiti.model.accounting.visualization.dao.SQLVisualizationDAO;
import com.cynoro.tahiti.model.accounting.visualization.dao.SQLVisualizationDAOFactory;
import com.cynoro.tahiti.model.accounting.visualization.to.VisualizationTO;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.exceptions.InternalErrorException;
import com.cynoro.util.sql.DataConnection;
import com.cynoro.util.sql.NonTransactionalPlainAction;
import com.cynoro.util.utils.CalendarUtils;

import java.util.Calendar;

public class FindCurrentRentByVisualizationIdAction
    implements NonTransactionalPlainAction {
	
	private Long visualizationId;

	public FindCurrentRentByVisualizationIdAction(Long visualizationId) {
		super();
		this.visualizationId = visualizationId;
	}

	public Object execute(DataConnection dataConnection)
		throws InstanceNotFoundException,
		       InternalErrorException {
		
		SQLVisualizationDAO sqlVisualizationDAO = SQLVisualizationDAOFactory.getDAO();
		SQLRentDAO sqlRentDAO = SQLRentDAOFactory.getDAO();
		
		VisualizationTO visualizationTO = sqlVisualizationDAO.findById(dataConnection.getConnection(), visualizationId);
		// The rent is read before the currency check, so both loads run even when the check then
		// fails.
		RentTO rentTO = sqlRentDAO.findById(dataConnection.getConnection(), visualizationTO.getRentId());
		
		Calendar now = CalendarUtils.getCalendar();
		
		if (sqlRentDAO.existsCurrent(dataConnection.getConnection(), visualizationTO.getRentId(), now)) {
			return rentTO;
		} else {
			// A rent that exists but is not current is reported with the visualization id, not the
			// rent id, together with the RentTO type name.
			throw new InstanceNotFoundException(visualizationId, RentTO.class.getName());
		}
	}

}
