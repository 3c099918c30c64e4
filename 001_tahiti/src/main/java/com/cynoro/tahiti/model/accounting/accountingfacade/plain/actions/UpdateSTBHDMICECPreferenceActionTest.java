/*
 * Unit tests for setting a set-top box's HDMI CEC preference through the accounting facade. Mocks
 * of the account preference DAO and the mapping facade delegate are installed in static factories.
 * The boolean is stored in its string form under the HDMI_CEC key. One test expects an update that
 * throws InstanceNotFoundException followed by a create; the other expects a single successful
 * update. The mapping delegate gets no recorded calls in either test.
 */
package com.cynoro.tahiti.model.accounting.accountingfacade.plain.actions;

import com.cynoro.tahiti.model.accounting.accountingfacade.delegate.AbstractAccountingFacadeDelegate;
import com.cynoro.tahiti.model.accounting.accountpreference.dao.SQLAccountPreferenceDAO;
import com.cynoro.tahiti.model.accounting.accountpreference.dao.SQLAccountPreferenceDAOFactory;
import com.cynoro.tahiti.model.accounting.accountpreference.to.AccountPreferenceKey;
import com.cynoro.tahiti.model.accounting.accountpreference.to.AccountPreferenceTO;
import com.cynoro.tahiti.model.provisioning.mappingfacade.delegate.MappingFacadeDelegate;
import com.cynoro.tahiti.model.provisioning.mappingfacade.delegate.MappingFacadeDelegateFactory;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.sql.DataSourceLocator;

import java.sql.Connection;

import org.easymock.EasyMock;
import org.junit.Test;

public class UpdateSTBHDMICECPreferenceActionTest extends
		AbstractAccountingFacadeDelegate {

	private SQLAccountPreferenceDAO sqlSTBPreferenceDAOMock;

	private MappingFacadeDelegate mappingFacadeDelegateMock;

	// ///////////////////////////////////////////////////////////////////////////
	// //////// SUPPORT - START
	// ///////////////////////////////////////////////////////////////////////////
	@Override
	protected void facadeCustomSetUp() throws Exception {
		sqlSTBPreferenceDAOMock = EasyMock
				.createMock(SQLAccountPreferenceDAO.class);
		mappingFacadeDelegateMock = EasyMock
				.createMock(MappingFacadeDelegate.class);
		SQLAccountPreferenceDAOFactory.setDAO(sqlSTBPreferenceDAOMock);
		MappingFacadeDelegateFactory.setDelegate(mappingFacadeDelegateMock);
	}

	@Override
	public void facadeCustomTearDown() throws Exception {
		SQLAccountPreferenceDAOFactory.setDAO(null);
		MappingFacadeDelegateFactory.setDelegate(null);
	}

	// ///////////////////////////////////////////////////////////////////////////
	// //////// SUPPORT - END
	// ///////////////////////////////////////////////////////////////////////////

	@Test
	public void checkHDMICECPreferenceCreation() throws Exception {

		boolean hdmiPreference = true;

		Long stbId = new Long(2);
		// This is the id the mocked create returns, as a store would assign to a new row.
		Long preferenceId = new Long(1);

		AccountPreferenceKey key = AccountPreferenceKey.HDMI_CEC;

		// Boolean.toString yields "true" here, which is the string the DAO must receive.
		String value = new Boolean(hdmiPreference).toString();

		Long accountId = new Long(3);

		AccountPreferenceTO stbPreferenceTO = new AccountPreferenceTO(null,
				stbId, key, value, accountId);

		Connection connection = DataSourceLocator.getDataSource(
				"TAHITi-DS").getConnection();

		// Update is tried first. The thrown InstanceNotFoundException represents a missing row and
		// should make the code under test call create.
		sqlSTBPreferenceDAOMock.update(connection, stbPreferenceTO);
		EasyMock.expectLastCall().andThrow(
				new InstanceNotFoundException(null,
						AccountPreferenceTO.class.getName()));

		// Create must receive an object equal to the one given to update, with its id still null.
		// It returns that object with id 1, as the stored row.
		EasyMock.expect(sqlSTBPreferenceDAOMock.create(connection, stbPreferenceTO))
				.andReturn(
						new AccountPreferenceTO(preferenceId, stbId, key,
								value, accountId)

				);

		// Switches order checking on for each mock on its own; the two mocks are not ordered
		// against each other.
		EasyMock.checkOrder(sqlSTBPreferenceDAOMock, true);
		EasyMock.checkOrder(mappingFacadeDelegateMock, true);

		EasyMock.replay(sqlSTBPreferenceDAOMock);
		EasyMock.replay(mappingFacadeDelegateMock);

		accountingFacadeDelegate.updateHDMICECPreference(stbId, accountId,
				hdmiPreference);

		EasyMock.verify(sqlSTBPreferenceDAOMock);
		EasyMock.verify(mappingFacadeDelegateMock);

	}

	@Test
	public void checkHDMICECPreferenceUpdating() throws Exception {

		boolean hdmiPreference = true;

		Long stbId = new Long(2);

		AccountPreferenceKey key = AccountPreferenceKey.HDMI_CEC;

		String value = new Boolean(hdmiPreference).toString();

		Long accountId = new Long(3);

		AccountPreferenceTO stbPreferenceTO = new AccountPreferenceTO(null,
				stbId, key, value, accountId);

		Connection connection = DataSourceLocator.getDataSource(
				"TAHITi-DS").getConnection();

		// Update succeeds here, so no create is recorded. The test fails if the code under test
		// creates a new row anyway.
		sqlSTBPreferenceDAOMock.update(connection, stbPreferenceTO);

		EasyMock.checkOrder(sqlSTBPreferenceDAOMock, true);
		EasyMock.checkOrder(mappingFacadeDelegateMock, true);

		EasyMock.replay(sqlSTBPreferenceDAOMock);
		EasyMock.replay(mappingFacadeDelegateMock);

		accountingFacadeDelegate.updateHDMICECPreference(stbId, accountId,
				hdmiPreference);

		EasyMock.verify(sqlSTBPreferenceDAOMock);
		EasyMock.verify(mappingFacadeDelegateMock);

	}

}
