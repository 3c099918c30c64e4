/*
 * Fetches the channel data play info records for a whole set of video server groups in one
 * non-transactional action. The ids given to the constructor are handed unchanged to the DAO's
 * findByVideoServerGroupIds, which runs over the caller's connection.
 */
package com.cynoro.tahiti.model.configuration.videoserverfacade.plain.actions;

import com.cynoro.tahiti.model.configuration.videoservergroupchanneldataplayinfo.dao.SQLVideoServerGroupChannelDataPlayInfoDAO;
import com.cynoro.tahiti.model.configuration.videoservergroupchanneldataplayinfo.dao.SQLVideoServerGroupChannelDataPlayInfoDAOFactory;
import com.cynoro.tahiti.model.configuration.videoservergroupchanneldataplayinfo.to.VideoServerGroupChannelDataPlayInfoTO;
import com.cynoro.util.exceptions.InternalErrorException;
import com.cynoro.util.sql.DataConnection;
import com.cynoro.util.sql.NonTransactionalPlainAction;

import java.util.Collection;

public class FindVideoServerGroupChannelDataPlayInfosByVideoServerGroupIdsAction 
	implements NonTransactionalPlainAction<Collection<VideoServerGroupChannelDataPlayInfoTO>> {

	/**
	 * Holds the caller's collection by reference rather than a copy, so any change the caller
	 * makes to it before execute runs is seen by the query.
	 */
	private Collection<Long> videoServerGroupIds;

	public FindVideoServerGroupChannelDataPlayInfosByVideoServerGroupIdsAction(
		Collection<Long> videoServerGroupIds) {

		this.videoServerGroupIds = videoServerGroupIds;
	}

	@Override
	public Collection<VideoServerGroupChannelDataPlayInfoTO> execute(
		DataConnection dataConnection) throws InternalErrorException {

		SQLVideoServerGroupChannelDataPlayInfoDAO sqlVideoServerGroupChannelDataPlayInfoDAO 
			= SQLVideoServerGroupChannelDataPlayInfoDAOFactory.getDAO();

		// No check is made here for a null or empty id collection, so how those cases behave is
		// decided by the DAO.
		return sqlVideoServerGroupChannelDataPlayInfoDAO.findByVideoServerGroupIds(dataConnection.getConnection(),
			videoServerGroupIds);
		
	}
}
