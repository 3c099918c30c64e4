package com.cynoro.tahiti.model.accounting.accountingfacade.cache.actions;

import com.cynoro.tahiti.model.accounting.accountingfacade.delegate.AccountingFacadeDelegate;
import com.cynoro.tahiti.model.accounting.accountrecordingchannel.to.AccountRecordingChannelTO;
import com.cynoro.util.cache.CacheProcessorAction;
import com.cynoro.util.exceptions.InternalErrorException;

import java.util.Collection;

/**
 * <p>
 * Action that retrieves the recording channel list for an account.
 * </p>
 * 
 */
public class FindAccountRecordingChannelsByAccountIdAction implements
		CacheProcessorAction<Collection<AccountRecordingChannelTO>> {

	/**
	 * Delegate that retrieves the recording channel list for a given account.
	 */
	private AccountingFacadeDelegate delegate;

	/**
	 * Account identifier of the account whose recording channel list must be
	 * retrieved.
	 */
	private Long accountId;

	/**
	 * Creates an action that retrieves the recording channels of a given
	 * account.
	 * 
	 * @param delegate
	 *            Delegate that retrieves the recording channel list for a given
	 *            account.
	 * @param accountId
	 *            Account identifier of the account whose recording channel list
	 *            must be retrieved.
	 */
	public FindAccountRecordingChannelsByAccountIdAction(
			AccountingFacadeDelegate delegate, Long accountId) {
		this.delegate = delegate;
		this.accountId = accountId;
	}

	/**
	 * Retrieves the channels that has been recorded for an account.
	 * 
	 * @throws InternalErrorException
	 */
	@Override
	public Collection<AccountRecordingChannelTO> execute()
			throws InternalErrorException {
		return this.delegate.findAccountRecordingChannelsByAccountId(this.accountId);
	}

}
