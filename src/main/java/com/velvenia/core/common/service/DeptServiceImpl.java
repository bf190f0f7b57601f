/*
 * Department service on the CoreDataSource session. It lists departments under a parent, or as a
 * tree, through named SQL mapped to DepartmentDTO, and wraps save, update and delete with int or
 * boolean result codes that callers check instead of catching exceptions.
 */
package com.velvenia.core.common.service;

import com.velvenia.core.common.CoreDataSource;
import com.velvenia.core.common.entity.Department;
import com.velvenia.core.common.entity.dto.DepartmentDTO;
import com.velvenia.core.system.base.BaseServiceImpl;
import com.velvenia.core.system.web.Filter;

import java.util.List;

import javax.annotation.Resource;

import org.hibernate.SQLQuery;
import org.hibernate.Session;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;
import org.xdemo.app.xutils.j2se.ObjectUtils;

@Service
@Transactional(rollbackFor = Exception.class)
public class DeptServiceImpl extends BaseServiceImpl<Department> {
    @Resource
    CoreDataSource ds;

    public List<DepartmentDTO> getDepartment(Long parentId) throws Exception {
        Filter filter = new Filter();
        filter.set("parentId", parentId);
        // The filter lets getSQL shape the statement text from parentId, so the SQL can differ
        // between a given parent and none.
        SQLQuery query = createSQLQuery(getSQL("getDepartment_parentId", filter), DepartmentDTO.class);

        // The parameter is bound only when parentId is present, in step with the filter that built
        // the text; Hibernate rejects a parameter name the query does not contain.
        if (!ObjectUtils.isNull(parentId)) {
            query.setParameter("parentId", parentId);
        }
        return query.list();
    }

    public int save2(Department t) throws Exception {
        // Returns -1 without saving when a department with the same name exists, and 0 after
        // saving.
        if (exist("name", t.getName())) {
            return -1;
        }
        super.save(t);
        return 0;
    }

    public int update2(Department dept) throws Exception {
        // update_dept returns a count for this name and id; any positive value makes the method
        // return -1 and skip the update.
        Number rs = (Number) getSession().createSQLQuery(getSQL("update_dept")).setParameter("name", dept.getName()).setParameter("id", dept.getId()).uniqueResult();
        if (rs.intValue() > 0) {
            return -1;
        }
        super.update(dept);
        return 0;
    }

    public boolean delete2(Long id) {
        // True when the delete touched at least one row, false when no row matched the id.
        int deletedCount = getSession().createSQLQuery(getSQL("delete")).setParameter("id", id).executeUpdate();
        if (deletedCount == 0) {
            return false;
        }
        return true;
    }

    public List<DepartmentDTO> deptTree() throws Exception {
        return createSQLQuery(getSQL("deptTree"), DepartmentDTO.class).list();
    }

    @Override
    protected Session getSession() {
        return ds.getSession();
    }

    @Override
    protected boolean useCache() {
        return false;
    }

    @Override
    protected Class getEntity() {
        return Department.class;
    }
}
