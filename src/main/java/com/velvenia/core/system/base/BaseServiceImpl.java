/*
 * Generic transactional data access for one entity type T, built on the Hibernate session and the
 * table and entity names inherited from DbMeta. Saves and whole-object updates go through the
 * session and are flushed at once. Partial updates, deletes and map lookups build native SQL
 * against the table, while entity lookups build HQL against the entity name. Most array and list
 * overloads either loop over the single-record method or collect ids into one IN statement. The
 * datagrid methods render named SQL with getSQL, bind filter values by prefix rules, and map rows
 * onto a bean class by the declared types of its fields.
 */
package com.velvenia.core.system.base;

import com.velvenia.core.system.base.entity.BaseEntity;
import com.velvenia.core.system.orm.datasource.DbMeta;
import com.velvenia.core.system.orm.sql.Update;
import com.velvenia.core.system.orm.sql.Where;
import com.velvenia.core.system.web.Filter;
import com.velvenia.core.system.web.Page;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.hibernate.Query;
import org.hibernate.SQLQuery;
import org.hibernate.transform.Transformers;
import org.hibernate.type.StandardBasicTypes;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;
import org.xdemo.app.xutils.j2se.ReflectUtils;

/**
 * 通用服务方法
 *
 */
@Service @Transactional(rollbackFor = {Exception.class}) abstract public class BaseServiceImpl<T> extends DbMeta {
    //========= Save ==========

    public String idField() {
        // Column and property name used by the id-based queries below. Subclasses may override it,
        // and idValue must then return the matching value.
        return "id";
    }

    /**
     * 获取实体ID值
     *
     * @param entity 实体
     * @return 实体ID值
     */
    public Object idValue(T entity) {
        // Assumes T extends BaseEntity, because any other type makes this cast throw
        // ClassCastException. The delete overloads further cast the result to Long.
        return ((BaseEntity) entity).getId();
    }

    /**
     * 保存单个对象
     *
     * @param entity
     */
    public void save(T entity) {
        getSession().save(entity);
        // Flushing right away sends the INSERT within this call, so database errors surface here
        // rather than at commit, and later native SQL in the same session sees the row.
        getSession().flush();
    }

    /**
     * 保存对象集合
     *
     * @param dtos
     */
    public void save(T[] dtos) {
        // Flushes once per element, because each call goes through the single-entity save.
        for (T dto : dtos) {
            save(dto);
        }
    }

    public void save(List<T> entities) {
        for (T entity : entities) {
            save(entity);
        }
    }

    //========== Update ============

    public void updateNotNull(T entity) throws IllegalArgumentException, IllegalAccessException {
        // Builds a native UPDATE that sets only the fields that are non-null now, using each Java
        // field name as both the column name and the parameter name. For example, with name='a',
        // age=null and id=5 the SQL is "update <table> set name=:name where id=:id".
        List<Field> fields = ReflectUtils.getFields(entity.getClass(), true);
        StringBuffer sql = new StringBuffer("update " + getTableName() + " set ");
        int index = 0;
        for (Field field : fields) {
            field.setAccessible(true);
            if (field.get(entity) != null && !field.getName().equals(idField())) {
                // index counts the columns already appended, so every column but the first is
                // preceded by a comma. At least one non-null, non-id field is needed, or the SET
                // list is empty.
                sql.append((index++ == 0 ? "" : ",") + field.getName() + "=:" + field.getName());
            }
        }
        sql.append(" where " + idField() + "=:" + idField());
        SQLQuery query = getSession().createSQLQuery(sql.toString());
        // Binds every non-null field, including the id. The id was kept out only of the SET list,
        // and its parameter is the one the WHERE clause uses.
        for (Field field : fields) {
            field.setAccessible(true);
            if (field.get(entity) != null) {
                query.setParameter(field.getName(), field.get(entity));
            }
        }
        // Rebinds the id parameter from idValue. This also covers an id field that was null and so
        // was skipped in the loop above.
        query.setParameter(idField(), idValue(entity));
        query.executeUpdate();
    }

    public void updateNotNull(T[] entities) throws IllegalArgumentException, IllegalAccessException, InvocationTargetException, NoSuchMethodException, SecurityException {
        for (T entity : entities) {
            updateNotNull(entity);
        }
    }

