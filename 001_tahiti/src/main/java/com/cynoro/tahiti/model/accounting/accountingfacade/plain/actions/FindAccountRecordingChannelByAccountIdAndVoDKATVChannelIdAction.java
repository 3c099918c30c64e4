/*
 * Looks up the single recording-channel entry that ties an account to one channel id. The
 * constructor captures both keys; execute obtains the recording-channel DAO from its factory and
 * passes it the caller's connection and the two keys, returning the DAO's result as is.
 */
package com.cynoro.tahiti.model.accounting.accountingfacade.plain.actions;

import com.cynoro.tahiti.model.accounting.accountrecordingchannel.dao.SQLAccountRecordingChannelDAO;
import com.cynoro.tahiti.model.accounting.accountrecordingchannel.dao.SQLAccountRecordingChannelDAOFactory;
import com.cynoro.tahiti.model.accounting.accountrecordingchannel.to.AccountRecordingChannelTO;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.exceptions.InternalErrorException;
import com.cynoro.util.sql.DataConnection;
import com.cynoro.util.sql.NonTransactionalPlainAction;

public class FindAccountRecordingChannelByAccountIdAndVoDKATVChannelIdAction 
	implements NonTransactionalPlainAction {

	private Long accountId;

	private String vodkatvChannelId;
	
	public FindAccountRecordingChannelByAccountIdAndVoDKATVChannelIdAction(
			Long accountId, String vodkatvChannelId) {
		this.accountId = accountId;
		this.vodkatvChannelId = vodkatvChannelId;
	}

	/**
	 * The return type is narrowed to AccountRecordingChannelTO through a covariant override; DAO
	 * failures, including InstanceNotFoundException, propagate unchanged.
	 */
	@Override
	public AccountRecordingChannelTO execute(DataConnection dataConnection) 
		throws InternalErrorException, InstanceNotFoundException{
		
		SQLAccountRecordingChannelDAO sqlAccountRecordingChannelDAO = SQLAccountRecordingChannelDAOFactory
																				 .getDAO();

		return sqlAccountRecordingChannelDAO.findByAccountIdAndVoDKATVChannelId(dataConnection.
													     									  getConnection(), 
									       													  accountId, 
									       													  vodkatvChannelId);
	}

}
