/*
 * Maps each role facade call onto one action class built from the call's arguments, passed with
 * getDataSource() to PlainActionProcessor.process. Query methods return the action's result as it
 * is, and void methods discard it. The catch blocks run from the declared checked exceptions down
 * to catch (Exception). A declared exception such as DuplicateInstanceException or
 * InstanceNotFoundException is rethrown unchanged, and anything else becomes an
 * InternalErrorException wrapping the cause. Arguments are not checked here, so null or empty
 * values reach the action as given, and no state survives between calls.
 */
package com.cynoro.tahiti.model.admin.rolefacade.plain;

import com.cynoro.tahiti.model.admin.role.to.RoleTO;
import com.cynoro.tahiti.model.admin.rolefacade.delegate.RoleFacadeDelegate;
import com.cynoro.tahiti.model.admin.rolefacade.plain.actions.AssociateRolesToUserAction;
import com.cynoro.tahiti.model.admin.rolefacade.plain.actions.CreateRoleMenuOptionsAction;
import com.cynoro.tahiti.model.admin.rolefacade.plain.actions.CreateRoleUsersAction;
import com.cynoro.tahiti.model.admin.rolefacade.plain.actions.DeleteRoleMenuOptionsAction;
import com.cynoro.tahiti.model.admin.rolefacade.plain.actions.DeleteRoleUsersAction;
import com.cynoro.tahiti.model.admin.rolefacade.plain.actions.FindAllRoleMenuOptionsAction;
import com.cynoro.tahiti.model.admin.rolefacade.plain.actions.FindAllRoleUsersAction;
import com.cynoro.tahiti.model.admin.rolefacade.plain.actions.FindAllRolesAction;
import com.cynoro.tahiti.model.admin.rolefacade.plain.actions.FindByRoleNameAction;
import com.cynoro.tahiti.model.admin.rolefacade.plain.actions.FindRoleMenuOptionsByRoleNameAction;
import com.cynoro.tahiti.model.admin.rolefacade.plain.actions.FindRolesByUserNameAction;
import com.cynoro.tahiti.model.admin.rolefacade.plain.actions.UpdateRoleMenuOptionsAction;
import com.cynoro.tahiti.model.admin.rolefacade.plain.actions.UpdateRoleUsersAction;
import com.cynoro.tahiti.model.admin.rolefacade.to.RoleMenuOptionsTO;
import com.cynoro.tahiti.model.admin.rolefacade.to.RoleUsersTO;
import com.cynoro.tahiti.model.util.facade.FacadeDataSource;
import com.cynoro.tahiti.model.util.facade.PlainFacadeDelegate;
import com.cynoro.util.exceptions.DuplicateInstanceException;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.exceptions.InternalErrorException;
import com.cynoro.util.sql.PlainActionProcessor;

import java.util.Collection;

/**
 * Runs each facade call as a single action through PlainActionProcessor against getDataSource().
 * This class holds no cache.
 */
public class PlainRoleFacadeDelegate extends PlainFacadeDelegate implements RoleFacadeDelegate {

    /**
     * Passes a null FacadeDataSource up; every method below reads its source only through
     * getDataSource(), so PlainFacadeDelegate decides what a null source means.
     */
    public PlainRoleFacadeDelegate() {
        super(null);
    }

    public PlainRoleFacadeDelegate(FacadeDataSource facadeDataSource) {
        super(facadeDataSource);
    }

    @Override
    public Collection<RoleTO> findAllRoles() throws InternalErrorException {
        // A fresh action is built on each call, so nothing carries over from one query to the
        // next.
        FindAllRolesAction action = new FindAllRolesAction();
        try {
            return PlainActionProcessor.process(getDataSource(), action);
        } catch (InternalErrorException iee) {
            throw iee;
        } catch (Exception e) {
            // Wrapping keeps the signature to InternalErrorException alone while the original
            // exception stays reachable as its cause.
            throw new InternalErrorException(e);
        }
    }

    @Override
    public Collection<RoleTO> findRolesByUserName(String userName) throws InternalErrorException {
        // userName is passed on without any check, so null and empty names reach the action as
        // they are.
        FindRolesByUserNameAction action = new FindRolesByUserNameAction(userName);
        try {
            return PlainActionProcessor.process(getDataSource(), action);
        } catch (InternalErrorException iee) {
            throw iee;
        } catch (Exception e) {
            throw new InternalErrorException(e);
        }
    }

    @Override
    public void associateRolesToUser(String userName, Collection<String> roleNames)
            throws InstanceNotFoundException, InternalErrorException {
        // Both arguments reach the action unchanged; an empty roleNames collection gets no special
        // handling in this method.
        AssociateRolesToUserAction action = new AssociateRolesToUserAction(userName, roleNames);
        try {
            // The processor's return value is ignored; success is signalled only by the absence of
            // an exception.
            PlainActionProcessor.process(getDataSource(), action);
        } catch (InstanceNotFoundException infe) {
            // Caught ahead of the InternalErrorException and Exception clauses so a missing
            // instance reaches the caller with its own type, as the throws clause promises.
            throw infe;
        } catch (InternalErrorException iee) {
            throw iee;
        } catch (Exception e) {
            throw new InternalErrorException(e);
        }
    }

    @Override
    public void createRoleUsers(RoleUsersTO roleUsersTO)
            throws DuplicateInstanceException, InternalErrorException {
        CreateRoleUsersAction action = new CreateRoleUsersAction(roleUsersTO);
        try {
            PlainActionProcessor.process(getDataSource(), action);
        } catch (DuplicateInstanceException die) {
            // DuplicateInstanceException is the only failure besides InternalErrorException that a
            // caller can tell apart here; any other exception from the action is wrapped below.
            throw die;
        } catch (InternalErrorException iee) {
            throw iee;
        } catch (Exception e) {
            throw new InternalErrorException(e);
        }
    }

