/*
 * Extends a page of rooms under a tag with each room's current user session.
 * FindRoomSTBByTagIdAction supplies the rooms and their STB devices for the given paging, search
 * and order options. The accounting facade delegate is then asked once per room for its current
 * session. Each room yields a RoomSTBSessionTO, and the page keeps the nested chunk's more-flag
 * and total count.
 */
package com.cynoro.tahiti.model.provisioning.mappingfacade.plain.actions;

import com.interoud.pms.util.OrderOptions;
import com.cynoro.tahiti.model.accounting.accountingfacade.delegate.AccountingFacadeDelegate;
import com.cynoro.tahiti.model.accounting.accountingfacade.delegate.AccountingFacadeDelegateFactory;
import com.cynoro.tahiti.model.accounting.usersession.to.UserSessionTO;
import com.cynoro.tahiti.model.provisioning.mappingfacade.to.RoomSTBSessionTO;
import com.cynoro.tahiti.model.provisioning.mappingfacade.to.RoomSTBTO;
import com.cynoro.tahiti.model.util.searches.SearchOptions;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.exceptions.InternalErrorException;
import com.cynoro.util.sql.DataConnection;
import com.cynoro.util.sql.NonTransactionalPlainAction;
import com.cynoro.util.utils.ChunkTO;

import java.util.ArrayList;
import java.util.Collection;

public class FindRoomSTBSessionsByTagIdAction implements
		NonTransactionalPlainAction {

	private Long tagId;
	private int startIndex;
	private int count;
	private SearchOptions searchOptions = null;
	private OrderOptions orderOptions = null;

	public FindRoomSTBSessionsByTagIdAction(Long tagId, int startIndex,
			int count, SearchOptions searchOptions, OrderOptions orderOptions) {

		this.tagId = tagId;
		this.startIndex = startIndex;
		this.count = count;
		this.searchOptions = searchOptions;
		this.orderOptions = orderOptions;
	}

	@Override
	public Object execute(DataConnection dataConnection)
			throws InternalErrorException {

		AccountingFacadeDelegate accountingFacadeDelegate = AccountingFacadeDelegateFactory
				.getDelegate();
		FindRoomSTBByTagIdAction findRoomSTBByTagIdAction = new FindRoomSTBByTagIdAction(
				tagId, startIndex, count, searchOptions, orderOptions);

		// Executed inline with the same DataConnection rather than through a facade, so the nested
		// device queries use this action's connection.
		ChunkTO<RoomSTBTO> roomSTBTOs = findRoomSTBByTagIdAction
				.execute(dataConnection);

		Collection<RoomSTBSessionTO> roomSTBSessionTOs = new ArrayList<RoomSTBSessionTO>();
		for (RoomSTBTO roomSTBTO : roomSTBTOs.getObjects()) {

			// One accounting call per room, so a page of 20 rooms makes 20 calls. A room without a
			// current session gets null instead of failing the whole page.
			UserSessionTO userSessionTO = null;
			try {
				userSessionTO = accountingFacadeDelegate
						.findCurrentUserSessionByRoomId(roomSTBTO.getRoomTO()
								.getRoomId());
			} catch (InstanceNotFoundException infe) {
				userSessionTO = null;
			}

			roomSTBSessionTOs.add(new RoomSTBSessionTO(roomSTBTO.getRoomTO(),
					roomSTBTO.getStbTOs(), userSessionTO));
		}
		return new ChunkTO<RoomSTBSessionTO>(roomSTBSessionTOs,
				roomSTBTOs.getExistsMore(), roomSTBTOs.getCountTotal());
	}
}
