/*
 * Exposes the device class and the configured controller server URL to the view as request
 * attributes, then forwards to HED3_WebKit for STBHED devices. The locale has already been set by
 * DefaultAction.execute before doExecute is called.
 */
package com.cynoro.tahiti.http.controller.actions.client.common;

import com.cynoro.tahiti.http.controller.util.ControllerUtils;
import com.cynoro.tahiti.model.configuration.configurationfacade.delegate.ConfigurationFacadeDelegate;
import com.cynoro.tahiti.model.configuration.configurationfacade.delegate.ConfigurationFacadeDelegateFactory;
import com.cynoro.tahiti.model.configuration.configurationfacade.to.PropertiesConfigurationTO;
import com.cynoro.tahiti.model.provisioning.deviceclass.to.DeviceClass;
import com.cynoro.util.exceptions.InternalErrorException;

import java.io.IOException;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

public class FindSTBControllerPropertiesAction extends DefaultAction {

    protected ActionForward doExecute(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response) throws IOException, ServletException, InternalErrorException {
        ConfigurationFacadeDelegate configurationFacadeDelegate = ConfigurationFacadeDelegateFactory.getDelegate();

        DeviceClass stbTypeId = ControllerUtils.getStbTypeId(request);
        request.setAttribute("stbTypeId", stbTypeId);
        PropertiesConfigurationTO propertiesConfigurationTO = configurationFacadeDelegate.findPropertiesConfiguration();
        // The URL comes from the generic properties of the same configuration object that
        // DefaultAction reads for the locale.
        String vhedControllerServerURL = propertiesConfigurationTO.getGenericPropertiesTO().getVHEDControllerServerURL();
        request.setAttribute("vhedControllerServerURL", vhedControllerServerURL);

        // Handle stbType
        if (DeviceClass.STBHED.equals(stbTypeId)) {
            // Both attributes are set before this check, so they are present even when no forward
            // is returned.
            return mapping.findForward("HED3_WebKit");
        }
        // Any other device class gets a null forward, so Struts performs no forward and the
        // response is left as written here.
        return null;
    }
}