    public void updateNotNull(List<T> entities) throws IllegalArgumentException, IllegalAccessException, InvocationTargetException, NoSuchMethodException, SecurityException {
        for (T entity : entities) {
            updateNotNull(entity);
        }
    }

    public void update(T entity) {
        // Reattaches the entity and writes all of its columns, null ones included, then flushes at
        // once, as save does.
        getSession().update(entity);
        getSession().flush();
    }

    public void update(T[] dtos) {
        for (T dto : dtos) {
            update(dto);
        }
    }

    public void update(List<T> entities) {
        for (T entity : entities) {
            update(entity);
        }
    }

    /**
     * 修改指定ID记录 指定字段的值
     *
     * @param id    记录ID
     * @param key   字段
     * @param value 值
     */
    public void update(Long id, String key, Object value) {
        // Delegates to the four-argument update, using the id column as the matching key.
        update(idField(), id, key, value);
    }

    public void update(Long id, Map<String, Object> kvs) {
        // The keys serve as both column names and parameter names, and the WHERE clause uses a
        // fixed parameter named id. kvs must be non-empty to give a SET list.
        StringBuffer sql = new StringBuffer("update " + getTableName() + " set ");
        int index = 0;
        for (String key : kvs.keySet()) {
            sql.append((index++ == 0 ? "" : ",") + key + "=:" + key);
        }
        sql.append(" where " + idField() + "=:id");
        SQLQuery query = getSession().createSQLQuery(sql.toString());
        for (String key : kvs.keySet()) {
            query.setParameter(key, kvs.get(key));
        }
        query.setParameter("id", id);
        query.executeUpdate();
    }

    // The v and c prefixes keep parameter names apart when a column appears in both maps. For
    // example, values {status:1} with conditions {status:0} give "set status=:vstatus where 1=1
    // and status=:cstatus". Empty conditions update every row.
    public void update(Map<String, Object> conditions, Map<String, Object> values) {
        StringBuffer sql = new StringBuffer("update " + getTableName() + " set ");
        int index = 0;
        for (String key : values.keySet()) {
            sql.append((index++ == 0 ? "" : ",") + key + "=:v" + key);
        }
        // "1=1" lets each condition begin with " and ", whatever the number of conditions.
        sql.append(" where 1=1 ");
        for (String key : conditions.keySet()) {
            sql.append(" and " + key + "=:c" + key);
        }
        SQLQuery query = getSession().createSQLQuery(sql.toString());
        for (String key : values.keySet()) {
            query.setParameter("v" + key, values.get(key));
        }
        for (String key : conditions.keySet()) {
            query.setParameter("c" + key, conditions.get(key));
        }
        query.executeUpdate();
    }

    // Only kvs are bound as parameters. The output of where.format() is appended directly after
    // "where 1=1 ", so it must read as a continuation of that clause.
    public void update(Where where, Map<String, Object> kvs) {
        StringBuffer sql = new StringBuffer("update " + getTableName() + " set ");
        int index = 0;
        for (String key : kvs.keySet()) {
            sql.append((index++ == 0 ? "" : ",") + key + "=:" + key);
        }
        sql.append(" where 1=1 " + where.format());
        SQLQuery query = getSession().createSQLQuery(sql.toString());
        for (String key : kvs.keySet()) {
            query.setParameter(key, kvs.get(key));
        }
        query.executeUpdate();
    }

    public void update(Where where, String key, Object value) {
        StringBuffer sql = new StringBuffer("update " + getTableName() + " set ");
        sql.append(" " + key + "=:" + key);
        sql.append(" where 1=1 " + where.format());
        SQLQuery query = getSession().createSQLQuery(sql.toString());
        query.setParameter(key, value);
        query.executeUpdate();
    }

    public void update(Where where, Update update) {
        // update.format() is placed right after the table name, so it must supply its own SET
        // text. Nothing here is bound as a parameter.
        String sql = "update " + getTableName() + update.format() + " where 1=1 " + where.format();
        getSession().createSQLQuery(sql).executeUpdate();
    }

    public void update(Long id, Update update) {
        // Builds a Where holding a single equality on the id column, then delegates.
        update(new Where().andEqual(idField(), id), update);
    }

