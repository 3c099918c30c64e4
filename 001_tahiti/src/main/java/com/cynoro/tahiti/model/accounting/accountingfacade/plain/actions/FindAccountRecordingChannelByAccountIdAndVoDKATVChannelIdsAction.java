/*
 * Retrieves the recording-channel entries of one account, restricted to a collection of channel
 * ids. The constructor stores the account id and the id collection as given. execute hands both to
 * the recording-channel DAO together with the caller's connection and returns the DAO's collection
 * directly.
 */
package com.cynoro.tahiti.model.accounting.accountingfacade.plain.actions;

import com.cynoro.tahiti.model.accounting.accountrecordingchannel.dao.SQLAccountRecordingChannelDAO;
import com.cynoro.tahiti.model.accounting.accountrecordingchannel.dao.SQLAccountRecordingChannelDAOFactory;
import com.cynoro.tahiti.model.accounting.accountrecordingchannel.to.AccountRecordingChannelTO;
import com.cynoro.util.exceptions.InternalErrorException;
import com.cynoro.util.sql.DataConnection;
import com.cynoro.util.sql.NonTransactionalPlainAction;

import java.util.Collection;

public class FindAccountRecordingChannelByAccountIdAndVoDKATVChannelIdsAction implements 
	NonTransactionalPlainAction{

	private Long accountId;
	
	/**
	 * Stored by reference, not copied, so changes the caller makes to this collection before
	 * execute runs are seen by the query.
	 */
	private Collection<String> vodkatvChannelIds;
	
	public FindAccountRecordingChannelByAccountIdAndVoDKATVChannelIdsAction(
								Long accountId, Collection<String> vodkatvChannelIds) {
		this.accountId = accountId;
		this.vodkatvChannelIds = vodkatvChannelIds;
	}

	@Override
	public Collection<AccountRecordingChannelTO> execute(DataConnection dataConnection) 
		throws InternalErrorException {
		
		SQLAccountRecordingChannelDAO sqlAccountRecordingChannelDAO = SQLAccountRecordingChannelDAOFactory
																				 .getDAO();

		return sqlAccountRecordingChannelDAO.findByAccountIdAndVoDKATVChannelIds(dataConnection.
													     									  getConnection(), 
									       													  accountId, 
									       													  vodkatvChannelIds);
	}

}
