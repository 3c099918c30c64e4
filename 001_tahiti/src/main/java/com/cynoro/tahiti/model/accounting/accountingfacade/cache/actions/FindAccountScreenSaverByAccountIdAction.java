/*
 * Wraps a screen-saver lookup by account id as a CacheProcessorAction. The delegate and the id are
 * final, so one instance always queries the same account. Unlike most sibling actions, the
 * constructor takes the id before the delegate. execute returns the delegate's result unchanged.
 */
package com.cynoro.tahiti.model.accounting.accountingfacade.cache.actions;

import com.cynoro.tahiti.model.accounting.accountingfacade.delegate.AccountingFacadeDelegate;
import com.cynoro.tahiti.model.accounting.screensaver.to.AccountScreenSaverTO;
import com.cynoro.util.cache.CacheProcessorAction;
import com.cynoro.util.cache.CacheProcessorException;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.exceptions.InternalErrorException;

public class FindAccountScreenSaverByAccountIdAction
        implements CacheProcessorAction<AccountScreenSaverTO> {

    private final AccountingFacadeDelegate delegate;
    private final Long accountId;

    /**
     * Argument order is accountId then delegate; swapping them does not compile, because the two
     * types differ.
     */
    public FindAccountScreenSaverByAccountIdAction(Long accountId,
                                                   AccountingFacadeDelegate delegate) {
        this.delegate = delegate;
        this.accountId = accountId;
    }

    @Override
    public AccountScreenSaverTO execute() throws InternalErrorException,
            InstanceNotFoundException, CacheProcessorException {
        return delegate.findAccountScreenSaverByAccountId(accountId);
    }
    
}
