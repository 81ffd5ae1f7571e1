package com.valratra.sheep.framework.dbhelper.pagination;

/**
 * 分页参数，由调用方传入列表查询
 */
public interface IPagination {

}
