/*
 * Keeps one request record per thread in ThreadLocalVar and fills it with timings, URL, IPs,
 * redirects, headers, byte counts and errors. Every recorder first checks for a record and does
 * nothing when there is none, so calls made before requestStart or after submission are dropped.
 * The expected order is requestStart, then the recorders, then readEnd or exception, which hand
 * the record to DataCollector through mayAddState and clear it. A new requestStart also submits
 * any record still open on the thread.
 */
package com.netease.mam.agent.tracer;

import com.netease.mam.agent.AgentConfig;
import com.netease.mam.agent.MamAgent;
import com.netease.mam.agent.collector.DataCollector;

import java.net.UnknownHostException;

public class Tracer {
    private static final String DNS_START_TIME_CACHE = "dns_start_time";

    public static void requestStart() {
        // Any record still open on this thread is submitted first, so it is not lost when the next
        // request starts.
        mayAddState();
        ThreadLocalVar.resetState();
        ThreadLocalVar.state().setRequestStartTime(System.currentTimeMillis());
        AgentConfig.setSdkVersion(AgentConfig.getOldSDKVersion());
    }

    public static boolean requestStart(int hashCode) {
        if(!checkNullState()) {
            // Example: if the open record has hash 42, requestStart(42) returns false and changes
            // nothing, while requestStart(7) submits that record, starts one tagged 7 and returns
            // true.
            if(ThreadLocalVar.state().getHashCode() == hashCode)
                return false;
            mayAddState();
        }
        ThreadLocalVar.resetState();
        ThreadLocalVar.state().setHashCode(hashCode);
        ThreadLocalVar.state().setRequestStartTime(System.currentTimeMillis());
        AgentConfig.setSdkVersion(AgentConfig.getNewSDKVersion());
        return true;
    }

    public static void requestEnd() {
        if (!checkNullState())
            ThreadLocalVar.state().setRequestEndTime(System.currentTimeMillis());
    }

    public static void responseStart() {
        if (!checkNullState())
            ThreadLocalVar.state().setResponseStartTime(System.currentTimeMillis());
    }

    public static void responseEnd() {
        if (!checkNullState()) {
            ThreadLocalVar.state().setResponseEndTime(System.currentTimeMillis());
            // Read end is stamped too, so the record has one even if readEnd never runs. Nothing
            // is submitted here.
            ThreadLocalVar.state().setReadEndTime(System.currentTimeMillis());
        }
    }

    public static void packageArrived() {
        if (!checkNullState())
            ThreadLocalVar.state().setFirstPackageTime(System.currentTimeMillis());
    }

    public static void headersFinished() {
        if (!checkNullState())
            ThreadLocalVar.state().setFinishHeadersTime(System.currentTimeMillis());
    }

    public static void readEnd() {
        if (!checkNullState()) {
            ThreadLocalVar.state().setReadEndTime(System.currentTimeMillis());
            // Submission removes the record, so later recorders on this thread are ignored until
            // the next requestStart; if DataCollector is absent, the record stays open.
            mayAddState();
        }
    }

    public static void dnsStart() {
        if (!checkNullState()) {
            // The start time is kept in the thread's cache, and each call counts one more DNS
            // lookup.
            ThreadLocalVar.cache().put(DNS_START_TIME_CACHE, System.currentTimeMillis());
            int num = ThreadLocalVar.state().getDnsNumber();
            ThreadLocalVar.state().setDnsNumber(num + 1);
        }
    }

    public static void dnsEnd() {
        // Time is added only when a start is cached, and the key is then removed, so a dnsEnd
        // without a matching dnsStart adds nothing. Example: start 1000, now 1250 and dnsTime 100
        // give 350.
        if (!checkNullState() && ThreadLocalVar.cache().containsKey(DNS_START_TIME_CACHE)) {
            long startTime = (Long) ThreadLocalVar.cache().get(DNS_START_TIME_CACHE);
            long now = System.currentTimeMillis();
            long value = ThreadLocalVar.state().getDnsTime();
            ThreadLocalVar.state().setDnsTime(now - startTime + value);
            ThreadLocalVar.cache().remove(DNS_START_TIME_CACHE);
        }
    }

    public static void url(String url) {
        if (!checkNullState())
            ThreadLocalVar.state().setUrl(url);
    }

    public static void ip(String ip) {
        if (!checkNullState())
            ThreadLocalVar.state().getIps().add(ip);
    }

    public static void status(int status) {
        if (!checkNullState())
            ThreadLocalVar.state().setStatusCode(status);
    }

    public static void redirect(String redirectUrl) {
        if(!checkNullState())
            ThreadLocalVar.state().getRedirectUrls().add(redirectUrl);
    }

    public static void requestHeader(String key, String value) {
        // The filter sees the URL stored so far, so url() must run before the headers, as
        // CallExtension does.
        if (!checkNullState() && MamAgent.get() != null && MamAgent.get().getConfig().passFilter(ThreadLocalVar.state().getUrl(), key))
            ThreadLocalVar.state().getRequestHeaders().put(key, value);
    }

    public static void responseHeader(String key, String value) {
        if (!checkNullState() && MamAgent.get() != null && MamAgent.get().getConfig().passFilter(ThreadLocalVar.state().getUrl(), key))
            ThreadLocalVar.state().getResponseHeaders().put(key, value);
    }

    public static void bytesSend(long val) {
        if (!checkNullState()) {
            // Sent and received bytes accumulate across calls rather than replacing the value.
            long value = ThreadLocalVar.state().getSendBytes();
            ThreadLocalVar.state().setSendBytes(value + val);
        }
    }

    public static void bytesReceived(long val) {
        if (!checkNullState()) {
            long value = ThreadLocalVar.state().getReceivedBytes();
            ThreadLocalVar.state().setReceivedBytes(value + val);
        }
    }

    public static void exception(Exception e) {
        if (!checkNullState()) {
            ThreadLocalVar.state().setErrorMsg(e.getClass().getName() + "|" + e.getMessage());
            if (e instanceof UnknownHostException) {
                // A pending DNS timer is closed before the failure is counted, so time spent
                // before the error still lands in dnsTime.
                dnsEnd();
                int num = ThreadLocalVar.state().getDnsFailNumber();
                ThreadLocalVar.state().setDnsFailNumber(num + 1);
                ThreadLocalVar.state().setErrorCode(-1001);
            }else {
                ThreadLocalVar.state().setErrorCode(-1000);
            }
            // Both end times are stamped and the record is submitted, so no further call is needed
            // after an error.
            responseEnd();
            readEnd();
        }
    }

    private static boolean checkNullState() {
        return (ThreadLocalVar.state() == null);
    }

    private static void mayAddState() {
        // The record is removed only after it is handed to DataCollector; otherwise it stays in
        // place.
        if (DataCollector.get() != null && ThreadLocalVar.state() != null) {
            DataCollector.get().addData(ThreadLocalVar.state());
            ThreadLocalVar.remove();
        }
    }
}
