/*
 * Tests that two findAllAccountRoles calls reach the role DAO's findAll once, with the second
 * result coming from the cache.
 */
package com.cynoro.tahiti.model.accounting.rolefacade.cache.actions;

import com.cynoro.tahiti.model.accounting.roleaccount.to.AccountRoleTO;
import com.cynoro.util.exceptions.InternalErrorException;

import java.sql.Connection;
import java.util.Arrays;
import java.util.Collection;

import junit.framework.Assert;

import static org.easymock.classextension.EasyMock.anyObject;
import static org.easymock.classextension.EasyMock.expect;
import org.junit.Test;

/**
 * Test for FindAllAccountRolesAction.
 */
public class FindAllAccountRolesActionTest extends AbstractTestAccountRoleFacadeDelegate {
    
    @Test
    public void plainAndCache() throws InternalErrorException {
        // method called only once as the second call is cached
        Collection<AccountRoleTO> expected = Arrays.asList(new AccountRoleTO[] { new AccountRoleTO("role-1"), new AccountRoleTO("role-2")});
        // times(1) and the verify below make a second DAO read fail the test.
        expect(sqlAccountRoleDAOMock.findAll((Connection)anyObject())).andReturn(expected).times(1);
        
        mocksControl.replay();
        
        Assert.assertEquals(expected, cacheAccountRoleFacadeDelegate.findAllAccountRoles());
        // Served from the cache under the constant key set by the first call, so the DAO is not
        // asked again.
        Assert.assertEquals(expected, cacheAccountRoleFacadeDelegate.findAllAccountRoles());

        mocksControl.verify();
        
    }
}
