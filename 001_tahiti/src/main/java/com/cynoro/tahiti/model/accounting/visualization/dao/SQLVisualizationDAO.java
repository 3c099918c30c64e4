package com.cynoro.tahiti.model.accounting.visualization.dao;

import com.cynoro.tahiti.model.accounting.visualization.to.VisualizationTO;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.exceptions.InternalErrorException;

import java.sql.Connection;
import java.util.Collection;

/**
 * An interface defining the SQL operations relative to persistence
 * related with a relative visualizations to a rent.
 */
public interface SQLVisualizationDAO {
	
	/**
	 * Retrieves a visualization from the persisten storage.
	 * @param connection a valid connection to the data storage.
	 * @param visualizationId the visualization identifier of the visualization to be retrieved.
	 * @return the visualization with this identifier.
	 * @throws InstanceNotFoundException if the visualization to be retrieved is not 
	 *         in the persistent storage.
	 * @throws InternalErrorException if an internal error ocurred.
	 */
	public VisualizationTO findById(Connection connection,Long visualizationId)
	throws InstanceNotFoundException,InternalErrorException;
	
	/**
	 * Retrieves the visualization that are related with a rent.
	 * @param connection a valid connection to the data storage.
	 * @param rentId the rent identifer that makes the request.
	 * @return the list of visualization that are related with this rent.
	 * @throws InternalErrorException if an internal error ocurred.
	 */
	public Collection<VisualizationTO> findByRentId(Connection connection,Long rentId)
	throws InternalErrorException;
	
	
	 /**
	  * Updates a visualization in data storage.
	  * @param connection a valid connection to the data storage.
	  * @param visualizationTO the visualization entity to update.
	  * @throws InstanceNotFoundException if the visualization to be updated is not
	  *         in the persistent storage.
	  * @throws InternalErrorException if an internal errors ocurr.
	  */
	 public void update(Connection connection,VisualizationTO visualizationTO)
	 throws InstanceNotFoundException, InternalErrorException;
		
	 /**
	  * Creates a new visualization in the data store.
	  * @param connection a valid connection to the data storage.
	  * @param visualizationTO svisualization entity to create. The id is not considered
	  * and the created visualization is returned with this field filled.
	  * @return the visualization created.
	  * @throws InternalErrorException if an internal error ocurred.
	  */
	 public VisualizationTO create(Connection connection,VisualizationTO visualizationTO)
	 throws InternalErrorException;
}
