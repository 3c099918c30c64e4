/*
 * Tests that two lookups of the same role name reach the role DAO's findById once, with the second
 * answered from the cache.
 */
package com.cynoro.tahiti.model.accounting.rolefacade.cache.actions;

import com.cynoro.tahiti.model.accounting.roleaccount.to.AccountRoleTO;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.exceptions.InternalErrorException;

import java.sql.Connection;

import junit.framework.Assert;

import static org.easymock.classextension.EasyMock.anyObject;
import static org.easymock.classextension.EasyMock.eq;
import static org.easymock.classextension.EasyMock.expect;
import org.junit.Test;

/**
 * Test for FindAccountRoleByRoleNameAction.
 */
public class FindAccountRoleByRoleNameActionTest extends AbstractTestAccountRoleFacadeDelegate {

    @Test
    public void firstPlainThenCache() throws InstanceNotFoundException, InternalErrorException {

        // method called only once as the second call is cached
        String roleName = "roleName";
        AccountRoleTO expected = new AccountRoleTO(roleName);
        // times(1) plus verify makes a second DAO call a failure, which proves the cache hit.
        expect(sqlAccountRoleDAOMock.findById((Connection)anyObject(), eq(roleName))).andReturn(expected).times(1);

        mocksControl.replay();

        // The first call misses and fills the cache.
        Assert.assertEquals(expected, cacheAccountRoleFacadeDelegate.findAccountRoleByRoleName("roleName"));
        // Same key "roleName", so this result comes from the single-role cache filled by the call
        // above.
        Assert.assertEquals(expected, cacheAccountRoleFacadeDelegate.findAccountRoleByRoleName("roleName"));

        mocksControl.verify();
    }
}
