/*
 * Looks up one video server group by its identifier as a non-transactional action: execute fetches
 * the group DAO from its factory and queries it over the JDBC connection held by the caller's
 * DataConnection, so the caller owns opening and closing that connection.
 */
package com.cynoro.tahiti.model.configuration.videoserverfacade.plain.actions;

import com.cynoro.tahiti.model.configuration.videoservergroup.dao.SQLVideoServerGroupDAO;
import com.cynoro.tahiti.model.configuration.videoservergroup.dao.SQLVideoServerGroupDAOFactory;
import com.cynoro.tahiti.model.configuration.videoservergroup.to.VideoServerGroupTO;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.exceptions.InternalErrorException;
import com.cynoro.util.sql.DataConnection;
import com.cynoro.util.sql.NonTransactionalPlainAction;

public class FindVideoServerGroupByIdAction implements NonTransactionalPlainAction<VideoServerGroupTO> {

	private Long videoServerGroupId;

	public FindVideoServerGroupByIdAction(Long videoServerGroupId) {
		this.videoServerGroupId = videoServerGroupId;
	}

	@Override
	public VideoServerGroupTO execute(DataConnection dataConnection) 
		throws InstanceNotFoundException, InternalErrorException {

		SQLVideoServerGroupDAO sqlVideoServerGroupDAO 
			= SQLVideoServerGroupDAOFactory.getDAO();

		// Any InstanceNotFoundException the DAO throws passes straight up to the caller unchanged.
		return sqlVideoServerGroupDAO.findById(dataConnection.getConnection(), videoServerGroupId);

	}
}
