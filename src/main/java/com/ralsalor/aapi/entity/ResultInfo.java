/*
 * Generic serializable wrapper pairing an error code and message with a payload.
 */
package com.ralsalor.aapi.entity;

import java.io.Serializable;

public class ResultInfo<T> implements Serializable {
    public Integer Error = 0;
    public String Message = "";
    /**
     * Data alone starts null; serializing fails if the object it holds is not Serializable.
     */
    public T Data = null;
}
