/*
 * Binder plumbing for the push service interface. Stub is extended on the service side, and its
 * onTransact decodes every call from one fixed parcel layout. Proxy is used on the client side and
 * writes that layout through a single call method. Every reply holds a no-exception marker and one
 * int. That int is the answer only for isConnected; other calls reply 1, and the void methods
 * ignore it.
 */
package com.netease.pushservice.core;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import java.util.Map;

/**
 * Binder interface of the push service. Results come back later as broadcasts whose topic is the
 * request identifier (the first argument). Every call is sent as: the string arguments, the
 * extras map, the flag.
 */
public interface IMessageService extends IInterface {

    boolean isConnected() throws RemoteException;

    void register(String identifier, String domain, String productKey, String productVersion, Map<String, String> extras) throws RemoteException;

    void bindAccount(String identifier, String gameId, String domain, String userName, String userId, String userSrc,
            String serAccount, String token, boolean isNewUser, Map<String, String> extras) throws RemoteException;

    void cancelBind(String identifier, String domain, String gameId) throws RemoteException;

    void sendMessage(String identifier, String receiver, Map<String, String> message) throws RemoteException;

    void reportInfo(String identifier, String appKey, Map<String, String> extras) throws RemoteException;

    /**
     * The service extends this, implements the five methods and returns it from onBind; clients
     * turn the binder into an interface through asInterface.
     */
    abstract class Stub extends Binder implements IMessageService {
        /**
         * Both sides use this token; writeInterfaceToken writes it and enforceInterface checks it.
         */
        private static final String DESCRIPTOR = "com.netease.pushservice.core.IMessageService";
        /**
         * The codes are consecutive, and onTransact's range check and default branch rely on
         * REPORT_INFO being the last; a new code must update both.
         */
        static final int IS_CONNECTED = IBinder.FIRST_CALL_TRANSACTION;
        static final int REGISTER = IS_CONNECTED + 1;
        static final int BIND_ACCOUNT = IS_CONNECTED + 2;
        static final int CANCEL_BIND = IS_CONNECTED + 3;
        static final int SEND_MESSAGE = IS_CONNECTED + 4;
        static final int REPORT_INFO = IS_CONNECTED + 5;

        public Stub() {
            // This makes queryLocalInterface return this stub to callers in the same process.
            attachInterface(this, DESCRIPTOR);
        }

        /**
         * A null binder gives null. A binder in the same process gives the stub itself, with no
         * parceling. Any other binder is wrapped in a Proxy.
         */
        public static IMessageService asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface local = binder.queryLocalInterface(DESCRIPTOR);
            if (local instanceof IMessageService) {
                return (IMessageService) local;
            }
            return new Proxy(binder);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        @SuppressWarnings("unchecked")
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // Other codes, such as the framework's interface query, are left to Binder's default
            // handling.
            if (code < IS_CONNECTED || code > REPORT_INFO) {
                return super.onTransact(code, data, reply, flags);
            }
            data.enforceInterface(DESCRIPTOR);
            // Fields are read in the order Proxy.call writes them. Each case indexes the array by
            // position, so the caller must send at least that many strings.
            String[] a = data.createStringArray();
            // A map written as null by writeMap comes back null here, as for isConnected and
            // cancelBind.
            Map<String, String> extras = data.readHashMap(Stub.class.getClassLoader());
            boolean flag = data.readInt() != 0;
            // It defaults to true, so every call but isConnected replies 1.
            boolean connected = true;
            switch (code) {
                case IS_CONNECTED:
                    connected = isConnected();
                    break;
                case REGISTER:
                    register(a[0], a[1], a[2], a[3], extras);
                    break;
                case BIND_ACCOUNT:
                    bindAccount(a[0], a[1], a[2], a[3], a[4], a[5], a[6], a[7], flag, extras);
                    break;
                case CANCEL_BIND:
                    cancelBind(a[0], a[1], a[2]);
                    break;
                case SEND_MESSAGE:
                    sendMessage(a[0], a[1], extras);
                    break;
                // After the range check, REPORT_INFO is the only code left.
                default:
                    reportInfo(a[0], a[1], extras);
                    break;
            }
            reply.writeNoException();
            reply.writeInt(connected ? 1 : 0);
            return true;
        }

        private static class Proxy implements IMessageService {
            private final IBinder remote;

            Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            /**
             * The varargs become the string array in order. For example, register(id, d, k, v, m)
             * sends a = [id, d, k, v], extras m and flag 0. A transact flag of 0 makes the call
             * wait for the reply.
             */
            private boolean call(int code, Map<String, String> extras, boolean flag, String... args) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeStringArray(args);
                    data.writeMap(extras);
                    data.writeInt(flag ? 1 : 0);
                    remote.transact(code, data, reply, 0);
                    reply.readException();
                    return reply.readInt() != 0;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public boolean isConnected() throws RemoteException {
                // No strings are passed, so an empty array is written.
                return call(IS_CONNECTED, null, false);
            }

            @Override
            public void register(String identifier, String domain, String productKey, String productVersion, Map<String, String> extras) throws RemoteException {
                call(REGISTER, extras, false, identifier, domain, productKey, productVersion);
            }

            @Override
            public void bindAccount(String identifier, String gameId, String domain, String userName, String userId, String userSrc,
                    String serAccount, String token, boolean isNewUser, Map<String, String> extras) throws RemoteException {
                // isNewUser travels in the flag slot, and the eight strings land in a[0] to a[7]
                // in this order.
                call(BIND_ACCOUNT, extras, isNewUser, identifier, gameId, domain, userName, userId, userSrc, serAccount, token);
            }

            @Override
            public void cancelBind(String identifier, String domain, String gameId) throws RemoteException {
                call(CANCEL_BIND, null, false, identifier, domain, gameId);
            }

            @Override
            public void sendMessage(String identifier, String receiver, Map<String, String> message) throws RemoteException {
                // The message map travels in the extras slot.
                call(SEND_MESSAGE, message, false, identifier, receiver);
            }

            @Override
            public void reportInfo(String identifier, String appKey, Map<String, String> extras) throws RemoteException {
                call(REPORT_INFO, extras, false, identifier, appKey);
            }
        }
    }
}
