/*
 * Holds one process-wide SQLChannelVisibilityDAO. getDAO creates it lazily as
 * IGSQLChannelVisibilityDAO on its first call, unless setDAO has installed another one first.
 */
package com.cynoro.tahiti.model.provisioning.channelvisibility.dao;

import com.cynoro.util.exceptions.InternalErrorException;

public final class SQLChannelVisibilityDAOFactory {
	private static SQLChannelVisibilityDAO sqlChannelVisibilityDAO;

	private SQLChannelVisibilityDAOFactory() {
		super();
	}

	public static SQLChannelVisibilityDAO getDAO() throws InternalErrorException {
		if (sqlChannelVisibilityDAO == null) {
			sqlChannelVisibilityDAO = new IGSQLChannelVisibilityDAO();
		}
		return sqlChannelVisibilityDAO;
	}

	/**
	 * Passing null makes the next getDAO build a new default instance.
	 */
	public static void setDAO(SQLChannelVisibilityDAO sqlSTBChannelVisibilityDAO) {
		sqlChannelVisibilityDAO = sqlSTBChannelVisibilityDAO;
	}
}
