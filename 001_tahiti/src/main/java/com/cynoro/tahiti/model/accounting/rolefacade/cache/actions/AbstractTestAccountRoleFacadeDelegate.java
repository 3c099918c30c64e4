/*
 * Test base that, before each test, makes the two DAO factories hand out EasyMock mocks from one
 * shared control, and afterwards clears the factories and resets the control. Subclasses record
 * expectations on the mock fields, call replay on mocksControl, then drive the inherited
 * cacheAccountRoleFacadeDelegate.
 */
package com.cynoro.tahiti.model.accounting.rolefacade.cache.actions;

import com.cynoro.tahiti.model.accounting.roleaccount.dao.SQLAccountAccountRoleDAO;
import com.cynoro.tahiti.model.accounting.roleaccount.dao.SQLAccountAccountRoleDAOFactory;
import com.cynoro.tahiti.model.accounting.roleaccount.dao.SQLAccountRoleDAO;
import com.cynoro.tahiti.model.accounting.roleaccount.dao.SQLAccountRoleDAOFactory;
import com.cynoro.tahiti.model.accounting.rolefacade.delegate.AbstractAccountRoleFacadeDelegate;

import org.easymock.classextension.EasyMock;
import org.easymock.classextension.IMocksControl;

/**
 * Abstract test to perform custom set ups on the delegate.
 */
public abstract class AbstractTestAccountRoleFacadeDelegate extends AbstractAccountRoleFacadeDelegate {

    protected SQLAccountRoleDAO sqlAccountRoleDAOMock = null;
    protected SQLAccountAccountRoleDAO sqlAccountAccountRoleDAOMock = null;
    protected IMocksControl mocksControl;

    @Override
    protected void facadeCustomSetUp() throws Exception {

        // A nice control returns default values for unrecorded calls instead of failing, and a
        // single control lets replay, verify and reset cover both mocks together.
        mocksControl = EasyMock.createNiceControl();
        
        sqlAccountRoleDAOMock = mocksControl.createMock(SQLAccountRoleDAO.class);
        SQLAccountRoleDAOFactory.setDAO(sqlAccountRoleDAOMock);

        sqlAccountAccountRoleDAOMock = mocksControl.createMock(SQLAccountAccountRoleDAO.class);
        SQLAccountAccountRoleDAOFactory.setDAO(sqlAccountAccountRoleDAOMock);
    }

    @Override
    protected void facadeCustomTearDown() throws Exception {

        SQLAccountRoleDAOFactory.setDAO(null);
        SQLAccountAccountRoleDAOFactory.setDAO(null);
        
        // Reset returns both mocks to the record state for the next test.
        mocksControl.reset();
    }

}
