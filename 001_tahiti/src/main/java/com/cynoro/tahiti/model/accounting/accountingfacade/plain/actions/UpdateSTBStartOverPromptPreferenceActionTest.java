/*
 * Test setup for the start-over prompt preference. Setup creates EasyMock mocks of the preference
 * DAO and the mapping delegate and installs them into their static factories. Teardown sets both
 * factories back to null. The only test method has an empty body, so a run exercises just this
 * setup and teardown.
 */
package com.cynoro.tahiti.model.accounting.accountingfacade.plain.actions;

import com.cynoro.tahiti.model.accounting.accountingfacade.delegate.AbstractAccountingFacadeDelegate;
import com.cynoro.tahiti.model.accounting.accountpreference.dao.SQLAccountPreferenceDAO;
import com.cynoro.tahiti.model.accounting.accountpreference.dao.SQLAccountPreferenceDAOFactory;
import com.cynoro.tahiti.model.provisioning.mappingfacade.delegate.MappingFacadeDelegate;
import com.cynoro.tahiti.model.provisioning.mappingfacade.delegate.MappingFacadeDelegateFactory;

import org.easymock.EasyMock;
import org.junit.Test;

public class UpdateSTBStartOverPromptPreferenceActionTest extends AbstractAccountingFacadeDelegate {

	private SQLAccountPreferenceDAO sqlSTBPreferenceDAOMock;
	/**
	 * Mock installed into MappingFacadeDelegateFactory alongside the DAO mock.
	 */
	private MappingFacadeDelegate mappingFacadeDelegateMock;

	/*
	 * (non-Javadoc)
	 * @see com.cynoro.tahiti.model.accounting.accountingfacade.delegate.
	 * AbstractAccountingFacadeDelegate#facadeCustomSetUp()
	 */
	@Override
	protected void facadeCustomSetUp() throws Exception {

        sqlSTBPreferenceDAOMock = EasyMock.createMock(SQLAccountPreferenceDAO.class);
       	mappingFacadeDelegateMock = EasyMock.createMock(MappingFacadeDelegate.class);

        SQLAccountPreferenceDAOFactory.setDAO(sqlSTBPreferenceDAOMock);
        MappingFacadeDelegateFactory.setDelegate(mappingFacadeDelegateMock);
	}

	/*
	 * (non-Javadoc)
	 * @see com.cynoro.tahiti.model.accounting.accountingfacade.delegate.
	 * AbstractAccountingFacadeDelegate#facadeCustomTearDown()
	 */
	@Override
	public void facadeCustomTearDown() throws Exception {

        // Sets both factories back to null so the mocks from setup do not remain for other tests.
        SQLAccountPreferenceDAOFactory.setDAO(null);
        MappingFacadeDelegateFactory.setDelegate(null);
	}

	@Test
	public void checkSTBStartOverPrompt() throws Exception {
	}

}
