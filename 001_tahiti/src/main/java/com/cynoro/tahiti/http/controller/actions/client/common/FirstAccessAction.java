/*
 * Handles a device's first request: it refreshes the STB session for the physical id taken from
 * the request, then forwards to HED3_WebKit for STBHED devices and returns no forward for others.
 */
package com.cynoro.tahiti.http.controller.actions.client.common;

import com.cynoro.tahiti.http.controller.util.ControllerUtils;
import com.cynoro.tahiti.model.provisioning.deviceclass.to.DeviceClass;
import com.cynoro.tahiti.model.provisioning.stbfacade.delegate.STBFacadeDelegate;
import com.cynoro.tahiti.model.provisioning.stbfacade.delegate.STBFacadeDelegateFactory;
import com.cynoro.util.exceptions.InternalErrorException;

import java.io.IOException;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

public class FirstAccessAction extends DefaultAction {

    @Override
    public ActionForward doExecute(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response) throws IOException, ServletException, InternalErrorException {
        String stbPhysicalId = ControllerUtils.getStbPhysicalId(request);
        DeviceClass stbTypeId = ControllerUtils.getStbTypeId(request);

        STBFacadeDelegate stbFacadeDelegate = STBFacadeDelegateFactory.getDelegate();

        // Update the STB session; failures are ignored
        try {
            // The catch covers every Exception, including InternalErrorException, so a
            // session-update failure never reaches DefaultAction's error page and the forward
            // decision still runs.
            stbFacadeDelegate.updateSTBSession(stbPhysicalId);
        } catch (Exception e) {
        }

        // Handle stbType
        if (DeviceClass.STBHED.equals(stbTypeId)) {
            return mapping.findForward("HED3_WebKit");
        }

        // A null forward means Struts does not dispatch anywhere for non-STBHED devices.
        return null;
    }
}
