/*
 * Passes the channel list to the SQL DAO on the transaction's connection and returns the DAO's
 * result unchanged. DuplicateInstanceException and InstanceNotFoundException raised by the DAO
 * reach the caller as they are, as the test cases for this action check.
 */
package com.cynoro.tahiti.model.configuration.configurationfacade.plain.actions;

import com.cynoro.tahiti.model.configuration.channellist.dao.SQLChannelListDAO;
import com.cynoro.tahiti.model.configuration.channellist.dao.SQLChannelListDAOFactory;
import com.cynoro.tahiti.model.configuration.channellist.to.ChannelListTO;
import com.cynoro.util.exceptions.DuplicateInstanceException;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.exceptions.InternalErrorException;
import com.cynoro.util.sql.DataConnection;
import com.cynoro.util.sql.TransactionalPlainAction;

/**
 * UpdateChannelList action: updates a channel list and returns the
 * updated one.
 *
 */
public class UpdateChannelListAction implements TransactionalPlainAction<ChannelListTO> {

	/**
	 * Protected, so a subclass can read or replace the list before execute runs.
	 */
	protected ChannelListTO channelListTO;
	

	public UpdateChannelListAction(ChannelListTO channelListTO) {
	
		this.channelListTO= channelListTO;
	}
	

	@Override
	public ChannelListTO execute(DataConnection conn)
		throws
			
			InstanceNotFoundException,
			DuplicateInstanceException,
			InternalErrorException {
			
		SQLChannelListDAO sqlChannelListDAO= SQLChannelListDAOFactory.getDAO();

		return sqlChannelListDAO.update(
			conn.getConnection(), channelListTO);
	}
		

}
