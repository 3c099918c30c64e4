/*
 * Integration tests for the combined auth token and STB status history view, run against real
 * tables through the factory DAOs. Each test seeds rows with createAuthToken, which writes a token
 * and then creates or updates the STB status of its device. The tests then check paging totals,
 * filtering by account, text search, date ranges and creation-date ordering. Setup freezes the
 * clock at the instant captured in the constructor and teardown releases it. Both tables are
 * emptied before and after each test, so counts start from zero.
 */
package com.cynoro.tahiti.model.accounting.authtoken.dao;

import com.interoud.pms.util.OrderOptions;
import com.cynoro.tahiti.model.accounting.authtoken.to.AuthTokenAndSTBStatusStorageTO;
import com.cynoro.tahiti.model.accounting.authtoken.to.AuthTokenTO;
import com.cynoro.tahiti.model.accounting.authtoken.to.MockAuthTokenTO;
import com.cynoro.tahiti.model.provisioning.deviceclass.to.DeviceClass;
import com.cynoro.tahiti.model.provisioning.stbstatus.dao.SQLSTBStatusDAO;
import com.cynoro.tahiti.model.provisioning.stbstatus.dao.SQLSTBStatusDAOFactory;
import com.cynoro.tahiti.model.provisioning.stbstatus.to.STBStatusTO;
import com.cynoro.tahiti.model.util.AbstractCommonTestingDAO;
import com.cynoro.tahiti.model.util.searches.SearchOptions;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.exceptions.InternalErrorException;
import com.cynoro.util.utils.CalendarUtils;
import com.cynoro.util.utils.ChunkTO;

import java.util.Arrays;
import java.util.Calendar;
import java.util.Random;

import junit.framework.Assert;

import org.junit.Test;

public class SQLAuthTokenAndSTBStatusStorageDAOTest extends AbstractCommonTestingDAO {

	private SQLAuthTokenAndSTBStatusStorageDAO sqlView;

	private SQLAuthTokenDAO sqlAuthTokenDAO;
	private SQLSTBStatusDAO sqlstbStatusDAO;

	/**
	 * Captured once per test instance; setup freezes CalendarUtils at this instant, so tokens with
	 * default dates share it, and it also serves as the deletion date.
	 */
	private Calendar now;

	/**
	 * Account used by generateAuthToken; only element 0 is read, and tests reassign this field
	 * before creating tokens for other accounts.
	 */
	private Long[] accountId;

	/**
	 * Template whose non-null fields override the defaults in generateAuthToken; setup replaces it
	 * so values set in one test do not carry into the next.
	 */
	private MockAuthTokenTO model;

	public SQLAuthTokenAndSTBStatusStorageDAOTest() throws Exception {
		super();
		now = CalendarUtils.getCalendar();

		accountId = new Long[] { 1L };

		sqlView = SQLAuthTokenAndSTBStatusStorageDAOFactory.getDAO();

		sqlAuthTokenDAO = SQLAuthTokenDAOFactory.getDAO();
		sqlstbStatusDAO = SQLSTBStatusDAOFactory.getDAO();

	}

	@Override
	protected void customSetUp() throws Exception {

		model = new MockAuthTokenTO();
		CalendarUtils.setNow(now);

		// Clearing both tables leaves the view empty, so the totals in the assertions count only
		// rows made by the test.
		sqlAuthTokenDAO.removeAll(getConnection());
		sqlstbStatusDAO.removeAll(getConnection());

	}

	@Override
	protected void customTearDown() throws Exception {

		// Releases the frozen clock so later code sees real time again.
		CalendarUtils.setNow(null);

		sqlAuthTokenDAO.removeAll(getConnection());
		sqlstbStatusDAO.removeAll(getConnection());

	}

