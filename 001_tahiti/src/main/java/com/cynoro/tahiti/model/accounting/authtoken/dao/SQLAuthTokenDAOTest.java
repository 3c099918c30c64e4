/*
 * Exercises SQLAuthTokenDAO against a live connection, with the clock pinned to a fixed now before
 * each test and all token rows removed after it. Tests build tokens with generateAuthToken, which
 * takes each field from the shared mutable model when it is set and from a default otherwise, and
 * persist them through createAuthToken. The tests then check creation, logical deletion by remove,
 * restoring a token by update, purging expired tokens, and paged history queries with filtering
 * and sorting. Because model and accountId are instance fields, anything set earlier in a test
 * carries into every token created later in that same test.
 */
package com.cynoro.tahiti.model.accounting.authtoken.dao;

import com.interoud.pms.util.OrderOptions;
import com.cynoro.tahiti.model.accounting.authtoken.to.AuthTokenTO;
import com.cynoro.tahiti.model.accounting.authtoken.to.MockAuthTokenTO;
import com.cynoro.tahiti.model.provisioning.deviceclass.to.DeviceClass;
import com.cynoro.tahiti.model.util.AbstractCommonTestingDAO;
import com.cynoro.tahiti.model.util.searches.SearchOptions;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.exceptions.InternalErrorException;
import com.cynoro.util.utils.CalendarUtils;
import com.cynoro.util.utils.ChunkTO;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collection;
import java.util.Iterator;
import java.util.Random;

import junit.framework.Assert;

import org.junit.Test;

public class SQLAuthTokenDAOTest extends AbstractCommonTestingDAO  {
	
	private SQLAuthTokenDAO sqlAuthTokenDAO;
	/**
	 * Captured once in the constructor; customSetUp pins the clock to it, and deletion and finish
	 * dates are asserted against it.
	 */
	private Calendar now;
	/**
	 * Only element 0 is read, by generateAuthToken; tests reassign the array to choose the account
	 * that later tokens belong to.
	 */
	private Long[] accountId;
	/**
	 * Template for generated tokens, recreated before each test so that unset fields fall back to
	 * the defaults in generateAuthToken.
	 */
	private MockAuthTokenTO model;
	
	public SQLAuthTokenDAOTest() throws Exception
	{
		super();
		now = CalendarUtils.getCalendar();
		accountId = new Long[] {new Long(1)};
		sqlAuthTokenDAO = SQLAuthTokenDAOFactory.getDAO();
	}
	
	protected void customSetUp() throws Exception {
		model = new MockAuthTokenTO();
		// Pins the clock so that dates the tests compare, such as default finish dates and
		// deletion stamps, come out equal to now.
		CalendarUtils.setNow(now);
	}

	protected void customTearDown() throws Exception {
		// Unpins the clock first, then deletes every row so the next test starts from an empty
		// table.
		CalendarUtils.setNow(null);
		sqlAuthTokenDAO.removeAll(getConnection());
	}
	
	@Test(expected=InstanceNotFoundException.class)
	public void testNotFound() throws InstanceNotFoundException, InternalErrorException {
    	// No token carries this session id, so the disable call must throw
    	// InstanceNotFoundException.
    	sqlAuthTokenDAO.disableAllTokensBySessionAccountingId(getConnection(), "session-not-found");
	}
	
	@Test
	public void disableAllTokensBySessionAccountingId() throws InternalErrorException, InstanceNotFoundException{
		// Default finish dates come from the pinned clock; pushing both a month ahead keeps the
		// token active, so disabling it visibly changes them.
		AuthTokenTO authTokenTO=generateAuthToken();
		authTokenTO.getFinishDate().add(Calendar.MONTH, 1);
		authTokenTO.getFinishDatePersistence().add(Calendar.MONTH, 1);
    	sqlAuthTokenDAO.create(getConnection(), authTokenTO );		
		
		sqlAuthTokenDAO.disableAllTokensBySessionAccountingId(getConnection(), authTokenTO.getSessionAccountingId());		
		
        // Disabling is expected to set both finish dates to the pinned now; the local copy is
        // changed the same way before it is compared with the stored row.
        authTokenTO.setFinishDate(now);
        authTokenTO.setFinishDatePersistence(now);
		Assert.assertEquals(authTokenTO, sqlAuthTokenDAO.findById(getConnection(), authTokenTO.getToken()));
	}
	
