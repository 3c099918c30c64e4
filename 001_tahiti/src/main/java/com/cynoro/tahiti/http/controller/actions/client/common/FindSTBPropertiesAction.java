/*
 * Stores the request's device class as the "stbTypeId" attribute and forwards to HED3_WebKit only
 * for STBHED devices, after DefaultAction has set the locale.
 */
package com.cynoro.tahiti.http.controller.actions.client.common;

import com.cynoro.tahiti.http.controller.util.ControllerUtils;
import com.cynoro.tahiti.model.provisioning.deviceclass.to.DeviceClass;
import com.cynoro.util.exceptions.InternalErrorException;

import java.io.IOException;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

public class FindSTBPropertiesAction extends DefaultAction {

    @Override
    protected ActionForward doExecute(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response) throws IOException, ServletException, InternalErrorException {
        DeviceClass stbTypeId = ControllerUtils.getStbTypeId(request);
        request.setAttribute("stbTypeId", stbTypeId);

        // Handle stbType
        if (DeviceClass.STBHED.equals(stbTypeId)) {
            return mapping.findForward("HED3_WebKit");
        }
        // Other device classes, including an unrecognised one, get a null forward, so Struts
        // forwards nowhere.
        return null;
    }
}
