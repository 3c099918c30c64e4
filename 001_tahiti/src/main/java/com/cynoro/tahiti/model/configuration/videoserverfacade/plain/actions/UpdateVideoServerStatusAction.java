/*
 * Records the status reported for a video server as an upsert inside a transaction. The server is
 * resolved by the name carried in the status, its id is copied into the status object, and the
 * status row for that server id and application name is updated, or created when no such row
 * exists.
 */
package com.cynoro.tahiti.model.configuration.videoserverfacade.plain.actions;

import com.cynoro.tahiti.model.configuration.videoserver.dao.SQLVideoServerStatusDAO;
import com.cynoro.tahiti.model.configuration.videoserver.dao.SQLVideoServerStatusDAOFactory;
import com.cynoro.tahiti.model.configuration.videoserver.to.VideoServerStatusTO;
import com.cynoro.tahiti.model.configuration.videoserver.to.VideoServerTO;
import com.cynoro.tahiti.model.configuration.videoserverfacade.delegate.VideoServerFacadeDelegate;
import com.cynoro.tahiti.model.configuration.videoserverfacade.delegate.VideoServerFacadeDelegateFactory;
import com.cynoro.tahiti.model.util.facade.PlainFacadeDataSource;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.exceptions.InternalErrorException;
import com.cynoro.util.sql.DataConnection;
import com.cynoro.util.sql.TransactionPlainSetsIsolationLevelAction;
import com.cynoro.util.sql.TransactionalIsolationLevelsEnum;

public class UpdateVideoServerStatusAction
	extends TransactionPlainSetsIsolationLevelAction<Object> {

	private VideoServerStatusTO videoServerStatusTO;

	public UpdateVideoServerStatusAction(
		VideoServerStatusTO videoServerStatusTO) {

		this.videoServerStatusTO = videoServerStatusTO;
	}

	@Override
	public Object execute(DataConnection dataConnection)
		throws InstanceNotFoundException, InternalErrorException {

		VideoServerFacadeDelegate videoServerFacadeDelegate 
			= VideoServerFacadeDelegateFactory.getDelegate(
				new PlainFacadeDataSource(dataConnection));

		SQLVideoServerStatusDAO sqlVideoServerStatusDAO = SQLVideoServerStatusDAOFactory
			.getDAO();

		VideoServerTO videoServerTO = null;

		try {
			videoServerTO = 
				videoServerFacadeDelegate
					.findVideoServerByName(videoServerStatusTO.getVideoServerName());
		} catch (InstanceNotFoundException infe) {
			// An unknown server name is passed on to the caller, so no status is written for it.
			throw infe;
		}
			
		// Guards only against the delegate returning null; a missing server has already left
		// through the exception above.
		if(videoServerTO != null) {

			// The status object passed in is modified here, so the caller sees the resolved server
			// id on it afterwards.
			videoServerStatusTO.setVideoServerId(videoServerTO.getId());

			try {
				sqlVideoServerStatusDAO.updateByVideoServerIdAndAppName(dataConnection.getConnection(),
					videoServerStatusTO);
			} catch (InstanceNotFoundException infe) {
				// No row exists yet for this server and application, so the same status object is
				// inserted as a new row.
				sqlVideoServerStatusDAO.create(dataConnection.getConnection(),
					videoServerStatusTO);
			}
			
		}

		return null;

	}

	/**
	 * Runs this action at READ UNCOMMITTED, so reads inside it can see rows that other
	 * transactions have not yet committed.
	 */
	public TransactionalIsolationLevelsEnum getIsolationLevel() {
		return TransactionalIsolationLevelsEnum.TRANSACTION_READ_UNCOMMITTED;
	}
}
