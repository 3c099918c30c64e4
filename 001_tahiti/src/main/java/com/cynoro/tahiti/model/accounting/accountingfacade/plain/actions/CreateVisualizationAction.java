/*
 * Records that an account viewed something it currently rents, and returns the rent together with
 * the new visualization record. The rent is found either by rent id or by asset id, depending on
 * which constructor was used. The same instant serves both as the point in time the rent must be
 * current at and as the visualization's timestamp.
 */
package com.cynoro.tahiti.model.accounting.accountingfacade.plain.actions;

import com.cynoro.tahiti.model.accounting.accountingfacade.to.RentVisualizationTO;
import com.cynoro.tahiti.model.accounting.rent.dao.SQLRentDAO;
import com.cynoro.tahiti.model.accounting.rent.dao.SQLRentDAOFactory;
import com.cynoro.tahiti.model.accounting.rent.to.RentTO;
import com.cynoro.tahiti.model.accounting.visualization.dao.SQLVisualizationDAO;
import com.cynoro.tahiti.model.accounting.visualization.dao.SQLVisualizationDAOFactory;
import com.cynoro.tahiti.model.accounting.visualization.to.VisualizationTO;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.exceptions.InternalErrorException;
import com.cynoro.util.sql.DataConnection;
import com.cynoro.util.sql.TransactionalPlainAction;
import com.cynoro.util.utils.CalendarUtils;

import java.util.Calendar;

public class CreateVisualizationAction implements TransactionalPlainAction {

    /**
     * Exactly one of rentId and assetId is set by the constructors; the other is null.
     */
    private Long rentId;
    private String assetId;
    private Long accountId;

    public CreateVisualizationAction(Long rentId, Long accountId) {
        this.rentId = rentId;
        this.assetId = null;
        this.accountId = accountId;
    }

    public CreateVisualizationAction(String assetId, Long accountId) {
        this.rentId = null;
        this.assetId = assetId;
        this.accountId = accountId;
    }

    @Override
    public Object execute(DataConnection dataConnection) throws InstanceNotFoundException, InternalErrorException {
        SQLRentDAO sqlRentDAO =
                SQLRentDAOFactory.getDAO();
        SQLVisualizationDAO sqlVisualizationDAO =
                SQLVisualizationDAOFactory.getDAO();

        // Read once so that the rent lookup and the visualization timestamp agree exactly.
        Calendar now = CalendarUtils.getCalendar();
        RentTO rentTO = null;

        // A non-null rentId wins; otherwise the lookup goes by assetId, which the second
        // constructor set.
        if(rentId != null) {
            rentTO = sqlRentDAO.findCurrentByAccountIdAndRentId(dataConnection.getConnection(), accountId, rentId, now);
        } else {
            rentTO = sqlRentDAO.findCurrentByAccountIdAndAssetId(dataConnection.getConnection(), accountId, assetId, now);
        }

        // The visualization is linked only by the found rent's id, whichever lookup produced it;
        // the id field starts as null.
        VisualizationTO visualizationTO = new VisualizationTO(null, now, rentTO.getRentId(), null);
        visualizationTO = sqlVisualizationDAO.create(dataConnection.getConnection(), visualizationTO);
        // The rent read before the insert is returned next to the created visualization.
        return new RentVisualizationTO(rentTO, visualizationTO);
    }
}
