/*
 * Gson-mapped result that carries only the integer code from the response.
 */
package com.my.jigsaw.puzzle.addictive.api.model;

import java.io.Serializable;

public class ApiResult implements Serializable {

    /**
     * 结果码
     */
    private int code;

    public int getCode() {
        return code;
    }

}
