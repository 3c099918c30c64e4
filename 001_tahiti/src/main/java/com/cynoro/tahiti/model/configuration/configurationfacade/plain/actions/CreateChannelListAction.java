/*
 * Creates a channel list as a transactional plain action. The constructor's TO goes, with the raw
 * connection from the DataConnection, to the DAO supplied by SQLChannelListDAOFactory, and the
 * DAO's returned TO (for example one carrying the stored id) is handed back.
 */
package com.cynoro.tahiti.model.configuration.configurationfacade.plain.actions;

import com.cynoro.tahiti.model.configuration.channellist.dao.SQLChannelListDAO;
import com.cynoro.tahiti.model.configuration.channellist.dao.SQLChannelListDAOFactory;
import com.cynoro.tahiti.model.configuration.channellist.to.ChannelListTO;
import com.cynoro.util.exceptions.DuplicateInstanceException;
import com.cynoro.util.exceptions.InternalErrorException;
import com.cynoro.util.sql.DataConnection;
import com.cynoro.util.sql.TransactionalPlainAction;

public class CreateChannelListAction implements
		TransactionalPlainAction<ChannelListTO> {
	
	protected ChannelListTO channelListTO;
	
	public CreateChannelListAction(ChannelListTO channelListTO) {
		this.channelListTO = channelListTO;
	}

	@Override
	public ChannelListTO execute(DataConnection connection)
			throws DuplicateInstanceException, InternalErrorException {
		
		// The DAO is looked up on every call, which lets the test class swap in a mock through
		// SQLChannelListDAOFactory.setDAO.
		SQLChannelListDAO sqlChannelListDAO =  SQLChannelListDAOFactory.getDAO();
		
		// Any duplicate or internal error raised by the DAO propagates to the caller unchanged.
		return sqlChannelListDAO.create(connection.getConnection(), channelListTO);
		
	}

}
