/*
 * SQLUserServiceDAO that inherits all its behaviour from IGSQLGenericDAO, passing
 * UserServiceTO.class to the base constructor.
 */
package com.cynoro.tahiti.model.business.userservice.dao;

import com.cynoro.tahiti.model.business.userservice.to.UserServiceTO;
import com.cynoro.util.dao.IGSQLGenericDAO;

public class StandardSQLUserServiceDAO extends IGSQLGenericDAO<Long, UserServiceTO> implements SQLUserServiceDAO {
    public StandardSQLUserServiceDAO() {
    	super(UserServiceTO.class);
    }

}