	@Test
	public void removePerformsLogicalDeletion() throws InternalErrorException, InstanceNotFoundException{
		AuthTokenTO authTokenTO = createAuthToken();
		
		// remove is logical: findById must then fail, while findAll still returns the row stamped
		// with a deletion date equal to now.
		sqlAuthTokenDAO.remove(getConnection(), authTokenTO.getToken());
		
		try{
			sqlAuthTokenDAO.findById(getConnection(), authTokenTO.getToken());
			Assert.fail("FindById shouldn't return a deleted token");
		}catch (InstanceNotFoundException e) { }
		
		AuthTokenTO found = findByIdIncludingDeletes(authTokenTO.getToken());
		Assert.assertEquals(now, found.getDeletionDate());
	}
	
	@Test
	public void updateOperationRestoreDeleteToken() throws InternalErrorException, InstanceNotFoundException{
		AuthTokenTO authTokenTO = createAuthToken();
		
		sqlAuthTokenDAO.remove(getConnection(), authTokenTO.getToken());
		// Updating a logically deleted token with its original values, whose deletion date is
		// unset, makes findById return it again.
		sqlAuthTokenDAO.update(getConnection(), authTokenTO);
		
		Assert.assertEquals(authTokenTO, sqlAuthTokenDAO.findById(getConnection(), authTokenTO.getToken()));
	}
	
	@Test
	public void findCurrentBySessionAccounting() throws InternalErrorException, InstanceNotFoundException{
		AuthTokenTO activeAuthTokenTO = createAuthToken();
		AuthTokenTO authTokenTOToDelete = createAuthToken();
		
		// Both tokens share the default session id, so only the removal tells them apart.
		Assert.assertEquals(activeAuthTokenTO.getSessionAccountingId(), authTokenTOToDelete.getSessionAccountingId());
	
		sqlAuthTokenDAO.remove(getConnection(), authTokenTOToDelete.getToken());
		
		Collection<AuthTokenTO> expected = new ArrayList<AuthTokenTO>();
		
		expected.add(activeAuthTokenTO);
		
		// The bound is five minutes before the pinned now; only the token that was not removed is
		// expected back.
		Assert.assertEquals(expected, sqlAuthTokenDAO.findCurrentBySessionAccounting(
                getConnection(),
                activeAuthTokenTO.getSessionAccountingId(),
                getCalendarMinutes(-5)
        ));
	}
	
	@Test
	public void realDeleteInBD() throws InternalErrorException, InstanceNotFoundException{
		AuthTokenTO shouldDelete = createAuthToken();
		// This token finishes one millisecond before now and the second finishes exactly at now;
		// purging with now as the cutoff must drop only the first, so the boundary is exclusive
		// and findAll then holds just the second.
		Calendar finishDate = (Calendar)now.clone();
		finishDate.add(Calendar.MILLISECOND, -1);
		shouldDelete.setFinishDate(finishDate);
        shouldDelete.setFinishDatePersistence(finishDate);
		sqlAuthTokenDAO.update(getConnection(), shouldDelete);
		
		AuthTokenTO authTokenTO = createAuthToken();
		authTokenTO.setFinishDate(now);
        authTokenTO.setFinishDatePersistence(now);
		sqlAuthTokenDAO.update(getConnection(), authTokenTO);
		
		sqlAuthTokenDAO.destroyTokensExpiredBeforeDate(getConnection(), now);
		
		Collection<AuthTokenTO> expected = new ArrayList<AuthTokenTO>();
		expected.add(authTokenTO);
		
		Assert.assertEquals(expected, sqlAuthTokenDAO.findAll(getConnection()));
	}
	