    /**
     * 更新指定记录
     *
     * @param baseKey
     * @param baseValue
     * @param key
     * @param value
     */
    public void update(String baseKey, Object baseValue, String key, Object value) {
        // When key equals baseKey, both placeholders share one parameter, which is bound last to
        // baseValue.
        String sql = "update " + getTableName() + " set " + key + "=:" + key + " where " + baseKey + "=:" + baseKey;
        getSession().createSQLQuery(sql).setParameter(key, value).setParameter(baseKey, baseValue).executeUpdate();
    }

    //========= Delete ========

    /**
     * 物理删除记录（逗号分隔的ID）
     */
    public void delete(String id) {
        // For example, "3,7" becomes delete([3,7]). Every part must parse as a long, so spaces or
        // empty parts such as "1,,2" throw NumberFormatException.
        delete(id.split(","));
    }

    /**
     * 删除单条记录
     */
    public void delete(Long id) {
        // The id is written into the SQL text. A null id gives "=null", which matches no row.
        getSession().createSQLQuery("delete from " + getTableName() + " where " + idField() + "=" + id).executeUpdate();
    }

    public void delete(Long[] ids) {
        // Skips the statement for null or empty input, so no empty IN list is produced.
        if (ids == null || ids.length == 0) {
            return;
        }
        getSession().createSQLQuery("delete from " + getTableName() + " where " + idField() + " in (:ids)").setParameterList("ids", ids).executeUpdate();
    }

    public void delete(String[] ids) {
        // No empty check here. An empty array reaches delete(Long[]), which returns early.
        Long[] _ids = new Long[ids.length];
        int i = 0;
        for (String id : ids) {
            _ids[i++] = Long.parseLong(id);
        }
        delete(_ids);
    }

    public void delete(T entity) {
        // Throws ClassCastException if the entity's id is not a Long.
        delete((Long) idValue(entity));
    }

    public void delete(T[] entities) {
        // Collects every id first, so the whole array is removed with one IN statement.
        Long[] ids = new Long[entities.length];
        int i = 0;
        for (T entity : entities) {
            ids[i++] = (Long) idValue(entity);
        }
        delete(ids);
    }

    public void delete(List<T> entities) {
        Long[] ids = new Long[entities.size()];
        int i = 0;
        for (T entity : entities) {
            ids[i++] = (Long) idValue(entity);
        }
        delete(ids);
    }

    /**
     * 删除记录
     *
     * @param key
     * @param value
     */
    @Deprecated public <K> void delete(Class<K> clazz, String key, Object value) {
        // Targets the table of the given class rather than that of T. The inherited getValue turns
        // the value into SQL text instead of binding it.
        getSession().createSQLQuery("delete from " + getTableName(clazz) + " where " + key + "=" + getValue(value)).executeUpdate();
    }

    @Deprecated public <K> void delete(Class<K> clazz, String key, Object[] value) {
        // The inherited getValues turns the array into the text of the IN list.
        getSession().createSQLQuery("delete from " + getTableName(clazz) + " where " + key + " in (" + getValues(value) + ")").executeUpdate();
    }

    /**
     * 删除符合where条件的记录
     *
     * @param where
     */
    @Deprecated public <K> void delete(Class<K> clazz, Where where) {
        getSession().createSQLQuery("delete from " + getTableName(clazz) + " where 1=1 " + where.format()).executeUpdate();
    }

    /**
     * 删除符合value条件的记录
     *
     * @param values
     */
    @Deprecated public <K> void delete(Class<K> clazz, Map<String, Object> values) {
        // Each map entry becomes one equality in the Where, and the rest is left to delete(Class,
        // Where).
        Where where = new Where();
        for (String key : values.keySet()) {
            where.andEqual(key, values.get(key));
        }
        delete(clazz, where);
    }

    public void delete(String key, Object value) {
        // Single equality, with the key used as both the column name and the parameter name.
        getSession().createSQLQuery("delete From " + getTableName() + " where " + key + "=:" + key).setParameter(key, value).executeUpdate();
    }

