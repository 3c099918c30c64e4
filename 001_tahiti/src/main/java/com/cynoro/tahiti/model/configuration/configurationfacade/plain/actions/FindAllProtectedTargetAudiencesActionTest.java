/*
 * Tests the protected-target-audience listing through the inherited configurationFacadeDelegate,
 * with strict EasyMock mocks placed in the DAO factory and the media delegate factory. Each test
 * generates 100 audiences and records one findAllTargetAudiences call, followed by one findById
 * per audience in the collection's iteration order. It then replays, calls the facade and verifies
 * the calls. The three scenarios are: no stored rows, every row protected, and a random mix of
 * stored and missing rows.
 */
package com.cynoro.tahiti.model.configuration.configurationfacade.plain.actions;

import com.cynoro.metadata.connector.assetsfacade.to.TargetAudienceTO;
import com.cynoro.tahiti.model.configuration.configurationfacade.delegate.AbstractConfigurationFacadeDelegate;
import com.cynoro.tahiti.model.configuration.configurationfacade.to.ProtectedTargetAudienceDetailsTO;
import com.cynoro.tahiti.model.configuration.protectedtargetaudience.dao.SQLProtectedTargetAudienceDAO;
import com.cynoro.tahiti.model.configuration.protectedtargetaudience.dao.SQLProtectedTargetAudienceDAOFactory;
import com.cynoro.tahiti.model.configuration.protectedtargetaudience.to.ProtectedTargetAudienceTO;
import com.cynoro.tahiti.model.media.mediafacade.delegate.MediaFacadeDelegate;
import com.cynoro.tahiti.model.media.mediafacade.delegate.MediaFacadeDelegateFactory;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.sql.DataSourceLocator;

import java.sql.Connection;
import java.util.Collection;
import java.util.HashMap;
import java.util.Random;

import junit.framework.Assert;

import org.easymock.IMocksControl;
import org.easymock.classextension.EasyMock;
import org.junit.Test;

