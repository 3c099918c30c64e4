/*
 * Non-transactional read that lists applications in the order given by their order entries. It
 * loads all order entries sorted by position and all applications, then joins the two in memory by
 * application id.
 */
package com.cynoro.tahiti.model.application.applicationfacade.plain.actions;

import com.cynoro.tahiti.model.application.application.dao.SQLApplicationDAO;
import com.cynoro.tahiti.model.application.application.dao.SQLApplicationDAOFactory;
import com.cynoro.tahiti.model.application.application.to.ApplicationTO;
import com.cynoro.tahiti.model.application.applicationorder.dao.SQLApplicationOrderDAO;
import com.cynoro.tahiti.model.application.applicationorder.dao.SQLApplicationOrderDAOFactory;
import com.cynoro.tahiti.model.application.applicationorder.to.ApplicationOrderTO;
import com.cynoro.util.exceptions.InternalErrorException;
import com.cynoro.util.sql.DataConnection;
import com.cynoro.util.sql.NonTransactionalPlainAction;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class FindAllApplicationsOrderByPositionAction implements
		NonTransactionalPlainAction {

	public FindAllApplicationsOrderByPositionAction() {
	}

	@Override
	public Object execute(DataConnection connection)
			throws InternalErrorException {

		SQLApplicationOrderDAO sqlApplicationOrderDAO = SQLApplicationOrderDAOFactory
				.getDAO();
		SQLApplicationDAO sqlApplicationDAO = SQLApplicationDAOFactory.getDAO();

		List<ApplicationTO> result = new ArrayList<>();

		// Order entries arrive already sorted by position, so walking them sets the order of the
		// result.
		Collection<ApplicationOrderTO> applicationOrderTOs = sqlApplicationOrderDAO
				.findAllOrderByPosition(connection.getConnection());

		// All applications are loaded once and then scanned again for every order entry, giving
		// entries times applications comparisons.
		Collection<ApplicationTO> applicationTOs = sqlApplicationDAO
				.findAll(connection.getConnection());

		// For each order entry, add the first application with the same id
		outerloop: for (ApplicationOrderTO applicationOrdertO : applicationOrderTOs) {
			for (ApplicationTO applicationTO : applicationTOs) {
				if (applicationOrdertO.getAppId().equals(
						applicationTO.getId())) {
					result.add(applicationTO);
					// Jumping to the next order entry stops the scan after the first match. An
					// entry whose appId matches no application adds nothing, and an application
					// with no order entry is left out. Two entries with the same appId add that
					// application twice.
					continue outerloop;
				}
			}
		}

		// The result is a new list, empty when either query returns an empty collection.
		return result;

	}

}
