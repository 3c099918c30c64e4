/*
 * Tests that role lookups are cached per account: each of two ids reaches the account-role DAO
 * once, and a repeat lookup for the same id is served from the cache.
 */
package com.cynoro.tahiti.model.accounting.rolefacade.cache.actions;

import com.cynoro.util.exceptions.InternalErrorException;

import java.sql.Connection;
import java.util.Arrays;
import java.util.Collection;

import junit.framework.Assert;

import static org.easymock.classextension.EasyMock.anyObject;
import static org.easymock.classextension.EasyMock.eq;
import static org.easymock.classextension.EasyMock.expect;
import org.junit.Test;

/**
 * Test for FindRolesByAccountIdAction.
 */
public class FindRolesByAccountIdActionTest extends AbstractTestAccountRoleFacadeDelegate {

    @Test
    public void plainAndCachedById() throws InternalErrorException {

        Long accountId1 = Long.valueOf(1);
        Long accountId2 = Long.valueOf(2);
        
        Collection<String> rolesAccount1 = Arrays.asList(new String[] { "role-1", "role-2" });
        // Same contents as account 1's list; assertEquals compares list contents, so the test
        // tells the entries apart by DAO calls, not by results.
        Collection<String> rolesAccount2 = Arrays.asList(new String[] { "role-1", "role-2" });
        
        // method called once per accountId as each accountId is cached separately
        expect(sqlAccountAccountRoleDAOMock.findRolesByAccountId((Connection)anyObject(), eq(accountId1))).andReturn(rolesAccount1).times(1);
        expect(sqlAccountAccountRoleDAOMock.findRolesByAccountId((Connection)anyObject(), eq(accountId2))).andReturn(rolesAccount2).times(1);

        mocksControl.replay();

        Assert.assertEquals(rolesAccount1, cacheAccountRoleFacadeDelegate.findRolesByAccountId(accountId1));
        // The repeat for id 1 uses the cached key "1"; a DAO call here would exceed times(1).
        Assert.assertEquals(rolesAccount1, cacheAccountRoleFacadeDelegate.findRolesByAccountId(accountId1));
        // Id 2 has key "2", a different entry, so this is a miss that makes the second DAO call.
        Assert.assertEquals(rolesAccount2, cacheAccountRoleFacadeDelegate.findRolesByAccountId(accountId2));
        
        mocksControl.verify();
    }
}
