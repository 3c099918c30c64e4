/*
 * Extends the generic Long-keyed DAO for network area country rows with two operations that select
 * or delete all rows of one network area, on a connection the caller supplies.
 */
package com.cynoro.tahiti.model.configuration.networkarea.dao;

import com.cynoro.tahiti.model.configuration.networkarea.to.NetworkAreaCountryTO;
import com.cynoro.util.dao.SQLGenericDAO;
import com.cynoro.util.exceptions.InternalErrorException;

import java.sql.Connection;
import java.util.Collection;

public interface SQLNetworkAreaCountryDAO extends
		SQLGenericDAO<Long, NetworkAreaCountryTO> {

	Collection<NetworkAreaCountryTO> findByNetworkAreaId(Connection connection,
			Long networkAreaId) throws InternalErrorException;

	void removeByNetworkAreaId(Connection connection, Long networkAreaId)
			throws InternalErrorException;

}