    /**
     * 物理删除记录
     *
     * @param condition
     */
    public void delete(Map<String, Object> condition) {
        // With an empty map only "1=1" is left, so every row of the table is deleted.
        StringBuffer hql = new StringBuffer("delete from " + getTableName() + " where 1=1 ");
        for (String key : condition.keySet()) {
            hql.append(" and " + key + "=:" + key);
        }
        SQLQuery query = getSession().createSQLQuery(hql.toString());
        for (String key : condition.keySet()) {
            query.setParameter(key, condition.get(key));
        }
        query.executeUpdate();
    }

    /**
     * 批量删除符合where条件的记录
     *
     * @param where
     */
    public void delete(Where where) {
        // If format() adds no conditions, every row is deleted.
        String sql = "delete from " + getTableName() + " where 1=1 " + where.format();
        getSession().createSQLQuery(sql).executeUpdate();
    }

    //=========== Search ==========

    public T findById(Long id) {
        // Uses HQL on the entity name, so idField must be a property name. uniqueResult returns
        // null when no row matches.
        return (T) getSession().createQuery("From " + getEntityName() + " where " + idField() + "=" + id).uniqueResult();
    }

    public List<T> findByWhere(Where where) {
        return getSession().createQuery("From " + getEntityName() + " where 1=1 " + where.format()).list();
    }

    public List<T> findByIds(String ids) {
        // Splits the string twice, once to size the array and once to fill it. Empty parts throw
        // NumberFormatException, unlike findMapByIds(String).
        Long[] _ids = new Long[ids.split(",").length];
        int i = 0;
        for (String id : ids.split(",")) {
            _ids[i++] = Long.parseLong(id);
        }
        return findByIds(_ids);
    }

    public List<T> findByIds(Long[] ids) {
        // The :ids list is bound in a single call. The id column is named by idField.
        return getSession().createQuery("From " + getEntityName() + " where " + idField() + " in (:ids)").setParameterList("ids", ids).list();
    }

    /**
     * @param field 字段名
     * @param value 值
     * @return 记录
     */
    public List<T> findByField(String field, Object value) {
        // In these HQL finders the field is an entity property name, while the findMap finders use
        // table column names.
        return getSession().createQuery("From " + getEntityName() + " where " + field + "=:" + field).setParameter(field, value).list();
    }

    public List<T> findByStart(String field, String value) {
        // Appends % so the value acts as a prefix. Any % or _ inside the value still work as LIKE
        // wildcards.
        return getSession().createQuery("From " + getEntityName() + " where " + field + " like :" + field).setParameter(field, value + "%").list();
    }

    public T unique(String field, String value) {
        // uniqueResult throws if more than one entity matches and returns null if none does.
        return (T) getSession().createQuery("From " + getEntityName() + " where " + field + "=:" + field).setParameter(field, value).uniqueResult();
    }

    public T unique(Map<String, Object> kvs) {
        // With an empty map the query covers the whole entity set, so uniqueResult throws once the
        // table holds more than one row.
        StringBuffer sb = new StringBuffer("From " + getEntityName() + " where 1=1");
        for (String k : kvs.keySet()) {
            sb.append(" and " + k + "=:" + k);
        }
        Query query = getSession().createQuery(sb.toString());
        for (String k : kvs.keySet()) {
            query.setParameter(k, kvs.get(k));
        }
        return (T) query.uniqueResult();
    }

    public T unique(Where where) {
        // The formatted Where is appended after a space, and its values are not bound here.
        StringBuffer sb = new StringBuffer("From " + getEntityName() + " where 1=1");
        sb.append(" " + where.format());
        Query query = getSession().createQuery(sb.toString());
        return (T) query.uniqueResult();
    }

    @SuppressWarnings("unchecked") public List<T> findAll() {
        return getSession().createQuery("From " + getEntityName()).list();
    }

    public List<T> findByEnd(String field, String value) {
        // A leading % makes the value a suffix match.
        return getSession().createQuery("From " + getEntityName() + " where " + field + " like :" + field).setParameter(field, "%" + value).list();
    }

    public List<T> findByLike(String field, String value) {
        // Percent signs on both sides match the value anywhere in the field.
        return getSession().createQuery("From " + getEntityName() + " where " + field + " like :" + field).setParameter(field, "%" + value + "%").list();
    }

