/*
 * Runs 100 rounds against a strict mock of the SQL time-zone DAO to check the facade's tag-node
 * lookup. The mock is registered in its factory at setup and cleared at teardown. Each round flips
 * a coin between found and not found, records one findByTagNodeId call, replays and calls the
 * facade. It then verifies, resets and closes its connection.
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

public class FindTimeZoneByTagNodeIdActionTest extends
		AbstractTimeZoneFacadeDelegate {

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
	public void findTimeZoneByTimeZoneId() throws Exception {
		int n = 100;
		for (int i = 0; i < n; i++) {

			Long timeZoneId = new Long(i);
			String timeZoneCode = "timeZoneCode"
					+ (new Random().nextInt());
			// Round i uses i for both the time-zone ID and the tag node ID, so round 7 expects a
			// lookup of tag node 7.
			Long tagTreeNodeId = new Long(i);

			//Generamos el TimeZoneTO que devolverá el DAO
			TimeZoneTO timeZoneTo = new TimeZoneTO(timeZoneId, timeZoneCode, tagTreeNodeId);

			//Generamos aleatoriamente si se debe encontrar ese tagNodeId
			boolean expectedNotFound = new Random().nextBoolean();

			//creamos la conexión para el DAO
			Connection connection = DataSourceLocator.getDataSource("TAHITi-DS")
					.getConnection();

			// The recorded call takes this round's connection from the TAHITi-DS data source as
			// its first argument, and EasyMock matches recorded arguments by equality.
			if (expectedNotFound)
				EasyMock
						.expect(
								sqlTimeZoneMock.findByTagNodeId(connection,
										tagTreeNodeId)).andThrow(
								new InstanceNotFoundException(
										tagTreeNodeId, TimeZoneTO.class.getName()));
			else
				EasyMock.expect(
						sqlTimeZoneMock.findByTagNodeId(connection,
								tagTreeNodeId)).andReturn(timeZoneTo);

			this.mocksControl.replay();

			boolean actualNotFound = false;
			try {
				// If the facade throws, this assertion is skipped and the catch marks the round as
				// not found; otherwise the returned TO must equal the recorded one.
				Assert.assertEquals(timeZoneTo, this.timeZoneFacadeDelegate
						.findTimeZoneByTagNodeId(tagTreeNodeId));
				actualNotFound = false;
			} catch (InstanceNotFoundException die) {
				actualNotFound = true;
			}

			// Fails when the outcome differs from the coin flip, for example when a recorded throw
			// never reaches the caller.
			Assert.assertEquals(expectedNotFound, actualNotFound);

			// Verify all the expectations.
			this.mocksControl.verify();
			this.mocksControl.reset();
			// Each round opens its own connection, so closing it here stops 100 connections from
			// staying open.
			connection.close();
		}
	}
}
