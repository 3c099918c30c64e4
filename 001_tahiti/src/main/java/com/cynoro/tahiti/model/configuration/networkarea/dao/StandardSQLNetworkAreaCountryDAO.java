/*
 * Implements the network area country DAO on the generic IGSQLGenericDAO and passes it the
 * transfer class for mapping rows. Both extra operations select rows by the networkAreaId
 * attribute.
 */
package com.cynoro.tahiti.model.configuration.networkarea.dao;

import com.cynoro.tahiti.model.configuration.networkarea.to.NetworkAreaCountryTO;
import com.cynoro.util.dao.IGSQLGenericDAO;
import com.cynoro.util.dao.query.QueryFilterEq;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.exceptions.InternalErrorException;

import java.sql.Connection;
import java.util.Collection;

public class StandardSQLNetworkAreaCountryDAO extends
		IGSQLGenericDAO<Long, NetworkAreaCountryTO>
		implements SQLNetworkAreaCountryDAO {

	public StandardSQLNetworkAreaCountryDAO() {
		super(NetworkAreaCountryTO.class);
	}

	@Override
	public Collection<NetworkAreaCountryTO> findByNetworkAreaId(
			Connection connection, Long networkAreaId)
			throws InternalErrorException {

		// Delegates to the base attribute lookup, which matches every row whose networkAreaId
		// equals the argument.
		return super.findByAttrName(connection, "networkAreaId", networkAreaId);
	}

	@Override
	public void removeByNetworkAreaId(Connection connection, Long networkAreaId)
			throws InternalErrorException {

		try {
			// An equality filter on networkAreaId deletes all rows of that area in one call.
			super.removeByFilter(connection, new QueryFilterEq(
					"networkAreaId", networkAreaId));
		} catch (final InstanceNotFoundException e) {
			/* Nothing to remove for this network area is not an error. */
		}
	}

}
