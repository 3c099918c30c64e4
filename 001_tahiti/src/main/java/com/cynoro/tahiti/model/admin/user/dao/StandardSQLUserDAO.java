/*
 * Checks a user name and password against the Users table with a parameterized query, and gets its
 * other UserTO data access from a generic base class built with the UserTO class.
 */
package com.cynoro.tahiti.model.admin.user.dao;

import com.cynoro.tahiti.model.admin.user.to.UserTO;
import com.cynoro.util.dao.IGSQLGenericDAO;
import com.cynoro.util.exceptions.InternalErrorException;
import com.cynoro.util.sql.GeneralOperations;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

public class StandardSQLUserDAO extends IGSQLGenericDAO<String, UserTO> implements SQLUserDAO {

   /**
    * Constructor for StandardSQLUserDAO.java
    */
   public StandardSQLUserDAO() {
      // Passes UserTO.class so the inherited generic operations work on this transfer-object type.
      super(UserTO.class);
   }
   

   /**
    * @see com.cynoro.tahiti.model.admin.user.dao.SQLUserDAO#login(java.sql.Connection, java.lang.String, java.lang.String)
    */   
   public boolean login(Connection connection, String userName, String userPass)
      throws InternalErrorException {

      PreparedStatement preparedStatement = null;
      ResultSet resultSet = null;
      
      String queryString;
      int i;
      
      try {
         queryString = "SELECT user_name, user_pass FROM Users WHERE user_name = ? AND user_pass = ?";
   
         preparedStatement = connection.prepareStatement(queryString);
         
         // JDBC parameter positions start at 1. The post-increments bind userName to the first
         // placeholder and userPass to the second.
         i = 1;
   
         preparedStatement.setString(i++, userName);
         preparedStatement.setString(i++, userPass);
   
         resultSet = preparedStatement.executeQuery();
         
         // Returns true if at least one row matches both values. An empty result means the name is
         // unknown or the password differs.
         return resultSet.next();
         
      } catch (SQLException sqlException) {
         throw new InternalErrorException(sqlException);
         
      } finally {
         // Only the result set and statement are released, on success and on failure alike. The
         // connection stays open, so the caller keeps ownership of it.
         GeneralOperations.closeResultSet(resultSet);
         GeneralOperations.closeStatement(preparedStatement);
      }
   }
}
