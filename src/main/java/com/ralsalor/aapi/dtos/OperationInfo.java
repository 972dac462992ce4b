/*
 * Pairs an id with another item's id and an operation name, all strings that default to empty.
 */
package com.ralsalor.aapi.dtos;

import java.io.Serializable;

/**
 * 微信用户操作
 */
public class OperationInfo  implements Serializable {
    public String Id = "";

    public String InfoId = "";

    public String Operation = "";

    public OperationInfo() {
    }

    public OperationInfo(String id, String infoId, String operation) {
        Id = id;
        InfoId = infoId;
        Operation = operation;
    }

    /**
     * Copies the three strings from the source unless the source is null.
     */
    public void copyFrom(OperationInfo from) {
        if (from == null)
            return;
        this.Id = from.Id;
        this.InfoId = from.InfoId;
        this.Operation = from.Operation;
    }
}
