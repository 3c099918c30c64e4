/*
 * Loads the tag tree named by Constants.DEFAULT_STBTAGTREE, reading through the caller's
 * connection.
 */
package com.cynoro.tahiti.model.provisioning.tagtreenodefacade.plain.actions;

import com.cynoro.tahiti.model.provisioning.stbtag.dao.SQLSTBTagTreeDAO;
import com.cynoro.tahiti.model.provisioning.stbtag.dao.SQLSTBTagTreeDAOFactory;
import com.cynoro.tahiti.model.provisioning.stbtag.to.STBTagTreeTO;
import com.cynoro.tahiti.model.util.constants.Constants;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.exceptions.InternalErrorException;
import com.cynoro.util.sql.DataConnection;
import com.cynoro.util.sql.NonTransactionalPlainAction;

public class FindDefaultTagTreeAction implements NonTransactionalPlainAction<STBTagTreeTO> {

	public FindDefaultTagTreeAction() {}
	
	// -------------------------------------------------- Action

	public STBTagTreeTO execute(DataConnection connection)
			throws InternalErrorException {
		SQLSTBTagTreeDAO sqlTagTreeDAO = SQLSTBTagTreeDAOFactory
				.getDAO();		
		try {
			return sqlTagTreeDAO.findByName(connection.getConnection(),
					Constants.DEFAULT_STBTAGTREE);
		} catch (InstanceNotFoundException infe) {
			// A missing default tree is rethrown as InternalErrorException with the original as
			// cause, since execute declares no not-found exception. Callers therefore see the
			// absence as an internal failure, not as a lookup miss.
			throw new InternalErrorException(infe);
		}
	}

}
