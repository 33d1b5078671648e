/*
 * Manages one process-wide link between the app and the push message service, and turns app
 * requests into calls on the bound IMessageService. startService either starts the service and
 * binds once its connect broadcast arrives, or binds straight away when a service version is
 * already found. Each request method (register, bindAccount, cancelBind, sendMessage, reportInfo)
 * makes an identifier and passes it to processHandler. processHandler registers a receiver for
 * replies under that identifier, then calls rpcInvoke at once or defers it until a bind or connect
 * event. The shared state all these paths read and update is service, isServiceLost,
 * serviceVersion and the per-context listener and receiver maps, and init must be called before
 * startService, getProperty or any request does anything.
 */
package com.netease.pushservice.core;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.IBinder;
import android.os.RemoteException;

import com.netease.pushservice.event.Event;
import com.netease.pushservice.event.EventListener;
import com.netease.pushservice.event.EventType;
import com.netease.pushservice.util.DomainFileWriter;
import com.netease.pushservice.util.Logger;
import com.netease.pushservice.util.PushConfig;
import com.netease.pushservice.util.PushUtils;
import com.netease.pushservice.receiver.EventReceiver;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ServiceManager {

    static final String LOGTAG = Logger.getTag(ServiceManager.class);

    /**
     * Created lazily by getInstance and then reused for every caller.
     */
    private static ServiceManager serviceManager;

    /**
     * Set only by init. Until then, startService and processHandler return without acting, and
     * getProperty returns null.
     */
    private boolean isInited;
    private PushConfig config;

    /**
     * Push服务对象
     */
    IMessageService service;
    /**
     * Becomes the numeric suffix of the action name in bindService. It starts at 1 and is
     * overwritten by hasService and checkService with the version PushUtils reports.
     */
    private int serviceVersion = 1;
    /**
     * Static log level, sent to the started service as the "logLevel" extra.
     */
    static int level;

    /**
     * True after an unexpected disconnect and false again after a connect. processHandler rebinds
     * in its service == null branch only while this is true.
     */
    boolean isServiceLost;

    /**
     * Listeners waiting for the next successful bind, grouped by context. They are notified once
     * and then cleared in onServiceConnected.
     */
    Map<Context, List<EventListener>> serviceBindMap;
    Map<Context, List<EventListener>> serviceUnBindMap;
    /**
     * Every EventReceiver registered for a context, kept so that removeEventHandler can unregister
     * all of them.
     */
    private Map<Context, List<EventReceiver>> receiverMap;

    
    private ServiceManager() {
        Logger.info(LOGTAG, "ServiceManager()...");
        serviceBindMap = new HashMap<Context, List<EventListener>>();
        serviceUnBindMap = new HashMap<Context, List<EventListener>>();
        receiverMap = new HashMap<Context, List<EventReceiver>>();
    }

    public static ServiceManager getInstance() {
        Logger.info(LOGTAG, "getInstance()...");
        if (serviceManager == null) {
            serviceManager = new ServiceManager();
        }
        return serviceManager;
    }
    /**
     * Each call to either init replaces the previous config.
     */
    public void init(Context context) {
        Logger.info(LOGTAG, "init()...");
        config = new PushConfig(context);
        isInited = true;
    }

    public void init(String appKey, int t, Context context) {
        Logger.info(LOGTAG, "init()...");
        config = new PushConfig(appKey, t, context);
        isInited = true;
    }

    /**
     * 启动Push服务服务
     */
    public void startService(final Context context) {
        Logger.info(LOGTAG, "startService()...");
        if (!isInited) {
            Logger.warn(LOGTAG, "service manager is not inited.");
            return;
        }
        /*
         * step1:服务是否create
         */

        if (!hasService(context)) {
            Logger.info(LOGTAG, "start service directly");
            addBindServiceListener(context);
            Logger.warn(LOGTAG, "startService() --> Create a new service.");
            new Thread(new Runnable() {
                public void run() {
                    Logger.info(LOGTAG, "startService() --> Start a push message service.");
                    Intent it = new Intent();
                    // The start action is always the V1 name, whereas bindService builds the name
                    // from serviceVersion.
                    it.setAction("netease.pomelo.push.dl.new.messageservice_V1");
                    it.setPackage(context.getPackageName());
                    it.putExtra("logLevel", level);
                    try {
                        context.startService(it);
                    } catch (SecurityException e) {
                        Logger.error(LOGTAG, "start service error because of security Exception.");
                    } catch (Exception e) {
                        Logger.error(LOGTAG, "start service error --> " + e);
                        
                    }

                }
            }).start();
        } else {
            Logger.info(LOGTAG, "bind service directly");
           bindService(context);
        }
    }

    private void addBindServiceListener(final Context context){
        Logger.info(LOGTAG, "addBindServiceListener()...");
        addEventHandler(context, EventType.SERVICE_CONNECT, new EventListener() {
            public void processEvent(Event event) {
                Logger.warn(LOGTAG, "processEvent() --> Bind a push message service.");
                bindService(context);
            }
        });
    }
    
    /**
     * 绑定Push服务服务
     */
    final void bindService(Context context) {
        Logger.info(LOGTAG, "bindService()...");
        // For example, with serviceVersion 3 the action is
        // "netease.pomelo.push.dl.new.messageservice_V3".
        String sername = "netease.pomelo.push.dl.new.messageservice_V" + serviceVersion;
        Intent in = new Intent();
        in.setAction(sername);
        // Targets the package PushUtils reports as hosting the service, or this app's own package
        // when it reports none.
        in.setPackage(PushUtils.getServicePackage(context) == null ? context.getPackageName() : PushUtils.getServicePackage(context));
        Logger.info(LOGTAG, "bind service is : " + sername);
        // Binds through the application context; unboundService unbinds the same connection object
        // through the application context as well.
        context.getApplicationContext().bindService(in, connection, Context.BIND_AUTO_CREATE);
    }

    public String getProperty(String key) {
        Logger.info(LOGTAG, "getProperty()...");
        if (!isInited) {
            Logger.warn(LOGTAG, "service manager is not inited.");
            return null;
        }
        return config.get(key);
    }

    /**
     * 判断Pushservice当前是否工作
     * 
     * @return true-服务已经启动；false-服务没有启动
     */

    private boolean hasService(Context context) {
        Logger.info(LOGTAG, "hasService()...");
        int ver = PushUtils.getServiceVersion(context);
        if (ver < 1) {
            Logger.info(LOGTAG, "try to start new service");
            return false;
        } else {
            Logger.info(LOGTAG, "no need to start new service");
            serviceVersion = ver;
            return true;
        }
    }
    
    /**
     * Copies the current reported version into serviceVersion whatever its value, including values
     * below 1.
     */
    private void checkService(Context context){
        Logger.info(LOGTAG, "checkService()...");
        int ver = PushUtils.getServiceVersion(context);
        if (serviceVersion != ver) {
            serviceVersion = ver;
        }
    }
    
    public static void setLoggerLevel(int l) {
        Logger.setLevel(l);
        level = l;
    }

    /**
     * Passing false leaves the current level unchanged; it does not lower it.
     */
    public static void setDebugModel(boolean isDebug) {
        if (isDebug) {
            Logger.setLevel(3);
            level = 3;
        }
    }

    public void unboundService(Context context) {
        Logger.info(LOGTAG, "unboundService()...");
        context.getApplicationContext().unbindService(connection);
    }

    /**
     * Shared by bindService and unboundService, and the only writer of service and isServiceLost.
     */
    private ServiceConnection connection = new ServiceConnection() {

        /**
         * 服务连接成功的处理
         */
        public void onServiceConnected(ComponentName arg0, IBinder arg1) {
            Logger.warn(LOGTAG, "onServiceConnected() --> Service is binded successfully.");
            service = IMessageService.Stub.asInterface(arg1);
            isServiceLost = false;
            /** 绑定服务的处理 */
            PushUtils.notifyListeners(serviceBindMap,EventType.SERVICE_BIND);
            // Clearing right after notifying makes each deferred bind listener run once; a later
            // reconnect notifies only listeners added since then.
            serviceBindMap.clear();
        }

        /**
         * 服务异常断开连接的处理
         */
        public void onServiceDisconnected(ComponentName arg0) {
            Logger.warn(LOGTAG, "onServiceDisconnected() --> Service is disconnect.");
            service = null;
            isServiceLost = true;
            /**解除绑定服务的处理*/
            PushUtils.notifyListeners(serviceUnBindMap,EventType.SERVICE_UNBOUND);
            // As with bind listeners, unbind listeners fire once per disconnect and are then
            // dropped.
            serviceUnBindMap.clear();
        }

    };

    private void registerReceiver(Context context, EventReceiver receiver, boolean isGlobal) {
        Logger.info(LOGTAG, "registerReceiver()...");
        IntentFilter filter = new IntentFilter();
        // generateReceiver passes its isSystem flag here. System events therefore listen on the
        // fixed global action, and topic replies listen on the domain-specific action built from
        // NETEASE_DOMAIN.
        if (isGlobal) {
            filter.addAction("com.netease.pushservice.core.NetEasePushMessageService_V_G7");
        } else {
            filter.addAction(getDomain() + "/sys_G7");
        }
        if (receiver != null) {
            context.registerReceiver(receiver, filter);
        }
    }

    public String getDomain() {
        Logger.info(LOGTAG, "getDomain()...");
        return getProperty("NETEASE_DOMAIN");
    }

    /**
     * The five connection-state events each register a new broadcast receiver on every call, so
     * adding the same type twice gives two receivers. SERVICE_BIND and SERVICE_UNBOUND are only
     * queued in the maps, and any other type is logged and ignored.
     */
    public void addEventHandler(Context context, EventType eventType, EventListener eventListener) {
        Logger.info(LOGTAG, "addEventHandler()...");
        switch (eventType) {
            case SERVICE_CONNECT: {
                generateReceiver(context, eventListener, true, eventType.toString());
                break;
            }
            case SERVICE_DISCONNECT: {
                generateReceiver(context, eventListener, true, eventType.toString());
                break;
            }
            case SERVICE_CONNECT_FAILED: {
                generateReceiver(context, eventListener, true, eventType.toString());
                break;
            }
            case SERVICE_SEND_FAILED: {
                generateReceiver(context, eventListener, true, eventType.toString());
                break;
            }
            case SERVICE_HEARTBEAT_FAILED: {
                generateReceiver(context, eventListener, true, eventType.toString());
                break;
            }

            case SERVICE_BIND: {
                PushUtils.addListener(serviceBindMap,context, eventListener);
                break;
            }

            case SERVICE_UNBOUND: {
                PushUtils.addListener(serviceUnBindMap,context, eventListener);
                break;
            }

            default: {
                Logger.info(LOGTAG, "there is no such event type.");
                break;
            }
        }
    }

    /**
     * The receiver is filtered either by a system action or by a reply topic, registered at once,
     * and appended to the context's list so repeated calls accumulate.
     */
    private void generateReceiver(Context context, EventListener listener, boolean isSystem, String actionOrTopic) {
        Logger.info(LOGTAG, "generateReceiver()...");
        EventReceiver receiver = new EventReceiver();
        receiver.setListener(listener);
        if (!isSystem) {
            receiver.setTopic(actionOrTopic);
        } else {
            receiver.setAction(actionOrTopic);
        }
        registerReceiver(context, receiver, isSystem);
        List<EventReceiver> receivers;
        if (!receiverMap.containsKey(context)) {
            receivers = new ArrayList<EventReceiver>();
        } else {
            receivers = receiverMap.get(context);
        }
        receivers.add(receiver);
        receiverMap.put(context, receivers);
    }

    /**
     * Unregisters every receiver this manager registered for the context and drops its pending
     * bind and unbind listeners. Receivers registered elsewhere are untouched.
     */
    public void removeEventHandler(Context context) {
        Logger.info(LOGTAG, "removeEventHandler()...");
        List<EventReceiver> receivers = receiverMap.get(context);
        if (receivers != null) {
            for (EventReceiver eventReceiver : receivers) {
                context.unregisterReceiver(eventReceiver);
            }
            receiverMap.remove(context);
        }
        serviceBindMap.remove(context);
        serviceUnBindMap.remove(context);
    }

    /**
     * The domain is recorded in register_domain.dat under the app's package name. The identifier
     * becomes args[0], so rpcInvoke calls service.register(identifier, domain, gameId,
     * gameVersion, extras).
     */
    public void register(Context context,String domain, String gameId, String gameVersion, Map<String,String> extras, EventListener listener) {
        Logger.info(LOGTAG, "register()...");
        DomainFileWriter.write("register_domain.dat",getPackageName(context),domain);
        String identifier = PushUtils.getMessageId(MessageType.register);
        try {
            processHandler(context, listener, EventType.REGISTER, extras, false, identifier, domain, gameId, gameVersion);
        } catch (RemoteException e) {
            Logger.error(LOGTAG, "register failed --> remote exception");
        }
    }

    public void bindAccount(Context context,String gameId, String domain, String userName, String userId, String userSrc,
            String serAccount, String token, boolean isNewUser, Map<String,String> extras, EventListener listener) {
        Logger.info(LOGTAG, "bindAccount()...");
        // The signature entry stores userSrc under a key built from domain and gameId. For domain
        // "d" and gameId "g" the key is "com.netase.pomelo.signature_G7d:g". The timestamp entry
        // is set to "0" only when config reports "value not exist.".
        config.put("com.netase.pomelo.signature_G7" + domain + ":" + gameId, userSrc);
        if(config.get("com.netase.pomelo.timestamp_G7" + domain + ":" + gameId).equals("value not exist.")){
            config.put("com.netase.pomelo.timestamp_G7" + domain + ":" + gameId, "0");
        }
        DomainFileWriter.write("register_domain.dat",getPackageName(context),domain);
        String identifier = PushUtils.getMessageId(MessageType.bind);
        try {
            // Positional order matters: rpcInvoke reads identifier, gameId, domain, userName,
            // userId, userSrc, serAccount and token as args[0] through args[7].
            processHandler(context, listener, EventType.BIND_ACCOUNT, extras, isNewUser, identifier, gameId, domain, userName, userId,
                    userSrc, serAccount, token);
        } catch (RemoteException e) {
            Logger.error(LOGTAG, "bind failed --> remote exception");
        }
    }
    
    /**
     * Three steps in order: the stored signature is blanked, a cancel intent goes straight to the
     * service, and then the cancel RPC runs through processHandler.
     */
    public void cancelBind(Context context,String domain,String gameId, EventListener eventListener) {
        Logger.info(LOGTAG, "cancelBind()...");
        config.put("com.netase.pomelo.signature_G7" + domain + ":" + gameId, "");
        sendCancleBindToService(context,domain,gameId);
        String identifier = PushUtils.getMessageId(MessageType.cancel_bind);
        try {
            processHandler(context, eventListener, EventType.CANCEL_BIND_ACCOUNT, null, false, identifier, domain, gameId);
        } catch (RemoteException e) {
            Logger.error(LOGTAG, "cancel bind account failed --> remote exception");
        }
    }

    

    public void sendMessage(Context context,String receiver, Map<String,String> message, EventListener listener) {
        Logger.info(LOGTAG, "sendMessage()...");
        String identifier = PushUtils.getMessageId(MessageType.ordinary);
        try {
            processHandler(context, listener, EventType.SEND_MESSAGE, message, false, identifier, receiver);
        } catch (RemoteException e) {
            Logger.error(LOGTAG, "send ordinary message failed --> remote exception");
        }
    }
    
    public void reportInfo(Context context,String appKey, Map<String,String> extras, EventListener listener) {
        Logger.info(LOGTAG, "reportInfo()...");
        String identifier = PushUtils.getMessageId(MessageType.reportInfo);
        try {
            processHandler(context, listener, EventType.REPORT_INFORMATION, extras, false, identifier, appKey);
        } catch (RemoteException e) {
            Logger.error(LOGTAG, "report information failed --> remote exception");
        }
    }

    /**
     * 提供publish消息的ack方式
     * 
     * @param domain
     *            服务器域
     * @param msgId
     *            消息ID
     */
    public void ackMessage(Context context, String domain, String msgId) {
        // Acks travel as a startService intent rather than an RPC, so they are delivered without
        // any binding. This local variable shadows the field and uses the version reported now.
        int serviceVersion = PushUtils.getServiceVersion(context);
        Intent it = new Intent();
        it.setAction("netease.pomelo.push.dl.new.messageservice_V" + serviceVersion);
        // Null or empty domain or msgId sends nothing and only logs an error.
        if (domain != null && !domain.equals("") && msgId != null && !msgId.equals("")) {
            it.putExtra("pomelo_ack_domain", domain);
            it.putExtra("pomelo_ack_message", msgId);
            it.setPackage(PushUtils.getServicePackage(context) == null ? context.getPackageName() : PushUtils.getServicePackage(context));
            try {
                context.startService(it);
            } catch (SecurityException e) {
                Logger.error(LOGTAG, "start service error because of security Exception.");
            }
        } else {
            Logger.error(LOGTAG, "ack message parameter is error.");
        }
    }

    /**
     * 事件处理
     * @param context
     * @param listener
     * @param type
     * @param map
     * @param isNewUser
     * @param args
     * @throws RemoteException
     */
    private void processHandler(final Context context, final EventListener listener, final EventType type, final Map<String,String> map,
            final boolean isNewUser, final String... args) throws RemoteException {
        Logger.info(LOGTAG, "processHandler()...");
        if (!isInited) {
            Logger.warn(LOGTAG, "service manager is not inited.");
            return;
        }
        // args[0] is the request identifier and becomes the receiver's topic, which ties the
        // service's reply to this listener.
        if (type != EventType.OFFLINE_MESSAGE) {
            generateReceiver(context, listener, false, args[0]);
        }
        if (service != null && service.isConnected()) {
            rpcInvoke(type, map, isNewUser, args);
        } else {
            if(service != null){
                //先判断版本是否有更新，如果有更新则绑定新的版本
                if(hasService(context) && serviceVersion != 1){
                    addEventHandler(context, EventType.SERVICE_BIND, new EventListener() {
                        public void processEvent(Event event) {
                            try {
                                rpcInvoke(type, map, isNewUser, args);
                            } catch (RemoteException e) {
                                Logger.info(LOGTAG, "rpc invoke failed --> remote exception");
                            }
                        }
                    });
                    bindService(context);
                }else{//没有新版本，则创建
                    // Otherwise, wait for the service's connect broadcast. That receiver stays
                    // registered but runs the RPC only on the first connect.
                    addEventHandler(context, EventType.SERVICE_CONNECT, new EventListener() {
                        private boolean invoked;
                        public void processEvent(Event event) {
                            if (invoked) {
                                return;
                            }
                            invoked = true;
                            try {    
                                rpcInvoke(type, map, isNewUser, args);
                            } catch (RemoteException e) {
                                Logger.info(LOGTAG, "rpc invoke failed --> remote exception");
                            }
                        }
                    });
                }
                
            }else{
                // When isServiceLost is false, no bind is started here, so the RPC runs only when
                // some other bindService call connects.
                addEventHandler(context, EventType.SERVICE_BIND, new EventListener() {
                    public void processEvent(Event event) {
                        try {
                            rpcInvoke(type, map, isNewUser, args);
                        } catch (RemoteException e) {
                            Logger.info(LOGTAG, "rpc invoke failed --> remote exception");
                        }
                    }
                });
                /**
                 * 先判断当前服务实例是否发生了版本更新， 如果发生了版本更新，则需要将Service与之绑定
                 */
                if (isServiceLost) {
                    // The version is refreshed before rebinding so the new bind uses the current
                    // service name.
                    checkService(context);
                    bindService(context);
                }
            }
        }
    }
    /**
     * 事件响应
     * @param eventType
     * @param extras
     * @param isNewUser
     * @param args
     * @throws RemoteException
     */
    final void rpcInvoke(EventType eventType, Map<String,String> extras, boolean isNewUser, String... args) throws RemoteException {
        Logger.info(LOGTAG, "rpcInvoke()...");
        if (service != null) {
            try{
                switch (eventType) {
                    case REGISTER: {
                        service.register(args[0], args[1], args[2], args[3],extras);
                        break;
                    }
    
                    case BIND_ACCOUNT: {
                        service.bindAccount(args[0], args[1], args[2], args[3], args[4], args[5], args[6], args[7],isNewUser,extras);
                        break;
                    }
    
                    case CANCEL_BIND_ACCOUNT: {
                        service.cancelBind(args[0], args[1], args[2]);
                        break;
                    }
    
                    case SEND_MESSAGE: {
                        service.sendMessage(args[0], args[1], extras);
                        break;
                    }
                
                    case REPORT_INFORMATION: {
                        service.reportInfo(args[0], args[1], extras);
                        break;
                    }
    
                    default: {
                        break;
                    }
                }
            }catch(RemoteException e){
                // RemoteException is passed back to the caller; every other exception is logged
                // and swallowed.
                throw e;
            }catch(Exception e){
                Logger.error(LOGTAG, "rpc invoke failed --> " + e);
                
            }
        }
    }
    
    /**
     * Returns the package name from this app's own PackageInfo, which is used as the entry name in
     * register_domain.dat.
     */
    private String getPackageName(Context context){
        // 获取packagemanager的实例
        PackageManager packageManager = context.getPackageManager();
        // getPackageName()是当前应用的包名
        PackageInfo packInfo = null;
        try {
            packInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            Logger.warn(LOGTAG, "get package name failed --> package name not found exception",e);
        }
        Logger.warn(LOGTAG, packInfo.packageName);
        return packInfo.packageName;
    }

    /**
     * Sends the pair as a single extra joined with a colon. For example, domain "d" and gameId "g"
     * give "d:g", addressed to the currently reported service version.
     */
    private void sendCancleBindToService(Context context,String domain,String gameId){
        int serviceVersion = PushUtils.getServiceVersion(context);
        Intent it = new Intent();
        it.setAction("netease.pomelo.push.dl.new.messageservice_V" + serviceVersion);
        it.setPackage(PushUtils.getServicePackage(context) == null ? context.getPackageName() : PushUtils.getServicePackage(context));
        it.putExtra("com.netease.pomelo.cancle_bind_G7", domain+":"+gameId);
        try {
            context.startService(it);
        } catch (SecurityException e) {
            Logger.error(LOGTAG, "start service error because of security Exception.");
        }
    }
}
