/*
 * Resolves a rent from a visualization id in two lookups on the caller's connection: first the
 * visualization, then the rent whose id that visualization holds.
 */
package com.cynoro.tahiti.model.accounting.accountingfacade.plain.actions;

import com.cynoro.tahiti.model.accounting.rent.dao.SQLRentDAO;
import com.cynoro.tahiti.model.accounting.rent.dao.SQLRentDAOFactory;
import com.cynoro.tahiti.model.accounting.visualization.dao.SQLVisualizationDAO;
import com.cynoro.tahiti.model.accounting.visualization.dao.SQLVisualizationDAOFactory;
import com.cynoro.tahiti.model.accounting.visualization.to.VisualizationTO;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.exceptions.InternalErrorException;
import com.cynoro.util.sql.DataConnection;
import com.cynoro.util.sql.NonTransactionalPlainAction;

/**
 * This action obtains a rent from a visualization.
**/
public class FindRentByVisualizationIdAction implements NonTransactionalPlainAction
{
    private Long visualizationId;
    


    public FindRentByVisualizationIdAction(Long visualizationId)
    {
        this.visualizationId=visualizationId;
    }



    /**
     * Both reads use connection.getConnection() in sequence. If the visualization lookup throws
     * InstanceNotFoundException, the rent lookup never runs and the exception reaches the caller.
     */
    public Object execute(DataConnection connection)
	    throws InstanceNotFoundException, InternalErrorException 
    {
        SQLVisualizationDAO sqlVisualizationDAO=
            SQLVisualizationDAOFactory.getDAO();
        // Both DAOs are fetched from their factories on each call before any query runs.
        SQLRentDAO sqlRentDAO=SQLRentDAOFactory.getDAO();
        
        /* Obtains the visualization. */
        VisualizationTO visualizationTO=
            sqlVisualizationDAO.findById(connection.getConnection(), visualizationId);
        
        /* Obtains the rent. */
        return sqlRentDAO.findById(connection.getConnection(), 
                visualizationTO.getRentId());
    }

}
