/*
 * Serves PluginsConfigFacadeDelegate in two areas: finding, creating, updating and deleting the
 * URL configuration of an STB keyed by its Long id, and reading the preference menu tree as roots,
 * children of an option or parents of an option. Every method builds a fresh action from its
 * arguments and passes it to PlainActionProcessor.process, with the data source held by
 * PlainFacadeDelegate. Create and update return the STBURLConfigTO the action yields instead of
 * the argument itself. The menu methods hand back the action's collection.
 */
package com.cynoro.tahiti.model.plugin.pluginsconfigfacade.plain;

import com.cynoro.tahiti.model.plugin.pluginsconfigfacade.delegate.PluginsConfigFacadeDelegate;
import com.cynoro.tahiti.model.plugin.pluginsconfigfacade.plain.actions.CreateSTBURLConfigAction;
import com.cynoro.tahiti.model.plugin.pluginsconfigfacade.plain.actions.DeleteSTBURLConfigAction;
import com.cynoro.tahiti.model.plugin.pluginsconfigfacade.plain.actions.FindChildrenPreferenceMenuOptionsAction;
import com.cynoro.tahiti.model.plugin.pluginsconfigfacade.plain.actions.FindParentsPreferenceMenuOptionsAction;
import com.cynoro.tahiti.model.plugin.pluginsconfigfacade.plain.actions.FindRootPreferenceMenuOptionsAction;
import com.cynoro.tahiti.model.plugin.pluginsconfigfacade.plain.actions.FindSTBURLConfigAction;
import com.cynoro.tahiti.model.plugin.pluginsconfigfacade.plain.actions.UpdateSTBURLConfigAction;
import com.cynoro.tahiti.model.plugin.pluginsconfigfacade.to.STBURLConfigTO;
import com.cynoro.tahiti.model.plugin.preferencemenuoption.to.PreferenceMenuOptionTO;
import com.cynoro.tahiti.model.util.facade.FacadeDataSource;
import com.cynoro.tahiti.model.util.facade.PlainFacadeDelegate;
import com.cynoro.util.exceptions.DuplicateInstanceException;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.exceptions.InternalErrorException;
import com.cynoro.util.sql.PlainActionProcessor;

import java.util.Collection;

/**
 * Runs each STB URL and preference menu call as one action through PlainActionProcessor against
 * getDataSource(). Checked exceptions a method declares are rethrown unchanged and any other failure
 * becomes an InternalErrorException. This class holds no cache.
 */
public class PlainPluginsConfigFacadeDelegate extends PlainFacadeDelegate implements PluginsConfigFacadeDelegate {

    /**
     * Passes null to PlainFacadeDelegate instead of a FacadeDataSource; use the second constructor
     * to give the actions a source.
     */
    public PlainPluginsConfigFacadeDelegate() {
        super(null);
    }

    public PlainPluginsConfigFacadeDelegate(FacadeDataSource facadeDataSource) {
        super(facadeDataSource);
    }

    @Override
    public STBURLConfigTO findSTBURLConfig(Long stbId) throws InstanceNotFoundException, InternalErrorException {
        FindSTBURLConfigAction action = new FindSTBURLConfigAction(stbId);
        try {
            // A result of another type makes the cast throw ClassCastException, which the
            // Exception catch below wraps in InternalErrorException.
            return (STBURLConfigTO) PlainActionProcessor.process(getDataSource(), action);
        } catch (InstanceNotFoundException infe) {
            throw infe;
        } catch (InternalErrorException iee) {
            throw iee;
        } catch (Exception e) {
            throw new InternalErrorException(e);
        }
    }

    /**
     * All three declared exceptions are rethrown with their own type; each of their catches has to
     * precede catch (Exception), which Java otherwise rejects as unreachable.
     */
    @Override
    public STBURLConfigTO createSTBURLConfig(STBURLConfigTO configTO) throws InstanceNotFoundException, DuplicateInstanceException, InternalErrorException {
        CreateSTBURLConfigAction action = new CreateSTBURLConfigAction(configTO);
        try {
            // Returns the action's object, not configTO; whether the two are the same instance is
            // up to the action.
            return (STBURLConfigTO) PlainActionProcessor.process(getDataSource(), action);
        } catch (InstanceNotFoundException infe) {
            throw infe;
        } catch (DuplicateInstanceException die) {
            throw die;
        } catch (InternalErrorException iee) {
            throw iee;
        } catch (Exception e) {
            throw new InternalErrorException(e);
        }
    }

    @Override
    public STBURLConfigTO updateSTBURLConfig(STBURLConfigTO configTO) throws InstanceNotFoundException, DuplicateInstanceException, InternalErrorException {
        // Same exception handling as create, so a DuplicateInstanceException raised during the
        // update reaches the caller unwrapped.
        UpdateSTBURLConfigAction action = new UpdateSTBURLConfigAction(configTO);
        try {
            return (STBURLConfigTO) PlainActionProcessor.process(getDataSource(), action);
        } catch (InstanceNotFoundException infe) {
            throw infe;
        } catch (DuplicateInstanceException die) {
            throw die;
        } catch (InternalErrorException iee) {
            throw iee;
        } catch (Exception e) {
            throw new InternalErrorException(e);
        }
    }

    @Override
    public void deleteSTBURLConfig(Long stbId) throws InstanceNotFoundException, InternalErrorException {
        DeleteSTBURLConfigAction action = new DeleteSTBURLConfigAction(stbId);
        try {
            // Nothing is returned; a missing stbId is reported only if the action throws
            // InstanceNotFoundException, which is passed through.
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
    public Collection<PreferenceMenuOptionTO> findRootPreferenceMenuOptions() throws InternalErrorException {
        // No key is passed; which options count as roots is decided inside the action.
        FindRootPreferenceMenuOptionsAction action = new FindRootPreferenceMenuOptionsAction();
        try {
            // Unchecked cast: the element type is not verified at runtime, so a wrong element
            // fails only where the caller reads it.
            return (Collection<PreferenceMenuOptionTO>) PlainActionProcessor.process(getDataSource(), action);
        } catch (InternalErrorException iee) {
            throw iee;
        } catch (Exception e) {
            throw new InternalErrorException(e);
        }
    }

    @Override
    public Collection<PreferenceMenuOptionTO> findChildrenPreferenceMenuOptions(String preferenceMenuOptionId) throws InternalErrorException {
        // The option id is passed as given; since the method declares no
        // InstanceNotFoundException, it wraps one in InternalErrorException if the action throws
        // it.
        FindChildrenPreferenceMenuOptionsAction action = new FindChildrenPreferenceMenuOptionsAction(
                preferenceMenuOptionId);
        try {
            return (Collection<PreferenceMenuOptionTO>) PlainActionProcessor.process(getDataSource(), action);
        } catch (InternalErrorException iee) {
            throw iee;
        } catch (Exception e) {
            throw new InternalErrorException(e);
        }
    }

    @Override
    public Collection<PreferenceMenuOptionTO> findParentsPreferenceMenuOptions(String preferenceMenuOptionId) throws InternalErrorException {
        // Mirror of the children lookup, asking for the option's parents with the same id handling
        // and unchecked cast.
        FindParentsPreferenceMenuOptionsAction action = new FindParentsPreferenceMenuOptionsAction(
                preferenceMenuOptionId);
        try {
            return (Collection<PreferenceMenuOptionTO>) PlainActionProcessor.process(getDataSource(), action);
        } catch (InternalErrorException iee) {
            throw iee;
        } catch (Exception e) {
            throw new InternalErrorException(e);
        }
    }
}
