/*
 * Lists the recording-channel entries of one account: execute takes the recording-channel DAO from
 * its factory and returns the collection it yields for the stored account id on the caller's
 * connection.
 */
package com.cynoro.tahiti.model.accounting.accountingfacade.plain.actions;

import com.cynoro.tahiti.model.accounting.accountrecordingchannel.dao.SQLAccountRecordingChannelDAO;
import com.cynoro.tahiti.model.accounting.accountrecordingchannel.dao.SQLAccountRecordingChannelDAOFactory;
import com.cynoro.tahiti.model.accounting.accountrecordingchannel.to.AccountRecordingChannelTO;
import com.cynoro.util.exceptions.InternalErrorException;
import com.cynoro.util.sql.DataConnection;
import com.cynoro.util.sql.NonTransactionalPlainAction;

import java.util.Collection;

public class FindAccountRecordingChannelsByAccountIdAction implements 
	NonTransactionalPlainAction{

	private Long accountId;
	
	public FindAccountRecordingChannelsByAccountIdAction(Long accountId) {
		this.accountId = accountId;
	}

	/**
	 * Unlike the single-entry lookup, only InternalErrorException is declared; the DAO's
	 * collection is returned without being changed.
	 */
	@Override
	public Collection<AccountRecordingChannelTO> execute(DataConnection dataConnection) 
		throws InternalErrorException {
		
		SQLAccountRecordingChannelDAO sqlAccountRecordingChannelDAO = SQLAccountRecordingChannelDAOFactory
																				 .getDAO();

		return sqlAccountRecordingChannelDAO.findByAccountId(dataConnection.
									     									  getConnection(), 
									       													  accountId);
		
	}

}