public class FindAllProtectedTargetAudiencesActionTest extends
		AbstractConfigurationFacadeDelegate {

	private SQLProtectedTargetAudienceDAO sqlProtectedTargetAudienceDAOMock;
	private MediaFacadeDelegate mediaFacadeDelegateMock;
	private IMocksControl mocksControl;

	@Override
	protected void facadeCustomSetUp() throws Exception {
		// A strict control checks call order across both mocks. Recording findById from
		// taTOmap.values() matches the action's order because that same collection is what the
		// mock hands back to the action.
		mocksControl = EasyMock.createStrictControl();
		sqlProtectedTargetAudienceDAOMock = mocksControl
				.createMock(SQLProtectedTargetAudienceDAO.class);
		mediaFacadeDelegateMock = mocksControl
				.createMock(MediaFacadeDelegate.class);
		// The mocks go into the static factories that the action pulls its collaborators from, so
		// the action runs against them.
		SQLProtectedTargetAudienceDAOFactory
				.setDAO(sqlProtectedTargetAudienceDAOMock);
		MediaFacadeDelegateFactory.setDelegate(mediaFacadeDelegateMock);
	}

	@Override
	protected void facadeCustomTearDown() throws Exception {
		// Clears the DAO installed during setup.
		SQLProtectedTargetAudienceDAOFactory.setDAO(null);
	}

	@Test
	public void findAllProtectedTargetAudiencesEmptyDB() throws Exception {
		HashMap<String, TargetAudienceTO> taTOmap = generateTargetAudiences(100);

		// The connection is obtained from the named data source only to serve as the expected
		// argument. Expectations match it by equals against the connection the action passes to
		// findById.
		Connection connection = DataSourceLocator
				.getDataSource("TAHITi-DS")
				.getConnection();
		EasyMock.expect(mediaFacadeDelegateMock.findAllTargetAudiences())
				.andReturn(taTOmap.values());
		for (TargetAudienceTO targetAudienceTO : taTOmap.values()) {
			// Every lookup throws not-found, simulating an empty table. This test checks only the
			// call sequence through verify, not the returned flags.
			EasyMock.expect(
					sqlProtectedTargetAudienceDAOMock.findById(connection,
							targetAudienceTO.getTargetAudienceId()))
					.andThrow(
							new InstanceNotFoundException(targetAudienceTO
									.getTargetAudienceId(), TargetAudienceTO.class.getName()));
		}
		// replay switches the control from recording expectations to playing them back.
		mocksControl.checkOrder(true);
		mocksControl.replay();

		configurationFacadeDelegate.findAllProtectedTargetAudiences();
		mocksControl.verify();
	}

	@Test
	public void findAllProtectedTargetAudiencesAll() throws Exception {
		HashMap<String, TargetAudienceTO> taTOmap = generateTargetAudiences(100);

		Connection connection = DataSourceLocator
				.getDataSource("TAHITi-DS")
				.getConnection();
		EasyMock.expect(mediaFacadeDelegateMock.findAllTargetAudiences())
				.andReturn(taTOmap.values());
		for (TargetAudienceTO targetAudienceTO : taTOmap.values()) {
			// Every audience has a stored row with isProtected true, so each result must come back
			// flagged protected.
			EasyMock.expect(
					sqlProtectedTargetAudienceDAOMock.findById(connection,
							targetAudienceTO.getTargetAudienceId()))
					.andReturn(
							new ProtectedTargetAudienceTO(targetAudienceTO
									.getTargetAudienceId(), true));
		}
		mocksControl.checkOrder(true);
		mocksControl.replay();

		Collection<ProtectedTargetAudienceDetailsTO> result = configurationFacadeDelegate
				.findAllProtectedTargetAudiences();
		mocksControl.verify();

		for (ProtectedTargetAudienceDetailsTO ptadTO : result) {
			// Each returned entry's id must map back to a generated audience with the same value.
			TargetAudienceTO expect = taTOmap.get(ptadTO.getTargetAudienceId());
			Assert.assertNotNull(expect);
			Assert.assertEquals(expect.getValue(), ptadTO.getValue());
			Assert.assertTrue(ptadTO.getIsProtected());
		}
	}

	@Test
	public void findAllProtectedTargetAudiencesRandom() throws Exception {
		Random rand = new Random();
		HashMap<String, TargetAudienceTO> taTOmap = generateTargetAudiences(100);
		HashMap<String, ProtectedTargetAudienceTO> ptaTOmap = new HashMap<String, ProtectedTargetAudienceTO>();

		Connection connection = DataSourceLocator
				.getDataSource("TAHITi-DS")
				.getConnection();
		EasyMock.expect(mediaFacadeDelegateMock.findAllTargetAudiences())
				.andReturn(taTOmap.values());
		for (TargetAudienceTO targetAudienceTO : taTOmap.values()) {
			// About half the audiences get a stored row with a random flag, and the rest throw
			// not-found. ptaTOmap records which ones got rows so the assertions can tell the two
			// cases apart.
			if (rand.nextBoolean()) {
				ProtectedTargetAudienceTO ptaTO = new ProtectedTargetAudienceTO(
						targetAudienceTO.getTargetAudienceId(),
						rand.nextBoolean());
				ptaTOmap.put(targetAudienceTO.getTargetAudienceId(), ptaTO);
				EasyMock.expect(
						sqlProtectedTargetAudienceDAOMock.findById(connection,
								targetAudienceTO.getTargetAudienceId()))
						.andReturn(ptaTO);
			} else {
				EasyMock.expect(
						sqlProtectedTargetAudienceDAOMock.findById(connection,
								targetAudienceTO.getTargetAudienceId()))
						.andThrow(
								new InstanceNotFoundException(targetAudienceTO
										.getTargetAudienceId(), TargetAudienceTO.class.getName()));
			}
		}
		mocksControl.checkOrder(true);
		mocksControl.replay();

		Collection<ProtectedTargetAudienceDetailsTO> result = configurationFacadeDelegate
				.findAllProtectedTargetAudiences();
		mocksControl.verify();

		for (ProtectedTargetAudienceDetailsTO ptadTO : result) {
			TargetAudienceTO expect = taTOmap.get(ptadTO.getTargetAudienceId());
			Assert.assertNotNull(expect);
			Assert.assertEquals(expect.getValue(), ptadTO.getValue());
			// Audiences with a stored row must carry that row's flag. Those without one must come
			// back unprotected, matching the action's not-found fallback.
			if (ptaTOmap.containsKey(ptadTO.getTargetAudienceId())) {
				Assert.assertEquals(ptadTO.getIsProtected(),
						ptaTOmap.get(ptadTO.getTargetAudienceId())
								.getIsProtected());
			} else {
				Assert.assertFalse(ptadTO.getIsProtected());
			}
		}
	}

	/**
	 * Ids run from "targetAudienceId-0" to "targetAudienceId-" followed by amount-1, so they are
	 * distinct and all entries stay in the map. Values get a random integer suffix.
	 */
	private HashMap<String, TargetAudienceTO> generateTargetAudiences(int amount) {
		Random rand = new Random();
		HashMap<String, TargetAudienceTO> result = new HashMap<String, TargetAudienceTO>();
		for (int i = 0; i < amount; i++) {
			TargetAudienceTO targetAudienceTO = new TargetAudienceTO(
					"targetAudienceId-" + i, "targetAudienceValue-"
							+ rand.nextInt());
			result.put(targetAudienceTO.getTargetAudienceId(), targetAudienceTO);
		}
		return result;
	}
}
