<%@ include file="500.jsp" %>
