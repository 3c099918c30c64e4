package com.cynoro.tahiti.model.provisioning.mappingfacade.plain.actions;

import com.cynoro.tahiti.model.provisioning.stbstatus.dao.SQLSTBStatusDAO;
import com.cynoro.tahiti.model.provisioning.stbstatus.dao.SQLSTBStatusDAOFactory;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.exceptions.InternalErrorException;
import com.cynoro.util.sql.DataConnection;
import com.cynoro.util.sql.NonTransactionalPlainAction;

/**
 * Plain action to retrieve a STB status.
 * 
 */
public class GetSTBStatusByStbIdAction implements NonTransactionalPlainAction {

	/** STB ID */
	public Long stbId;

	/**
	 * Constructs a new instance of {@link GetSTBStatusByStbIdAction}.
	 * 
	 * @param stbId
	 *            STB ID.
	 */
	public GetSTBStatusByStbIdAction(Long stbId) {

		// The id is stored as given, and null is not rejected here.
		this.stbId = stbId;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public Object execute(DataConnection connection)
			throws InstanceNotFoundException, InternalErrorException {

		SQLSTBStatusDAO sqlstbStatusDAO = SQLSTBStatusDAOFactory.getDAO();

		// The id goes straight to findById, and whatever it returns or throws reaches the caller
		// unchanged.
		return sqlstbStatusDAO.findById(connection.getConnection(), stbId);
	}
}
