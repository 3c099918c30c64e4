/*
 * Loads one page of rooms straight from the room DAO on the caller's connection. Order options,
 * when given, become a column name and an ASC or DESC word, and the presence of search options
 * chooses between the DAO's search and its plain find.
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

public class FindRoomsAction implements NonTransactionalPlainAction<ChunkTO<RoomTO>> {

	private int startIndex;
	private int count;
	private SearchOptions searchOptions = null;
	private OrderOptions orderOptions = null;

	public FindRoomsAction(int startIndex, int count,
			SearchOptions searchOptions, OrderOptions orderOptions) {
		this.startIndex = startIndex;
		this.count = count;
		this.searchOptions = searchOptions;
		this.orderOptions = orderOptions;
	}

	/**
	 * Shorthand for an unfiltered, unordered page.
	 */
	public FindRoomsAction(int startIndex, int count) {
		this(startIndex, count, null, null);
	}

	@Override
	public ChunkTO<RoomTO> execute(DataConnection dataConnection)
			throws InternalErrorException {

		SQLRoomDAO sqlRoomDAO = SQLRoomDAOFactory.getDAO();

		String sortBy = null;
		String order = null;
		if (orderOptions != null) {

			sortBy = RoomUtils.transformVoDKATVAttrName(orderOptions.getSortBy());
			// Only an explicit true gives ASC; a null or false ascending flag gives DESC.
			order = (orderOptions.getAscending() != null && orderOptions.getAscending().booleanValue()) ? "ASC" : "DESC";
		}

		// The DAO receives startIndex minus one, so a caller asking from index 1 reaches the DAO
		// as 0. With no order options, sortBy and order both stay null.
		if (searchOptions != null) {
			return sqlRoomDAO.search(dataConnection.getConnection(),
					startIndex - 1, count, searchOptions, sortBy, order);
		} else {
			return sqlRoomDAO.find(dataConnection.getConnection(), startIndex - 1,
					count, sortBy, order);
		}
	}
}
