/*
 * Deletes a customization inside a TransactionalPlainAction: first every link row tying it to
 * system applications, then the customization row itself. Returns null, because the Object result
 * type carries nothing.
 */
package com.cynoro.tahiti.model.business.customizationfacade.plain.actions;

import com.cynoro.tahiti.model.business.customization.dao.SQLCustomizationDAO;
import com.cynoro.tahiti.model.business.customization.dao.SQLCustomizationDAOFactory;
import com.cynoro.tahiti.model.business.customizationsystemapplication.dao.SQLCustomizationSystemApplicationDAO;
import com.cynoro.tahiti.model.business.customizationsystemapplication.dao.SQLCustomizationSystemApplicationDAOFactory;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.exceptions.InternalErrorException;
import com.cynoro.util.sql.DataConnection;
import com.cynoro.util.sql.TransactionalPlainAction;

public class DeleteCustomizationAction implements TransactionalPlainAction<Object>{

	private Long customizationId;
	
	public DeleteCustomizationAction(Long customizationId) {
		this.customizationId = customizationId;
	}
	
	@Override
	public Object execute(DataConnection connection)
			throws InstanceNotFoundException, InternalErrorException {
		
		SQLCustomizationDAO sqlCustomizationDAO = SQLCustomizationDAOFactory.getDAO();
		SQLCustomizationSystemApplicationDAO sqlCustomizationSystemApplicationDAO = 
				SQLCustomizationSystemApplicationDAOFactory.getDAO();
		
		// Links are removed first so that no link row is left referring to a customization that is
		// already gone. Both removals use the same connection within this one action.
		sqlCustomizationSystemApplicationDAO.removeByCustomizationId(connection.getConnection(), customizationId);
		sqlCustomizationDAO.remove(connection.getConnection(), customizationId);
		
		return null;
	}

}
