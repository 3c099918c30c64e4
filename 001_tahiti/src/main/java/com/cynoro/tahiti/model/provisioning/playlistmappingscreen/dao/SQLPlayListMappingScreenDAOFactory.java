/*
 * Hands out the SQLPlayListMappingScreenDAO used by callers, built lazily as an
 * IGSQLPlayListMappingScreenDAO.
 */
package com.cynoro.tahiti.model.provisioning.playlistmappingscreen.dao;

import com.cynoro.util.exceptions.InternalErrorException;

public final class SQLPlayListMappingScreenDAOFactory {

	private static SQLPlayListMappingScreenDAO sqlPlayListMappingScreenDAO = null;

	/**
	 * Private constructor. 
	 * 
	 */
	private SQLPlayListMappingScreenDAOFactory() {
	}


	public static SQLPlayListMappingScreenDAO getDAO() throws InternalErrorException {
	
		// The first call creates the instance and later calls return that same object.
		if (sqlPlayListMappingScreenDAO == null) {
			
				sqlPlayListMappingScreenDAO = new IGSQLPlayListMappingScreenDAO();

		}

		return sqlPlayListMappingScreenDAO;
		
	} 

}
