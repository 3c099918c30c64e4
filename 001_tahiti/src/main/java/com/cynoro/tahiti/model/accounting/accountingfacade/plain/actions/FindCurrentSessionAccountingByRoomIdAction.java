/*
 * Loads the session accounting current for a room at a moment chosen by the caller. It passes the
 * room id, the given calendar and the caller's connection to the session accounting DAO. Unlike
 * the actions that read CalendarUtils, the time comes in as an argument.
 */
package com.cynoro.tahiti.model.accounting.accountingfacade.plain.actions;

import com.cynoro.tahiti.model.accounting.sessionaccounting.dao.SQLSessionAccountingDAO;
import com.cynoro.tahiti.model.accounting.sessionaccounting.dao.SQLSessionAccountingDAOFactory;
import com.cynoro.tahiti.model.accounting.sessionaccounting.to.SessionAccountingTO;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.exceptions.InternalErrorException;
import com.cynoro.util.sql.DataConnection;
import com.cynoro.util.sql.NonTransactionalPlainAction;

import java.util.Calendar;

public class FindCurrentSessionAccountingByRoomIdAction 
    implements NonTransactionalPlainAction<SessionAccountingTO> {

	private String roomId;
	/**
	 * The Calendar reference is stored as passed and read only at execute, so a caller that
	 * changes it between construction and execute shifts the moment queried.
	 */
	private Calendar now;

	public FindCurrentSessionAccountingByRoomIdAction(String roomId, 
			                                          Calendar now) {
		super();
		this.roomId = roomId;
		this.now = now;
	}

	@Override
	public SessionAccountingTO execute(DataConnection dataConnection)
		throws InstanceNotFoundException,
		       InternalErrorException {
		
		SQLSessionAccountingDAO sqlSessionAccountingDAO = SQLSessionAccountingDAOFactory.getDAO();
		
		return sqlSessionAccountingDAO.findCurrentByRoomId(dataConnection.getConnection(), roomId, now);
	}
}
