/*
 * Fetches one page of token history joined with STB status storage data, limited to the given
 * account ids. The DAO comes from its factory, and the account ids, paging window and search and
 * order options are all fixed at construction. These values pass unchanged to
 * findHistoryByAccountId, which builds the returned ChunkTO; the action itself checks nothing.
 */
package com.cynoro.tahiti.model.accounting.tokenfacade.plain.actions;

import com.interoud.pms.util.OrderOptions;
import com.cynoro.tahiti.model.accounting.authtoken.dao.SQLAuthTokenAndSTBStatusStorageDAO;
import com.cynoro.tahiti.model.accounting.authtoken.dao.SQLAuthTokenAndSTBStatusStorageDAOFactory;
import com.cynoro.tahiti.model.accounting.authtoken.to.AuthTokenAndSTBStatusStorageTO;
import com.cynoro.tahiti.model.util.searches.SearchOptions;
import com.cynoro.util.exceptions.InternalErrorException;
import com.cynoro.util.exceptions.ModelException;
import com.cynoro.util.sql.DataConnection;
import com.cynoro.util.sql.NonTransactionalPlainAction;
import com.cynoro.util.utils.ChunkTO;

public class FindHistoryByAccountIdAction implements NonTransactionalPlainAction<ChunkTO<AuthTokenAndSTBStatusStorageTO>>{

	/**
	 * The array is kept by reference. Changes the caller makes to it before execute runs therefore
	 * reach the query.
	 */
	private Long[] accountIds;
	private int startIndex;
	private int count;
	private SearchOptions searchOptions;
	private OrderOptions orderOptions;
	
	
	public FindHistoryByAccountIdAction(Long[] accountIds, int startIndex,
			int count, SearchOptions searchOptions, OrderOptions orderOptions) {
		super();
		this.accountIds = accountIds;
		this.startIndex = startIndex;
		this.count = count;
		this.searchOptions = searchOptions;
		this.orderOptions = orderOptions;
	}


	@Override
	public ChunkTO<AuthTokenAndSTBStatusStorageTO> execute(
			DataConnection connection) throws ModelException,
			InternalErrorException {
		
		SQLAuthTokenAndSTBStatusStorageDAO sqlView = SQLAuthTokenAndSTBStatusStorageDAOFactory.getDAO();
		
		// Runs on the raw JDBC connection of the caller's DataConnection, with no transaction
		// started here.
		return sqlView.findHistoryByAccountId(connection.getConnection(), accountIds, startIndex, count, searchOptions, orderOptions);			
	}

}
