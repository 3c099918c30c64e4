/*
 * Maps every call of the memcached facade to one freshly built action object and runs it, so the
 * class keeps no state of its own beyond what its base holds. Key creation and all the delete
 * calls hand the action and getDataSource() to PlainActionProcessor. init, isConfigured and
 * getValue call execute() on the action and pass no data source. Every method has the same shape:
 * it builds the action from the arguments, runs it, returns the result if there is one, and
 * funnels failures into InternalErrorException.
 */
package com.cynoro.tahiti.model.cache.memcachedfacade.plain;

import com.cynoro.tahiti.model.cache.cachetype.CacheType;
import com.cynoro.tahiti.model.cache.memcachedfacade.delegate.MemcachedFacadeDelegate;
import com.cynoro.tahiti.model.cache.memcachedfacade.plain.actions.CreateKeyAction;
import com.cynoro.tahiti.model.cache.memcachedfacade.plain.actions.DeleteAllKeysAction;
import com.cynoro.tahiti.model.cache.memcachedfacade.plain.actions.DeleteExpiredKeysAction;
import com.cynoro.tahiti.model.cache.memcachedfacade.plain.actions.DeleteKeysByAccountIdAction;
import com.cynoro.tahiti.model.cache.memcachedfacade.plain.actions.DeleteKeysByDeviceIdAction;
import com.cynoro.tahiti.model.cache.memcachedfacade.plain.actions.DeleteKeysByDeviceIdAndTypeAction;
import com.cynoro.tahiti.model.cache.memcachedfacade.plain.actions.DeleteKeysBySessionAccountingIdAction;
import com.cynoro.tahiti.model.cache.memcachedfacade.plain.actions.DeleteKeysBySessionAccountingIdAndTypeAction;
import com.cynoro.tahiti.model.cache.memcachedfacade.plain.actions.DeleteKeysByTypeAction;
import com.cynoro.tahiti.model.cache.memcachedfacade.plain.actions.GetValueAction;
import com.cynoro.tahiti.model.cache.memcachedfacade.plain.actions.InitAction;
import com.cynoro.tahiti.model.cache.memcachedfacade.plain.actions.IsConfiguredAction;
import com.cynoro.tahiti.model.cache.memcachedkey.to.MemcachedKeyTO;
import com.cynoro.tahiti.model.util.facade.FacadeDataSource;
import com.cynoro.tahiti.model.util.facade.PlainFacadeDelegate;
import com.cynoro.util.exceptions.InternalErrorException;
import com.cynoro.util.sql.PlainActionProcessor;

/**
 * Runs each memcached facade call as one action of plain/actions, through PlainActionProcessor on
 * getDataSource() or, for the actions that need no connection, by their own execute(). Checked
 * exceptions the method declares are rethrown unchanged; anything else is wrapped in
 * InternalErrorException. This class holds no cache.
 */
public class PlainMemcachedFacadeDelegate extends PlainFacadeDelegate implements MemcachedFacadeDelegate {

    /**
     * Hands null to the base as the facade data source, so what getDataSource() yields later is
     * decided by PlainFacadeDelegate.
     */
    public PlainMemcachedFacadeDelegate() {
        super(null);
    }

    /**
     * The data source goes to the base class, and the actions run by PlainActionProcessor below
     * are given getDataSource().
     */
    public PlainMemcachedFacadeDelegate(FacadeDataSource facadeDataSource) {
        super(facadeDataSource);
    }

    @Override
    public void init() throws InternalErrorException {
        // The action is run by its own execute(), with no data source handed over.
        InitAction action = new InitAction();
        try {
            action.execute();
        } catch (InternalErrorException iee) {
            // This catch comes first so that an InternalErrorException from the action reaches the
            // caller as it is, instead of being wrapped a second time by the generic branch below.
            // The same pair of catches recurs in every method.
            throw iee;
        } catch (Exception e) {
            // Any other exception, checked or unchecked, becomes the one type the interface
            // declares, and the original is kept inside as its cause.
            throw new InternalErrorException(e);
        }
    }

    @Override
    public boolean isConfigured() throws InternalErrorException {
        IsConfiguredAction action = new IsConfiguredAction();
        try {
            // The boolean comes straight from a new action on each call, so nothing is remembered
            // between calls.
            return action.execute();
        } catch (InternalErrorException iee) {
            throw iee;
        } catch (Exception e) {
            throw new InternalErrorException(e);
        }
    }

