/*
 * Drains the queued actions of one video server for one application within a transaction. It
 * resolves the server by name through the facade delegate, reads that server's actions for appName
 * ordered by creation date, removes each of them, and returns the list it read. An unknown server
 * name yields an empty list rather than an error.
 */
package com.cynoro.tahiti.model.configuration.videoserverfacade.plain.actions;

import com.cynoro.tahiti.model.configuration.videoserver.to.VideoServerTO;
import com.cynoro.tahiti.model.configuration.videoserveraction.dao.SQLVideoServerActionDAO;
import com.cynoro.tahiti.model.configuration.videoserveraction.dao.SQLVideoServerActionDAOFactory;
import com.cynoro.tahiti.model.configuration.videoserveraction.to.VideoServerActionTO;
import com.cynoro.tahiti.model.configuration.videoserverfacade.delegate.VideoServerFacadeDelegate;
import com.cynoro.tahiti.model.configuration.videoserverfacade.delegate.VideoServerFacadeDelegateFactory;
import com.cynoro.tahiti.model.util.facade.PlainFacadeDataSource;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.exceptions.InternalErrorException;
import com.cynoro.util.sql.DataConnection;
import com.cynoro.util.sql.TransactionalPlainAction;

import java.util.ArrayList;
import java.util.List;

public class PopAllVideoServerActionsAction implements TransactionalPlainAction<List<VideoServerActionTO>> {

	private String videoServerName;
	private String appName;

	public PopAllVideoServerActionsAction(String videoServerName, String appName) {
		this.videoServerName = videoServerName;
		this.appName = appName;
	}

	@Override
	public List<VideoServerActionTO> execute(
		DataConnection dataConnection) throws InternalErrorException {

		// The delegate is handed this action's own DataConnection through a PlainFacadeDataSource,
		// so the name lookup uses the same connection as the reads and removals below.
		VideoServerFacadeDelegate videoServerFacadeDelegate = VideoServerFacadeDelegateFactory
			.getDelegate(new PlainFacadeDataSource(dataConnection));

		SQLVideoServerActionDAO sqlVideoServerActionDAO = SQLVideoServerActionDAOFactory
			.getDAO();

		VideoServerTO videoServerTO = null;

		try {
			videoServerTO = videoServerFacadeDelegate.findVideoServerByName(videoServerName);
		} catch(InstanceNotFoundException infe) {
			// Unknown server name: a new empty list is returned, so callers never receive null for
			// this case.
			return new ArrayList<VideoServerActionTO>();
		}
		

		List<VideoServerActionTO> videoServerActionTOs = sqlVideoServerActionDAO
			.findByVideoServerIdAndAppNameSortByCreationDate(dataConnection.getConnection(),
				videoServerTO.getId(), appName);

		for (VideoServerActionTO videoServerActionTO : videoServerActionTOs) {
			try {
				// A row that is already gone when removal runs is ignored, and that action still
				// stays in the returned list.
				sqlVideoServerActionDAO.remove(dataConnection.getConnection(), videoServerActionTO.getId());
			} catch(InstanceNotFoundException infe) {

			}
			

		}

		return videoServerActionTOs;

	}
}
