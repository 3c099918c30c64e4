/*
 * Returns every stored schedule link, read by the SQL schedule link DAO over the JDBC connection
 * inside the given DataConnection. The action holds no fields, so each run is independent.
 */
package com.cynoro.tahiti.model.configuration.externalservicesfacade.plain.actions;

import com.cynoro.tahiti.model.configuration.schedulelink.dao.SQLScheduleLinkDAO;
import com.cynoro.tahiti.model.configuration.schedulelink.dao.SQLScheduleLinkDAOFactory;
import com.cynoro.tahiti.model.configuration.schedulelink.to.ScheduleLinkTO;
import com.cynoro.util.exceptions.InternalErrorException;
import com.cynoro.util.sql.DataConnection;
import com.cynoro.util.sql.NonTransactionalPlainAction;

import java.util.Collection;

public class FindAllScheduleLinksAction
		implements
			NonTransactionalPlainAction<Collection<ScheduleLinkTO>> {

	@Override
	public Collection<ScheduleLinkTO> execute(DataConnection connection)
			throws InternalErrorException {

		// The DAO is obtained from its factory on every execution rather than kept in a field.
		SQLScheduleLinkDAO sqlScheduleLinkDAO = SQLScheduleLinkDAOFactory
				.getDAO();
		return sqlScheduleLinkDAO.findAll(connection.getConnection());

	}

}
