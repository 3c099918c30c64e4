/*
 * Removes banners matching a file name. It gets the banner DAO from its factory and runs the
 * removal on the JDBC connection inside the given DataConnection. It implements the transactional
 * action interface and returns null, because the delete has no result.
 */
package com.cynoro.tahiti.model.configuration.externalservicesfacade.plain.actions;

import com.cynoro.tahiti.model.configuration.banner.dao.SQLBannerDAO;
import com.cynoro.tahiti.model.configuration.banner.dao.SQLBannerDAOFactory;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.exceptions.InternalErrorException;
import com.cynoro.util.sql.DataConnection;
import com.cynoro.util.sql.TransactionalPlainAction;

public class DeleteBannerByFileNameAction
		implements TransactionalPlainAction<Object> {

	private String fileName;

	public DeleteBannerByFileNameAction(String fileName) {

		this.fileName = fileName;
	}

	@Override
	public Object execute(DataConnection connection)
			throws InternalErrorException, InstanceNotFoundException {

		SQLBannerDAO sqlBannerDAO = SQLBannerDAOFactory.getDAO();
		// Neither InstanceNotFoundException nor InternalErrorException from the DAO is caught
		// here, so both reach the caller unchanged.
		sqlBannerDAO.removeByFileName(connection.getConnection(), fileName);

		return null;
	}
}
