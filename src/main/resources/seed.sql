-- 初始数据：表由 Hibernate 建好之后执行，已存在的数据不重复插入
-- 管理员 admin，密码 123456（MD5Utils.md5("123456", "velvenia")）
insert into core_user (id, userCode, userName, userPassword, accountState)
select hibernate_sequence.nextval, 'admin', '管理员', '6d3c85c966a15f59df1d2163bf66717c', '正常' from dual
where not exists (select 1 from core_user where userCode = 'admin');
-- 系统日志的导出配置（SystemLogExportHandler）
insert into core_export_options (id, handler, serviceName, options)
select hibernate_sequence.nextval, 'com.velvenia.core.common.excel.SystemLogExportHandler', 'systemLogServiceImpl', '{"columns":[{"field":"logTime","title":"记录时间"},{"field":"operateUser","title":"操作用户"},{"field":"ipAddr","title":"IP地址"},{"field":"moduleCode","title":"模块代码"},{"field":"moduleName","title":"模块名"},{"field":"methodCode","title":"操作代码"},{"field":"operation","title":"操作"},{"field":"clazz","title":"类"},{"field":"methodName","title":"方法"},{"field":"paramValues","title":"参数"},{"field":"spendTime","title":"耗时"}]}' from dual
where not exists (select 1 from core_export_options where handler = 'com.velvenia.core.common.excel.SystemLogExportHandler');
-- 登录、修改密码的提示消息（中文、英文、泰文）
insert into core_i18n (id, code, zh, en, th)
select hibernate_sequence.nextval, 'tip.incorrect', '用户代码或密码错误', 'Incorrect user code or password', 'รหัสผู้ใช้หรือรหัสผ่านไม่ถูกต้อง' from dual
where not exists (select 1 from core_i18n where code = 'tip.incorrect');
insert into core_i18n (id, code, zh, en, th)
select hibernate_sequence.nextval, 'tip.locked', '账号已被锁定', 'The account is locked', 'บัญชีถูกล็อก' from dual
where not exists (select 1 from core_i18n where code = 'tip.locked');
insert into core_i18n (id, code, zh, en, th)
select hibernate_sequence.nextval, 'tip.incorrectoldpassword', '原密码错误', 'The old password is incorrect', 'รหัสผ่านเดิมไม่ถูกต้อง' from dual
where not exists (select 1 from core_i18n where code = 'tip.incorrectoldpassword');
