/*
 * Checks that the admin purchase facade's lookup of all purchases for a session accounting id
 * returns the same purchases the DAO returns. Setup puts a mock SQLPurchaseDAO on a strict control
 * and registers it with SQLPurchaseDAOFactory. Teardown passes null to that factory, to the
 * product, billing and access right DAO factories, to the media delegate factory and to
 * CalendarUtils.setNow. Each round builds a random number of generated purchases, records them as
 * the DAO's answer, replays, calls the inherited adminPurchaseFacadeDelegate, verifies and
 * compares the result, then resets the control so the next round starts without expectations.
 */
package com.cynoro.tahiti.model.business.purchasefacade.plain.actions;

import com.cynoro.tahiti.model.business.accessright.dao.SQLAccessRightDAOFactory;
import com.cynoro.tahiti.model.business.billing.dao.SQLBillingDAOFactory;
import com.cynoro.tahiti.model.business.product.dao.SQLProductDAOFactory;
import com.cynoro.tahiti.model.business.purchase.dao.SQLPurchaseDAO;
import com.cynoro.tahiti.model.business.purchase.dao.SQLPurchaseDAOFactory;
import com.cynoro.tahiti.model.business.purchase.to.PurchaseTO;
import com.cynoro.tahiti.model.business.purchasefacade.delegate.AbstractPurchaseFacadeDelegate;
import com.cynoro.tahiti.model.media.mediafacade.delegate.MediaFacadeDelegateFactory;
import com.cynoro.tahiti.model.util.generator.PurchaseGenerator;
import com.cynoro.util.sql.DataSourceLocator;
import com.cynoro.util.utils.CalendarUtils;

import java.sql.Connection;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Random;

import junit.framework.Assert;

import org.apache.commons.collections.CollectionUtils;
import org.easymock.classextension.EasyMock;
import org.easymock.classextension.IMocksControl;
import org.junit.Test;

public class FindPurchasesBySessionAccountingIdActionTest extends
		AbstractPurchaseFacadeDelegate {

	private SQLPurchaseDAO sqlPurchaseDAOMock;

	private IMocksControl mocksControl;

	private int NUMTESTS = 1000;

	@Override
	protected void facadeCustomSetUp() throws Exception {
		mocksControl = EasyMock.createStrictControl();
		sqlPurchaseDAOMock = mocksControl.createMock(SQLPurchaseDAO.class);

		SQLPurchaseDAOFactory.setDAO(sqlPurchaseDAOMock);
	}

	@Override
	protected void facadeCustomTearDown() throws Exception {
		MediaFacadeDelegateFactory.setDelegate(null);
		SQLPurchaseDAOFactory.setDAO(null);
		SQLProductDAOFactory.setDAO(null);
		SQLBillingDAOFactory.setDAO(null);
		SQLAccessRightDAOFactory.setDAO(null);
		CalendarUtils.setNow(null);
	}

	@Test
	public void testFindPurchasesBySessionAccountingId() throws Exception {
		Random r = new Random();
		for (int i = 0; i < NUMTESTS; i++) {
			String sessionAccountingId = new StringBuilder("sessionAccountingId").append(i).toString();
			Connection connection = DataSourceLocator.getDataSource("TAHITi-DS").getConnection();
			Collection<PurchaseTO> expectedPurchaseTOs = new ArrayList<PurchaseTO>();
			// Each generated purchase uses j and j+1 as its ids, together with this round's
			// session accounting id.
			for (int j = 0; j < r.nextInt(100); j++) {
				expectedPurchaseTOs.add(PurchaseGenerator.generatePurchaseTO(
						new Long(j), new Long(j+1), sessionAccountingId));
			}

			// EasyMock matches the connection and the id with equals, so the action must pass
			// equal values for the recorded call to match.
			EasyMock.expect(
					sqlPurchaseDAOMock.findBySessionAccountingId(connection,
							sessionAccountingId)).andReturn(expectedPurchaseTOs);

			mocksControl.replay();

			Collection<PurchaseTO> purchaseTOs = adminPurchaseFacadeDelegate
					.findPurchasesBySessionAccountingId(sessionAccountingId);

			mocksControl.verify();
			// Compares element counts regardless of order, so the facade must neither drop nor add
			// purchases.
			Assert.assertTrue(CollectionUtils.isEqualCollection(expectedPurchaseTOs,
					purchaseTOs));
			mocksControl.reset();
		}
	}
}
