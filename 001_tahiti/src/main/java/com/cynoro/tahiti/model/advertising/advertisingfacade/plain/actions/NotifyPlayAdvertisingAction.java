/*
 * Records one advertising visualization by inserting the given transfer object through the
 * visualization DAO, inside a transactional action.
 */
package com.cynoro.tahiti.model.advertising.advertisingfacade.plain.actions;

import com.cynoro.tahiti.model.advertising.advertisingvisualization.dao.SQLAdvertisingVisualizationDAO;
import com.cynoro.tahiti.model.advertising.advertisingvisualization.dao.SQLAdvertisingVisualizationDAOFactory;
import com.cynoro.tahiti.model.advertising.advertisingvisualization.to.AdvertisingVisualizationTO;
import com.cynoro.util.exceptions.InternalErrorException;
import com.cynoro.util.sql.DataConnection;
import com.cynoro.util.sql.TransactionalPlainAction;

public class NotifyPlayAdvertisingAction implements TransactionalPlainAction<Object> {

    /**
     * Kept as passed to the constructor and handed to the DAO insert when execute runs.
     */
    private AdvertisingVisualizationTO visualizationTO;

    public NotifyPlayAdvertisingAction(AdvertisingVisualizationTO visualizationTO) {
        this.visualizationTO = visualizationTO;
    }

    /**
     * Returns null; the insert on the caller's connection is the only effect.
     */
    @Override
    public Object execute(DataConnection connection) throws InternalErrorException {

        SQLAdvertisingVisualizationDAO sqlAdvertisingVisualizationDAO = SQLAdvertisingVisualizationDAOFactory.getDAO();
        sqlAdvertisingVisualizationDAO.create(connection.getConnection(), visualizationTO);
        return null;
    }
}
