/*
 * Lists the video server groups linked to one video server, given by its id, in a
 * non-transactional action. The group DAO's findByVideoServer runs over the caller's connection
 * and its List is returned as it stands, so any ordering comes from the DAO.
 */
package com.cynoro.tahiti.model.configuration.videoserverfacade.plain.actions;

import com.cynoro.tahiti.model.configuration.videoservergroup.dao.SQLVideoServerGroupDAO;
import com.cynoro.tahiti.model.configuration.videoservergroup.dao.SQLVideoServerGroupDAOFactory;
import com.cynoro.tahiti.model.configuration.videoservergroup.to.VideoServerGroupTO;
import com.cynoro.util.exceptions.InternalErrorException;
import com.cynoro.util.sql.DataConnection;
import com.cynoro.util.sql.NonTransactionalPlainAction;

import java.util.List;

public class FindVideoServerGroupsByVideoServerAction 
	implements NonTransactionalPlainAction<List<VideoServerGroupTO>> {

	/**
	 * Id of the video server whose groups are searched for, fixed at construction.
	 */
	private Long videoServerId;

	public FindVideoServerGroupsByVideoServerAction(Long videoServerId) {
		this.videoServerId = videoServerId;
	}

	@Override
	public List<VideoServerGroupTO> execute(
		DataConnection dataConnection) throws InternalErrorException {

		SQLVideoServerGroupDAO sqlVideoServerGroupDAO 
			= SQLVideoServerGroupDAOFactory.getDAO();

		List<VideoServerGroupTO> videoServerGroups = null;

		videoServerGroups = sqlVideoServerGroupDAO
			.findByVideoServer(dataConnection.getConnection(), videoServerId);

		return videoServerGroups;

	}
}
