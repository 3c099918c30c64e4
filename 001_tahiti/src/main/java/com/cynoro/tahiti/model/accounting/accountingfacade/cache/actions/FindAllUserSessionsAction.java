/*
 * Wraps a user-session lookup as a CacheProcessorAction over a collection of UserSessionTO. The
 * only filter it carries is the room id given at construction.
 */
package com.cynoro.tahiti.model.accounting.accountingfacade.cache.actions;

import com.cynoro.tahiti.model.accounting.accountingfacade.delegate.AccountingFacadeDelegate;
import com.cynoro.tahiti.model.accounting.usersession.to.UserSessionTO;
import com.cynoro.util.cache.CacheProcessorAction;
import com.cynoro.util.exceptions.InternalErrorException;

import java.util.Collection;

public class FindAllUserSessionsAction implements CacheProcessorAction<Collection<UserSessionTO>> {

    private AccountingFacadeDelegate delegate;

    private String roomId;

    public FindAllUserSessionsAction(AccountingFacadeDelegate delegate, String roomId) {

        this.delegate = delegate;
        this.roomId = roomId;
    }

    /**
     * The sessions come from the delegate's search by room id, so the result covers only the room
     * stored in this action.
     */
    public Collection<UserSessionTO> execute() throws InternalErrorException {
        return delegate.findUserSessionsByRoomId(roomId);
    }

}
