/*
 * Holds one process-wide SQLAccountPreferenceDAO, building an IGSQLAccountPreferenceDAO the first
 * time getDAO finds none. setDAO replaces it, and setting null makes the next getDAO build the
 * default again.
 */
package com.cynoro.tahiti.model.accounting.accountpreference.dao;

import com.cynoro.util.exceptions.InternalErrorException;

/**
 * A factory to generate DAO.
 */
public final class SQLAccountPreferenceDAOFactory {
	
	private static SQLAccountPreferenceDAO sqlAccountPreferenceDAO=null;
	
	private SQLAccountPreferenceDAOFactory() { }
	
	public static SQLAccountPreferenceDAO getDAO()
			throws InternalErrorException {
		if (sqlAccountPreferenceDAO==null) {
			sqlAccountPreferenceDAO=new IGSQLAccountPreferenceDAO();
		}
		return sqlAccountPreferenceDAO;
	}
	
	public static void setDAO(SQLAccountPreferenceDAO sqlAccountPreferenceDAO) {
		SQLAccountPreferenceDAOFactory.sqlAccountPreferenceDAO=sqlAccountPreferenceDAO;
	}

}
