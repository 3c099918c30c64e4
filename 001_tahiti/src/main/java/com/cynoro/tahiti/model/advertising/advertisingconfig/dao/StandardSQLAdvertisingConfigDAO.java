/*
 * Reads the advertising configuration as a single record. find loads every row through findAll and
 * returns the first element the collection's iterator yields, so if several rows exist, which one
 * wins depends on the collection's order.
 */
package com.cynoro.tahiti.model.advertising.advertisingconfig.dao;

import com.cynoro.tahiti.model.advertising.advertisingconfig.to.AdvertisingConfigTO;
import com.cynoro.util.dao.IGSQLGenericDAO;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.exceptions.InternalErrorException;

import java.sql.Connection;
import java.util.Collection;

public class StandardSQLAdvertisingConfigDAO extends IGSQLGenericDAO<Long, AdvertisingConfigTO> implements SQLAdvertisingConfigDAO {

	public StandardSQLAdvertisingConfigDAO() {
		super(AdvertisingConfigTO.class);
	}

	@Override
	public AdvertisingConfigTO find(Connection connection) throws InstanceNotFoundException, InternalErrorException {
		
		Collection<AdvertisingConfigTO> advertisingConfigTOs = super.findAll(connection);
		if ( !advertisingConfigTOs.isEmpty() ) return advertisingConfigTOs.iterator().next();
		
		// Reached only when the table is empty; the exception gets null and the TO class name.
		throw new InstanceNotFoundException(null, AdvertisingConfigTO.class.getName());
	}

}
