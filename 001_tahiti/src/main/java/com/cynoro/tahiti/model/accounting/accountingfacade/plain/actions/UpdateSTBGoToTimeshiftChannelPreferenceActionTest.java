/*
 * Test class for the set-top box go-to-timeshift-channel preference. It installs mocks of the
 * account preference DAO and the mapping facade delegate in their static factories before each
 * test and removes them afterwards.
 */
package com.cynoro.tahiti.model.accounting.accountingfacade.plain.actions;

import com.cynoro.tahiti.model.accounting.accountingfacade.delegate.AbstractAccountingFacadeDelegate;
import com.cynoro.tahiti.model.accounting.accountpreference.dao.SQLAccountPreferenceDAO;
import com.cynoro.tahiti.model.accounting.accountpreference.dao.SQLAccountPreferenceDAOFactory;
import com.cynoro.tahiti.model.provisioning.mappingfacade.delegate.MappingFacadeDelegate;
import com.cynoro.tahiti.model.provisioning.mappingfacade.delegate.MappingFacadeDelegateFactory;

import org.easymock.EasyMock;
import org.junit.Test;

public class UpdateSTBGoToTimeshiftChannelPreferenceActionTest extends
		AbstractAccountingFacadeDelegate {

	/**
	 * These are held in fields so that test methods can use the same instances the factories
	 * return.
	 */
	private SQLAccountPreferenceDAO sqlSTBPreferenceDAOMock;

	private MappingFacadeDelegate mappingFacadeDelegateMock;

	// ///////////////////////////////////////////////////////////////////////////
	// //////// SUPPORT - START
	// ///////////////////////////////////////////////////////////////////////////

	@Override
	protected void facadeCustomSetUp() throws Exception {
		// Each mock is created on its own, not through a shared control, so it has its own replay
		// and verify state.
		sqlSTBPreferenceDAOMock = EasyMock
				.createMock(SQLAccountPreferenceDAO.class);
		mappingFacadeDelegateMock = EasyMock
				.createMock(MappingFacadeDelegate.class);
		SQLAccountPreferenceDAOFactory.setDAO(sqlSTBPreferenceDAOMock);
		MappingFacadeDelegateFactory.setDelegate(mappingFacadeDelegateMock);
	}

	@Override
	public void facadeCustomTearDown() throws Exception {
		// Clearing both factories to null means later tests do not pick up these mocks.
		SQLAccountPreferenceDAOFactory.setDAO(null);
		MappingFacadeDelegateFactory.setDelegate(null);
	}

	// ///////////////////////////////////////////////////////////////////////////
	// //////// SUPPORT - END
	// ///////////////////////////////////////////////////////////////////////////
	@Test
	public void checkGoToTimeshiftChannelCreation() throws Exception {
	}

}