    @Override
    public Collection<RoleUsersTO> findAllRoleUsers() throws InternalErrorException {
        FindAllRoleUsersAction action = new FindAllRoleUsersAction();
        try {
            return PlainActionProcessor.process(getDataSource(), action);
        } catch (InternalErrorException iee) {
            throw iee;
        } catch (Exception e) {
            throw new InternalErrorException(e);
        }
    }

    @Override
    public RoleUsersTO findByRoleName(String roleName)
            throws InternalErrorException, InstanceNotFoundException {
        FindByRoleNameAction action = new FindByRoleNameAction(roleName);
        try {
            // The RoleUsersTO is returned exactly as the action produced it, with no copy and no
            // null check in this method.
            return PlainActionProcessor.process(getDataSource(), action);
        } catch (InstanceNotFoundException infe) {
            throw infe;
        } catch (InternalErrorException iee) {
            throw iee;
        } catch (Exception e) {
            throw new InternalErrorException(e);
        }
    }

    @Override
    public void updateRoleUsers(RoleUsersTO roleUsersTO)
            throws DuplicateInstanceException, InternalErrorException, InstanceNotFoundException {
        UpdateRoleUsersAction action = new UpdateRoleUsersAction(roleUsersTO);
        try {
            PlainActionProcessor.process(getDataSource(), action);
        } catch (DuplicateInstanceException die) {
            // Both DuplicateInstanceException and InstanceNotFoundException have clauses above
            // catch (Exception), so neither is turned into an InternalErrorException.
            throw die;
        } catch (InstanceNotFoundException infe) {
            throw infe;
        } catch (InternalErrorException iee) {
            throw iee;
        } catch (Exception e) {
            throw new InternalErrorException(e);
        }
    }

    @Override
    public void deleteRoleUsers(String roleName)
            throws InstanceNotFoundException, InternalErrorException {
        // The role is named only by roleName; the action receives that string unchanged.
        DeleteRoleUsersAction action = new DeleteRoleUsersAction(roleName);
        try {
            PlainActionProcessor.process(getDataSource(), action);
        } catch (InstanceNotFoundException infe) {
            throw infe;
        } catch (InternalErrorException iee) {
            throw iee;
        } catch (Exception e) {
            throw new InternalErrorException(e);
        }
    }

    @Override
    public void createRoleMenuOptions(RoleMenuOptionsTO roleMenuOptionsTO)
            throws DuplicateInstanceException, InternalErrorException {
        CreateRoleMenuOptionsAction action = new CreateRoleMenuOptionsAction(roleMenuOptionsTO);
        try {
            // Same flow as createRoleUsers, but the action works on the links between a role and
            // its menu options.
            PlainActionProcessor.process(getDataSource(), action);
        } catch (DuplicateInstanceException die) {
            throw die;
        } catch (InternalErrorException iee) {
            throw iee;
        } catch (Exception e) {
            throw new InternalErrorException(e);
        }
    }

    @Override
    public Collection<RoleMenuOptionsTO> findAllRoleMenuOptions() throws InternalErrorException {
        FindAllRoleMenuOptionsAction action = new FindAllRoleMenuOptionsAction();
        try {
            return PlainActionProcessor.process(getDataSource(), action);
        } catch (InternalErrorException iee) {
            throw iee;
        } catch (Exception e) {
            throw new InternalErrorException(e);
        }
    }

    @Override
    public RoleMenuOptionsTO findRoleMenuOptionsByRoleName(String roleName)
            throws InternalErrorException, InstanceNotFoundException {
        FindRoleMenuOptionsByRoleNameAction action = new FindRoleMenuOptionsByRoleNameAction(roleName);
        try {
            return PlainActionProcessor.process(getDataSource(), action);
        } catch (InstanceNotFoundException infe) {
            // Rethrowing this unchanged lets callers treat a missing role differently from a data
            // source failure.
            throw infe;
        } catch (InternalErrorException iee) {
            throw iee;
        } catch (Exception e) {
            throw new InternalErrorException(e);
        }
    }

    @Override
    public void updateRoleMenuOptions(RoleMenuOptionsTO roleMenuOptionsTO)
            throws DuplicateInstanceException, InternalErrorException, InstanceNotFoundException {
        UpdateRoleMenuOptionsAction action = new UpdateRoleMenuOptionsAction(roleMenuOptionsTO);
        try {
            // Same three-way exception split as updateRoleUsers, applied to the role's menu
            // options.
            PlainActionProcessor.process(getDataSource(), action);
        } catch (DuplicateInstanceException die) {
            throw die;
        } catch (InstanceNotFoundException infe) {
            throw infe;
        } catch (InternalErrorException iee) {
            throw iee;
        } catch (Exception e) {
            throw new InternalErrorException(e);
        }
    }

    @Override
    public void deleteRoleMenuOptions(String roleName)
            throws InstanceNotFoundException, InternalErrorException {
        DeleteRoleMenuOptionsAction action = new DeleteRoleMenuOptionsAction(roleName);
        try {
            // Runs the delete action for roleName; as with deleteRoleUsers, only
            // InstanceNotFoundException and InternalErrorException can leave this method.
            PlainActionProcessor.process(getDataSource(), action);
        } catch (InstanceNotFoundException infe) {
            throw infe;
        } catch (InternalErrorException iee) {
            throw iee;
        } catch (Exception e) {
            throw new InternalErrorException(e);
        }
    }
}