	@Test
	public void findByAccountIdHistory() throws InternalErrorException, InstanceNotFoundException {
		// A token for account 0 is created first so the account 1 query can show that it is
		// excluded.
		accountId = new Long[] {new Long(0)};
		createAuthToken();
		
		accountId = new Long[] {new Long(1)};
		AuthTokenTO notDeleted = createAuthToken();
		AuthTokenTO deleted = createDeletedAuthToken();
		
		// History includes logically deleted tokens; with startIndex 1 and count 10, existsMore is
		// false because 2 >= 11 fails.
		ChunkTO<AuthTokenTO> chunk = sqlAuthTokenDAO.findHistoryByAccountId(getConnection(), accountId , 1, 10, null, null);
		
		Assert.assertEquals(false, chunk.getExistsMore());
		Assert.assertEquals(2, chunk.getCountTotal());
		Assert.assertEquals(Arrays.asList(notDeleted, deleted), chunk.getObjects());
	}
    
	@Test
	public void findByManyAccountIdHistory() throws InternalErrorException, InstanceNotFoundException {
		accountId = new Long[] {new Long(0)};
		AuthTokenTO at0 = createAuthToken();
		
		accountId = new Long[] {new Long(1)};
		AuthTokenTO at1 = createDeletedAuthToken();
		
		// Several ids are matched with OR, so tokens from both accounts come back.
		ChunkTO<AuthTokenTO> chunk = sqlAuthTokenDAO.findHistoryByAccountId(getConnection(), new Long[] {at0.getAccountId(), at1.getAccountId()} , 1, 10, null, null);
		
		Assert.assertEquals(false, chunk.getExistsMore());
		Assert.assertEquals(2, chunk.getCountTotal());
		Assert.assertEquals(Arrays.asList(at0, at1), chunk.getObjects());
    }

    @Test
    public void findByAccountIdHistorySorting() throws InternalErrorException, InstanceNotFoundException {
        Calendar minute = CalendarUtils.getCalendar();
        minute.add(Calendar.MINUTE, 1);
        AuthTokenTO authTokenTO_0 =  createAuthToken();

        // The second token is stamped one minute after the first; the default order and explicit
        // descending put it first, and ascending puts it last.
        CalendarUtils.setNow(minute);
        AuthTokenTO authTokenTO_1 = createAuthToken();

        ChunkTO<AuthTokenTO> chunk = sqlAuthTokenDAO.findHistoryByAccountId(getConnection(), accountId , 1, 10, null, null);
        Assert.assertEquals(Arrays.asList(authTokenTO_1, authTokenTO_0), chunk.getObjects());

        chunk = sqlAuthTokenDAO.findHistoryByAccountId(
            getConnection(),
            accountId,
            1,
            10,
            null,
            new OrderOptions("creationDate", false)
        );
        Assert.assertEquals(Arrays.asList(authTokenTO_1, authTokenTO_0), chunk.getObjects());

        Assert.assertEquals(
            Arrays.asList(authTokenTO_0, authTokenTO_1),
            sqlAuthTokenDAO.findHistoryByAccountId(
                getConnection(),
                accountId,
                1,
                10,
                null,
                new OrderOptions("creationDate", true)
            ).getObjects()
        );
    }
    
	@Test
	public void findByAccountIdHistoryQuerying() throws InternalErrorException, InstanceNotFoundException {
		// model is reused, so each step only swaps the user agent; deviceIp is set just before the
		// fourth token and applies only to it.
		model.setUserAgent("Firefox");
		createAuthToken();
		model.setUserAgent("IE");
		createAuthToken();
		model.setUserAgent("Chrome");
		createAuthToken();
		
		model.setDeviceIp("192.168.1.1");
		model.setUserAgent("Opera");
		createAuthToken();
		
		// Search text is expected to match part of a field: "fox" hits only the Firefox token, and
		// "192.168" hits only the deviceIp of the Opera token.
		Assert.assertEquals(1, sqlAuthTokenDAO.findHistoryByAccountId(getConnection(), accountId , 1, 10, new SearchOptions("fox"), null).getCountTotal());
		Assert.assertEquals(1, sqlAuthTokenDAO.findHistoryByAccountId(getConnection(), accountId , 1, 10, new SearchOptions("192.168"), null).getCountTotal());
	}
	
