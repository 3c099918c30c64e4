/*
 * Checks that the admin purchase facade's lookup of current enabled purchases by session
 * accounting id returns what the purchase DAO returns. A strict EasyMock control supplies a mock
 * SQLPurchaseDAO. Setup registers that mock with SQLPurchaseDAOFactory, and teardown passes null
 * back to the factory. Each of NUMTESTS rounds records one expected DAO call, replays, calls the
 * inherited adminPurchaseFacadeDelegate, verifies, compares the result and resets the control, so
 * no expectation carries over from one round to the next.
 */
package com.cynoro.tahiti.model.business.purchasefacade.plain.actions;

import com.cynoro.tahiti.model.business.purchase.dao.SQLPurchaseDAO;
import com.cynoro.tahiti.model.business.purchase.dao.SQLPurchaseDAOFactory;
import com.cynoro.tahiti.model.business.purchase.to.PurchaseTO;
import com.cynoro.tahiti.model.business.purchasefacade.delegate.AbstractPurchaseFacadeDelegate;
import com.cynoro.tahiti.model.util.generator.PurchaseGenerator;
import com.cynoro.util.sql.DataSourceLocator;
import com.cynoro.util.utils.CalendarUtils;

import java.sql.Connection;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Random;

import junit.framework.Assert;

import org.apache.commons.collections.CollectionUtils;
import org.easymock.classextension.EasyMock;
import org.easymock.classextension.IMocksControl;
import org.junit.Test;

public class FindActivePurchasesBySessionAccountingIdActionTest extends
		AbstractPurchaseFacadeDelegate {

	private SQLPurchaseDAO sqlPurchaseDAOMock;

	private IMocksControl mocksControl;

	/**
	 * Number of randomized rounds; round 7, for example, uses the id sessionAccountingId7.
	 */
	private int NUMTESTS = 1000;

	@Override
	protected void facadeCustomSetUp() throws Exception {
		mocksControl = EasyMock.createStrictControl();
		sqlPurchaseDAOMock = mocksControl.createMock(SQLPurchaseDAO.class);

		SQLPurchaseDAOFactory.setDAO(sqlPurchaseDAOMock);
		CalendarUtils.setNow(CalendarUtils.getCalendar());
	}

	@Override
	protected void facadeCustomTearDown() throws Exception {
		SQLPurchaseDAOFactory.setDAO(null);
		CalendarUtils.setNow(null);
	}

	@Test
	public void testFindActivePurchasesBySessionAccountingId() throws Exception {
		Random r = new Random();
		for (int i = 0; i < NUMTESTS; i++) {
			String sessionAccountingId = new StringBuilder("sessionAccountingId").append(i).toString();
			Connection connection = DataSourceLocator.getDataSource("TAHITi-DS").getConnection();
			Collection<PurchaseTO> expectedPurchaseTOs = new ArrayList<PurchaseTO>();
			Collection<PurchaseTO> activePurchaseTOs = new ArrayList<PurchaseTO>();
			// Each generated purchase gets a cancelation date that is either null or one to twelve
			// months ahead, and a validUntil that is either null or one month ahead, so the
			// returned collection mixes both kinds of date.
			for (int j = 0; j < r.nextInt(100); j++) {
				Calendar cancelationDate = CalendarUtils.getCalendar();
				Calendar validUntil = CalendarUtils.getCalendar();
				if(r.nextBoolean()) {
					cancelationDate = null;
				} else {
					cancelationDate.add(Calendar.MONTH, r.nextInt(12) + 1);
				}
				if(r.nextBoolean()) {
					validUntil.add(Calendar.MONTH, 1);
				} else {
					validUntil = null;
				}
				activePurchaseTOs.add(PurchaseGenerator.generatePurchaseTO(
						new Long(j), new Long(j+1), sessionAccountingId, cancelationDate, validUntil));
			}
			expectedPurchaseTOs.addAll(activePurchaseTOs);

			Calendar now = CalendarUtils.getCalendar();
			// EasyMock matches these arguments with equals, so the action must pass a connection
			// and a calendar equal to these for the recorded call to match.
			EasyMock.expect(
					sqlPurchaseDAOMock.findCurrentEnabledBySessionAccountingId(
							connection, sessionAccountingId, now)).andReturn(activePurchaseTOs);

			mocksControl.replay();

			Collection<PurchaseTO> purchaseTOs = adminPurchaseFacadeDelegate
					.findCurrentEnabledPurchasesBySessionAccountingId(sessionAccountingId);

			mocksControl.verify();
			// isEqualCollection ignores order but compares how often each element occurs, so the
			// facade must return exactly the DAO's purchases.
			Assert.assertTrue(CollectionUtils.isEqualCollection(activePurchaseTOs,
					purchaseTOs));
			mocksControl.reset();
		}
	}
}
