package com.fenranex.jnqd.net.extension;

import java.util.List;

/**
 * 分页
 */
public interface IPaging<T> {

    /**
     * 获取当前页数据
     *
     * @return List<T>
     */
    List<T> getItems();

    /**
     * 获取当前页码
     *
     * @return int
     */
    int getPage();

    /**
     * 获取每页显示大小
     *
     * @return int
     */
    int getPageSize();

    /**
     * 获取总页数
     *
     * @return int
     */
    int getPageCount();

    /**
     * 获取总记录数
     *
     * @return long
     */
    long getTotal();

}
