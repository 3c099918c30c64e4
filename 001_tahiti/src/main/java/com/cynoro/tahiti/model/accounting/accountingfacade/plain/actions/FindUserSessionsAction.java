/*
 * Returns one page of user sessions, optionally filtered and sorted. It turns the optional order
 * options into a column name and a direction. It then calls the DAO's search method when search
 * options are set and its plain find method when they are not.
 */
package com.cynoro.tahiti.model.accounting.accountingfacade.plain.actions;

import com.interoud.pms.util.OrderOptions;
import com.interoud.pms.util.SessionUtils;
import com.cynoro.tahiti.model.accounting.usersession.dao.SQLUserSessionDAO;
import com.cynoro.tahiti.model.accounting.usersession.dao.SQLUserSessionDAOFactory;
import com.cynoro.tahiti.model.accounting.usersession.to.UserSessionTO;
import com.cynoro.tahiti.model.util.searches.SearchOptions;
import com.cynoro.util.exceptions.InternalErrorException;
import com.cynoro.util.sql.DataConnection;
import com.cynoro.util.sql.NonTransactionalPlainAction;
import com.cynoro.util.utils.ChunkTO;

public class FindUserSessionsAction implements NonTransactionalPlainAction<ChunkTO<UserSessionTO>> {

	private int startIndex;
	private int count;
	private SearchOptions searchOptions;
	private OrderOptions orderOptions;

	public FindUserSessionsAction(int startIndex, int count) {
		super();
		this.startIndex = startIndex;
		this.count = count;
		// The short constructor leaves both option objects null, which selects the default sort
		// and the unfiltered query.
		this.searchOptions=null;
		this.orderOptions=null;
	}

	public FindUserSessionsAction(int startIndex, int count, SearchOptions searchOptions, OrderOptions orderOptions) {
		super();
		this.startIndex = startIndex;
		this.count = count;
		this.searchOptions = searchOptions;
		this.orderOptions = orderOptions;
	}

	@Override
	public ChunkTO<UserSessionTO> execute(DataConnection connection) throws InternalErrorException {

		SQLUserSessionDAO sqlUserSessionDAODAO = SQLUserSessionDAOFactory.getDAO();

		String sortBy = null;
		String order = null;

		// The requested sort attribute is passed through SessionUtils.transformVoDKATVAttrName
		// before it reaches the DAO.
		if (this.orderOptions != null) {
			sortBy = SessionUtils.transformVoDKATVAttrName(this.orderOptions.getSortBy());
			// A null ascending flag counts as descending, the same as false.
			order = (this.orderOptions.getAscending() != null && this.orderOptions.getAscending()) ? "ASC" : "DESC";
		}
		else {
			sortBy = "sessionAccountingId";
			order = "ASC";
		}
		
		if (this.searchOptions != null) {
			// The DAO receives startIndex minus one, so a caller passing 1 asks the DAO for index
			// 0. The find call below does the same.
			return sqlUserSessionDAODAO.search(connection.getConnection(), startIndex - 1, count, searchOptions, sortBy, order);
		}
		else {
			return sqlUserSessionDAODAO.find(connection.getConnection(), startIndex - 1, count, sortBy, order);
		}
		
	}

}
