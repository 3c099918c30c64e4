/*
 * Puts a caching layer in front of another PlugInFacadeDelegate. The full configuration list and
 * individual screen lookups go through CacheProcessor with actions that call the wrapped delegate,
 * and the results are kept in two MapCache instances. The two configuration lookups by id scan the
 * cached full list rather than asking the delegate. registerPlugIns and refreshCache clear both
 * maps, so entries cached before them are discarded.
 */
package com.cynoro.tahiti.model.plugin.pluginfacade.cache;

import com.cynoro.tahiti.model.plugin.pluginconfiguration.to.PlugInConfigurationTO;
import com.cynoro.tahiti.model.plugin.pluginfacade.cache.actions.FindAllPlugInConfigurationsAction;
import com.cynoro.tahiti.model.plugin.pluginfacade.cache.actions.FindPlugInScreenByPlugInConfigurationIdAndPlugInScreenIdAndStbTypeIdAction;
import com.cynoro.tahiti.model.plugin.pluginfacade.delegate.PlugInFacadeDelegate;
import com.cynoro.tahiti.model.plugin.pluginscreen.to.PlugInScreenTO;
import com.cynoro.tahiti.model.provisioning.deviceclass.to.DeviceClass;
import com.cynoro.util.cache.CacheProcessor;
import com.cynoro.util.cache.MapCache;
import com.cynoro.util.cache.ReplicationCache;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.exceptions.InternalErrorException;

import java.util.Collection;

public class CachePlugInFacadeDelegate implements PlugInFacadeDelegate {

    /**
     * Sole key used in allPlugInConfigurations; the whole configuration list is stored as one
     * entry.
     */
    private final String ONE_KEY = "ONE_KEY";

    private MapCache allPlugInConfigurations;
    private MapCache plugInScreenByPlugInScreenIdAndStbTypeIdMap;

    /** The delegate. */
    private PlugInFacadeDelegate delegate;



    /**
     * The maps are built here, so every find can use them from the first call on.
     */
    public CachePlugInFacadeDelegate(PlugInFacadeDelegate delegate) {
        this.delegate = delegate;
        initMaps();
    }

    private void initMaps() {
        this.allPlugInConfigurations = new MapCache("PlugInFacade-allPlugInConfigurations", 1,
                600000L, new ReplicationCache(true, true, true));
        this.plugInScreenByPlugInScreenIdAndStbTypeIdMap = new MapCache(
                "PlugInFacade-plugInScreenByPlugInScreenIdAndStbTypeIdMap", 100, 600000L,
                new ReplicationCache(true, true, true));
    }

    /**
     * Clears the entries but keeps the same MapCache objects.
     */
    private void resetMaps() {
        allPlugInConfigurations.clear();
        plugInScreenByPlugInScreenIdAndStbTypeIdMap.clear();
    }

    @Override
    public void registerPlugIns() throws InternalErrorException {
        // The delegate registers first; if it throws, the maps are left as they were, and
        // otherwise entries read before registration are dropped.
        delegate.registerPlugIns();
        resetMaps();
    }

    @Override
    public PlugInConfigurationTO findPlugInConfigurationByPlugInConfigurationId(
            String plugInConfigurationId) throws InstanceNotFoundException, InternalErrorException {

        Collection<PlugInConfigurationTO> plugInConfigurationTOs = findAllPlugInConfigurations();

        // A null id or no match ends in InstanceNotFoundException; the first configuration with an
        // equal id wins.
        if (plugInConfigurationId != null) {
            for (PlugInConfigurationTO plugInConfigurationTO : plugInConfigurationTOs) {
                if (plugInConfigurationId.equals(plugInConfigurationTO.getPlugInConfigurationId())) {
                    return plugInConfigurationTO;
                }
            }
        }

        throw new InstanceNotFoundException(plugInConfigurationId,
                PlugInConfigurationTO.class.getName());
    }

    @Override
    public PlugInConfigurationTO findPlugInConfigurationByApplicationId(String applicationId)
            throws InstanceNotFoundException, InternalErrorException {

        Collection<PlugInConfigurationTO> plugInConfigurationTOs = findAllPlugInConfigurations();

        // Same scan as above, matched on application id instead.
        if (applicationId != null) {
            for (PlugInConfigurationTO plugInConfigurationTO : plugInConfigurationTOs) {
                if (applicationId.equals(plugInConfigurationTO.getApplicationId())) {
                    return plugInConfigurationTO;
                }
            }
        }

        throw new InstanceNotFoundException(applicationId, PlugInConfigurationTO.class.getName());
    }


    @Override
    public Collection<PlugInConfigurationTO> findAllPlugInConfigurations()
            throws InternalErrorException {
        // The action holds the delegate and is what CacheProcessor is given to produce the list
        // stored under ONE_KEY.
        FindAllPlugInConfigurationsAction action = new FindAllPlugInConfigurationsAction(delegate);

        String key = ONE_KEY;
        try {
            return (Collection<PlugInConfigurationTO>) CacheProcessor.process(
                    allPlugInConfigurations, key, action, null);
        } catch (InternalErrorException e) {
            // InternalErrorException passes through unchanged, and any other exception is wrapped,
            // so callers only ever see InternalErrorException.
            throw e;
        } catch (Exception e) {
            throw new InternalErrorException(e);
        }

    }

    @Override
    public PlugInScreenTO findPlugInScreenByPlugInConfigurationIdAndPlugInScreenIdAndStbTypeId(
            String plugInConfigurationId, String plugInScreenId, DeviceClass stbTypeId)
            throws InternalErrorException {

        FindPlugInScreenByPlugInConfigurationIdAndPlugInScreenIdAndStbTypeIdAction action = new FindPlugInScreenByPlugInConfigurationIdAndPlugInScreenIdAndStbTypeIdAction(
                delegate, plugInConfigurationId, plugInScreenId, stbTypeId);

        // The key joins all three arguments with markers: configuration cfg and screen home give
        // <P>cfg<P>home<T> followed by the device class's string form, and a null argument appears
        // as the text null.
        String key = new StringBuilder().append("<P>").append(plugInConfigurationId).append("<P>")
                .append(plugInScreenId).append("<T>")
                .append(stbTypeId).toString();
        try {

            return (PlugInScreenTO) CacheProcessor.process(plugInScreenByPlugInScreenIdAndStbTypeIdMap, key,
                    action, null);
        } catch (InternalErrorException e) {
            throw e;
        } catch (Exception e) {
            throw new InternalErrorException(e);
        }
    }

    @Override
    public void refreshCache() throws InternalErrorException {
        // Only clears the maps; the delegate is not contacted.
        resetMaps();
    }

}
