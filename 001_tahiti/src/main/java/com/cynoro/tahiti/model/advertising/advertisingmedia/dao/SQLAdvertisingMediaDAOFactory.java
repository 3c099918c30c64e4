/*
 * Keeps one shared media DAO in a static field, lazily creating the standard SQL implementation
 * unless setDAO has replaced it; setting null restores lazy creation on the next getDAO.
 */
package com.cynoro.tahiti.model.advertising.advertisingmedia.dao;

public final class SQLAdvertisingMediaDAOFactory {

  private static SQLAdvertisingMediaDAO instance = null;

  private SQLAdvertisingMediaDAOFactory() {

  }

  public static SQLAdvertisingMediaDAO getDAO() {
    if (instance == null) {
      instance = new StandardSQLAdvertisingMediaDAO();
    }
    return instance;
  }

  public static void setDAO(SQLAdvertisingMediaDAO _instance) {
    instance = _instance;

  }
}
