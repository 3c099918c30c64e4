/*
 * Removes the photo record with the given id through the SQL DAO, as a TransactionalPlainAction.
 * No image file on disk is touched.
 */
package com.cynoro.tahiti.model.info.infofacade.plain.actions;

import com.cynoro.tahiti.model.info.photo.dao.SQLPhotoDAO;
import com.cynoro.tahiti.model.info.photo.dao.SQLPhotoDAOFactory;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.exceptions.InternalErrorException;
import com.cynoro.util.sql.DataConnection;
import com.cynoro.util.sql.TransactionalPlainAction;

public class DeletePhotoAction implements TransactionalPlainAction {
	
	/**
	 * The id to remove; it is passed to the DAO unchecked.
	 */
	private Long photoId;

	public DeletePhotoAction(Long photoId) {
		this.photoId = photoId;
	}
	
	@Override
	public Object execute(DataConnection dataConnection) throws InstanceNotFoundException, InternalErrorException {
        SQLPhotoDAO sqlPhotoDAO = SQLPhotoDAOFactory
				.getDAO();
        sqlPhotoDAO.remove(dataConnection.getConnection(),
				photoId);
        // Null is returned because a delete has nothing to report.
        return null;
	}
}
