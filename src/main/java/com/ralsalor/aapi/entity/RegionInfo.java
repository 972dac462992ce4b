/*
 * Serializable code and title pair, both starting as empty strings.
 */
package com.ralsalor.aapi.entity;

import java.io.Serializable;

public class RegionInfo implements Serializable {
    public String Code = "";
    public String Title = "";
}
