/*
 * Reads every photo record through the SQL DAO, as a NonTransactionalPlainAction on the connection
 * passed to execute.
 */
package com.cynoro.tahiti.model.info.infofacade.plain.actions;

import com.cynoro.tahiti.model.info.photo.dao.SQLPhotoDAO;
import com.cynoro.tahiti.model.info.photo.dao.SQLPhotoDAOFactory;
import com.cynoro.util.exceptions.InternalErrorException;
import com.cynoro.util.sql.DataConnection;
import com.cynoro.util.sql.NonTransactionalPlainAction;

public class FindAllPhotosAction implements NonTransactionalPlainAction {
		
	@Override
	public Object execute(DataConnection dataConnection) throws InternalErrorException {
        SQLPhotoDAO sqlPhotoDAO = SQLPhotoDAOFactory
				.getDAO();
		// Returns the DAO's findAll result unchanged; no files on disk are read.
		return sqlPhotoDAO
				.findAll(dataConnection.getConnection());
	}
}
