/*
 * Hands out one shared SQLGenericInfoDAO, the identifier-generator variant, created by the nested
 * holder class the first time getDAO runs.
 */
package com.cynoro.tahiti.model.info.genericinfo.dao;

public class SQLGenericInfoDAOFactory {
  
  private SQLGenericInfoDAOFactory() {}

  private static class SQLGenericInfoDAOSingleton {
    
    private final static SQLGenericInfoDAO instance = new IGSQLGenericInfoDAO();
 
    /** Default constructor */ 
    private SQLGenericInfoDAOSingleton() {}
    
  }
  
  public static SQLGenericInfoDAO getDAO() {
    
    return SQLGenericInfoDAOSingleton.instance;
    
  }
 
}
