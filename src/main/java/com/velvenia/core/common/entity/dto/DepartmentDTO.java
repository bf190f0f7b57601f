package com.velvenia.core.common.entity.dto;

import com.velvenia.core.common.entity.Department;

/**
 * 部门列表、部门树中的一行：部门的全部字段
 */
public class DepartmentDTO extends Department {
}