    public List<T> findByField(String field, Object[] values) {
        // The parameter takes the field's name, and the array is expanded into the IN list.
        return getSession().createQuery("From " + getEntityName() + " where " + field + " in (:" + field + ")").setParameterList(field, values).list();
    }

    public List<T> findByMap(Map<String, Object> kvs) {
        // Same query shape as unique(Map), but every match is returned.
        StringBuffer sb = new StringBuffer("From " + getEntityName() + " where 1=1");
        for (String k : kvs.keySet()) {
            sb.append(" and " + k + "=:" + k);
        }
        Query query = getSession().createQuery(sb.toString());
        for (String k : kvs.keySet()) {
            query.setParameter(k, kvs.get(k));
        }
        return query.list();
    }

    public Map<String, Object> findMapById(Long id) {
        // ALIAS_TO_ENTITY_MAP gives one map per row, keyed by the column labels the database
        // returns.
        return (Map<String, Object>) getSession().createSQLQuery("select * From " + getTableName() + " where " + idField() + "=" + id).setResultTransformer(Transformers.ALIAS_TO_ENTITY_MAP).uniqueResult();
    }

    public List<Map<String, Object>> findMapByWhere(Where where) {
        return getSession().createSQLQuery("select * From " + getTableName() + " where 1=1 " + where.format()).setResultTransformer(Transformers.ALIAS_TO_ENTITY_MAP).list();
    }

    public List<Map<String, Object>> findMapByIds(String ids) {
        // Empty parts leave a null slot, so "1,,3" yields [1, null, 3]. String.split drops
        // trailing empty parts, so "1,2," yields two ids.
        Long[] _ids = new Long[ids.split(",").length];
        int i = 0;
        for (String id : ids.split(",")) {
            if (!id.isEmpty()) {
                _ids[i] = Long.parseLong(id);
            }
            i++;
        }
        return findMapByIds(_ids);
    }

    public List<Map<String, Object>> findMapByIds(Long[] ids) {
        // Native counterpart of findByIds(Long[]), returning column maps instead of entities.
        return getSession().createSQLQuery("select * From " + getTableName() + " where " + idField() + " in (:ids)").setParameterList("ids", ids).setResultTransformer(Transformers.ALIAS_TO_ENTITY_MAP).list();
    }

    public List<Map<String, Object>> findMapByField(String key, String value) {
        // Equality lookup on a table column, returning column maps.
        return getSession().createSQLQuery("select * From " + getTableName() + " where " + key + "=:" + key).setParameter(key, value).setResultTransformer(Transformers.ALIAS_TO_ENTITY_MAP).list();
    }

    public List<Map<String, Object>> findMapByFields(Map<String, Object> kvs) {
        // Keys are table column names, and each is bound under its own name.
        StringBuffer sb = new StringBuffer("select * From " + getTableName() + " where 1=1");
        for (String k : kvs.keySet()) {
            sb.append(" and " + k + "=:" + k);
        }
        SQLQuery query = getSession().createSQLQuery(sb.toString());
        for (String k : kvs.keySet()) {
            query.setParameter(k, kvs.get(k));
        }
        return query.setResultTransformer(Transformers.ALIAS_TO_ENTITY_MAP).list();
    }

    public List<Map<String, Object>> findMapByField(String key, Object[] values) {
        // IN lookup on a column, with the parameter named after the column.
        return getSession().createSQLQuery("select * From " + getTableName() + " where " + key + " in (:" + key + ")").setParameterList(key, values).setResultTransformer(Transformers.ALIAS_TO_ENTITY_MAP).list();
    }

    public List<Map<String, Object>> findMapByStart(String key, String value) {
        // Prefix match: % is appended to the value.
        return getSession().createSQLQuery("select * From " + getTableName() + " where " + key + " like :" + key).setParameter(key, value + "%").setResultTransformer(Transformers.ALIAS_TO_ENTITY_MAP).list();
    }

    public List<Map<String, Object>> findMapByEnd(String key, String value) {
        // Suffix match: % is put before the value.
        return getSession().createSQLQuery("select * From " + getTableName() + " where " + key + " like :" + key).setParameter(key, "%" + value).setResultTransformer(Transformers.ALIAS_TO_ENTITY_MAP).list();
    }

