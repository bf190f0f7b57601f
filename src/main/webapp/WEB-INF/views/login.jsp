<%@ page contentType="text/html;charset=UTF-8" pageEncoding="UTF-8" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<!DOCTYPE html>
<html>
<head>
    <meta charset="UTF-8">
    <title>velvenia - 登录</title>
</head>
<body>
<h2>velvenia</h2>
<c:if test="${not empty error}"><p class="error" style="color:red">${error}</p></c:if>
<form method="post" action="${pageContext.request.contextPath}/login">
    <p><label>用户代码 <input type="text" name="code" required></label></p>
    <p><label>密码 <input type="password" name="password"></label></p>
    <p><label>语言
        <select name="language">
            <option value="zh">中文</option>
            <option value="en">English</option>
            <option value="th">ไทย</option>
        </select></label></p>
    <p><button type="submit">登录</button></p>
</form>
</body>
</html>
