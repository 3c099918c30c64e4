/*
 * Supplies a shared favorite-channel DAO, lazily creating the standard SQL one; setDAO replaces
 * it, and a null there makes getDAO build anew.
 */
package com.cynoro.tahiti.model.accounting.favoritechannel.dao;

public final class SQLFavoriteChannelDAOFactory {

	private static SQLFavoriteChannelDAO instance = null;

	private SQLFavoriteChannelDAOFactory() {}

	public static SQLFavoriteChannelDAO getDAO() {
		if (instance == null) {
			instance = new StandardSQLFavoriteChannelDAO();
		}
		return instance;
	}

	public static void setDAO(SQLFavoriteChannelDAO sqlFavoriteChannelDAO) {
		SQLFavoriteChannelDAOFactory.instance = sqlFavoriteChannelDAO;
	}
}
