/*
 * Uses the generic identifier-generating SQL DAO for DeveloperTO values with String keys.
 */
package com.cynoro.tahiti.model.accounting.developer.dao;

import com.cynoro.tahiti.model.accounting.developer.to.DeveloperTO;
import com.cynoro.util.dao.IGSQLGenericDAO;

public class StandardSQLDeveloperDAO extends IGSQLGenericDAO<String, DeveloperTO> implements SQLDeveloperDAO {
	
	public StandardSQLDeveloperDAO() {
		// The DeveloperTO class is passed to the generic base, whose code is not shown here.
		super(DeveloperTO.class);
	}
	
}
