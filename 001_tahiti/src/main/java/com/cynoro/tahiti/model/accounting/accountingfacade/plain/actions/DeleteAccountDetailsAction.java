/*
 * Removes one account's details by id, then tells the media and plug-in facades to refresh their
 * caches. The refreshes come after the removal so the reloaded caches no longer include the
 * account. If the removal throws, neither cache is refreshed. The action always returns null.
 */
package com.cynoro.tahiti.model.accounting.accountingfacade.plain.actions;

import com.cynoro.tahiti.model.accounting.account.dao.SQLAccountDetailsDAO;
import com.cynoro.tahiti.model.accounting.account.dao.SQLAccountDetailsDAOFactory;
import com.cynoro.tahiti.model.media.mediafacade.delegate.MediaFacadeDelegate;
import com.cynoro.tahiti.model.media.mediafacade.delegate.MediaFacadeDelegateFactory;
import com.cynoro.tahiti.model.plugin.pluginfacade.delegate.PlugInFacadeDelegate;
import com.cynoro.tahiti.model.plugin.pluginfacade.delegate.PlugInFacadeDelegateFactory;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.exceptions.InternalErrorException;
import com.cynoro.util.sql.DataConnection;
import com.cynoro.util.sql.TransactionalPlainAction;

/**
 * The Object result is always null; callers get nothing back.
 */
public class DeleteAccountDetailsAction implements TransactionalPlainAction<Object> {

    private Long accountId;

    public DeleteAccountDetailsAction(Long accountId) {
        this.accountId = accountId;
    }

    @Override
    public Object execute(DataConnection dataConnection) throws InstanceNotFoundException, InternalErrorException {
        // Both delegates are obtained without this action's DataConnection.
        PlugInFacadeDelegate pluginFacadeDelegate =
                PlugInFacadeDelegateFactory.getDelegate();
        MediaFacadeDelegate mediaFacadeDelegate =
                MediaFacadeDelegateFactory.getDelegate();
        SQLAccountDetailsDAO sqlAccountDetailsDAO =
                SQLAccountDetailsDAOFactory.getDAO();

        // A missing account surfaces as InstanceNotFoundException here, before any cache is
        // touched.
        sqlAccountDetailsDAO.remove(dataConnection.getConnection(), accountId);

        //Refresh the media cache
        mediaFacadeDelegate.refreshCache();
        //Refresh the plug in cache
        pluginFacadeDelegate.refreshCache();
        return null;
    }
}
