/*
 * Tests destroyOldTokens through the inherited authTokenFacadeDelegate against a strict EasyMock
 * DAO installed in SQLAuthTokenDAOFactory, with CalendarUtils pinned to a fixed now so the
 * expected cutoff can be worked out exactly. Each case records the expected DAO calls, replays,
 * calls the delegate and then verifies.
 */
package com.cynoro.tahiti.model.accounting.tokenfacade.plain.actions;

import com.cynoro.tahiti.model.accounting.authtoken.dao.SQLAuthTokenDAO;
import com.cynoro.tahiti.model.accounting.authtoken.dao.SQLAuthTokenDAOFactory;
import com.cynoro.tahiti.model.accounting.tokenfacade.AbstractAuthTokenFacadeDelegate;
import com.cynoro.tahiti.model.util.constants.Constants;
import com.cynoro.util.exceptions.InternalErrorException;
import com.cynoro.util.sql.DataSourceLocator;
import com.cynoro.util.utils.CalendarUtils;

import java.sql.Connection;
import java.util.Calendar;

import org.easymock.EasyMock;
import org.easymock.IMocksControl;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.powermock.modules.junit4.PowerMockRunner;

@RunWith(PowerMockRunner.class)
public class DestroyOldTokensActionTest extends AbstractAuthTokenFacadeDelegate {

	private Connection connection;

	private IMocksControl mocksControl;
	private SQLAuthTokenDAO sqlAuthTokenDAOMock;

	private Calendar now;

	@Override
	protected void facadeCustomSetUp() throws Exception {
		// The expectation in checkCall is matched against this connection, using equals.
		connection = DataSourceLocator.getDataSource("TAHITi-DS")
				.getConnection();

		mocksControl = EasyMock.createStrictControl();

		sqlAuthTokenDAOMock = mocksControl.createMock(SQLAuthTokenDAO.class);

		 SQLAuthTokenDAOFactory.setDAO(sqlAuthTokenDAOMock);
		 
		 now = CalendarUtils.getCalendar();
		 
		// Pinned so the cutoff the action computes can equal the one this test builds by cloning
		// now.
		CalendarUtils.setNow(now);

	}

	@Override
	protected void facadeCustomTearDown() throws Exception {
		mocksControl.reset();
		SQLAuthTokenDAOFactory.setDAO(null);
		CalendarUtils.setNow(null);
		// Resetting the static setting stops a value from one test from switching on the purge in
		// another.
		Constants.STORAGE_TOKEN_DAYS = null;
		connection.close();
	}

	@Test
	public void byDefaultDontDeleteTokens() throws InternalErrorException {
		
		// Nothing is recorded before replay, so any DAO call fails the test; this shows that a
		// null STORAGE_TOKEN_DAYS triggers no purge.
		mocksControl.replay();
		
		authTokenFacadeDelegate.destroyOldTokens();
		
		mocksControl.verify();
		
		mocksControl.reset();
		
		
	}

	@Test
	public void testing() throws InternalErrorException {

		Calendar calendar;

		calendar = (Calendar) now.clone();
		Constants.STORAGE_TOKEN_DAYS = 30;
		calendar.add(Calendar.DAY_OF_YEAR, -30);
		System.out.println(calendar);
		
		checkCall(calendar);

		calendar = (Calendar) now.clone();
		// A negative setting must give the same cutoff, 30 days back, because the action applies
		// Math.abs.
		Constants.STORAGE_TOKEN_DAYS = -30;
		calendar.add(Calendar.DAY_OF_YEAR, -30);
		System.out.println(calendar);
		checkCall(calendar);

	}

	private void checkCall(Calendar calendar) throws InternalErrorException {
		
		// Called on the mock before replay, this records the expected call instead of running it.
		sqlAuthTokenDAOMock.destroyTokensExpiredBeforeDate(connection, calendar);

		mocksControl.replay();

		authTokenFacadeDelegate.destroyOldTokens();

		mocksControl.verify();

		mocksControl.reset();
	}

}
