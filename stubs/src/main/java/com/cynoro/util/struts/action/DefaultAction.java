/*
 * Replacement for the maker's shared utility library (com.cynoro.util), which no registry serves:
 * written from its callers in TAHITi.
 * Struts 1 Action base class: runs the subclass's doExecute and turns an InternalErrorException
 * met there into the error forward ("InternalErrorJSON" or "InternalErrorXML" when the request
 * parameter "output" is "json" or "xml", else "InternalError"), after logging it.
 */
package com.cynoro.util.struts.action;

import com.cynoro.util.exceptions.InternalErrorException;

import java.io.IOException;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.Action;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

public abstract class DefaultAction extends Action {

    @Override
    public ActionForward execute(ActionMapping mapping, ActionForm form,
        HttpServletRequest request, HttpServletResponse response)
        throws IOException, ServletException {

        try {
            return doExecute(mapping, form, request, response);
        } catch (InternalErrorException e) {
            return doOnInternalErrorException(mapping, form, request, response, e);
        }
    }

    protected abstract ActionForward doExecute(ActionMapping mapping, ActionForm form,
        HttpServletRequest request, HttpServletResponse response)
        throws IOException, ServletException, InternalErrorException;

    /**
     * Logs the exception in the servlet context's log and returns the error forward.
     */
    protected ActionForward doOnInternalErrorException(ActionMapping mapping, ActionForm form,
        HttpServletRequest request, HttpServletResponse response,
        InternalErrorException internalErrorException) throws IOException, ServletException {

        servlet.getServletContext().log(internalErrorException.getMessage(),
            internalErrorException);
        String output = request.getParameter("output");
        if ("json".equals(output)) {
            return mapping.findForward("InternalErrorJSON");
        } else if ("xml".equals(output)) {
            return mapping.findForward("InternalErrorXML");
        }
        return mapping.findForward("InternalError");
    }
}