    public List<Map<String, Object>> findMapByLike(String key, String value) {
        // Substring match: % is put on both sides of the value.
        return getSession().createSQLQuery("select * From " + getTableName() + " where " + key + " like :" + key).setParameter(key, "%" + value + "%").setResultTransformer(Transformers.ALIAS_TO_ENTITY_MAP).list();
    }

    //========= 业务方法 =========

    /**
     * datagrid显示时需要的数据
     *
     * @param filter
     * @return
     * @throws Exception
     */
    public Map<String, Object> datagrid(Filter filter, Page page, Class clazz) throws Exception {
        // Rows are fetched while the sort settings are still in place. Clearing sort and order
        // afterwards keeps them out of the count query. The result holds "rows" and "total".
        Map<String, Object> ret = new HashMap<>();
        ret.put("rows", datagridRows(filter, page, clazz));
        filter.setOrder(null);
        filter.setSort(null);
        ret.put("total", datagridTotal(filter, page));
        return ret;
    }

    /**
     * datagrid显示时需要的指定页码的数据总条数
     *
     * @param filter
     * @return
     * @throws Exception
     */
    public Long datagridTotal(Filter filter, Page page) throws Exception {
        // The first getSQL call only checks that the template exists. The second renders it with
        // the filter map.
        String totalSql = getSQL("datagrid_total");
        if (totalSql == null) {
            throw new Exception(this.getClass() + ".xml中未找到ID为datagrid_total的SQL语句定义");
        }
        totalSql = getSQL("datagrid_total", filter.getFilter());
        // The count runs only when the page carries no total, so a caller can pass a known nonzero
        // total to skip it. The result goes through Number because drivers return different
        // numeric types for a count.
        if (page.getTotalRows() == 0) {
            SQLQuery query = getSession().createSQLQuery(totalSql);
            setParameter(query, filter);
            return ((Number) query.uniqueResult()).longValue();
        }
        return page.getTotalRows();
    }

    /**
     * datagrid显示时需要的数据
     *
     * @param filter
     * @return
     * @throws Exception
     */
    public <K> List<K> datagridRows(Filter filter, Page page, Class<K> clazz) throws Exception {
        // Checks that the template exists, then renders it with the filter, as datagridTotal does.
        String dataSql = getSQL("datagrid_rows");
        if (dataSql == null) {
            throw new Exception(this.getClass() + ".xml中未找到ID为datagrid_rows的SQL语句定义");
        }
        System.out.println(getSQL("datagrid_rows"));
        dataSql = getSQL("datagrid_rows", filter.getFilter());
        // A null class falls back to the entity class, and rows are mapped onto it by field type.
        SQLQuery query = createSQLQuery(dataSql, clazz == null ? getEntity() : clazz);
        setParameter(query, filter);
        // Paging is applied only when getAll() is 0. Pages count from 1: page 3 with 20 rows gives
        // offset 40 and at most 20 rows.
        if (page.getAll() == 0) {
            query.setMaxResults(page.getRows());
            query.setFirstResult((page.getPage() - 1) * page.getRows());
        }
        return query.list();
    }

    protected void setParameter(SQLQuery query, Filter filter) {
        // Sort and order are removed because every remaining entry is bound as a named parameter.
        filter.getFilter().remove("sort");
        filter.getFilter().remove("order");
        for (Iterator<Map.Entry<String, String>> it = filter.getFilter().entrySet().iterator(); it.hasNext(); ) {
            Map.Entry<String, String> entry = it.next();
            // "in:1,2" binds the string list ["1","2"], "contains:ab" binds "%ab%", "beginWith:ab"
            // binds "ab%", and "endWith:ab" binds "%ab". Any other value is bound as is. Each
            // substring start equals the prefix length (3, 9, 10 or 8). A null value throws
            // NullPointerException.
            if (entry.getValue().startsWith("in:")) {
                query.setParameterList(entry.getKey(), entry.getValue().substring(3).split(","));
            } else if (entry.getValue().startsWith("contains:")) {
                query.setParameter(entry.getKey(), "%" + entry.getValue().substring(9) + "%");
            } else if (entry.getValue().startsWith("beginWith:")) {
                query.setParameter(entry.getKey(), entry.getValue().substring(10) + "%");
            } else if (entry.getValue().startsWith("endWith:")) {
                query.setParameter(entry.getKey(), "%" + entry.getValue().substring(8));
            } else {
                query.setParameter(entry.getKey(), entry.getValue());
            }
        }
    }

