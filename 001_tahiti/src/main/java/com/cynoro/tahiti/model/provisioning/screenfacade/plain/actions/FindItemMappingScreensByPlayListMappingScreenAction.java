/*
 * Read-only action that returns the item mapping screens of one play list mapping screen straight
 * from the item DAO, with no added titles or channel names.
 */
package com.cynoro.tahiti.model.provisioning.screenfacade.plain.actions;

import com.cynoro.tahiti.model.provisioning.itemmappingscreen.dao.SQLItemMappingScreenDAO;
import com.cynoro.tahiti.model.provisioning.itemmappingscreen.dao.SQLItemMappingScreenDAOFactory;
import com.cynoro.tahiti.model.provisioning.itemmappingscreen.to.ItemMappingScreenTO;
import com.cynoro.util.exceptions.InternalErrorException;
import com.cynoro.util.sql.DataConnection;
import com.cynoro.util.sql.NonTransactionalPlainAction;

import java.util.Collection;

/**
 * Finds information about item mapping screens for a certain playlist mapping
 * screen.
 * 
 *
 */
public class FindItemMappingScreensByPlayListMappingScreenAction implements
		NonTransactionalPlainAction {

	/**
	 * Play list id used to filter the items; passed to the DAO unchanged.
	 */
	private Long playListMappingScreenId;

	public FindItemMappingScreensByPlayListMappingScreenAction(
			Long playListMappingScreenId) {
		this.playListMappingScreenId = playListMappingScreenId;
	}

	@Override
	public Object execute(DataConnection dataConnection)
			throws InternalErrorException {

		SQLItemMappingScreenDAO sqlItemMappingScreenDAO = SQLItemMappingScreenDAOFactory
				.getDAO();

		Collection<ItemMappingScreenTO> itemMappingScreenTOs = sqlItemMappingScreenDAO
				.findByPlayListMappingScreenId(dataConnection.getConnection(),
						playListMappingScreenId);

		// The DAO's collection is returned as is, in the DAO's order, and this code makes no copy
		// of it.
		return itemMappingScreenTOs;
	}
}
