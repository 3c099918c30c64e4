/*
 * Binds the generic SQL DAO to DeveloperTO values with String keys, adding no methods of its own.
 */
package com.cynoro.tahiti.model.accounting.developer.dao;

import com.cynoro.tahiti.model.accounting.developer.to.DeveloperTO;
import com.cynoro.util.dao.SQLGenericDAO;

public interface SQLDeveloperDAO extends SQLGenericDAO<String, DeveloperTO> {
	// Methods are defined in SQLGenericDAO.
}
