<%-- An internal error, for a request with output=xml. --%><%@ page contentType="text/xml; charset=UTF-8"
         import="org.apache.commons.lang.StringEscapeUtils, org.apache.struts.Globals, org.apache.struts.util.MessageResources, org.apache.struts.util.RequestUtils, com.cynoro.tahiti.http.controller.actions.external.util.Constants" %><%
    MessageResources messages = (MessageResources) application.getAttribute(Globals.MESSAGES_KEY);
%><?xml version="1.0" encoding="UTF-8"?>
<error code="<%= Constants.INTERNAL_ERROR_CODE %>"><%= StringEscapeUtils.escapeXml(messages.getMessage(RequestUtils.getUserLocale(request, null), "ExternalErrors.internalError")) %></error>
