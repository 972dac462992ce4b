/*
 * Serializable wrapper around a single Body string, starting empty.
 */
package com.ralsalor.aapi.entity;

import java.io.Serializable;

public class PaymentInfo implements Serializable {
    public String Body = "";
}