	@Test
	public void filterBetweenDates() throws InternalErrorException{
		Calendar from = Calendar.getInstance();
		// "from" is one month back. These dates use the real clock, not the pinned one.
		from.add(Calendar.MONTH, -1);
		Calendar to = Calendar.getInstance();
		
		// Tokens sit one millisecond before, exactly on and one millisecond after each bound; the
		// expected count of 4 means both bounds are inclusive, so only from-1ms and to+1ms fall
		// outside.
		createAuthToken(from, Calendar.MILLISECOND, -1);
		createAuthToken(from);
		createAuthToken(from, Calendar.MILLISECOND, 1);
		
		createAuthToken(to, Calendar.MILLISECOND, -1);
		createAuthToken(to);
		createAuthToken(to, Calendar.MILLISECOND, 1);
		
		Assert.assertEquals(4, sqlAuthTokenDAO.findHistoryByAccountId(getConnection(), accountId , 1, 10, new SearchOptions(from, to), null).getCountTotal());
	}
	
	@Test
	public void findHistory() throws InternalErrorException, InstanceNotFoundException {
		// Both tokens belong to account 0, and findHistory applies no account filter, so both are
		// counted, including the deleted one.
		accountId = new Long[] {new Long(0)};
		AuthTokenTO notDeleted = createAuthToken();
		
		accountId = new Long[] {new Long(0)};
		AuthTokenTO deleted = createDeletedAuthToken();
		
		ChunkTO<AuthTokenTO> chunk = sqlAuthTokenDAO.findHistory(getConnection(), 1, 10, null, null);
		
		Assert.assertEquals(false, chunk.getExistsMore());
		Assert.assertEquals(2, chunk.getCountTotal());
		Assert.assertEquals(Arrays.asList(notDeleted, deleted), chunk.getObjects());
	}
   
	@Test
	public void findIdHistorySorting() throws InternalErrorException, InstanceNotFoundException {
		Calendar minute = CalendarUtils.getCalendar();
		minute.add(Calendar.MINUTE, 1);
		AuthTokenTO authTokenTO_0 =  createAuthToken();

		CalendarUtils.setNow(minute);
		AuthTokenTO authTokenTO_1 = createAuthToken();

		// Same ordering rules as findByAccountIdHistorySorting, checked without an account filter.
		ChunkTO<AuthTokenTO> chunk = sqlAuthTokenDAO.findHistory(getConnection(), 1, 10, null, null);
		Assert.assertEquals(Arrays.asList(authTokenTO_1, authTokenTO_0), chunk.getObjects());

		chunk = sqlAuthTokenDAO.findHistory(getConnection(), 1, 10, null, new OrderOptions("creationDate",false));
		Assert.assertEquals(Arrays.asList(authTokenTO_1, authTokenTO_0), chunk.getObjects());

		chunk = sqlAuthTokenDAO.findHistory(getConnection(), 1, 10, null, new OrderOptions("creationDate",true));
		Assert.assertEquals(Arrays.asList(authTokenTO_0, authTokenTO_1), chunk.getObjects());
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
        
		Assert.assertEquals(1, sqlAuthTokenDAO.findHistory(getConnection(), 1, 10, new SearchOptions("fox"), null).getCountTotal());
		Assert.assertEquals(1, sqlAuthTokenDAO.findHistory(getConnection(), 1, 10, new SearchOptions("192.168"), null).getCountTotal());
    }
	