    @Override
    public void createKey(MemcachedKeyTO memcachedKeyTO, Object value) throws InternalErrorException {
        // The key object and the value reach the action unchanged, and nothing here checks them
        // for null or looks for an existing key.
        CreateKeyAction action = new CreateKeyAction(memcachedKeyTO, value);
        try {
            // Whatever the processor returns is dropped, because createKey reports nothing back.
            PlainActionProcessor.process(getDataSource(), action);
        } catch (InternalErrorException iee) {
            throw iee;
        } catch (Exception e) {
            throw new InternalErrorException(e);
        }
    }

    @Override
    public Object getValue(String key, CacheType cacheType) throws InternalErrorException {
        // Like init, this read runs without the data source, and whatever object the action yields
        // is returned, null included.
        GetValueAction action = new GetValueAction(key, cacheType);
        try {
            return action.execute();
        } catch (InternalErrorException iee) {
            throw iee;
        } catch (Exception e) {
            throw new InternalErrorException(e);
        }
    }

    @Override
    public void deleteKeysByAccountId(Long accountId) throws InternalErrorException {
        // Each delete-by-criterion method builds its action from the arguments alone, with no
        // check here, so a null id reaches the action as it was given.
        DeleteKeysByAccountIdAction action = new DeleteKeysByAccountIdAction(accountId);
        try {
            PlainActionProcessor.process(getDataSource(), action);
        } catch (InternalErrorException iee) {
            throw iee;
        } catch (Exception e) {
            throw new InternalErrorException(e);
        }
    }

    @Override
    public void deleteKeysBySessionAccountingId(String sessionAccountingId) throws InternalErrorException {
        DeleteKeysBySessionAccountingIdAction action = new DeleteKeysBySessionAccountingIdAction(sessionAccountingId);
        try {
            PlainActionProcessor.process(getDataSource(), action);
        } catch (InternalErrorException iee) {
            throw iee;
        } catch (Exception e) {
            throw new InternalErrorException(e);
        }
    }

    @Override
    public void deleteKeysBySessionAccountingIdAndType(String sessionAccountingId, CacheType cacheType) throws InternalErrorException {
        // Both criteria are passed together, and the action alone decides how they combine.
        DeleteKeysBySessionAccountingIdAndTypeAction action = new DeleteKeysBySessionAccountingIdAndTypeAction(sessionAccountingId, cacheType);
        try {
            PlainActionProcessor.process(getDataSource(), action);
        } catch (InternalErrorException iee) {
            throw iee;
        } catch (Exception e) {
            throw new InternalErrorException(e);
        }
    }

    @Override
    public void deleteKeysByDeviceId(Long deviceId) throws InternalErrorException {
        DeleteKeysByDeviceIdAction action = new DeleteKeysByDeviceIdAction(deviceId);
        try {
            PlainActionProcessor.process(getDataSource(), action);
        } catch (InternalErrorException iee) {
            throw iee;
        } catch (Exception e) {
            throw new InternalErrorException(e);
        }
    }

    @Override
    public void deleteKeysByDeviceIdAndType(Long deviceId, CacheType cacheType) throws InternalErrorException {
        DeleteKeysByDeviceIdAndTypeAction action = new DeleteKeysByDeviceIdAndTypeAction(deviceId, cacheType);
        try {
            PlainActionProcessor.process(getDataSource(), action);
        } catch (InternalErrorException iee) {
            throw iee;
        } catch (Exception e) {
            throw new InternalErrorException(e);
        }
    }

    @Override
    public void deleteKeysByType(CacheType cacheType) throws InternalErrorException {
        DeleteKeysByTypeAction action = new DeleteKeysByTypeAction(cacheType);
        try {
            PlainActionProcessor.process(getDataSource(), action);
        } catch (InternalErrorException iee) {
            throw iee;
        } catch (Exception e) {
            throw new InternalErrorException(e);
        }
    }

    @Override
    public void deleteAllKeys() throws InternalErrorException {
        // Takes no argument and gives no result, so the caller learns nothing about how many keys
        // went.
        DeleteAllKeysAction action = new DeleteAllKeysAction();
        try {
            PlainActionProcessor.process(getDataSource(), action);
        } catch (InternalErrorException iee) {
            throw iee;
        } catch (Exception e) {
            throw new InternalErrorException(e);
        }
    }

    @Override
    public void deleteExpiredKeys() throws InternalErrorException {
        // Follows the same processor path as the other deletes, but the action gets no argument,
        // so what counts as expired is decided entirely inside it.
        DeleteExpiredKeysAction action = new DeleteExpiredKeysAction();
        try {
            PlainActionProcessor.process(getDataSource(), action);
        } catch (InternalErrorException iee) {
            throw iee;
        } catch (Exception e) {
            throw new InternalErrorException(e);
        }
    }
}
