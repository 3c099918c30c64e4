/*
 * Disables every auth token of one session accounting, then asks the events server to drop the
 * authorized device session id of each token that was current just before. It runs as a
 * transactional plain action on the caller's DataConnection. The events server delegate is built
 * over that same connection through a PlainFacadeDataSource, so its work shares the caller's
 * connection.
 */
package com.cynoro.tahiti.model.accounting.tokenfacade.plain.actions;

import com.cynoro.tahiti.model.accounting.authtoken.dao.SQLAuthTokenDAO;
import com.cynoro.tahiti.model.accounting.authtoken.dao.SQLAuthTokenDAOFactory;
import com.cynoro.tahiti.model.accounting.authtoken.to.AuthTokenTO;
import com.cynoro.tahiti.model.eventsserver.eventsserverfacade.delegate.EventsServerFacadeDelegate;
import com.cynoro.tahiti.model.eventsserver.eventsserverfacade.delegate.EventsServerFacadeDelegateFactory;
import com.cynoro.tahiti.model.util.facade.PlainFacadeDataSource;
import com.cynoro.util.exceptions.InternalErrorException;
import com.cynoro.util.exceptions.ModelException;
import com.cynoro.util.sql.DataConnection;
import com.cynoro.util.sql.TransactionalPlainAction;
import com.cynoro.util.utils.CalendarUtils;

import java.util.Calendar;
import java.util.Collection;

public class DisableAllTokensBySessionAccountingIdAction implements TransactionalPlainAction<Object>{
	
	private String sessionAccountingId;

	public DisableAllTokensBySessionAccountingIdAction(String sessionAccountingId) {
		super();
		this.sessionAccountingId = sessionAccountingId;
	}

	@Override
	public Object execute(DataConnection connection) throws ModelException,
			InternalErrorException {
		
		EventsServerFacadeDelegate eventsServerFacadeDelegate = EventsServerFacadeDelegateFactory.getDelegate(new PlainFacadeDataSource(connection));
		
    	SQLAuthTokenDAO sqlAuthTokenDAO = SQLAuthTokenDAOFactory.getDAO();

        Calendar now = CalendarUtils.getCalendar();
        
        // The current tokens are read first, at the time taken above. The loop below then works
        // from the set that was current before the disable statement ran on this connection.
        Collection<AuthTokenTO> authTokenTOs = sqlAuthTokenDAO.findCurrentBySessionAccounting(connection.getConnection(), sessionAccountingId, now);
        
        sqlAuthTokenDAO.disableAllTokensBySessionAccountingId(connection.getConnection(), sessionAccountingId);

        for(AuthTokenTO authTokenTO : authTokenTOs){
        	// One events server call is made per token found. If the collection is empty, nothing
        	// is removed, but the tokens are still disabled.
        	eventsServerFacadeDelegate.deleteAuthorizedDeviceSessionId(authTokenTO.getDeviceSessionId());
        }        
        
        // Callers get no result: the type parameter is Object and the action always returns null.
        return null;
	}

}
