// Stand-in for UMeng push (com.umeng.umsdk:push, not on Maven Central): a push message as its JSON carries it (read with Gson).
package com.umeng.message.entity;

import java.util.Map;

public class UMessage {
    public String msg_id;
    public String title;
    public String text;
    public String ticker;
    public String activity;
    public Map<String, String> extra;
}
