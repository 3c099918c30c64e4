/*
 * Writes a two-line trace of the incoming request to standard output and then always forwards to
 * HED3_WebKit, whatever the device class.
 */
package com.cynoro.tahiti.http.controller.actions.client.common;

import com.cynoro.tahiti.http.controller.util.ControllerUtils;
import com.cynoro.tahiti.model.provisioning.deviceclass.to.DeviceClass;
import com.cynoro.util.exceptions.InternalErrorException;
import com.cynoro.util.utils.CalendarUtils;
import com.cynoro.util.utils.DateUtils;

import java.io.IOException;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

public class RedirectPageAction extends DefaultAction {

    @Override
    public ActionForward doExecute(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response) throws IOException, ServletException, InternalErrorException {

        String user_agent = ControllerUtils.getUserAgent(request);
        DeviceClass stbType = ControllerUtils.getStbTypeId(request);

        // One line with the current timestamp, user agent, request locale, device class, the
        // remote address from ControllerUtils, the physical id, and the container's remote host
        // and port.
        System.out.println(DateUtils.toString(CalendarUtils.getCalendar()) + " -- " + user_agent + " [ " + request.getLocale() + " ] : " + stbType + " -- " + ControllerUtils.getRemoteAddr(request) + " -- " + ControllerUtils.getStbPhysicalId(request) + " -- " + request.getRemoteHost() + " -- " + request.getRemotePort());
        // Second line records whether the session id came from a cookie or the URL and whether the
        // container still considers it valid.
        System.out.println("JSESSIONID: " + "isRequestedSessionIdFromCookie = " + request.isRequestedSessionIdFromCookie() + " -- " + "isRequestedSessionIdFromURL = " + request.isRequestedSessionIdFromURL() + " -- " + "isRequestedSessionIdValid: " + request.isRequestedSessionIdValid());
        // Unlike the sibling actions, there is no device-class check, so every caller gets this
        // forward.
        return mapping.findForward("HED3_WebKit");
    }
}
