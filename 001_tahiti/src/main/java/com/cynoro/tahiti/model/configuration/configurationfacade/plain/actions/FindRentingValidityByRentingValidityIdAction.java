/*
 * Looks up a single renting validity by its id through the SQL renting-validity DAO, using the
 * connection wrapped in the DataConnection it is given.
 */
package com.cynoro.tahiti.model.configuration.configurationfacade.plain.actions;

import com.cynoro.tahiti.model.configuration.rentingvalidity.dao.SQLRentingValidityDAO;
import com.cynoro.tahiti.model.configuration.rentingvalidity.dao.SQLRentingValidityDAOFactory;
import com.cynoro.tahiti.model.configuration.rentingvalidity.to.RentingValidityTO;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.exceptions.InternalErrorException;
import com.cynoro.util.sql.DataConnection;
import com.cynoro.util.sql.NonTransactionalPlainAction;

public class FindRentingValidityByRentingValidityIdAction implements
		NonTransactionalPlainAction<RentingValidityTO> {
	/**
	 * The id is fixed when the action is constructed and is used on every later execute call.
	 */
	private Long rentingValidityId;

	public FindRentingValidityByRentingValidityIdAction(Long rentingValidityId) {
		super();
		this.rentingValidityId = rentingValidityId;
	}

	/**
	 * The result comes straight from the DAO's findById; an InstanceNotFoundException raised there
	 * for an unknown id reaches the caller unchanged.
	 */
	public RentingValidityTO execute(DataConnection dataConnection)
			throws InstanceNotFoundException, InternalErrorException {
		SQLRentingValidityDAO sqlRentingValidityDAO = SQLRentingValidityDAOFactory
				.getDAO();
		return sqlRentingValidityDAO.findById(dataConnection.getConnection(),
				rentingValidityId);
	}
}