	@Test
	public void findByAccountIdHistory() throws InternalErrorException, InstanceNotFoundException {

		// A token on account 0 that the account 1 query must leave out, which makes the expected
		// total 2 rather than 3.
		accountId = new Long[] { 0L };
		createAuthToken();
		accountId = new Long[] { 1L };
		AuthTokenTO notDeleted = createAuthToken();
		AuthTokenTO deleted = createDeletedAuthToken();

		ChunkTO<AuthTokenAndSTBStatusStorageTO> chunk = sqlView.findHistoryByAccountId(getConnection(), accountId, 1,
				10, null, null);

		Assert.assertEquals(false, chunk.getExistsMore());
		Assert.assertEquals(2, chunk.getCountTotal());
		// The removed token is still listed, after the live one.
		Assert.assertEquals(Arrays.asList(notDeleted, deleted), chunk.getObjects());

	}

	@Test
	public void findByManyAccountIdHistory() throws InternalErrorException, InstanceNotFoundException {

		accountId = new Long[] { 0L };
		AuthTokenTO at0 = createAuthToken();
		accountId = new Long[] { 1L };
		AuthTokenTO at1 = createDeletedAuthToken();

		// Putting both ids in one array matches the rows of both accounts.
		ChunkTO<AuthTokenAndSTBStatusStorageTO> chunk = sqlView.findHistoryByAccountId(getConnection(), new Long[] {
				at0.getAccountId(), at1.getAccountId() }, 1, 10, null, null);

		Assert.assertEquals(false, chunk.getExistsMore());
		Assert.assertEquals(2, chunk.getCountTotal());
		Assert.assertEquals(Arrays.asList(at0, at1), chunk.getObjects());

	}

	@Test
	public void findByAccountIdHistorySorting() throws InternalErrorException, InstanceNotFoundException {

		// This local now shadows the field and is one minute after the frozen clock, so the second
		// token's default creation date is one minute later than the first.
		Calendar now = CalendarUtils.getCalendar();
		now.add(Calendar.MINUTE, 1);

		AuthTokenTO authTokenTO_0 = createAuthToken();
		CalendarUtils.setNow(now);
		AuthTokenTO authTokenTO_1 = createAuthToken();

		ChunkTO<AuthTokenAndSTBStatusStorageTO> chunk = null;

		// With no order options the newest creation date comes first, the same as creationDate
		// with Boolean.FALSE; Boolean.TRUE gives oldest first.
		chunk = sqlView.findHistoryByAccountId(getConnection(), accountId, 1, 10, null, null);
		Assert.assertEquals(Arrays.asList(authTokenTO_1, authTokenTO_0), chunk.getObjects());

		chunk = sqlView.findHistoryByAccountId(getConnection(), accountId, 1, 10, null, new OrderOptions("creationDate",
				Boolean.FALSE));
		Assert.assertEquals(Arrays.asList(authTokenTO_1, authTokenTO_0), chunk.getObjects());

		Assert.assertEquals(Arrays.asList(authTokenTO_0, authTokenTO_1), sqlView.findHistoryByAccountId(getConnection(),
				accountId, 1, 10, null, new OrderOptions("creationDate", Boolean.TRUE)).getObjects());

	}

	@Test
	public void findByAccountIdHistoryQuerying() throws InternalErrorException, InstanceNotFoundException {

		// Four tokens differ in user agent, and only the last has device IP 192.168.1.1. Each
		// search is expected to count 1: fox matches only Firefox, and 192.168 only the last
		// token's IP. So search covers both the user agent and the IP, with substring matches.
		model.setUserAgent("Firefox");
		createAuthToken();
		model.setUserAgent("IE");
		createAuthToken();
		model.setUserAgent("Chrome");
		createAuthToken();

		model.setDeviceIp("192.168.1.1");
		model.setUserAgent("Opera");
		createAuthToken();

		Assert.assertEquals(
				1,
				sqlView.findHistoryByAccountId(getConnection(), accountId, 1, 10, new SearchOptions("fox"), null)
						.getCountTotal());
		Assert.assertEquals(
				1,
				sqlView.findHistoryByAccountId(getConnection(), accountId, 1, 10, new SearchOptions("192.168"), null)
						.getCountTotal());

	}

