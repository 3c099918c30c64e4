/*
 * Tests the account role DAO on a connection supplied by the shared testing base class. One test
 * expects looking up an absent role name to throw InstanceNotFoundException, and another expects
 * create to return a role equal to the one passed in. The DAO comes from its factory when the test
 * class is built, and teardown removes all roles.
 */
package com.cynoro.tahiti.model.accounting.role.dao;

import com.cynoro.tahiti.model.accounting.roleaccount.dao.SQLAccountRoleDAO;
import com.cynoro.tahiti.model.accounting.roleaccount.dao.SQLAccountRoleDAOFactory;
import com.cynoro.tahiti.model.accounting.roleaccount.to.AccountRoleTO;
import com.cynoro.tahiti.model.util.AbstractCommonTestingDAO;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.exceptions.InternalErrorException;

import org.junit.Assert;
import org.junit.Test;

public class SQLAccountRoleDAOTest extends AbstractCommonTestingDAO {

    private SQLAccountRoleDAO sqlAccountRoleDAO;

    public SQLAccountRoleDAOTest() throws Exception {
        sqlAccountRoleDAO = SQLAccountRoleDAOFactory.getDAO();
    }
    
    @Override
    protected void customSetUp() throws Exception {
        
    }

    @Override
    protected void customTearDown() throws Exception {
        // Removes every account role through the DAO, which clears the role that insert creates.
        sqlAccountRoleDAO.removeAll(getConnection());
    }

    @Test(expected=InstanceNotFoundException.class)
    public void notFound() throws InstanceNotFoundException, InternalErrorException {
        sqlAccountRoleDAO.findById(getConnection(), "not-found");
    }
    
    @Test
    public void insert() throws InternalErrorException {
        AccountRoleTO expected = new AccountRoleTO("new-role");
        // Passes only if the value returned by create is equal to the role that was passed in.
        Assert.assertEquals(expected, sqlAccountRoleDAO.create(getConnection(), expected));
    }
}
