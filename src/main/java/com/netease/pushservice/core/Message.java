/*
 * Holds a push message as a topic plus a JSON payload, and gives it value equality based on the
 * payload's msgId and optional user fields. Two messages with different topics can still be equal.
 */
package com.netease.pushservice.core;

import com.netease.pushservice.util.Logger;

import org.json.JSONException;
import org.json.JSONObject;

public class Message {

    private static final String LOGTAG = Logger.getTag(Message.class);

    private String topic;
    private JSONObject msg;

    public Message(String topic, JSONObject msg) {
        this.topic = topic;
        this.msg = msg;
    }

    protected String getTopic() {
        return topic;
    }

    protected void setTopic(String topic) {
        this.topic = topic;
    }

    protected JSONObject getMsg() {
        return msg;
    }

    protected void setMsg(JSONObject msg) {
        this.msg = msg;
    }

    /**
     * Two messages are equal when their msgId strings match and their user strings match, with an
     * absent user read as empty. For example, {"msgId":"a"} equals {"msgId":"a"}, but
     * {"msgId":"a","user":"u"} does not, because "u" differs from "".
     */
    public boolean equals(Object other) {
        if (other instanceof Message) {
            Message message = (Message)other;
            JSONObject o_msg = message.getMsg();
            JSONObject n_msg = this.getMsg();
            String o_msgId = "";
            String o_user = "";
            String n_msgId = "";
            // The user values stay empty unless the has check passes, so two payloads that both lack
            // a user match on msgId alone.
            String n_user = "";
            // This message's msgId is read before the other's. If either payload has no msgId,
            // getString throws JSONException and control jumps to the catch.
            try {
                n_msgId = n_msg.getString("msgId");
                if (n_msg.has("user")) {
                    n_user = n_msg.getString("user");
                }
                o_msgId = o_msg.getString("msgId");
                if (o_msg.has("user")) {
                    o_user = o_msg.getString("user");
                }
                if (n_msgId.equals(o_msgId) && n_user.equals(o_user)) {
                    return true;
                } else {
                    return false;
                }
            } catch (JSONException e) {
                // After logging, execution falls through to return false, so unreadable payloads
                // never compare equal.
                Logger.warn(LOGTAG, "transform to json failed --> exception ",e);
            }

        }
        return false;
    }

    /**
     * Consistent with equals: derived only from the msgId and user values of the payload.
     */
    public int hashCode() {
        if (msg == null) {
            return 0;
        }
        return 31 * msg.optString("msgId", "").hashCode() + msg.optString("user", "").hashCode();
    }
}
