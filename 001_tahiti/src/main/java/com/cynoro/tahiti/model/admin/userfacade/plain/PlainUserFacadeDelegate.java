/*
 * Serves user administration and login by turning each call into one action, running it through
 * PlainActionProcessor.process on getDataSource(), and returning the action's result or dropping
 * it for void methods. Each method rethrows unchanged the checked exceptions its signature
 * declares, caught in the order shown, and wraps any other exception in a new
 * InternalErrorException. Arguments, passwords included, are handed to the actions without being
 * checked or changed here, and no state survives between calls.
 */
package com.cynoro.tahiti.model.admin.userfacade.plain;

import com.cynoro.tahiti.model.admin.user.to.UserTO;
import com.cynoro.tahiti.model.admin.userfacade.delegate.UserFacadeDelegate;
import com.cynoro.tahiti.model.admin.userfacade.plain.actions.CreateUserAction;
import com.cynoro.tahiti.model.admin.userfacade.plain.actions.CreateUserDetailsAction;
import com.cynoro.tahiti.model.admin.userfacade.plain.actions.DeleteUserAction;
import com.cynoro.tahiti.model.admin.userfacade.plain.actions.FindAllUserDetailsAction;
import com.cynoro.tahiti.model.admin.userfacade.plain.actions.FindAllUsersAction;
import com.cynoro.tahiti.model.admin.userfacade.plain.actions.FindUserByNameAction;
import com.cynoro.tahiti.model.admin.userfacade.plain.actions.FindUserDetailsByNameAction;
import com.cynoro.tahiti.model.admin.userfacade.plain.actions.LoginUserAction;
import com.cynoro.tahiti.model.admin.userfacade.plain.actions.UpdateUserAction;
import com.cynoro.tahiti.model.admin.userfacade.plain.actions.UpdateUserDetailsAction;
import com.cynoro.tahiti.model.admin.userfacade.to.UserDetailsTO;
import com.cynoro.tahiti.model.admin.userfacade.to.UserLoginTO;
import com.cynoro.tahiti.model.util.facade.FacadeDataSource;
import com.cynoro.tahiti.model.util.facade.PlainFacadeDelegate;
import com.cynoro.util.exceptions.DuplicateInstanceException;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.exceptions.InternalErrorException;
import com.cynoro.util.exceptions.RequiredFieldException;
import com.cynoro.util.sql.PlainActionProcessor;

import java.util.Collection;

/**
 * Runs each facade call as a single action through PlainActionProcessor against getDataSource().
 * This class holds no cache.
 */
public class PlainUserFacadeDelegate extends PlainFacadeDelegate implements UserFacadeDelegate {

    /**
     * Passes a null FacadeDataSource up; every method reads its source through getDataSource(), so
     * the meaning of a null source is decided in PlainFacadeDelegate.
     */
    public PlainUserFacadeDelegate() {
        super(null);
    }

    public PlainUserFacadeDelegate(FacadeDataSource facadeDataSource) {
        super(facadeDataSource);
    }

    @Override
    public UserLoginTO loginUser(String userName, String userPassword)
            throws InternalErrorException {
        // Only InternalErrorException is declared, so any other checked exception the action
        // raises reaches the caller wrapped, not under its own type.
        LoginUserAction action = new LoginUserAction(userName, userPassword);
        try {
            // Returns the UserLoginTO exactly as the action built it, with no null check in this
            // method.
            return PlainActionProcessor.process(getDataSource(), action);
        } catch (InternalErrorException iee) {
            throw iee;
        } catch (Exception e) {
            throw new InternalErrorException(e);
        }
    }

