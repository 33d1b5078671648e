/*
 * Stand-in for the push service app and its push server (neither is in the checkout; the client
 * in com.netease.pushservice starts and binds it by the action
 * netease.pomelo.push.dl.new.messageservice_V1). A plain stand-in: it opens no connection. A start
 * intent reports the connection up; the binder calls keep registered domains and bound accounts in
 * memory and answer each request with a broadcast to "<domain>/sys_G7" whose topic is the request
 * identifier; a message sent to a bound account goes to the app's push receiver (action: the
 * domain), in the form that receiver reads.
 */
package standin.push;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.netease.pushservice.core.IMessageService;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class PushMessageService extends Service {
    private final Set<String> domains = new HashSet<String>();
    /** "domain:account" of each bound account, to its signature. */
    private final Map<String, String> accounts = new HashMap<String, String>();

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        String cancel = intent == null ? null : intent.getStringExtra("com.netease.pomelo.cancle_bind_G7");
        if (cancel != null) {
            accounts.remove(cancel);
        } else if (intent == null || !intent.hasExtra("pomelo_ack_message")) {
            sendBroadcast(new Intent("com.netease.pushservice.core.NetEasePushMessageService_V_G7").putExtra("action", "SERVICE_CONNECT"));
        }
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    private void reply(String domain, String identifier, String error) {
        sendBroadcast(new Intent(domain + "/sys_G7").putExtra("topic", identifier)
                .putExtra("success", error == null).putExtra("message", error));
    }

    private final IMessageService.Stub binder = new IMessageService.Stub() {
        @Override
        public boolean isConnected() {
            return true;
        }

        @Override
        public void register(String identifier, String domain, String productKey, String productVersion, Map<String, String> extras) {
            domains.add(domain);
            reply(domain, identifier, null);
        }

        @Override
        public void bindAccount(String identifier, String gameId, String domain, String userName, String userId, String userSrc,
                String serAccount, String token, boolean isNewUser, Map<String, String> extras) {
            if (!domains.contains(domain)) {
                reply(domain, identifier, "domain not registered");
                return;
            }
            accounts.put(domain + ":" + gameId, userSrc);
            reply(domain, identifier, null);
        }

        @Override
        public void cancelBind(String identifier, String domain, String gameId) {
            accounts.remove(domain + ":" + gameId);
            reply(domain, identifier, null);
        }

        @Override
        public void sendMessage(String identifier, String receiver, Map<String, String> message) {
            String error = "receiver not bound";
            for (String key : accounts.keySet()) {
                int colon = key.lastIndexOf(':');
                if (key.substring(colon + 1).equals(receiver)) {
                    String domain = key.substring(0, colon);
                    try {
                        JSONArray messages = new JSONArray().put(new JSONObject().put("message", new JSONObject(message)));
                        sendBroadcast(new Intent(domain).putExtra("topic", domain + "/" + receiver + "/specify")
                                .putExtra("message", messages.toString()));
                        error = null;
                    } catch (JSONException e) {
                        error = e.getMessage();
                    }
                }
            }
            for (String domain : domains) {
                reply(domain, identifier, error);
            }
        }

        @Override
        public void reportInfo(String identifier, String appKey, Map<String, String> extras) {
            for (String domain : domains) {
                reply(domain, identifier, null);
            }
        }
    };
}
