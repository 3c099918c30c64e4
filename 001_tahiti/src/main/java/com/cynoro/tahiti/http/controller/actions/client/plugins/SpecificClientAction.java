/*
 * Contract for client-specific hooks run for the welcome page; instances can be collected in
 * SpecificClientActionHandler.
 */
package com.cynoro.tahiti.http.controller.actions.client.plugins;

import com.cynoro.util.exceptions.InternalErrorException;

import java.io.IOException;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionMapping;

public abstract class SpecificClientAction {

    /**
     * Returns void, so an implementation cannot choose a forward; it acts through the request,
     * response or a thrown exception.
     */
    public abstract void onWelcomePage(
            ActionMapping mapping,
            ActionForm form,
            HttpServletRequest request,
            HttpServletResponse response) throws IOException, ServletException, InternalErrorException;
}
