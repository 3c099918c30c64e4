/*
 * Transactional action that inserts one filter-list configuration through its DAO on the given
 * connection and returns whatever the DAO's create returns.
 */
package com.cynoro.tahiti.model.configuration.configurationfacade.plain.actions;

import com.cynoro.tahiti.model.configuration.filterlistconfiguration.dao.SQLFilterListConfigurationDAO;
import com.cynoro.tahiti.model.configuration.filterlistconfiguration.dao.SQLFilterListConfigurationDAOFactory;
import com.cynoro.tahiti.model.configuration.filterlistconfiguration.to.FilterListConfigurationTO;
import com.cynoro.util.exceptions.InternalErrorException;
import com.cynoro.util.sql.DataConnection;
import com.cynoro.util.sql.TransactionalPlainAction;

public class CreateFilterListConfigurationAction implements TransactionalPlainAction<FilterListConfigurationTO>{

	private FilterListConfigurationTO filterListConfigurationTO;

	public CreateFilterListConfigurationAction(FilterListConfigurationTO filterListConfigurationTO) {
		this.filterListConfigurationTO = filterListConfigurationTO;
	}
	
	public FilterListConfigurationTO execute(DataConnection connection)
			throws InternalErrorException {
		// The DAO is taken from the factory on each run, so whichever DAO is installed there at
		// that moment is used.
		SQLFilterListConfigurationDAO sqlFilterListConfigurationDAO = SQLFilterListConfigurationDAOFactory.getDAO();
		return sqlFilterListConfigurationDAO.create(connection.getConnection(),filterListConfigurationTO);
	}

}