    /**
     * 查看是否存在这样的记录
     *
     * @param key
     * @param val
     */
    public boolean exist(String key, Object val) {
        // True when at least one row has the column equal to val.
        String sql = "select count(1) from  " + getTableName() + " where " + key + "=:" + key;
        SQLQuery query = getSession().createSQLQuery(sql);
        query.setParameter(key, val);
        long count = ((Number) query.uniqueResult()).longValue();
        return count != 0;
    }


    /**
     * 查看是否存在这样的记录,不影响本实体
     *
     * @param key
     * @param val
     */
    public boolean exist(String key, Object val, Long id) {
        // Excludes the record with the given id, so an edited record does not match itself. For
        // example, exist("name","a",5) is true only if another row has name a. With a null id,
        // "<>null" matches no row, so the result is false.
        String sql = "select count(1) from  " + getTableName() + " where " + key + "=:" + key + " and " + idField() + "<>" + id;
        SQLQuery query = getSession().createSQLQuery(sql);
        query.setParameter(key, val);
        long count = ((Number) query.uniqueResult()).longValue();
        System.out.println(count);
        return count != 0;
    }

    /**
     * 动态设置数据库相关数据类型
     *
     * @param query
     * @param clazz
     */
    void addScalar(SQLQuery query, Class clazz) throws Exception {
        // Registers each field of the target class as a typed scalar, chosen by the upper-cased
        // simple name of its type. A primitive int gives "INT" and, like any type not listed,
        // throws. Each field needs a matching column alias in the query.
        clazz = clazz == null ? getEntity() : clazz;
        query.setResultTransformer(Transformers.aliasToBean(clazz));
        List<Field> fields = ReflectUtils.getFields(clazz, true);
        String type = null;
        for (Field field : fields) {
            type = field.getType().getSimpleName().toUpperCase();
            switch (type) {
                case "STRING":
                case "CLOB":
                    query.addScalar(field.getName(), StandardBasicTypes.STRING);
                    break;
                case "DATE":
                case "DATETIME":
                    query.addScalar(field.getName(), StandardBasicTypes.TIMESTAMP);
                    break;
                case "INTEGER":
                    query.addScalar(field.getName(), StandardBasicTypes.INTEGER);
                    break;
                case "LONG":
                    query.addScalar(field.getName(), StandardBasicTypes.LONG);
                    break;
                case "BOOLEAN":
                    query.addScalar(field.getName(), StandardBasicTypes.BOOLEAN);
                    break;
                case "BIGDECIMAL":
                    query.addScalar(field.getName(), StandardBasicTypes.BIG_DECIMAL);
                    break;
                case "SHORT":
                    query.addScalar(field.getName(), StandardBasicTypes.SHORT);
                    break;
                case "BYTE":
                    query.addScalar(field.getName(), StandardBasicTypes.BYTE);
                    break;
                default:
                    throw new Exception("无法确定的数据类型，请手动实现类型映射");
            }
        }
    }

    /**
     * 根据SQL创建SQL查询，自动实现类型转换
     *
     * @param sql
     * @param dto
     * @return
     * @throws Exception
     */
    protected SQLQuery createSQLQuery(String sql, Class dto) throws Exception {
        SQLQuery query = getSession().createSQLQuery(sql);
        addScalar(query, dto);
        // The scalars are declared before list() runs, so aliasToBean receives values already
        // converted to the field types.
        query.setResultTransformer(Transformers.aliasToBean(dto));
        return query;
    }

    protected SQLQuery createSQLQuery(String sql) {
        SQLQuery query = getSession().createSQLQuery(sql);
        // Rows come back as column-keyed maps, with no scalar typing.
        query.setResultTransformer(Transformers.ALIAS_TO_ENTITY_MAP);
        return query;
    }

    protected Query createHQLQuery(String hql) {
        // Plain HQL query with no result transformer.
        return getSession().createQuery(hql);
    }
}
