// Stand-in for the Baidu push SDK: names of the message broadcast and its extras.
package com.baidu.android.pushservice;

public class PushConstants {
    public static final String ACTION_MESSAGE = "com.baidu.android.pushservice.action.MESSAGE";
    public static final String EXTRA_MESSAGE = "message";
    public static final String EXTRA_CUSTOM_CONTENT = "custom_content";
}
