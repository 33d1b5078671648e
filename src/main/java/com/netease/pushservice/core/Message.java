package com.netease.pushservice.core;

import com.netease.pushservice.util.Logger;

import f.a.b_2;
import f.a.c_2;

public class Message {

    private static final String LOGTAG = Logger.getTag(Message.class);

    private String topic;
    private c_2 msg;

    public Message(String topic, c_2 msg) {
        this.topic = topic;
        this.msg = msg;
    }

    protected String getTopic() {
        return topic;
    }

    protected void setTopic(String topic) {
        this.topic = topic;
    }

    protected c_2 getMsg() {
        return msg;
    }

    protected void setMsg(c_2 msg) {
        this.msg = msg;
    }

    /**
     * Equality depends only on the msgId and user values of the two payloads. The topic is never
     * compared.
     */
    public boolean equals(Object other) {
        if (other instanceof Message) {
            Message message = (Message)other;
            c_2 o_msg = message.getMsg();
            c_2 n_msg = this.getMsg();
            String o_msgId = "";
            String o_user = "";
            String n_msgId = "";
            // The user values stay empty unless the i check passes, so two payloads that both lack
            // a user match on msgId alone.
            String n_user = "";
            try {
                n_msgId = n_msg.h("msgId");
                if (n_msg.i("user")) {
                    n_user = n_msg.h("user");
                }
                o_msgId = o_msg.h("msgId");
                if (o_msg.i("user")) {
                    o_user = o_msg.h("user");
                }
                if (n_msgId.equals(o_msgId) && n_user.equals(o_user)) {
                    return true;
                } else {
                    return false;
                }
            } catch (b_2 e) {
                Logger.warn(LOGTAG, "transform to json failed --> exception ",e);
            }

        }
        return false;
    }
}
