/*
 * Loads one video server status record by the status record's own id, not by a video server id,
 * through the status DAO on the caller's connection as a non-transactional action.
 */
package com.cynoro.tahiti.model.configuration.videoserverfacade.plain.actions;

import com.cynoro.tahiti.model.configuration.videoserver.dao.SQLVideoServerStatusDAO;
import com.cynoro.tahiti.model.configuration.videoserver.dao.SQLVideoServerStatusDAOFactory;
import com.cynoro.tahiti.model.configuration.videoserver.to.VideoServerStatusTO;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.exceptions.InternalErrorException;
import com.cynoro.util.sql.DataConnection;
import com.cynoro.util.sql.NonTransactionalPlainAction;

public class FindVideoServerStatusByIdAction implements NonTransactionalPlainAction<VideoServerStatusTO> {

	private Long videoServerStatusId;

	public FindVideoServerStatusByIdAction(Long videoServerStatusId) {
		this.videoServerStatusId = videoServerStatusId;
	}

	@Override
	public VideoServerStatusTO execute(DataConnection dataConnection) 
		throws InstanceNotFoundException, InternalErrorException {

		SQLVideoServerStatusDAO sqlVideoServerStatusDAO 
			= SQLVideoServerStatusDAOFactory.getDAO();

		// InstanceNotFoundException from the DAO is not caught here, unlike the create-on-missing
		// path in UpdateVideoServerStatusAction, so an unknown id reaches the caller.
		return sqlVideoServerStatusDAO.findById(dataConnection.getConnection(), videoServerStatusId);

	}
}
