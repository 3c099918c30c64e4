/*
 * Looks up one photo record by id through the SQL DAO, as a NonTransactionalPlainAction on the
 * connection passed to execute.
 */
package com.cynoro.tahiti.model.info.infofacade.plain.actions;

import com.cynoro.tahiti.model.info.photo.dao.SQLPhotoDAO;
import com.cynoro.tahiti.model.info.photo.dao.SQLPhotoDAOFactory;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.exceptions.InternalErrorException;
import com.cynoro.util.sql.DataConnection;
import com.cynoro.util.sql.NonTransactionalPlainAction;

public class FindPhotoByPhotoIdAction implements NonTransactionalPlainAction {
	
	/**
	 * The id to look up; it is passed to the DAO unchecked.
	 */
	private Long photoId;

	public FindPhotoByPhotoIdAction(Long photoId) {
		this.photoId = photoId;
	}
	
	@Override
	public Object execute(DataConnection dataConnection) throws InstanceNotFoundException, InternalErrorException {
        SQLPhotoDAO sqlPhotoDAO = SQLPhotoDAOFactory
				.getDAO();
		// Returns the DAO's findById result; an InstanceNotFoundException for an unknown id
		// propagates to the caller.
		return sqlPhotoDAO.findById(dataConnection.getConnection(),
				photoId);
	}
}
