package com.cynoro.tahiti.model.admin.user.dao;

import com.cynoro.util.exceptions.InternalErrorException;

public final class SQLUserDAOFactory {

   /**
    * Constructor for SQLUserDAOFactory.java
    */
   private SQLUserDAOFactory() {
      super();
   }

   
   private static SQLUserDAO sqlUserDAO;
   
   
   /**
    * Obtains a SQLUserDAO to access its methods.
    * 
    * @return SQLUserDAO implementation.
    * @throws InternalErrorException if any error occurs.
    */
   public static SQLUserDAO getDAO()
      throws InternalErrorException {        
      
      if (sqlUserDAO == null) {
         sqlUserDAO = new StandardSQLUserDAO();
      }
      
      return sqlUserDAO;
   }   
}
