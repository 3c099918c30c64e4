<%-- An internal error, for a request with output=json. --%><%@ page contentType="application/json; charset=UTF-8"
         import="net.sf.json.JSONObject, org.apache.struts.Globals, org.apache.struts.util.MessageResources, org.apache.struts.util.RequestUtils, com.cynoro.tahiti.http.controller.actions.external.util.Constants" %><%
    MessageResources messages = (MessageResources) application.getAttribute(Globals.MESSAGES_KEY);
    JSONObject error = new JSONObject();
    error.put("code", Constants.INTERNAL_ERROR_CODE);
    error.put("message", messages.getMessage(RequestUtils.getUserLocale(request, null), "ExternalErrors.internalError"));
    JSONObject result = new JSONObject();
    result.put("error", error);
%><%= result %>
