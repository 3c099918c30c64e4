/*
 * Unit test for setting a set-top box's channels view mode preference through the accounting
 * facade. Mocks of the account preference DAO and the mapping facade delegate are placed in their
 * static factories. The enum option is stored by its name under the CHANNELS_VIEW_MODE key, and
 * the test expects a single successful update with no create.
 */
package com.cynoro.tahiti.model.accounting.accountingfacade.plain.actions;

import com.cynoro.tahiti.model.accounting.accountingfacade.delegate.AbstractAccountingFacadeDelegate;
import com.cynoro.tahiti.model.accounting.accountingfacade.stbpreference.STBChannelsViewModeOptions;
import com.cynoro.tahiti.model.accounting.accountpreference.dao.SQLAccountPreferenceDAO;
import com.cynoro.tahiti.model.accounting.accountpreference.dao.SQLAccountPreferenceDAOFactory;
import com.cynoro.tahiti.model.accounting.accountpreference.to.AccountPreferenceKey;
import com.cynoro.tahiti.model.accounting.accountpreference.to.AccountPreferenceTO;
import com.cynoro.tahiti.model.provisioning.mappingfacade.delegate.MappingFacadeDelegate;
import com.cynoro.tahiti.model.provisioning.mappingfacade.delegate.MappingFacadeDelegateFactory;
import com.cynoro.util.sql.DataSourceLocator;

import java.sql.Connection;

import org.easymock.EasyMock;
import org.junit.Test;

public class UpdateSTBChannelsViewModePreferenceActionTest extends
		AbstractAccountingFacadeDelegate {

	private SQLAccountPreferenceDAO sqlSTBPreferenceDAOMock;

	private MappingFacadeDelegate mappingFacadeDelegateMock;

	// ///////////////////////////////////////////////////////////////////////////
	// //////// SUPPORT - START
	// ///////////////////////////////////////////////////////////////////////////

	@Override
	protected void facadeCustomSetUp() throws Exception {
		// These mocks are created separately rather than from one shared control, so each has its
		// own replay, verify and order-checking state.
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
	public void checkChannelsViewModeUpdating() throws Exception {

		STBChannelsViewModeOptions channelsViewModeTO = STBChannelsViewModeOptions.EPG;

		Long stbId = new Long(2);

		AccountPreferenceKey key = AccountPreferenceKey.CHANNELS_VIEW_MODE;

		// The stored value is the enum constant's name, here "EPG".
		String value = channelsViewModeTO.name();

		Long accountId = new Long(3);

		AccountPreferenceTO stbPreferenceTO = new AccountPreferenceTO(null,
				stbId, key, value, accountId);

		Connection connection = DataSourceLocator.getDataSource(
				"TAHITi-DS").getConnection();

		// Only an update is recorded. Any create call, or any call on the mapping delegate, is
		// unexpected and fails the test.
		sqlSTBPreferenceDAOMock.update(connection, stbPreferenceTO);

		// Switches order checking on for each mock separately; no order is checked between the two
		// mocks.
		EasyMock.checkOrder(sqlSTBPreferenceDAOMock, true);
		EasyMock.checkOrder(mappingFacadeDelegateMock, true);

		// Each mock is replayed and verified on its own because the two do not share a control.
		EasyMock.replay(sqlSTBPreferenceDAOMock);
		EasyMock.replay(mappingFacadeDelegateMock);

		accountingFacadeDelegate.updateSTBChannelsViewModePreference(stbId,
				accountId, channelsViewModeTO);

		EasyMock.verify(sqlSTBPreferenceDAOMock);
		EasyMock.verify(mappingFacadeDelegateMock);
	}

}
