<%@ page contentType="text/html;charset=UTF-8" pageEncoding="UTF-8" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<!DOCTYPE html>
<html>
<head>
    <meta charset="UTF-8">
    <title>velvenia</title>
</head>
<body>
<p>当前用户：<span id="userName"><c:out value="${sessionScope.LOGIN_USER_NAME}"/></span>
    <a href="${pageContext.request.contextPath}/login/out">退出</a></p>
<h3>菜单</h3>
<ul id="menus"></ul>
<script>
    // 加载当前用户的菜单（GET /permission）
    fetch('${pageContext.request.contextPath}/permission', {headers: {'X-Requested-With': 'XMLHttpRequest'}})
        .then(function (res) { return res.json(); })
        .then(function (ret) {
            var ul = document.getElementById('menus');
            (ret.data || []).forEach(function (menu) {
                var li = document.createElement('li');
                li.textContent = menu.name + (menu.url ? ' (' + menu.url + ')' : '');
                ul.appendChild(li);
            });
        });
</script>
</body>
</html>
