/*
 * Declares SQL data access for auth tokens keyed by their token string. It covers lookups relative
 * to a given date, by session accounting id, by device, or by any mix of token fields. It also
 * covers removal of tokens relative to a date, disabling by session accounting id, and paged
 * history queries. Every method takes the caller's Connection, so the caller controls
 * transactions.
 */
package com.cynoro.tahiti.model.accounting.authtoken.dao;

import com.interoud.pms.util.OrderOptions;
import com.cynoro.tahiti.model.accounting.authtoken.to.AuthTokenTO;
import com.cynoro.tahiti.model.provisioning.deviceclass.to.DeviceClass;
import com.cynoro.tahiti.model.util.searches.SearchOptions;
import com.cynoro.util.dao.SQLGenericDAO;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.exceptions.InternalErrorException;
import com.cynoro.util.utils.ChunkTO;

import java.sql.Connection;
import java.util.Calendar;
import java.util.Collection;

public interface SQLAuthTokenDAO extends SQLGenericDAO<String, AuthTokenTO> {

	public Collection<AuthTokenTO> findCurrent(final Connection connection,
			final Calendar date) throws InternalErrorException;

	public Collection<AuthTokenTO> findCurrentBySessionAccounting(
			final Connection connection,
			final String sessionAccountingId, final Calendar date)
			throws InternalErrorException;

	public Collection<AuthTokenTO> findCurrentByDeviceIdOrderedByFinishDateDesc(
			final Connection connection, final Long deviceId, final Calendar date)
			throws InternalErrorException;

	/**
	 * Takes every searchable token field plus a date; which null arguments act as wildcards is set
	 * by the implementation.
	 */
	public Collection<AuthTokenTO> findAllValidByParams(
			final Connection connection, final String token,
			final Long accountId, final String userId, final Long deviceId,
			final String physicalId, final String sessionAccountingId,
			final String deviceIp, final DeviceClass deviceClass, final Calendar date)
			throws InternalErrorException;

	public void destroyTokensExpiredBeforeDate(final Connection connection,
			final Calendar date) throws InternalErrorException;

	public void disableAllTokensBySessionAccountingId(
			final Connection connection, final String sessionAccountingId)
			throws InternalErrorException, InstanceNotFoundException;

	/**
	 * Same paging and search parameters as the combined view DAO's history queries, but returns
	 * plain auth tokens without status data.
	 */
	public ChunkTO<AuthTokenTO> findHistoryByAccountId(Connection connection, Long[] accountId, int startIndex,
			int count, SearchOptions searchOptions, OrderOptions orderOptions) throws InternalErrorException;
	
	public ChunkTO<AuthTokenTO> findHistory(Connection connection, int startIndex, int count, 
			SearchOptions searchOptions, OrderOptions orderOptions) throws InternalErrorException;

}
