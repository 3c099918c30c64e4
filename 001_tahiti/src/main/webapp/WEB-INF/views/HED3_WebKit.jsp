<%-- The start page of a HED STB: what the client action found (FindSTBProperties and
     FindSTBControllerProperties set stbTypeId; the latter also vhedControllerServerURL). --%><%@ page contentType="text/html; charset=UTF-8" %><!DOCTYPE html>
<html>
<head><title>TAHITi</title></head>
<body>
<p>STB type: ${requestScope.stbTypeId}</p>
<p>Controller server: ${requestScope.vhedControllerServerURL}</p>
</body>
</html>
