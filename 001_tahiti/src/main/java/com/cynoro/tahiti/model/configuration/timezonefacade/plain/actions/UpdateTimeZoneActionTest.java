/*
 * Runs 100 rounds against a strict mock of the SQL time-zone DAO to check that the facade's update
 * forwards the TimeZoneTO to the DAO once. It also checks that the DAO's InstanceNotFoundException
 * reaches the caller. Each round records the expected update, replays and calls updateTimeZone. It
 * then compares the outcome with the coin flip, verifies, resets and closes its connection.
 */
package com.cynoro.tahiti.model.configuration.timezonefacade.plain.actions;

import com.cynoro.tahiti.model.configuration.timezone.dao.SQLTimeZoneDAO;
import com.cynoro.tahiti.model.configuration.timezone.dao.SQLTimeZoneDAOFactory;
import com.cynoro.tahiti.model.configuration.timezone.to.TimeZoneTO;
import com.cynoro.tahiti.model.configuration.timezonefacade.delegate.AbstractTimeZoneFacadeDelegate;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.sql.DataSourceLocator;

import java.sql.Connection;
import java.util.Random;

import junit.framework.Assert;

import org.easymock.classextension.EasyMock;
import org.easymock.classextension.IMocksControl;
import org.junit.Test;

public class UpdateTimeZoneActionTest extends AbstractTimeZoneFacadeDelegate {

	private SQLTimeZoneDAO sqlTimeZoneMock;

	private IMocksControl mocksControl;

	@Override
	protected void facadeCustomSetUp() throws Exception {
		this.mocksControl = EasyMock.createStrictControl();

		sqlTimeZoneMock = mocksControl
				.createMock(SQLTimeZoneDAO.class);

		SQLTimeZoneDAOFactory.setDAO(sqlTimeZoneMock);
	}

	@Override
	protected void facadeCustomTearDown() throws Exception {
		SQLTimeZoneDAOFactory.setDAO(null);
	}

	@Test
	public void updateTimeZone() throws Exception {
		int n = 100;
		for (int i = 0; i < n; i++) {

			Long timeZoneId = new Long(i);
			String timeZoneCode = "timeZoneCode"
					+ (new Random().nextInt());
			// The tag node ID is random, while the time-zone ID follows the round number.
			Long tagNodeId = new Long(new Random().nextInt());

			boolean expectedNotFound = new Random().nextBoolean();

			Connection connection = DataSourceLocator.getDataSource("TAHITi-DS")
					.getConnection();

			// preparar los valores para que se actualice el timeZone
			TimeZoneTO timeZoneTo = new TimeZoneTO(timeZoneId, timeZoneCode, tagNodeId);

			if (expectedNotFound){
				// update returns void, so the expectation is recorded by calling the mock and then
				// attaching the throw with expectLastCall.
				sqlTimeZoneMock.update(connection, timeZoneTo);
				EasyMock
						.expectLastCall()
						.andThrow(
								new InstanceNotFoundException(timeZoneId,
										TimeZoneTO.class.getName()));
			}else
				sqlTimeZoneMock.update(connection, timeZoneTo);

			this.mocksControl.replay();

			boolean actualNotFound = false;
			try {
				this.timeZoneFacadeDelegate.updateTimeZone(timeZoneTo);
				actualNotFound = false;
			} catch (InstanceNotFoundException infe) {
				actualNotFound = true;
			}

			// Fails when the facade swallows a recorded throw or throws without one being
			// recorded.
			Assert.assertEquals(expectedNotFound, actualNotFound);

			// Verify all the expectations.
			this.mocksControl.verify();
			this.mocksControl.reset();
			// Closes this round's connection before the next round opens another.
			connection.close();
		}
	}
}