	private Calendar getCalendarMinutes(int minutes) {
		// Offset from the pinned clock; for example, -5 gives five minutes before now.
		Calendar calendarMinutesAgo = CalendarUtils.getCalendar();
		calendarMinutesAgo.add(Calendar.MINUTE, minutes);
		return calendarMinutesAgo;
	}
	
	/**
	 * Scans findAll, which also returns logically deleted rows, stops at the first matching token
	 * string, and throws InstanceNotFoundException when nothing matches.
	 */
	private AuthTokenTO findByIdIncludingDeletes(String token) throws InternalErrorException, InstanceNotFoundException{
		Collection<AuthTokenTO> authTokenTOs = sqlAuthTokenDAO.findAll(getConnection());
		AuthTokenTO found = null;
		Iterator<AuthTokenTO> iterator = authTokenTOs.iterator();
		while (iterator.hasNext() && found == null) {
			AuthTokenTO authTokenTO = iterator.next();
			if (authTokenTO.getToken().equals(token))
				found = authTokenTO;
		}
		if (found == null)
			throw new InstanceNotFoundException(token, AuthTokenTO.class.getName());
		return found;
	}
	
	private AuthTokenTO createDeletedAuthToken() throws InternalErrorException, InstanceNotFoundException{
		AuthTokenTO result = createAuthToken();
		// Set on the local copy so it equals the row the DAO returns after remove stamps the
		// deletion date with the pinned now.
		result.setDeletionDate(now);
		sqlAuthTokenDAO.remove(getConnection(), result.getToken());
		return result;
	}
	
	private AuthTokenTO createAuthToken() throws InternalErrorException {
		return sqlAuthTokenDAO.create(getConnection(), generateAuthToken());
	}
	
	private AuthTokenTO createAuthToken(Calendar creationDate) throws InternalErrorException {
		// The creation date stays on the shared model, so later tokens in the same test reuse it
		// unless it is set again.
		model.setCreationDate(creationDate);
		return createAuthToken();
	}
	
	private AuthTokenTO createAuthToken(Calendar referenceDate, int field, int amount) throws InternalErrorException {
		// Shifts a calendar built from referenceDate by amount units of field; for example,
		// MILLISECOND and -1 gives one millisecond before the reference date.
		Calendar shiftedDate = CalendarUtils.getCalendar(referenceDate);
		shiftedDate.add(field, amount);
		return createAuthToken(shiftedDate);
	}
		
	private AuthTokenTO generateAuthToken() {
		// Without a model token, a random int suffix makes each call normally yield a different
		// token string; renewDate stays null unless the model sets it, and deviceClass is always
		// STBHED.
		String token = model.getToken() != null ? model.getToken() :
			new StringBuilder("token").append(new Random().nextInt()).toString();
		String userId = model.getUserId() != null ? model.getUserId() : "userId";
		Long deviceId = model.getDeviceId() != null ? model.getDeviceId() : new Long(1);
		String physicalId = model.getPhysicalId() != null ? model.getPhysicalId() : "physicalId";
		String sessionAccountingId = model.getSessionAccountingId() != null ? model.getSessionAccountingId() : "sessionAccountingId";
		String deviceIp = model.getDeviceIp() != null ? model.getDeviceIp() : "deviceIp";
		String userAgent = model.getUserAgent() != null ? model.getUserAgent() : "userAgent";
		Calendar creationDate = model.getCreationDate() != null ? model.getCreationDate() : CalendarUtils.getCalendar();
		Calendar renewDate = model.getRenewDate();
		Calendar finishDate = model.getFinishDate() != null ? model.getFinishDate() : CalendarUtils.getCalendar();
		Calendar finishDatePersistence = model.getFinishDatePersistence() != null ? model.getFinishDatePersistence() : CalendarUtils.getCalendar();
		DeviceClass deviceClass = DeviceClass.STBHED;
		
		return new AuthTokenTO(token, userId, deviceId, physicalId, accountId[0], sessionAccountingId, deviceIp, userAgent, creationDate, renewDate, finishDate, finishDatePersistence, deviceClass);
	}

}
