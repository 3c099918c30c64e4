package com.cynoro.tahiti.model.advertising.advertisingconfig.dao;

import com.cynoro.tahiti.model.advertising.advertisingconfig.to.AdvertisingConfigTO;
import com.cynoro.util.dao.SQLGenericDAO;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.exceptions.InternalErrorException;

import java.sql.Connection;

/**
 *	DAO for the table <b>AdvertisingConfig</b> on database.
 *	
 */
public interface SQLAdvertisingConfigDAO extends SQLGenericDAO<Long, AdvertisingConfigTO> {

	/**
	 * Recover the AdvertisingConfigTO 
	 */
	public AdvertisingConfigTO find(final Connection connection) throws InstanceNotFoundException, InternalErrorException;
}
