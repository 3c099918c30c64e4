/*
 * Stores a new playback position for a visualization record and resets it to zero once it reaches
 * the asset's run time. It reads the visualization, then its rent, then the asset's minimal data
 * through the media VoD delegate to get the run time. It then rewrites the visualization with its
 * date and rent id unchanged. The result is always null.
 */
package com.cynoro.tahiti.model.accounting.accountingfacade.plain.actions;

import com.cynoro.metadata.connector.assetsfacade.to.MinimalAssetTO;
import com.cynoro.tahiti.model.accounting.rent.dao.SQLRentDAO;
import com.cynoro.tahiti.model.accounting.rent.dao.SQLRentDAOFactory;
import com.cynoro.tahiti.model.accounting.rent.to.RentTO;
import com.cynoro.tahiti.model.accounting.visualization.dao.SQLVisualizationDAO;
import com.cynoro.tahiti.model.accounting.visualization.dao.SQLVisualizationDAOFactory;
import com.cynoro.tahiti.model.accounting.visualization.to.VisualizationTO;
import com.cynoro.tahiti.model.media.mediavodfacade.delegate.MediaVoDFacadeDelegate;
import com.cynoro.tahiti.model.media.mediavodfacade.delegate.MediaVoDFacadeDelegateFactory;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.exceptions.InternalErrorException;
import com.cynoro.util.sql.DataConnection;
import com.cynoro.util.sql.TransactionalPlainAction;

public class UpdateVisualizationAction implements TransactionalPlainAction {
	private Long visualizationId;
	/**
	 * Position to store; execute may overwrite it with 0, so a second run of the same instance
	 * uses the reset value. It is unboxed in the comparison, so it must not be null.
	 */
	private Long miliseconds;

	public UpdateVisualizationAction(Long visualizationId, Long miliseconds) {
		this.visualizationId = visualizationId;
		this.miliseconds = miliseconds;
	}
	
	@Override
	public Object execute(DataConnection connection) throws InternalErrorException {
		MediaVoDFacadeDelegate mediaVoDFacadeDelegate = MediaVoDFacadeDelegateFactory
			.getDelegate();
		SQLRentDAO sqlRentDAO = SQLRentDAOFactory.getDAO();
		SQLVisualizationDAO sqlVisualizationDAO = SQLVisualizationDAOFactory.getDAO();

		try {
			VisualizationTO visualizationTO = sqlVisualizationDAO.findById(connection.getConnection(), visualizationId);
			RentTO rentTO = sqlRentDAO.findById(connection.getConnection(), visualizationTO.getRentId());
			MinimalAssetTO minimalAssetTO = mediaVoDFacadeDelegate.findMinimalAssetByAssetId(rentTO.getAssetId(), null);
			// A position at or past the end is stored as 0: with a run time of 5000, a position of
			// 5000 becomes 0, while 4999 is kept.
			if (miliseconds >= minimalAssetTO.getRunTime()) {
				miliseconds = new Long(0);
			}

			// A new TO replaces the stored one, copying the date and rent id so only the position
			// changes.
			VisualizationTO newVisualizationTO = new VisualizationTO(visualizationId, visualizationTO.getDate(), visualizationTO.getRentId(), miliseconds);
			sqlVisualizationDAO.update(connection.getConnection(), newVisualizationTO);
		} catch (InstanceNotFoundException infe) {
			// Missing visualization or rent: nothing to update.
		}
		return null;
	}

}
