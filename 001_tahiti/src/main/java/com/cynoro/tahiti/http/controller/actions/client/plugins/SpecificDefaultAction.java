/*
 * Struts Action base whose subclasses implement a two-argument execute taking only the request and
 * response.
 */
package com.cynoro.tahiti.http.controller.actions.client.plugins;

import com.cynoro.util.exceptions.InternalErrorException;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.Action;

public abstract class SpecificDefaultAction extends Action {

    public SpecificDefaultAction() {
        super();
    }

    /**
     * This is an overload, not an override; Struts' four-argument execute is left as inherited.
     */
    public abstract void execute(HttpServletRequest request, HttpServletResponse response) throws InternalErrorException;
}
