/*
 * Writes the changes to a predefined message through the predefined-message DAO on the given
 * connection.
 */
package com.cynoro.tahiti.model.messages.messagesfacade.plain.actions;

import com.cynoro.tahiti.model.messages.predefinedmessage.dao.SQLPredefinedMessageDAO;
import com.cynoro.tahiti.model.messages.predefinedmessage.dao.SQLPredefinedMessageDAOFactory;
import com.cynoro.tahiti.model.messages.predefinedmessage.to.PredefinedMessageTO;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.exceptions.InternalErrorException;
import com.cynoro.util.sql.DataConnection;
import com.cynoro.util.sql.TransactionalPlainAction;

public class UpdatePredefinedMessageAction implements TransactionalPlainAction {
	
	/**
	 * The message to write, set by the constructor; execute passes it to the DAO as it is.
	 */
	private PredefinedMessageTO predefinedMessageTO;

	public UpdatePredefinedMessageAction(PredefinedMessageTO predefinedMessageTO){
		this.predefinedMessageTO = predefinedMessageTO;
	}
	
	@Override
	public PredefinedMessageTO execute(DataConnection con) throws InstanceNotFoundException, InternalErrorException {
		
		SQLPredefinedMessageDAO sqlPredefinedMessageDAO = SQLPredefinedMessageDAOFactory.getDAO();
		
		sqlPredefinedMessageDAO.update(con.getConnection(), predefinedMessageTO);
		return null;
	}

}
