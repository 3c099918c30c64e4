/*
 * Checks that links between users and roles vanish when either side is deleted, and that a failed
 * reassociation leaves the existing link in place. Each test starts with createUserWithRole, which
 * creates a role and a user linked to it and checks that link before returning the role delegate.
 * Each test then deletes whatever the test itself did not remove in a finally block.
 */
package com.cynoro.tahiti.model.admin;

import com.cynoro.tahiti.model.admin.role.to.RoleTO;
import com.cynoro.tahiti.model.admin.rolefacade.delegate.RoleFacadeDelegate;
import com.cynoro.tahiti.model.admin.rolefacade.delegate.RoleFacadeDelegateFactory;
import com.cynoro.tahiti.model.admin.rolefacade.to.RoleMenuOptionsTO;
import com.cynoro.tahiti.model.admin.userfacade.delegate.UserFacadeDelegate;
import com.cynoro.tahiti.model.admin.userfacade.delegate.UserFacadeDelegateFactory;
import com.cynoro.tahiti.model.admin.userfacade.to.UserDetailsTO;
import com.cynoro.util.exceptions.InternalErrorException;

import java.util.Arrays;
import java.util.Collections;

import static junit.framework.Assert.assertEquals;
import static junit.framework.Assert.fail;

import org.junit.Test;

/**
 * The links of a deleted user or role (table User_Roles) go with it.
 */
public class UserRoleLinksTest {

    /**
     * JUnit 4 makes a new instance for each test method, so each test gets fresh nanoTime-suffixed
     * user and role names that earlier runs cannot have used.
     */
    private final String userName = "alice-" + System.nanoTime();

    private final String roleName = "viewer-" + System.nanoTime();

    @Test
    public void testDeleteUser() throws Exception {
        RoleFacadeDelegate roleFacadeDelegate = createUserWithRole();
        try {
            UserFacadeDelegateFactory.getDelegate().deleteUser(userName);
            // Looking up the roles of the deleted user's name is expected to give an empty list
            // rather than an exception.
            assertEquals(Collections.emptyList(), roleFacadeDelegate.findRolesByUserName(userName));
        } finally {
            // Only the role is left to remove, since the user was deleted in the try block.
            roleFacadeDelegate.deleteRoleMenuOptions(roleName);
        }
    }

    @Test
    public void testDeleteRole() throws Exception {
        RoleFacadeDelegate roleFacadeDelegate = createUserWithRole();
        UserFacadeDelegate userFacadeDelegate = UserFacadeDelegateFactory.getDelegate();
        try {
            // Deleting the role while the user still exists must take the user's link with it.
            roleFacadeDelegate.deleteRoleMenuOptions(roleName);
            assertEquals(Collections.emptyList(), roleFacadeDelegate.findRolesByUserName(userName));
        } finally {
            userFacadeDelegate.deleteUser(userName);
        }
    }

    @Test
    public void testAssociateRolesFailingKeepsOldRoles() throws Exception {
        RoleFacadeDelegate roleFacadeDelegate = createUserWithRole();
        String otherRoleName = "editor-" + System.nanoTime();
        roleFacadeDelegate.createRoleMenuOptions(new RoleMenuOptionsTO(new RoleTO(otherRoleName), null));
        try {
            try {
                // The list names the new role twice, which is expected to end in an
                // InternalErrorException; the catch then requires that the user still has exactly
                // the original role, so the failed call neither added the new link nor dropped the
                // old one.
                roleFacadeDelegate.associateRolesToUser(userName, Arrays.asList(otherRoleName, otherRoleName));
                fail("a role named twice was linked twice");
            } catch (InternalErrorException e) {
                assertEquals(Collections.singletonList(new RoleTO(roleName)),
                        roleFacadeDelegate.findRolesByUserName(userName));
            }
        } finally {
            // The user goes first, then both roles, whether or not the association failed as
            // expected.
            UserFacadeDelegateFactory.getDelegate().deleteUser(userName);
            roleFacadeDelegate.deleteRoleMenuOptions(roleName);
            roleFacadeDelegate.deleteRoleMenuOptions(otherRoleName);
        }
    }

    private RoleFacadeDelegate createUserWithRole() throws Exception {
        RoleFacadeDelegate roleFacadeDelegate = RoleFacadeDelegateFactory.getDelegate();
        roleFacadeDelegate.createRoleMenuOptions(new RoleMenuOptionsTO(new RoleTO(roleName), null));
        UserFacadeDelegateFactory.getDelegate().createUserDetails(
                new UserDetailsTO(userName, "secret", Collections.singletonList(new RoleTO(roleName))));
        // Checks the precondition every test builds on: the new user has exactly the one role it
        // was created with.
        assertEquals(Collections.singletonList(new RoleTO(roleName)), roleFacadeDelegate.findRolesByUserName(userName));
        return roleFacadeDelegate;
    }
}
