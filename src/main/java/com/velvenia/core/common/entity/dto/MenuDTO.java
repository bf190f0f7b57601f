package com.velvenia.core.common.entity.dto;

import com.velvenia.core.common.entity.Menu;

/**
 * 菜单列表、菜单树中的一行：菜单的全部字段
 */
public class MenuDTO extends Menu {
}
