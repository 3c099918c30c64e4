/*
 * Gives create, find, update and delete access to role asset collections, keyed by role id, and to
 * their contents, keyed by content id. Each call builds one action and runs it through
 * PlainActionProcessor, which returns the action's typed result with no cast. Every method passes
 * on the checked exceptions it declares, DuplicateInstanceException and InstanceNotFoundException
 * where they apply, rethrows InternalErrorException as it is and wraps anything else in a new
 * InternalErrorException. The collection methods and the content methods mirror each other one for
 * one.
 */
package com.cynoro.tahiti.model.accounting.roleassetfacade.plain;

import com.cynoro.tahiti.model.accounting.roleassetcollectioncontent.to.RoleAssetCollectionContentTO;
import com.cynoro.tahiti.model.accounting.roleassetfacade.delegate.RoleAssetFacadeDelegate;
import com.cynoro.tahiti.model.accounting.roleassetfacade.plain.actions.CreateRoleAssetCollectionAction;
import com.cynoro.tahiti.model.accounting.roleassetfacade.plain.actions.CreateRoleAssetCollectionContentAction;
import com.cynoro.tahiti.model.accounting.roleassetfacade.plain.actions.DeleteRoleAssetCollectionByRoleIdAction;
import com.cynoro.tahiti.model.accounting.roleassetfacade.plain.actions.DeleteRoleAssetCollectionContentAction;
import com.cynoro.tahiti.model.accounting.roleassetfacade.plain.actions.FindAllRoleAssetCollectionContentsAction;
import com.cynoro.tahiti.model.accounting.roleassetfacade.plain.actions.FindAllRoleAssetCollectionsAction;
import com.cynoro.tahiti.model.accounting.roleassetfacade.plain.actions.FindRoleAssetCollectionByRoleIdAction;
import com.cynoro.tahiti.model.accounting.roleassetfacade.plain.actions.FindRoleAssetCollectionContentByIdAction;
import com.cynoro.tahiti.model.accounting.roleassetfacade.plain.actions.UpdateRoleAssetCollectionAction;
import com.cynoro.tahiti.model.accounting.roleassetfacade.plain.actions.UpdateRoleAssetCollectionContentAction;
import com.cynoro.tahiti.model.accounting.roleassetfacade.to.CustomRoleAssetCollectionTO;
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
public class PlainRoleAssetFacadeDelegate extends PlainFacadeDelegate implements RoleAssetFacadeDelegate {

    public PlainRoleAssetFacadeDelegate() {
        super(null);
    }

    public PlainRoleAssetFacadeDelegate(FacadeDataSource facadeDataSource) {
        super(facadeDataSource);
    }

    @Override
    public CustomRoleAssetCollectionTO createRoleAssetCollection(CustomRoleAssetCollectionTO customRoleAssetCollectionTO)
            throws DuplicateInstanceException, InternalErrorException {
        // Returns what the action yields, not the argument passed in.
        CreateRoleAssetCollectionAction action = new CreateRoleAssetCollectionAction(customRoleAssetCollectionTO);
        try {
            return PlainActionProcessor.process(getDataSource(), action);
        } catch (DuplicateInstanceException die) {
            // Passed on so callers can tell a duplicate from an internal failure.
            throw die;
        } catch (InternalErrorException iee) {
            throw iee;
        } catch (Exception e) {
            // Runtime exceptions end up here too, so nothing but the declared types leaves this
            // method.
            throw new InternalErrorException(e);
        }
    }

    @Override
    public CustomRoleAssetCollectionTO findRoleAssetCollectionByRoleId(String roleId)
            throws InternalErrorException, InstanceNotFoundException {
        // The role id is a String here, not a numeric id; InstanceNotFoundException from the
        // action reaches the caller unwrapped.
        FindRoleAssetCollectionByRoleIdAction action = new FindRoleAssetCollectionByRoleIdAction(roleId);
        try {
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
    public Collection<CustomRoleAssetCollectionTO> findAllRoleAssetCollections()
            throws InternalErrorException {
        FindAllRoleAssetCollectionsAction action = new FindAllRoleAssetCollectionsAction();
        try {
            // The collection comes straight from the action; only InternalErrorException can leave
            // this method.
            return PlainActionProcessor.process(getDataSource(), action);
        } catch (InternalErrorException iee) {
            throw iee;
        } catch (Exception e) {
            throw new InternalErrorException(e);
        }
    }

    @Override
    public void updateRoleAssetCollection(CustomRoleAssetCollectionTO customRoleAssetCollectionTO)
            throws InternalErrorException, DuplicateInstanceException, InstanceNotFoundException {
        // Update declares both DuplicateInstanceException and InstanceNotFoundException, and each
        // is rethrown as its own type.
        UpdateRoleAssetCollectionAction action = new UpdateRoleAssetCollectionAction(customRoleAssetCollectionTO);
        try {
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
    public void deleteRoleAssetCollectionByRoleId(String roleId)
            throws InternalErrorException, InstanceNotFoundException {
        // Deletes by role id; InstanceNotFoundException from the action is passed on, other
        // failures are wrapped.
        DeleteRoleAssetCollectionByRoleIdAction action = new DeleteRoleAssetCollectionByRoleIdAction(roleId);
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
    public RoleAssetCollectionContentTO createRoleAssetCollectionContent(RoleAssetCollectionContentTO roleAssetCollectionContentTO)
            throws DuplicateInstanceException, InternalErrorException {
        // Like the collection create, returns the action's result rather than the argument.
        CreateRoleAssetCollectionContentAction action = new CreateRoleAssetCollectionContentAction(roleAssetCollectionContentTO);
        try {
            return PlainActionProcessor.process(getDataSource(), action);
        } catch (DuplicateInstanceException die) {
            throw die;
        } catch (InternalErrorException iee) {
            throw iee;
        } catch (Exception e) {
            throw new InternalErrorException(e);
        }
    }

    @Override
    public RoleAssetCollectionContentTO findRoleAssetCollectionContentById(String roleAssetCollectionContentId)
            throws InternalErrorException, InstanceNotFoundException {
        // Content ids are Strings; InstanceNotFoundException from the action reaches the caller
        // unwrapped.
        FindRoleAssetCollectionContentByIdAction action = new FindRoleAssetCollectionContentByIdAction(roleAssetCollectionContentId);
        try {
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
    public Collection<RoleAssetCollectionContentTO> findAllRoleAssetCollectionContents()
            throws InternalErrorException {
        // No filter is given to the action; the whole result of its query comes back.
        FindAllRoleAssetCollectionContentsAction action = new FindAllRoleAssetCollectionContentsAction();
        try {
            return PlainActionProcessor.process(getDataSource(), action);
        } catch (InternalErrorException iee) {
            throw iee;
        } catch (Exception e) {
            throw new InternalErrorException(e);
        }
    }

    @Override
    public void updateRoleAssetCollectionContent(RoleAssetCollectionContentTO roleAssetCollectionContentTO)
            throws InternalErrorException, DuplicateInstanceException, InstanceNotFoundException {
        // Same exception handling as updateRoleAssetCollection, for a single content entry.
        UpdateRoleAssetCollectionContentAction action = new UpdateRoleAssetCollectionContentAction(roleAssetCollectionContentTO);
        try {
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
    public void deleteRoleAssetCollectionContent(String roleAssetCollectionContentId)
            throws InternalErrorException, InstanceNotFoundException {
        // Deletes one content entry by its id; other failures are wrapped in
        // InternalErrorException.
        DeleteRoleAssetCollectionContentAction action = new DeleteRoleAssetCollectionContentAction(roleAssetCollectionContentId);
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
}
