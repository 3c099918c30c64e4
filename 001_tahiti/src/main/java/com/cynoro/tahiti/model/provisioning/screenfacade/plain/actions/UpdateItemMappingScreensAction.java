/*
 * Writes each given item mapping screen transfer object back through the item mapping screen DAO,
 * using one data connection in one transactional action, and returns null.
 */
package com.cynoro.tahiti.model.provisioning.screenfacade.plain.actions;

import com.cynoro.tahiti.model.provisioning.itemmappingscreen.dao.SQLItemMappingScreenDAO;
import com.cynoro.tahiti.model.provisioning.itemmappingscreen.dao.SQLItemMappingScreenDAOFactory;
import com.cynoro.tahiti.model.provisioning.itemmappingscreen.to.ItemMappingScreenTO;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.exceptions.InternalErrorException;
import com.cynoro.util.sql.DataConnection;
import com.cynoro.util.sql.TransactionalPlainAction;

import java.util.Collection;

public class UpdateItemMappingScreensAction implements TransactionalPlainAction {

	private Collection<ItemMappingScreenTO> itemMappingScreenTOs;

	public UpdateItemMappingScreensAction(Collection<ItemMappingScreenTO> itemMappingScreenTOs) {
		this.itemMappingScreenTOs = itemMappingScreenTOs;
	}

	public Object execute(DataConnection dataConnection) throws InternalErrorException {

		SQLItemMappingScreenDAO sqlItemMappingScreenDAO = SQLItemMappingScreenDAOFactory.getDAO();

		// Items are written in the collection's iteration order; an empty collection writes
		// nothing.
		for (ItemMappingScreenTO itemMappingScreenTO : itemMappingScreenTOs) {

			try {
				// An item whose row does not exist is skipped silently by the empty catch, so the
				// remaining items are still updated.
				sqlItemMappingScreenDAO.update(dataConnection.getConnection(), itemMappingScreenTO);
			}
			catch (InstanceNotFoundException e) {
			}
		}

		return null;
	}

}
