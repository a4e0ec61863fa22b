/*
 * Holds a string constant, filed under a permission heading, for other classes to share.
 */
package com.dorteza.incomingcouchgram.enity;

public class IConstant {

    // permission
    public static final String PERMISSION_AUTO_START = "auto_start";

}
