/*
 * Replaces an account's user desktops. execute deletes every stored desktop for the account, then
 * inserts only the given desktops that have a desktop id or at least one item, numbering them in
 * list order.
 */
package com.cynoro.tahiti.model.business.packagefacade.plain.actions;

import com.cynoro.tahiti.model.business.userdesktop.dao.SQLUserDesktopDAO;
import com.cynoro.tahiti.model.business.userdesktop.dao.SQLUserDesktopDAOFactory;
import com.cynoro.tahiti.model.business.userdesktop.to.UserDesktopTO;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.exceptions.InternalErrorException;
import com.cynoro.util.sql.DataConnection;
import com.cynoro.util.sql.TransactionalPlainAction;

import java.util.List;

public class UpdateUserDesktopsByAccountIdAction implements
		TransactionalPlainAction<Object> {
	
	private Long accountId;
	private List<UserDesktopTO> userDesktopTOs;
	
	public UpdateUserDesktopsByAccountIdAction(Long accountId,
			List<UserDesktopTO> userDesktopTOs) {
		this.accountId = accountId;
		this.userDesktopTOs = userDesktopTOs;
	}

	@Override
	public Object execute(DataConnection connection)
			throws InstanceNotFoundException, InternalErrorException {
		SQLUserDesktopDAO sqlUserDesktopDAO = SQLUserDesktopDAOFactory.getDAO();

		sqlUserDesktopDAO.removeByAccountId(connection.getConnection(), accountId);

		// Position advances only for saved desktops, so positions stay contiguous. For example,
		// with three TOs where the middle one has no desktop id and no items, the other two get 0
		// and 1.
		int position = 0;
		for (UserDesktopTO userDesktopTO : userDesktopTOs) {
			// Every TO gets the account id, including ones that are then skipped; userDesktopTOs
			// itself must not be null.
			userDesktopTO.setAccountId(accountId);
			if ((userDesktopTO.getDesktopId() != null) || (!userDesktopTO.getDesktopItemTOs().isEmpty())) {
				userDesktopTO.setPosition(position++);
				sqlUserDesktopDAO.create(connection.getConnection(), userDesktopTO);
			}
		}
		
		return null;
	}

}
