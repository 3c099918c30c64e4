/*
 * Moves one item of a playlist mapping screen up by one place, in a single transactional action.
 * It swaps the item's position with the position of the item listed just before it. execute loads
 * the item, then every item that shares its playlist mapping screen id. It takes the predecessor
 * from the order in which the DAO returns that collection, then issues three updates. When the
 * item is the first element of that collection, nothing is written.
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

public class MoveUpItemMappingScreenAction implements TransactionalPlainAction  {

	/**
	 * Id of the item to move; execute reads it and never changes it.
	 */
	private Long itemMappingScreenId;

	public MoveUpItemMappingScreenAction(Long itemMappingScreenId) {
		this.itemMappingScreenId = itemMappingScreenId;
	}

	public Object execute(DataConnection dataConnection)
	throws InternalErrorException, InstanceNotFoundException {

		SQLItemMappingScreenDAO sqlItemMappingScreenDAO = SQLItemMappingScreenDAOFactory.getDAO();
		// For an unknown id, findById can throw InstanceNotFoundException, and execute passes it
		// on to the caller.
		ItemMappingScreenTO itemMappingScreenTO = sqlItemMappingScreenDAO.findById(dataConnection.getConnection(), itemMappingScreenId);
		Collection<ItemMappingScreenTO> itemMappingScreenTOs = sqlItemMappingScreenDAO.findByPlayListMappingScreenId(
				dataConnection.getConnection(), itemMappingScreenTO.getPlayListMappingScreenId());

		// Stays null when the moved item is the first sibling returned, which turns the whole
		// action into a no-op.
		ItemMappingScreenTO previousItemMappingScreenTO = null;
		// Keeps the last sibling seen before the one whose id matches; e.g. siblings with ids 7,
		// 3, 9 in that order and moving 9 leave 3 as the predecessor.
		for (ItemMappingScreenTO foundItemMappingScreenTO : itemMappingScreenTOs) {

			if (foundItemMappingScreenTO.getItemMappingScreenId().equals(itemMappingScreenTO.getItemMappingScreenId())) {
				break;
			}

			previousItemMappingScreenTO = foundItemMappingScreenTO;
		}

		if (previousItemMappingScreenTO != null) {

			// Both positions are read before any write, so the swap uses the stored values: with
			// the predecessor at 2 and the item at 3, the item ends at 2 and the predecessor at 3.
			int previousPosition = previousItemMappingScreenTO.getPosition();
			int position = itemMappingScreenTO.getPosition();

			// The item is parked at an invalid position first so both positions can be swapped.
			ItemMappingScreenTO tmpItemMappingScreenTO = new ItemMappingScreenTO(
					itemMappingScreenTO.getItemMappingScreenId(),
					itemMappingScreenTO.getPlayListMappingScreenId(),
					ItemMappingScreenTO.INVALID_POSITION,
					itemMappingScreenTO.getAssetId(),
					itemMappingScreenTO.getVodkatvChannelId(),
					itemMappingScreenTO.getRunTime());

			ItemMappingScreenTO newItemMappingScreenTO = new ItemMappingScreenTO(
					itemMappingScreenTO.getItemMappingScreenId(),
					itemMappingScreenTO.getPlayListMappingScreenId(),
					previousPosition,
					itemMappingScreenTO.getAssetId(),
					itemMappingScreenTO.getVodkatvChannelId(),
					itemMappingScreenTO.getRunTime());

			ItemMappingScreenTO newPreviousItemMappingScreenTO = new ItemMappingScreenTO(
					previousItemMappingScreenTO.getItemMappingScreenId(),
					previousItemMappingScreenTO.getPlayListMappingScreenId(),
					position,
					previousItemMappingScreenTO.getAssetId(),
					previousItemMappingScreenTO.getVodkatvChannelId(),
					previousItemMappingScreenTO.getRunTime());

			// The three writes run in this order so that no two rows ever hold the same position
			// value. Writing the moved item before the predecessor would briefly give both rows
			// previousPosition.
			sqlItemMappingScreenDAO.update(dataConnection.getConnection(), tmpItemMappingScreenTO);
			sqlItemMappingScreenDAO.update(dataConnection.getConnection(), newPreviousItemMappingScreenTO);
			sqlItemMappingScreenDAO.update(dataConnection.getConnection(), newItemMappingScreenTO);
		}

		return null;
	}

}
