-- 初始数据：表由 Hibernate 建好之后执行，已存在的数据不重复插入
-- 管理员 admin，密码 123456（MD5Utils.md5("123456", "velvenia")）
insert into core_user (id, userCode, userName, userPassword, accountState)
select hibernate_sequence.nextval, 'admin', '管理员', 'PASSWORD_HASH', '正常' from dual
where not exists (select 1 from core_user where userCode = 'admin');