	@Test
	public void filterBetweenDates() throws InternalErrorException, InstanceNotFoundException {

		// The range runs from one month before the real current time to the real current time;
		// Calendar.getInstance is used here, not the frozen clock.
		Calendar from = Calendar.getInstance();
		from.add(Calendar.MONTH, -1);

		Calendar to = Calendar.getInstance();

		// Tokens sit 1 ms before, at, and 1 ms after each bound. The expected total of 4 (from,
		// from+1ms, to-1ms, to) means both bounds are inclusive and the two outside rows are
		// excluded.
		createAuthToken(from, Calendar.MILLISECOND, -1);
		createAuthToken(from);
		createAuthToken(from, Calendar.MILLISECOND, 1);

		createAuthToken(to, Calendar.MILLISECOND, -1);
		createAuthToken(to);
		createAuthToken(to, Calendar.MILLISECOND, 1);

		Assert.assertEquals(
				4,
				sqlView.findHistoryByAccountId(getConnection(), accountId, 1, 10, new SearchOptions(from, to), null)
						.getCountTotal());

	}

	@Test
	public void findHistory() throws InternalErrorException, InstanceNotFoundException {

		// Both tokens use account 0; findHistory applies no account filter, so both come back with
		// the live one first.
		accountId = new Long[] { 0L };
		AuthTokenTO notDeleted = createAuthToken();
		accountId = new Long[] { 0L };
		AuthTokenTO deleted = createDeletedAuthToken();

		ChunkTO<AuthTokenAndSTBStatusStorageTO> chunk = sqlView.findHistory(getConnection(), 1, 10, null, null);

		Assert.assertEquals(false, chunk.getExistsMore());
		Assert.assertEquals(2, chunk.getCountTotal());
		Assert.assertEquals(Arrays.asList(notDeleted, deleted), chunk.getObjects());
	}

	@Test
	public void findIdHistorySorting() throws InternalErrorException, InstanceNotFoundException {

		Calendar now = CalendarUtils.getCalendar();
		now.add(Calendar.MINUTE, 1);

		AuthTokenTO authTokenTO_0 = createAuthToken();
		CalendarUtils.setNow(now);
		AuthTokenTO authTokenTO_1 = createAuthToken();

		ChunkTO<AuthTokenAndSTBStatusStorageTO> chunk = null;

		// Same ordering rules as the per-account query, without the account filter.
		chunk = sqlView.findHistory(getConnection(), 1, 10, null, null);
		Assert.assertEquals(Arrays.asList(authTokenTO_1, authTokenTO_0), chunk.getObjects());

		chunk = sqlView.findHistory(getConnection(), 1, 10, null, new OrderOptions("creationDate", Boolean.FALSE));
		Assert.assertEquals(Arrays.asList(authTokenTO_1, authTokenTO_0), chunk.getObjects());

		Assert.assertEquals(Arrays.asList(authTokenTO_0, authTokenTO_1), sqlView.findHistory(getConnection(), 1, 10,
				null, new OrderOptions("creationDate", Boolean.TRUE)).getObjects());

	}

	@Test
	public void findIdHistoryQuerying() throws InternalErrorException, InstanceNotFoundException {

		model.setUserAgent("Firefox");
		createAuthToken();
		model.setUserAgent("IE");
		createAuthToken();
		model.setUserAgent("Chrome");
		createAuthToken();

		model.setDeviceIp("192.168.1.1");
		model.setUserAgent("Opera");
		createAuthToken();

		// Same search expectations as the per-account test, across all accounts.
		Assert.assertEquals(1, sqlView.findHistory(getConnection(), 1, 10, new SearchOptions("fox"), null)
				.getCountTotal());
		Assert.assertEquals(1, sqlView.findHistory(getConnection(), 1, 10, new SearchOptions("192.168"), null)
				.getCountTotal());

	}

	/**
	 * 
	 * Private methods
	 * 
	 */

	private AuthTokenAndSTBStatusStorageTO createDeletedAuthToken() throws InternalErrorException,
			InstanceNotFoundException {

		// Stamps the expected object with the frozen time as its deletion date and then removes
		// the token; the history tests still expect it back, so the history view keeps removed
		// tokens.
		AuthTokenAndSTBStatusStorageTO result = createAuthToken();
		result.setDeletionDate(now);
		sqlAuthTokenDAO.remove(getConnection(), result.getToken());
		return result;
	}

