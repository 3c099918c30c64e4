/*
 * Extends the generic Long-keyed DAO for the IPv4 subnet rows of network areas with a lookup and a
 * delete, both acting on every row that belongs to one network area id.
 */
package com.cynoro.tahiti.model.configuration.networkarea.dao;

import com.cynoro.tahiti.model.configuration.networkarea.to.NetworkAreaIPv4SubnetTO;
import com.cynoro.util.dao.SQLGenericDAO;
import com.cynoro.util.exceptions.InternalErrorException;

import java.sql.Connection;
import java.util.Collection;

public interface SQLNetworkAreaIPv4SubnetDAO extends
		SQLGenericDAO<Long, NetworkAreaIPv4SubnetTO> {

	Collection<NetworkAreaIPv4SubnetTO> findByNetworkAreaId(
			Connection connection, Long networkAreaId)
			throws InternalErrorException;

	void removeByNetworkAreaId(Connection connection, Long networkAreaId)
			throws InternalErrorException;

}
