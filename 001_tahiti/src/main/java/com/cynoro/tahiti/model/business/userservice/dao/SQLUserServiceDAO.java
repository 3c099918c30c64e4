/*
 * DAO contract for UserServiceTO keyed by Long, adding no methods beyond SQLGenericDAO.
 */
package com.cynoro.tahiti.model.business.userservice.dao;

import com.cynoro.tahiti.model.business.userservice.to.UserServiceTO;
import com.cynoro.util.dao.SQLGenericDAO;

public interface SQLUserServiceDAO extends SQLGenericDAO<Long, UserServiceTO> {

}
