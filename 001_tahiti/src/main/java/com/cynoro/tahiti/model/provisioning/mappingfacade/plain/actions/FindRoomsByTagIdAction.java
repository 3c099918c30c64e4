/*
 * Follows the same flow as FindRoomsAction but keeps only rooms under one tag. It translates the
 * order options, then calls the room DAO's searchByTagId when search options are present and
 * findByTagId otherwise, both on the caller's connection.
 */
package com.cynoro.tahiti.model.provisioning.mappingfacade.plain.actions;

import com.interoud.pms.util.OrderOptions;
import com.interoud.pms.util.RoomUtils;
import com.cynoro.tahiti.model.accounting.room.dao.SQLRoomDAO;
import com.cynoro.tahiti.model.accounting.room.dao.SQLRoomDAOFactory;
import com.cynoro.tahiti.model.accounting.room.to.RoomTO;
import com.cynoro.tahiti.model.util.searches.SearchOptions;
import com.cynoro.util.exceptions.InternalErrorException;
import com.cynoro.util.sql.DataConnection;
import com.cynoro.util.sql.NonTransactionalPlainAction;
import com.cynoro.util.utils.ChunkTO;

public class FindRoomsByTagIdAction implements NonTransactionalPlainAction<ChunkTO<RoomTO>> {

	private Long tagId;
	private int startIndex;
	private int count;
	private SearchOptions searchOptions = null;
	private OrderOptions orderOptions = null;

	public FindRoomsByTagIdAction(Long tagId, int startIndex, int count,
			SearchOptions searchOptions, OrderOptions orderOptions) {

		this.tagId = tagId;
		this.startIndex = startIndex;
		this.count = count;
		this.searchOptions = searchOptions;
		this.orderOptions = orderOptions;
	}

	@Override
	public ChunkTO<RoomTO> execute(DataConnection dataConnection)
			throws InternalErrorException {

		SQLRoomDAO sqlRoomDAO = SQLRoomDAOFactory.getDAO();

		String sortBy = null;
		String order = null;
		if (orderOptions != null) {

			sortBy = RoomUtils
					.transformVoDKATVAttrName(orderOptions.getSortBy());
			// ASC only when ascending is non-null and true. For example, a sortBy with no
			// ascending value gives DESC.
			order = (orderOptions.getAscending() != null && orderOptions
					.getAscending().booleanValue()) ? "ASC" : "DESC";
		}

		// startIndex is lowered by one before it reaches the DAO, so index 1 becomes 0. tagId is
		// passed on as given, in both branches.
		if (searchOptions != null) {

			return sqlRoomDAO.searchByTagId(dataConnection.getConnection(),
					tagId, startIndex - 1, count, searchOptions, sortBy, order);
		} else {

			return sqlRoomDAO.findByTagId(dataConnection.getConnection(), tagId,
					startIndex - 1, count, sortBy, order);
		}
	}
}
