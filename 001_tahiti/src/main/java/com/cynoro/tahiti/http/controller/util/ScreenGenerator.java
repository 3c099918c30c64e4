/*
 * Serves a plug-in screen request for a Struts action. It reads the configuration and screen IDs
 * from the request parameters and the device class from ControllerUtils, then looks up the screen
 * through the plug-in facade. When the screen names an action class, that action is taken from
 * PlugInsControllerCache and run against the request and response first. The screen's return page,
 * if it has one, then becomes the forward path.
 */
package com.cynoro.tahiti.http.controller.util;

import com.cynoro.tahiti.model.plugin.pluginfacade.delegate.PlugInFacadeDelegate;
import com.cynoro.tahiti.model.plugin.pluginfacade.delegate.PlugInFacadeDelegateFactory;
import com.cynoro.tahiti.model.plugin.pluginscreen.to.PlugInScreenTO;
import com.cynoro.tahiti.model.provisioning.deviceclass.to.DeviceClass;
import com.cynoro.util.exceptions.InternalErrorException;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

public class ScreenGenerator
	{

	public static ActionForward doGenerateScreenExecute (ActionMapping mapping, ActionForm form, HttpServletRequest request,
																										HttpServletResponse response) throws InternalErrorException
		{
		// Get the application-specific request parameters
		String plugInConfigurationId = request.getParameter ("plugInConfigurationId");
		String plugInScreenId = request.getParameter ("plugInScreenId");

		DeviceClass stbTypeId = ControllerUtils.getStbTypeId (request);

		// Get Facade Delegate
		PlugInFacadeDelegate plugInFacadeDelegate = PlugInFacadeDelegateFactory.getDelegate ();

		PlugInScreenTO plugInScreenTO = plugInFacadeDelegate.findPlugInScreenByPlugInConfigurationIdAndPlugInScreenIdAndStbTypeId (
																																																	plugInConfigurationId, plugInScreenId,
																																																	stbTypeId);

		// Action class names follow a fixed pattern. For configuration "abc", a device class
		// printing as "XYZ" and action "Foo", this loads
		// com.cynoro.tahiti.plugins.abc.http.controller.actions.xyz.Foo.
		if (plugInScreenTO.getActionClass () != null)
			{
			// The action object comes from the shared cache, so every request for this class runs
			// on the same instance.
			PlugInsControllerCache.getInstance ().getClass (
																											new StringBuilder ("com.cynoro.tahiti.plugins.")
																																							.append (plugInScreenTO.getPlugInConfigurationId ())
																																							.append (".http.controller.actions.")
																																							.append (stbTypeId.toString ().toLowerCase ()).append (".")
																																							.append (plugInScreenTO.getActionClass ()).toString ())
																			.execute (request, response);
			}

		// The forward path is built from the same parts as the class name. For configuration
		// "abc", a device class printing as "XYZ" and return page "main.jsp", it becomes
		// "/stbserver/xyz/plugins/abc/main.jsp".
		if (plugInScreenTO.getReturnPage () != null)
			{
			return new ActionForward (
																new StringBuilder ("/stbserver/").append (stbTypeId.toString ().toLowerCase ()).append ("/plugins/")
																																.append (plugInScreenTO.getPlugInConfigurationId ()).append ("/")
																																.append (plugInScreenTO.getReturnPage ()).toString ());
			}
		// When the screen has no return page, Struts gets no forward, even if an action ran.
		return null;
		}

	}
