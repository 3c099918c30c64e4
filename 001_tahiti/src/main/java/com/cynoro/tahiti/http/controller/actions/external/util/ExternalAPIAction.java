/*
 * Base for external API Struts actions that handles an InternalErrorException for them. It logs
 * the exception with its stack trace to the servlet context and stores a list holding one
 * internal_error message as a request attribute. It then returns the "InternalError" forward.
 */
package com.cynoro.tahiti.http.controller.actions.external.util;

import com.cynoro.tahiti.http.controller.util.ExternalActionMessage;
import com.cynoro.util.exceptions.InternalErrorException;
import com.cynoro.tahiti.http.controller.actions.client.common.DefaultAction;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;

import javax.servlet.ServletContext;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;
import org.apache.struts.action.ActionMessage;

public abstract class ExternalAPIAction extends DefaultAction {
	
	protected ActionForward doOnInternalErrorException(ActionMapping mapping, ActionForm form, HttpServletRequest request,
            HttpServletResponse response, InternalErrorException internalErrorException) throws IOException, ServletException {

		// The servlet field comes from the Struts Action base class and is set once the action is
		// registered with its ActionServlet.
		ServletContext servletContext = servlet.getServletConfig().getServletContext();
		servletContext.log(internalErrorException.getMessage(), internalErrorException);
        
        Collection<ExternalActionMessage> externalActionMessages = new ArrayList<ExternalActionMessage>();
        externalActionMessages.add(new ExternalActionMessage(new ActionMessage("ExternalErrors.internalError"), 
        		Constants.INTERNAL_ERROR_CODE, null));
        // The forward target reads the messages under this key, and its third argument is null
        // because no field is in error.
        request.setAttribute("externalActionMessages", externalActionMessages);

        // Struts returns null here if the mapping has no forward named "InternalError".
        return mapping.findForward("InternalError");
	}
}
