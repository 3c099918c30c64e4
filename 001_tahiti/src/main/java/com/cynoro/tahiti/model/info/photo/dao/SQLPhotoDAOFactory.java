/*
 * Hands out one shared IGSQLPhotoDAO, created by the holder class on the first getDAO call.
 */
package com.cynoro.tahiti.model.info.photo.dao;

public class SQLPhotoDAOFactory {

	private static class SQLPhotoDAOSingleton {
		private static final SQLPhotoDAO instance = new IGSQLPhotoDAO();
	}

	private SQLPhotoDAOFactory() {
	}

	public static SQLPhotoDAO getDAO() {
		return SQLPhotoDAOSingleton.instance;
	}

}
