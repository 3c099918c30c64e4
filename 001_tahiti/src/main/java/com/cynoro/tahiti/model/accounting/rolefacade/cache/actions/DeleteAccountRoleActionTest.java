/*
 * Tests that deleteAccountRole passes the role name to the role DAO's remove, and that it empties
 * the caches so the full list is read from the DAO again after a delete.
 */
package com.cynoro.tahiti.model.accounting.rolefacade.cache.actions;

import com.cynoro.tahiti.model.accounting.roleaccount.to.AccountRoleTO;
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
 * Test for DeleteAccountRoleAction.
 */
public class DeleteAccountRoleActionTest extends AbstractTestAccountRoleFacadeDelegate {
    
    @Test
    public void delete() throws InstanceNotFoundException, InternalErrorException {
        
        String roleName = "roleName";
        // remove returns nothing, so its expectation is recorded by calling it on the mock before
        // replay.
        sqlAccountRoleDAOMock.remove((Connection)anyObject(), eq(roleName));
        
        mocksControl.replay();
        
        cacheAccountRoleFacadeDelegate.deleteAccountRole(roleName);

        // Fails if remove was not called with this name.
        mocksControl.verify();
    }
    
    @Test
    public void cachesRefreshed() throws InternalErrorException, InstanceNotFoundException {

        AccountRoleTO roleToDelete = new AccountRoleTO("role-to-delete");
        Collection<AccountRoleTO> expected = new ArrayList<AccountRoleTO>();
        expected.addAll(Arrays.asList(new AccountRoleTO[] { new AccountRoleTO("role-1"), roleToDelete}));
        
        // times(2) proves that the delete cleared the cached list; a cached second read would
        // leave one call short at verify.
        expect(sqlAccountRoleDAOMock.findAll((Connection)anyObject())).andReturn(expected).times(2);
        sqlAccountRoleDAOMock.remove((Connection)anyObject(), eq(roleToDelete.getName()));
        
        mocksControl.replay();
        
        Assert.assertEquals(expected, cacheAccountRoleFacadeDelegate.findAllAccountRoles());
        cacheAccountRoleFacadeDelegate.deleteAccountRole((roleToDelete.getName()));
        // The mock hands back this same list, so removing the role here changes what the second
        // read returns.
        expected.remove(roleToDelete);
        Assert.assertEquals(expected, cacheAccountRoleFacadeDelegate.findAllAccountRoles());

        mocksControl.verify();
    }
}
