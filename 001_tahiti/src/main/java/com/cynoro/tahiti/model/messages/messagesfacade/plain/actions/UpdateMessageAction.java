/*
 * Updates a stored message matched by its PMS message id and creates it instead when no such
 * message exists. When there is a match, execute returns null.
 */
package com.cynoro.tahiti.model.messages.messagesfacade.plain.actions;

import com.cynoro.tahiti.model.messages.message.dao.SQLMessageDAO;
import com.cynoro.tahiti.model.messages.message.dao.SQLMessageDAOFactory;
import com.cynoro.tahiti.model.messages.message.to.MessageTO;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.exceptions.InternalErrorException;
import com.cynoro.util.sql.DataConnection;
import com.cynoro.util.sql.TransactionalPlainAction;

public class UpdateMessageAction implements TransactionalPlainAction {
	
	private MessageTO messageTO;

	public UpdateMessageAction(MessageTO messageTO) {
		super();
		this.messageTO = messageTO;
	}
	
	public Object execute(DataConnection con) throws InternalErrorException {
		SQLMessageDAO sqlMessageDAO = SQLMessageDAOFactory.getDAO();
		try{
			sqlMessageDAO.updateByMessageIdPMS(con.getConnection(), messageTO);
			return null;
		} catch (InstanceNotFoundException infe){
			CreateMessageAction createMessageAction = new CreateMessageAction(messageTO);
			return createMessageAction.execute(con);
		}
	}


}
