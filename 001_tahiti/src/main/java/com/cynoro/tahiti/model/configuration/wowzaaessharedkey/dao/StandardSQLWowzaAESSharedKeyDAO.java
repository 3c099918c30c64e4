/*
 * Concrete DAO for the shared-key table. It hands the annotated transfer class to the generic base
 * DAO and adds no methods of its own.
 */
package com.cynoro.tahiti.model.configuration.wowzaaessharedkey.dao;

import com.cynoro.tahiti.model.configuration.wowzaaessharedkey.to.WowzaAESSharedKeyTO;
import com.cynoro.util.dao.IGSQLGenericDAO;

/**
 * Implementación DAO de la tabla "WowzaAESSharedKey"
 * 
 *
 */
public class StandardSQLWowzaAESSharedKeyDAO extends IGSQLGenericDAO<Long, WowzaAESSharedKeyTO> implements SQLWowzaAESSharedKeyDAO {

	public StandardSQLWowzaAESSharedKeyDAO() {
		super(WowzaAESSharedKeyTO.class);
	}
	
}
