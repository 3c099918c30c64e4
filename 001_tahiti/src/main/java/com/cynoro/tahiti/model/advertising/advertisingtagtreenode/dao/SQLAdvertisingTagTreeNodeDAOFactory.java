/*
 * Keeps one shared tag tree node DAO in a static field; getDAO builds the standard SQL
 * implementation on first use unless setDAO supplied another.
 */
package com.cynoro.tahiti.model.advertising.advertisingtagtreenode.dao;

public final class SQLAdvertisingTagTreeNodeDAOFactory {

  private static SQLAdvertisingTagTreeNodeDAO instance = null;

  private SQLAdvertisingTagTreeNodeDAOFactory() {

  }

  public static SQLAdvertisingTagTreeNodeDAO getDAO() {
    if (instance == null) {
      instance = new StandardSQLAdvertisingTagTreeNodeDAO();
    }
    return instance;
  }

  public static void setDAO(SQLAdvertisingTagTreeNodeDAO _instance) {
    instance = _instance;

  }
}
