package com.cynoro.tahiti.model.admin.user.dao;

import com.cynoro.tahiti.model.admin.user.to.UserTO;
import com.cynoro.util.dao.SQLGenericDAO;
import com.cynoro.util.exceptions.InternalErrorException;

import java.sql.Connection;

public interface SQLUserDAO extends SQLGenericDAO<String, UserTO> {

   /**
    * Checks whether a user with the given name and password exists.
    * 
    * @param connection .
    * @param userName .
    * @param userPass .
    * @return true if the user exists with that password.
    * @throws InternalErrorException 
    */
   public boolean login(Connection connection, String userName, String userPass)
      throws InternalErrorException;
}
