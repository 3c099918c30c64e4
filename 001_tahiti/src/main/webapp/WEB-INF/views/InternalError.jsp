<%-- An internal error: the messages the action left in "externalActionMessages"
     (ExternalAPIAction), or else the internal error message. --%><%@ page contentType="text/html; charset=UTF-8"
         import="java.util.Collection, org.apache.commons.lang.StringEscapeUtils, org.apache.struts.Globals, org.apache.struts.action.ActionMessage, org.apache.struts.util.MessageResources, org.apache.struts.util.RequestUtils, com.cynoro.tahiti.http.controller.actions.external.util.Constants, com.cynoro.tahiti.http.controller.util.ExternalActionMessage" %><%
    MessageResources messages = (MessageResources) application.getAttribute(Globals.MESSAGES_KEY);
    @SuppressWarnings("unchecked")
    Collection<ExternalActionMessage> externalActionMessages =
        (Collection<ExternalActionMessage>) request.getAttribute("externalActionMessages");
%><!DOCTYPE html>
<html>
<head><title>TAHITi: internal error</title></head>
<body>
<% if (externalActionMessages == null) { %>
<p><%= Constants.INTERNAL_ERROR_CODE %>: <%= StringEscapeUtils.escapeHtml(messages.getMessage(RequestUtils.getUserLocale(request, null), "ExternalErrors.internalError")) %></p>
<% } else {
       for (ExternalActionMessage externalActionMessage : externalActionMessages) {
           ActionMessage actionMessage = externalActionMessage.getActionMessage(); %>
<p><%= StringEscapeUtils.escapeHtml(externalActionMessage.getCode()) %>: <%= StringEscapeUtils.escapeHtml(messages.getMessage(RequestUtils.getUserLocale(request, null), actionMessage.getKey(), actionMessage.getValues())) %></p>
<%     }
   } %>
</body>
</html>
