<%@ page contentType="text/html;charset=UTF-8" pageEncoding="UTF-8" %>
<!DOCTYPE html>
<html>
<head>
    <meta charset="UTF-8">
    <title>Web服务</title>
</head>
<body>
<h3>Web服务</h3>
<table id="eps" border="1" cellspacing="0" cellpadding="4">
    <tr><th>名称</th><th>地址</th></tr>
</table>
<script>
    // eps：已发布的服务 [{name, address}]
    var eps = ${eps};
    var table = document.getElementById('eps');
    eps.forEach(function (ep) {
        var tr = table.insertRow(-1);
        tr.insertCell(0).textContent = ep.name;
        var a = document.createElement('a');
        a.href = '${pageContext.request.contextPath}' + ep.address + '?wsdl';
        a.textContent = ep.address;
        tr.insertCell(1).appendChild(a);
    });
    if (eps.length === 0) table.insertRow(-1).insertCell(0).textContent = '没有发布的服务';
</script>
</body>
</html>
