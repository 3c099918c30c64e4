/*
 * Fetches one page of token history joined with STB status storage data, using the DAO from
 * SQLAuthTokenAndSTBStatusStorageDAOFactory. The paging window (startIndex, count) and the search
 * and order options are fixed at construction and passed unchanged to findHistory, which builds
 * the returned ChunkTO. The action adds no filtering, bounds checks or transaction of its own.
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

public class FindHistoryAction implements NonTransactionalPlainAction<ChunkTO<AuthTokenAndSTBStatusStorageTO>>{

	private int startIndex;
	private int count;
	private SearchOptions searchOptions;
	private OrderOptions orderOptions;
	
	
	public FindHistoryAction(int startIndex, int count,
			SearchOptions searchOptions, OrderOptions orderOptions) {
		super();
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
		
		// The DAO receives the raw JDBC connection, not the DataConnection wrapper.
		return sqlView.findHistory(connection.getConnection(), startIndex, count, searchOptions, orderOptions);			
	}

}