    @Override
    public void createUser(UserTO userTO)
            throws RequiredFieldException, DuplicateInstanceException, InstanceNotFoundException,
                    InternalErrorException {
        // Four checked exceptions are declared, and each has its own clause above catch
        // (Exception), so none of them gets wrapped.
        CreateUserAction action = new CreateUserAction(userTO);
        try {
            PlainActionProcessor.process(getDataSource(), action);
        } catch (RequiredFieldException rfe) {
            throw rfe;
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
    public UserTO findUserByName(String userName)
            throws InstanceNotFoundException, InternalErrorException {
        FindUserByNameAction action = new FindUserByNameAction(userName);
        try {
            // InstanceNotFoundException from the action is rethrown unchanged so callers can tell
            // a missing user from a data source fault.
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
    public Collection<UserTO> findAllUsers() throws InternalErrorException {
        FindAllUsersAction action = new FindAllUsersAction();
        try {
            // The collection comes back as the action built it; this method adds no copy or
            // filtering.
            return PlainActionProcessor.process(getDataSource(), action);
        } catch (InternalErrorException iee) {
            throw iee;
        } catch (Exception e) {
            throw new InternalErrorException(e);
        }
    }

    @Override
    public void updateUser(UserTO userTO)
            throws RequiredFieldException, DuplicateInstanceException, InstanceNotFoundException,
                    InternalErrorException {
        // Same four-way exception split as createUser, for the update action.
        UpdateUserAction action = new UpdateUserAction(userTO);
        try {
            PlainActionProcessor.process(getDataSource(), action);
        } catch (RequiredFieldException rfe) {
            throw rfe;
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
    public void deleteUser(String userName)
            throws RequiredFieldException, InstanceNotFoundException, InternalErrorException {
        // The declared set differs from createUser and updateUser: RequiredFieldException and
        // InstanceNotFoundException pass through, DuplicateInstanceException has no clause of its
        // own.
        DeleteUserAction action = new DeleteUserAction(userName);
        try {
            PlainActionProcessor.process(getDataSource(), action);
        } catch (RequiredFieldException rfe) {
            throw rfe;
        } catch (InstanceNotFoundException infe) {
            throw infe;
        } catch (InternalErrorException iee) {
            throw iee;
        } catch (Exception e) {
            throw new InternalErrorException(e);
        }
    }

    @Override
    public void createUserDetails(UserDetailsTO userDetailsTO)
            throws RequiredFieldException, DuplicateInstanceException, InstanceNotFoundException,
                    InternalErrorException {
        // Takes a UserDetailsTO, which carries a name, a password and the user's roles together,
        // instead of a UserTO; the exception handling matches createUser.
        CreateUserDetailsAction action = new CreateUserDetailsAction(userDetailsTO);
        try {
            PlainActionProcessor.process(getDataSource(), action);
        } catch (RequiredFieldException rfe) {
            throw rfe;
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
    public UserDetailsTO findUserDetailsByName(String userName)
            throws InstanceNotFoundException, InternalErrorException {
        FindUserDetailsByNameAction action = new FindUserDetailsByNameAction(userName);
        try {
            // InstanceNotFoundException is caught before catch (Exception) so it keeps its type on
            // the way out.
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
    public Collection<UserDetailsTO> findAllUserDetails() throws InternalErrorException {
        FindAllUserDetailsAction action = new FindAllUserDetailsAction();
        try {
            // Only InternalErrorException is declared, so any other failure, checked or not,
            // arrives wrapped in one.
            return PlainActionProcessor.process(getDataSource(), action);
        } catch (InternalErrorException iee) {
            throw iee;
        } catch (Exception e) {
            throw new InternalErrorException(e);
        }
    }

    @Override
    public void updateUserDetails(UserDetailsTO userDetailsTO)
            throws RequiredFieldException, DuplicateInstanceException, InstanceNotFoundException,
                    InternalErrorException {
        UpdateUserDetailsAction action = new UpdateUserDetailsAction(userDetailsTO);
        try {
            // Same four-way exception split as createUserDetails, for the update action.
            PlainActionProcessor.process(getDataSource(), action);
        } catch (RequiredFieldException rfe) {
            throw rfe;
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
}
