/*
 * Holds one shared metadata server DAO in a static field; getDAO creates the standard SQL
 * implementation on first use unless setDAO has installed another one beforehand.
 */
package com.cynoro.tahiti.model.advertising.advertisingmedatadaserver.dao;

public final class SQLAdvertisingMetadataServerDAOFactory {

  private static SQLAdvertisingMetadataServerDAO instance = null;

  private SQLAdvertisingMetadataServerDAOFactory() {

  }

  public static SQLAdvertisingMetadataServerDAO getDAO() {
    if (instance == null) {
      instance = new StandardSQLAdvertisingMetadataServerDAO();
    }
    return instance;
  }

  public static void setDAO(SQLAdvertisingMetadataServerDAO _instance) {
    instance = _instance;

  }
}
