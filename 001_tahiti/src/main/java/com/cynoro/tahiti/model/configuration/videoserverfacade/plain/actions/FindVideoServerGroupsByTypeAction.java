/*
 * Lists the video server groups of one given type as a non-transactional action on a connection
 * supplied by the caller. execute obtains the group DAO from its factory and returns the
 * collection that findByType yields, without filtering it.
 */
package com.cynoro.tahiti.model.configuration.videoserverfacade.plain.actions;

import com.cynoro.tahiti.model.configuration.videoservergroup.dao.SQLVideoServerGroupDAO;
import com.cynoro.tahiti.model.configuration.videoservergroup.dao.SQLVideoServerGroupDAOFactory;
import com.cynoro.tahiti.model.configuration.videoservergroup.to.VideoServerGroupTO;
import com.cynoro.tahiti.model.configuration.videoservergroup.to.VideoServerGroupType;
import com.cynoro.util.exceptions.InternalErrorException;
import com.cynoro.util.sql.DataConnection;
import com.cynoro.util.sql.NonTransactionalPlainAction;

import java.util.Collection;

public class FindVideoServerGroupsByTypeAction 
		implements NonTransactionalPlainAction<Collection<VideoServerGroupTO>> {

	private VideoServerGroupType videoServerGroupsType;

	public FindVideoServerGroupsByTypeAction(VideoServerGroupType videoServerGroupsType) {
		this.videoServerGroupsType = videoServerGroupsType;
	}

	@Override
	public Collection<VideoServerGroupTO> execute(
		DataConnection dataConnection) throws InternalErrorException {

		SQLVideoServerGroupDAO sqlVideoServerGroupDAO 
			= SQLVideoServerGroupDAOFactory.getDAO();

		// The null set here is overwritten by the DAO result on the next statement, so null is
		// returned only if the DAO itself returns null.
		Collection<VideoServerGroupTO> videoServerGroups = null;

		videoServerGroups = sqlVideoServerGroupDAO
			.findByType(dataConnection.getConnection(), videoServerGroupsType);

		return videoServerGroups;

	}
}
