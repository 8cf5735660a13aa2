/*
 * Base type for all results that parseResult fills from JSON; code and msg default to "".
 */
package com.norlelor.tvapi.tv3;

import java.io.Serializable;

/**
 * 所有api返回的数据对象，必须为此对象子类
 *
 */
public class ApiResult implements Serializable {

    private static final long serialVersionUID = 1;

    /**
     * 返回码
     */
    public String code="";
    /**
     * 返回信息
     */
    public String msg="";

}
