package com.cynoro.tahiti.model.configuration.channeldata.dao;

import com.cynoro.util.exceptions.InternalErrorException;

public class SQLChannelAudioPidDAOFactory {

	private SQLChannelAudioPidDAOFactory() {
	
	}

	private static SQLChannelAudioPidDAO sqlChannelAudioPidDAO;
	
	/**
	 * Get the DAO, instancing the current one created by the Factory.
	 * @return Current configured DAO.
	 * @throws InternalErrorException
	 */
	public static SQLChannelAudioPidDAO getDAO() throws InternalErrorException {
		
		// Lazily creates the standard DAO. setDAO replaces the shared instance, and setting null
		// brings back the standard one on the next call.
		if (sqlChannelAudioPidDAO == null) {
			sqlChannelAudioPidDAO = new StandardSQLChannelAudioPidDAO();
		}
		
		return sqlChannelAudioPidDAO;
		
	}
	
    public static void setDAO(SQLChannelAudioPidDAO dao) {
	sqlChannelAudioPidDAO  = dao;
    }
	
}
