/*
 * Answers plug-in registration and lookup calls of PlugInFacadeDelegate. Each method wraps its
 * arguments in a fresh action object and hands it to PlainActionProcessor.process, together with
 * the data source kept by PlainFacadeDelegate. It then casts what comes back to the declared
 * return type. Apart from that data source the methods share no fields, and no action object
 * outlives its call.
 */
package com.cynoro.tahiti.model.plugin.pluginfacade.plain;

import com.cynoro.tahiti.model.plugin.pluginconfiguration.to.PlugInConfigurationTO;
import com.cynoro.tahiti.model.plugin.pluginfacade.delegate.PlugInFacadeDelegate;
import com.cynoro.tahiti.model.plugin.pluginfacade.plain.actions.FindAllPlugInConfigurationsAction;
import com.cynoro.tahiti.model.plugin.pluginfacade.plain.actions.FindPlugInConfigurationByApplicationIdAction;
import com.cynoro.tahiti.model.plugin.pluginfacade.plain.actions.FindPlugInConfigurationByPlugInConfigurationIdAction;
import com.cynoro.tahiti.model.plugin.pluginfacade.plain.actions.FindPlugInScreenByPlugInConfigurationIdAndPlugInScreenIdAndStbTypeIdAction;
import com.cynoro.tahiti.model.plugin.pluginfacade.plain.actions.RegisterPlugInsAction;
import com.cynoro.tahiti.model.plugin.pluginscreen.to.PlugInScreenTO;
import com.cynoro.tahiti.model.provisioning.deviceclass.to.DeviceClass;
import com.cynoro.tahiti.model.util.facade.FacadeDataSource;
import com.cynoro.tahiti.model.util.facade.PlainFacadeDelegate;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.exceptions.InternalErrorException;
import com.cynoro.util.sql.PlainActionProcessor;

import java.util.Collection;

/**
 * Runs each plug-in call as one action through PlainActionProcessor against getDataSource().
 * Checked exceptions a method declares are rethrown unchanged and any other failure becomes an
 * InternalErrorException. This class holds no cache.
 */
public class PlainPlugInFacadeDelegate extends PlainFacadeDelegate implements PlugInFacadeDelegate {

    /**
     * Passes null to PlainFacadeDelegate in place of a FacadeDataSource; the other constructor is
     * the one that binds a source for the actions.
     */
    public PlainPlugInFacadeDelegate() {
        super(null);
    }

    public PlainPlugInFacadeDelegate(FacadeDataSource facadeDataSource) {
        super(facadeDataSource);
    }

    @Override
    public void registerPlugIns() throws InternalErrorException {
        // The result of process is ignored, as the method returns nothing; only a failure reaches
        // the caller.
        RegisterPlugInsAction action = new RegisterPlugInsAction();
        try {
            PlainActionProcessor.process(getDataSource(), action);
        } catch (InternalErrorException iee) {
            // Rethrown as is so the Exception catch below does not wrap it a second time; Java
            // also requires this narrower catch to stand before catch (Exception).
            throw iee;
        } catch (Exception e) {
            throw new InternalErrorException(e);
        }
    }

    @Override
    public PlugInConfigurationTO findPlugInConfigurationByPlugInConfigurationId(String plugInConfigurationId) throws InstanceNotFoundException, InternalErrorException {
        FindPlugInConfigurationByPlugInConfigurationIdAction action = new FindPlugInConfigurationByPlugInConfigurationIdAction(
                plugInConfigurationId);
        try {
            // If the action yields anything but a PlugInConfigurationTO, the cast throws
            // ClassCastException inside the try, and the Exception catch turns it into
            // InternalErrorException.
            return (PlugInConfigurationTO) PlainActionProcessor.process(getDataSource(), action);
        } catch (InstanceNotFoundException infe) {
            // Kept apart from the Exception catch so the caller can tell an unknown id from a
            // system failure.
            throw infe;
        } catch (InternalErrorException iee) {
            throw iee;
        } catch (Exception e) {
            throw new InternalErrorException(e);
        }
    }

    @Override
    public PlugInConfigurationTO findPlugInConfigurationByApplicationId(String applicationId) throws InstanceNotFoundException, InternalErrorException {
        // Same path as the lookup by configuration id, keyed on the application id instead.
        FindPlugInConfigurationByApplicationIdAction action = new FindPlugInConfigurationByApplicationIdAction(applicationId);
        try {
            return (PlugInConfigurationTO) PlainActionProcessor.process(getDataSource(), action);
        } catch (InstanceNotFoundException infe) {
            throw infe;
        } catch (InternalErrorException iee) {
            throw iee;
        } catch (Exception e) {
            throw new InternalErrorException(e);
        }
    }

    @Override
    public Collection<PlugInConfigurationTO> findAllPlugInConfigurations() throws InternalErrorException {
        FindAllPlugInConfigurationsAction action = new FindAllPlugInConfigurationsAction();
        try {
            // The cast is unchecked: element types are not tested at runtime, so a wrong element
            // would only fail where the caller reads it, outside this try.
            return (Collection<PlugInConfigurationTO>) PlainActionProcessor.process(getDataSource(), action);
        } catch (InternalErrorException iee) {
            throw iee;
        } catch (Exception e) {
            throw new InternalErrorException(e);
        }
    }

    /**
     * Unlike the configuration lookups, this method declares no InstanceNotFoundException, so if
     * the action throws one it reaches the caller wrapped in InternalErrorException.
     */
    @Override
    public PlugInScreenTO findPlugInScreenByPlugInConfigurationIdAndPlugInScreenIdAndStbTypeId(
            String plugInConfigurationId, String plugInScreenId, DeviceClass stbTypeId) throws InternalErrorException {
        FindPlugInScreenByPlugInConfigurationIdAndPlugInScreenIdAndStbTypeIdAction action = new FindPlugInScreenByPlugInConfigurationIdAndPlugInScreenIdAndStbTypeIdAction(
                plugInConfigurationId, plugInScreenId, stbTypeId);
        try {
            return (PlugInScreenTO) PlainActionProcessor.process(getDataSource(), action);
        } catch (InternalErrorException iee) {
            throw iee;
        } catch (Exception e) {
            throw new InternalErrorException(e);
        }
    }

    /**
     * Nothing is cached here.
     */
    @Override
    public void refreshCache() throws InternalErrorException {
    }
}
