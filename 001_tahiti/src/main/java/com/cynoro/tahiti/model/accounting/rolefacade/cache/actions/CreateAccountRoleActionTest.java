/*
 * Tests three things about createAccountRole: it returns what the role DAO creates, it lets
 * DuplicateInstanceException from the DAO reach the caller, and it empties the caches so that a
 * later findAllAccountRoles goes back to the DAO.
 */
package com.cynoro.tahiti.model.accounting.rolefacade.cache.actions;

import com.cynoro.tahiti.model.accounting.roleaccount.to.AccountRoleTO;
import com.cynoro.util.exceptions.DuplicateInstanceException;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.exceptions.InternalErrorException;

import java.sql.Connection;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;

import junit.framework.Assert;

import static org.easymock.classextension.EasyMock.anyObject;
import static org.easymock.classextension.EasyMock.eq;
import static org.easymock.classextension.EasyMock.expect;
import org.junit.Test;

/**
 * Test for CreateAccountRoleAction.
 */
public class CreateAccountRoleActionTest extends AbstractTestAccountRoleFacadeDelegate {
    
    @Test
    public void creates() throws InstanceNotFoundException, InternalErrorException, DuplicateInstanceException {
        
        String roleName = "roleName";
        AccountRoleTO accountRoleTO = new AccountRoleTO(roleName);
        // The TO must equal this one; any connection is accepted.
        expect(sqlAccountRoleDAOMock.createCheckingDuplicates((Connection)anyObject(), eq(accountRoleTO))).andReturn(accountRoleTO);
        
        // Ends recording; calls after this are checked against the expectations.
        mocksControl.replay();
        
        Assert.assertEquals(accountRoleTO, cacheAccountRoleFacadeDelegate.createAccountRole(accountRoleTO));
    }
    
    @Test(expected=DuplicateInstanceException.class)
    public void duplicate() throws InstanceNotFoundException, InternalErrorException, DuplicateInstanceException {
        
        String roleName = "roleName";
        AccountRoleTO accountRoleTO = new AccountRoleTO(roleName);
        // The DAO call throws, so createAccountRole never reaches storage.refresh, and the test
        // expects the exception itself.
        expect(sqlAccountRoleDAOMock.createCheckingDuplicates((Connection)anyObject(), eq(accountRoleTO))).andThrow(new DuplicateInstanceException("key", "value"));
        
        mocksControl.replay();
        
        cacheAccountRoleFacadeDelegate.createAccountRole(accountRoleTO);
    }
    
    @Test
    public void cachesRefreshed() throws InternalErrorException, DuplicateInstanceException {
        Collection<AccountRoleTO> expected = new ArrayList<AccountRoleTO>();
        expected.addAll(Arrays.asList(new AccountRoleTO[] { new AccountRoleTO("role-1"), new AccountRoleTO("role-2")}));
        // times(2) is needed because the first findAll fills the cache and the second must miss
        // it, since create cleared it; otherwise verify fails.
        expect(sqlAccountRoleDAOMock.findAll((Connection)anyObject())).andReturn(expected).times(2);
        
        AccountRoleTO newRole = new AccountRoleTO("role-3");
        expect(sqlAccountRoleDAOMock.createCheckingDuplicates((Connection)anyObject(), anyObject())).andReturn(newRole);
        
        mocksControl.replay();
        
        Assert.assertEquals(expected, cacheAccountRoleFacadeDelegate.findAllAccountRoles());
        cacheAccountRoleFacadeDelegate.createAccountRole(newRole);
        // The mock returns this same list instance, so adding the new role also changes what the
        // second findAll gets from the DAO.
        expected.add(newRole);
        Assert.assertEquals(expected, cacheAccountRoleFacadeDelegate.findAllAccountRoles());

        // Checks that findAll ran exactly twice and the create ran once.
        mocksControl.verify();
        
    }
}
