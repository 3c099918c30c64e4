/*
 * Holds one lazily created, shared SQLAccountRemoteAccessDAO. getDAO builds the standard
 * implementation on its first call, unless setDAO has already installed another one.
 */
package com.cynoro.tahiti.model.accounting.accountremoteaccess.dao;

public final class SQLAccountRemoteAccessDAOFactory {
	private static SQLAccountRemoteAccessDAO instance = null;

	private SQLAccountRemoteAccessDAOFactory(){}
	
	public static SQLAccountRemoteAccessDAO getDAO() {
		if (instance == null)
			instance = new StandardSQLAccountRemoteAccessDAO();
		return instance;
	}

	public static void setDAO (SQLAccountRemoteAccessDAO sqlBillingDAO) {
		instance = sqlBillingDAO;
	}
}
