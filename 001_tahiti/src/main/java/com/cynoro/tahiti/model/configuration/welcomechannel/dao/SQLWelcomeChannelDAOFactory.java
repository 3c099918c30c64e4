/*
 * Hands out one shared welcome channel DAO, created lazily as the identifier-generator variant on
 * the first getDAO call.
 */
package com.cynoro.tahiti.model.configuration.welcomechannel.dao;

import com.cynoro.util.exceptions.InternalErrorException;

public final class SQLWelcomeChannelDAOFactory {

	private static SQLWelcomeChannelDAO sqlWelcomeChannelDAO;

	private SQLWelcomeChannelDAOFactory() {
	}

	public static SQLWelcomeChannelDAO getDAO() throws InternalErrorException {
	    if (sqlWelcomeChannelDAO == null) {
		    sqlWelcomeChannelDAO = new IGSQLWelcomeChannelDAO(); 
		} 
	    
		return sqlWelcomeChannelDAO;
	}

}
