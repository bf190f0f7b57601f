<%@ page contentType="text/html;charset=UTF-8" pageEncoding="UTF-8" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<!DOCTYPE html>
<html>
<head>
    <meta charset="UTF-8">
    <title>系统错误</title>
</head>
<body>
<h2>系统错误</h2>
<p><c:out value="${requestScope.SYS_EXCEPTION_MSG}" default="请求未能完成"/></p>
<p><a href="${pageContext.request.contextPath}/">返回首页</a></p>
</body>
</html>