	private AuthTokenAndSTBStatusStorageTO createAuthToken() throws InternalErrorException, InstanceNotFoundException {

		SQLAuthTokenDAO sqlAuthTokenDAO = SQLAuthTokenDAOFactory.getDAO();

		AuthTokenTO authTokenTO = sqlAuthTokenDAO.create(getConnection(), generateAuthToken());

		SQLSTBStatusDAO sqlstbStatusDAO = SQLSTBStatusDAOFactory.getDAO();

		STBStatusTO stbStatusTO = getSTBStatus(authTokenTO);

		// Generated tokens default to device 1, so the first call creates the status row and later
		// calls update it with the newest token.
		if (!sqlstbStatusDAO.exists(getConnection(), authTokenTO.getDeviceId())) {
			sqlstbStatusDAO.create(getConnection(), stbStatusTO);
		} else {
			sqlstbStatusDAO.update(getConnection(), stbStatusTO);
		}

		// The version and mwVersion strings repeat the status values written above, so the
		// expected object carries the same status data.
		return new AuthTokenAndSTBStatusStorageTO(authTokenTO, "version", "mwVersion");
	}

	private STBStatusTO getSTBStatus(AuthTokenTO authTokenTO) {
		// Builds a status for the token's device and token, with the version and mwVersion strings
		// and the clock's current time; the remaining arguments are null.
		return new STBStatusTO(authTokenTO.getDeviceId(), authTokenTO.getToken(), "version",
				CalendarUtils.getCalendar(), null, null, null, null, "mwVersion", null, null, null, null, null, null,
				null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null);
	}

	private AuthTokenTO createAuthToken(Calendar creationDate) throws InternalErrorException, InstanceNotFoundException {
		// Sets the creation date on the shared model, so later tokens in the same test keep this
		// date until it is set again.
		model.setCreationDate(creationDate);
		return createAuthToken();
	}

	private AuthTokenTO createAuthToken(Calendar referenceDate, int field, int amount) throws InternalErrorException,
			InstanceNotFoundException {

		// For example, with field MILLISECOND and amount -1 the token is created 1 ms before
		// referenceDate.
		Calendar shiftedDate = CalendarUtils.getCalendar(referenceDate);
		shiftedDate.add(field, amount);
		return createAuthToken(shiftedDate);
	}

	private AuthTokenTO generateAuthToken() {

		// The random suffix keeps tokens distinct, since the token string is the DAO key used by
		// remove.
		String token = (model.getToken() != null) ? model.getToken() : "token" + new Random().nextInt();
		String userId = (model.getUserId() != null) ? model.getUserId() : "userId";
		Long deviceId = (model.getDeviceId() != null) ? model.getDeviceId() : 1L;
		String physicalId = (model.getPhysicalId() != null) ? model.getPhysicalId() : "physicalId";
		String sessionAccountingId = (model.getSessionAccountingId() != null) ? model.getSessionAccountingId()
				: "sessionAccountingId";
		String deviceIp = (model.getDeviceIp() != null) ? model.getDeviceIp() : "deviceIp";
		String userAgent = (model.getUserAgent() != null) ? model.getUserAgent() : "userAgent";

		Calendar creationDate = (model.getCreationDate() != null) ? model.getCreationDate() : CalendarUtils
				.getCalendar();
		// The renew date has no default and stays null unless the model sets one.
		Calendar renewDate = model.getRenewDate();
		Calendar finishDate = (model.getFinishDate() != null) ? model.getFinishDate() : CalendarUtils.getCalendar();
		Calendar finishDatePersistence = (model.getFinishDatePersistence() != null) ? model.getFinishDatePersistence()
				: CalendarUtils.getCalendar();
		DeviceClass deviceClass = DeviceClass.STBHED;

		// Only the first element of accountId is used; the device class is always STBHED.
		return new AuthTokenTO(token, userId, deviceId, physicalId, accountId[0], sessionAccountingId, deviceIp,
				userAgent, creationDate, renewDate, finishDate, finishDatePersistence, deviceClass);

	}

}
