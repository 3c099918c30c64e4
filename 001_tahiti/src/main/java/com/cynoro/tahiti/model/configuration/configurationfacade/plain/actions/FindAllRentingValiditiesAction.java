/*
 * Returns all stored renting validities by passing the caller's JDBC connection to the DAO from
 * SQLRentingValidityDAOFactory and returning its collection as it comes.
 */
package com.cynoro.tahiti.model.configuration.configurationfacade.plain.actions;

import com.cynoro.tahiti.model.configuration.rentingvalidity.dao.SQLRentingValidityDAO;
import com.cynoro.tahiti.model.configuration.rentingvalidity.dao.SQLRentingValidityDAOFactory;
import com.cynoro.tahiti.model.configuration.rentingvalidity.to.RentingValidityTO;
import com.cynoro.util.exceptions.InternalErrorException;
import com.cynoro.util.sql.DataConnection;
import com.cynoro.util.sql.NonTransactionalPlainAction;

import java.util.Collection;

public class FindAllRentingValiditiesAction implements
		NonTransactionalPlainAction<Collection<RentingValidityTO>> {


	@Override
	public Collection<RentingValidityTO> execute(
			DataConnection connection) throws InternalErrorException {

		// The DAO is obtained from the factory inside execute. The test relies on this when it
		// installs a mock through setDAO.
		SQLRentingValidityDAO sqlRentingValidityDAO = SQLRentingValidityDAOFactory
				.getDAO();
		return sqlRentingValidityDAO.findAll(connection.getConnection());

	}

}
