/*
 * Serializable id and title pair, both starting as empty strings.
 */
package com.ralsalor.aapi.entity;

import java.io.Serializable;

public class IndustryInfo implements Serializable {
    public String Id = "";
    public String Title = "";
}
