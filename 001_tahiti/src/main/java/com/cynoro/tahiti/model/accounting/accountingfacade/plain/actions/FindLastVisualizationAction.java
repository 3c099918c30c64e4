/*
 * Returns, among the visualizations recorded for a rent, the first one whose milliseconds value is
 * set, scanning them in the order the DAO returns them.
 */
package com.cynoro.tahiti.model.accounting.accountingfacade.plain.actions;

import com.cynoro.tahiti.model.accounting.visualization.dao.SQLVisualizationDAO;
import com.cynoro.tahiti.model.accounting.visualization.dao.SQLVisualizationDAOFactory;
import com.cynoro.tahiti.model.accounting.visualization.to.VisualizationTO;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.exceptions.InternalErrorException;
import com.cynoro.util.sql.DataConnection;
import com.cynoro.util.sql.NonTransactionalPlainAction;

import java.util.Collection;

/*
 * This class obtains the last visualization related to a rent.
 */
public class FindLastVisualizationAction implements NonTransactionalPlainAction
{

	private Long rentId;
	
	
	
	public FindLastVisualizationAction(Long rentId)
    {
        super();
        this.rentId = rentId;
    }



	public Object execute(DataConnection conn) throws InstanceNotFoundException,
	        InternalErrorException
    {
        SQLVisualizationDAO sqlVisualizationDAO;
        
        sqlVisualizationDAO=
            SQLVisualizationDAOFactory.getDAO();
        // An empty collection, or one where every milliseconds value is null, ends in
        // InstanceNotFoundException built from the rent id and the VisualizationTO class name.
        Collection<VisualizationTO> visualizationTOs=
            sqlVisualizationDAO.findByRentId(conn.getConnection(),
                rentId);
        
        /* The first visualization that has miliseconds filled is returned. */
        for(VisualizationTO visualizationTO: visualizationTOs)
        {
            // Entries with null milliseconds are skipped; for example, [null, 1200, 500] returns
            // the entry holding 1200.
            if (visualizationTO.getMiliseconds()!=null)
            {
                return visualizationTO;
            }
        }
        
        /* If no visualization was found an exception is throwed. */
        throw new InstanceNotFoundException(rentId,
            VisualizationTO.class.getName());
    }
}
