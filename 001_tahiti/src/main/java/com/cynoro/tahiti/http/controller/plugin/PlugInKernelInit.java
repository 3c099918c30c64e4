/*
 * Struts plug-in that, when the module starts, gets the plug-in facade delegate from its factory
 * and asks it to register plug-ins. An InternalErrorException from either call is logged and
 * swallowed, so init returns normally and module startup goes on without the registered plug-ins;
 * other exceptions are not caught here. destroy does nothing.
 */
package com.cynoro.tahiti.http.controller.plugin;

import com.cynoro.tahiti.model.plugin.pluginfacade.delegate.PlugInFacadeDelegate;
import com.cynoro.tahiti.model.plugin.pluginfacade.delegate.PlugInFacadeDelegateFactory;
import com.cynoro.util.exceptions.InternalErrorException;

import javax.servlet.ServletException;

import org.apache.struts.action.ActionServlet;
import org.apache.struts.action.PlugIn;
import org.apache.struts.config.ModuleConfig;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Registers the TAHITI kernel plug-ins on startup.
 * 
 */
public class PlugInKernelInit implements PlugIn {

    /**
     * The logger.
     */
    private final Logger logger = LoggerFactory.getLogger(getClass());

    /* (non-Javadoc)
     * @see org.apache.struts.action.PlugIn#destroy()
     */
    public void destroy() {
       
    }

    /* (non-Javadoc)
     * @see org.apache.struts.action.PlugIn#init(org.apache.struts.action.ActionServlet, org.apache.struts.config.ModuleConfig)
     */
    public void init(ActionServlet servlet, ModuleConfig config) throws ServletException {
        try {
            PlugInFacadeDelegate plugInFacadeDelegate = PlugInFacadeDelegateFactory.getDelegate();
            // No state is kept between calls, so destroy has nothing to undo.
            plugInFacadeDelegate.registerPlugIns();
        } catch (InternalErrorException iee) {
            logger.error("Error initializing plugins: {}", iee);
        }
    }

    
}
