/*
 * Implements the application queries by turning each one into a filter on ApplicationTO's
 * persisted fields. It hands that filter to the generic DAO's findByCriteria or removeByFilter, so
 * no SQL is written here.
 */
package com.cynoro.tahiti.model.application.application.dao;

import com.cynoro.tahiti.model.application.application.to.ApplicationTO;
import com.cynoro.util.dao.IGSQLGenericDAO;
import com.cynoro.util.dao.query.QueryCriteria;
import com.cynoro.util.dao.query.QueryFilter;
import com.cynoro.util.dao.query.QueryFilterAnd;
import com.cynoro.util.dao.query.QueryFilterEq;
import com.cynoro.util.dao.query.QueryFilterIsNotNull;
import com.cynoro.util.dao.query.QueryFilterIsNull;
import com.cynoro.util.dao.query.QueryFilterNotIn;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.exceptions.InternalErrorException;

import java.sql.Connection;
import java.util.Collection;

public class StandardSQLApplicationDAO extends
		IGSQLGenericDAO<String, ApplicationTO> implements SQLApplicationDAO {

	public StandardSQLApplicationDAO() {
		super(ApplicationTO.class);
	}

	@Override
	public Collection<ApplicationTO> findAllInstallableApplications(
			Connection connection) throws InternalErrorException {

		// Installable applications are those whose installerPath is not null.
		Collection<ApplicationTO> foundInstallables = super.findByCriteria(
				connection, new QueryCriteria(new QueryFilterIsNotNull(
						"installerPath")));

		return foundInstallables;
	}

	@Override
	public Collection<ApplicationTO> findAllEnabled(Connection connection)
			throws InternalErrorException {

		// Only rows whose enabled column equals Boolean.TRUE are returned.
		Collection<ApplicationTO> foundEnabled = super.findByCriteria(
				connection, new QueryCriteria(new QueryFilterEq("enabled", Boolean.TRUE)));

		return foundEnabled;
	}

	@Override
	public void deleteUnusedContainers(Connection connection,
			Collection<Object> applicationsUsedInEPG)
			throws InternalErrorException {
		try {
			// Deletes rows whose id is not in applicationsUsedInEPG and whose installerPath is
			// null; both conditions must hold, so installable applications are never removed here.
			super.removeByFilter(connection, new QueryFilterAnd(new QueryFilter[] {
					new QueryFilterNotIn("id", applicationsUsedInEPG),
					new QueryFilterIsNull("installerPath")
					}));
		} catch (InstanceNotFoundException e) {
			//No pasa nada si no hay ningun contenedor sin usar
		}

	}

}
