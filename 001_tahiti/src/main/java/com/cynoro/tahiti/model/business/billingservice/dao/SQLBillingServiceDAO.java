/*
 * Declares the billing-service DAO contract. It covers the generic SQL operations keyed by Long
 * over BillingServiceTO, plus a paged history query that returns a ChunkTO holding the page, a
 * more-rows flag and a total count.
 */
package com.cynoro.tahiti.model.business.billingservice.dao;

import com.interoud.pms.util.OrderOptions;
import com.cynoro.tahiti.model.business.billingservice.to.BillingServiceTO;
import com.cynoro.tahiti.model.util.searches.SearchOptions;
import com.cynoro.util.dao.SQLGenericDAO;
import com.cynoro.util.exceptions.InternalErrorException;
import com.cynoro.util.utils.ChunkTO;

import java.sql.Connection;

public interface SQLBillingServiceDAO extends
		SQLGenericDAO<Long, BillingServiceTO> {

	/** Finds the billing history in chunks. */
	public ChunkTO<BillingServiceTO> findHistory(Connection connection,
			int startIndex, int count, SearchOptions searchOptions,
			OrderOptions orderOptions) throws InternalErrorException;

}
