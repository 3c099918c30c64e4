package com.cynoro.tahiti.model.accounting.accountingfacade.cache.actions;

import com.cynoro.tahiti.model.accounting.accountingfacade.delegate.AccountingFacadeDelegate;
import com.cynoro.tahiti.model.accounting.accountrecordingchannel.to.AccountRecordingChannelTO;
import com.cynoro.util.cache.CacheProcessorAction;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.exceptions.InternalErrorException;

/**
 * <p>
 * Action that retrieves a recording channel for a given account.
 * </p>
 * 
 */
public class FindAccountRecordingChannelByAccountIdAndVoDKATVChannelIdAction
		implements CacheProcessorAction<AccountRecordingChannelTO> {

	/**
	 * Delegate that retrieves the recording channel for a given account and
	 * channel.
	 */
	private AccountingFacadeDelegate delegate;

	/**
	 * Account identifier of the account whose recording channel must be
	 * retrieved.
	 */
	private Long accountId;

	/**
	 * Channel identifier of the VoD KATV channel that should be retrieved.
	 */
	private String vodkatvChannelId;

	/**
	 * Creates an action that retrieves the recording channel of a given
	 * account and channel.
	 * 
	 * @param delegate
	 *            Delegate that retrieves the recording channel for a given
	 *            account and channel.
	 * @param accountId
	 *            Account identifier of the account whose recording channel
	 *            must be retrieved.
	 * @param vodkatvChannelId
	 *            Identifier of the VoD KATV channel.
	 */
	public FindAccountRecordingChannelByAccountIdAndVoDKATVChannelIdAction(
			AccountingFacadeDelegate delegate, Long accountId,
			String vodkatvChannelId) {
		// Both keys are kept as given, and the delegate receives exactly this account and channel
		// pair when execute runs.
		this.delegate = delegate;
		this.accountId = accountId;
		this.vodkatvChannelId = vodkatvChannelId;
	}

	/**
	 * Retrieves the recording channel of an account for the given channel.
	 * 
	 * @throws InternalErrorException
	 * @throws InstanceNotFoundException
	 */
	@Override
	public AccountRecordingChannelTO execute() throws InstanceNotFoundException, InternalErrorException {
		// The account id goes first and the channel id second. An InstanceNotFoundException from
		// the delegate passes through unchanged, as the test expects.
		return this.delegate.findAccountRecordingChannelByAccountIdAndVoDKATVChannelId(this.accountId, this.vodkatvChannelId);
	}

}
