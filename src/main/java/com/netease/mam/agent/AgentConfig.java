/*
 * Holds the agent's mutable settings in one object: collector URLs, product and device
 * identifiers, upload sizes and timings, flags, and the DataHandler and DBManager that other code
 * reads back from it. Each construction stores the launch time and the constructing thread's id in
 * static fields. Header capture is set up by withHeaders, which fills a host map and per-host or
 * all-host header lists. passFilter then reads those same maps, together with the withHeader flag,
 * to decide whether one header of one URL is kept.
 */
package com.netease.mam.agent;

import com.netease.mam.agent.android.tracing.TraceMachine;
import com.netease.mam.agent.db.DBManager;
import com.netease.mam.agent.handler.DataHandler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 全局配置信息，包括启动信息、配置信息、任务线程信息和用户信息
 */
public class AgentConfig {
	// sdk version
	public static final String newSDKVersion = "a.2.0.4";
	public static final String oldSDKVersion = "a.1.2.3";
	/**
	 * Static and changed through setSdkVersion, so every config shares one value, starting at the
	 * new version string.
	 */
	public static String sdkVersion = newSDKVersion;
	// 默认数据收集地址
	private static final String DEFAULT_COLLECTOR_URL = "http://collector.example/data";
	private static final String DEFAULT_NetDiagno_URL = "http://collector.example/diagnose";
	private static final String DEFAULT_TRACECOLLECTOR_URL = "http://collector.example/interaction";
	private static final int DEFAULT_QUEUE_SIZE = 100;
	
	private static final int DEFAULT_UPLOAD_BATCH_SIZE = 5;
	private static final int DEFAULT_UPLOAD_TRACE_SIZE = 10;
	/**
	 * StoreTask multiplies this by 1000 for its flush timer's delay and period, so the default
	 * flushes every 60000 ms.
	 */
	private static final int DEFAULT_UPLOAD_TIMEOUT = 60;
	private static final int DEFAULT_UPLOAD_INTERVAL = 3;
	private static final int DEFAULT_UPLOAD_DELAY = 10;
	// 应用启动时间
	private static long launchTime;
	// 主线程Id
	private static long mainThreadId;

	private String stateUrl = DEFAULT_COLLECTOR_URL;
	private String netDiagnoUrl = DEFAULT_NetDiagno_URL;
	private String traceCollectorUrl = DEFAULT_TRACECOLLECTOR_URL;
	private String productKey;
	private String deviceId;
	private String productDeviceId;
	private String productUserId;
	private int queueSize = DEFAULT_QUEUE_SIZE;
	private int uploadInterval = DEFAULT_UPLOAD_INTERVAL;
	private int uploadDelay = DEFAULT_UPLOAD_DELAY;
	private boolean tracingEnable = false;
	private boolean isDebug = false;
	private boolean isCompressed = true;
	private boolean withHeader = false;

	/**
	 * Host to flag, set by withHeaders; passHostFilter admits only hosts mapped to true.
	 */
	private Map<String, Boolean> hostFilter;
	/**
	 * Used for hosts without their own entry; withHeaders may set it to null, which passFilter
	 * treats like an empty list, as allow-all.
	 */
	private List<String> headerFilterForAllHost;
	private Map<String, List<String>> headerFilterForHost;

	private int uploadBatchSize = DEFAULT_UPLOAD_BATCH_SIZE;
	private int uploadTraceSize = DEFAULT_UPLOAD_TRACE_SIZE;
	private int uploadTimeout = DEFAULT_UPLOAD_TIMEOUT;
	private NetworkType uploadNetwork = NetworkType.NETWORK_TYPE_DEFAULT;
	private DataHandler dataHandler;
	private DBManager dbManager;

	public AgentConfig() {
		// Every construction overwrites these statics, so the latest AgentConfig wins, and
		// getMainThreadId is the main thread only if this constructor runs there.
		launchTime = System.currentTimeMillis();
		mainThreadId = Thread.currentThread().getId();

		hostFilter = new HashMap<String, Boolean>();
		headerFilterForAllHost = new ArrayList<String>();
		headerFilterForHost = new HashMap<String, List<String>>();
	}

	public int getUploadInterval() {
		return uploadInterval;
	}

	public void setUploadInterval(int uploadInterval) {
		this.uploadInterval = uploadInterval;
	}

	public int getUploadDelay() {
		return uploadDelay;
	}

	public void setUploadDelay(int uploadDelay) {
		this.uploadDelay = uploadDelay;
	}

	public String getStateUrl() {
		return stateUrl;
	}

	public void setStateUrl(String stateUrl) {
		this.stateUrl = stateUrl;
	}

	public String getNetDiagnoUrl() {
		return netDiagnoUrl;
	}

	public void setNetDiagnoUrl(String netDiagnoUrl) {
		this.netDiagnoUrl = netDiagnoUrl;
	}

	public String getTraceCollectorUrl() {
		return traceCollectorUrl;
	}

	public void setTraceCollectorUrl(String traceCollectorUrl) {
		this.traceCollectorUrl = traceCollectorUrl;
	}

	public int getQueueSize() {
		return queueSize;
	}

	public void setQueueSize(int queueSize) {
		this.queueSize = queueSize;
	}

	public String getProductKey() {
		return productKey;
	}

	public void setProductKey(String productKey) {
		this.productKey = productKey;
	}

	public String getDeviceId() {
		return deviceId;
	}

	public void setDeviceId(String deviceId) {
		this.deviceId = deviceId;
	}

	public String getProductDeviceId() {
		return productDeviceId;
	}

	public void setProductDeviceId(String productDeviceId) {
		this.productDeviceId = productDeviceId;
	}

	public String getProductUserId() {
		return productUserId;
	}

	public void setProductUserId(String productUserId) {
		this.productUserId = productUserId;
	}

	public boolean isDebug() {
		return isDebug;
	}

	public void setDebug(boolean isDebug) {
		this.isDebug = isDebug;
	}

	public boolean isCompressed() {
		return isCompressed;
	}

	public void setCompressed(boolean isCompressed) {
		this.isCompressed = isCompressed;
	}

	public boolean isWithHeader() {
		return withHeader;
	}

	public void setWithHeader(boolean withHeader) {
		this.withHeader = withHeader;
	}

	public int getUploadBatchSize() {
		return uploadBatchSize;
	}

	public void setUploadBatchSize(int uploadBatchSize) {
		this.uploadBatchSize = uploadBatchSize;
	}

	public int getUploadTimeout() {
		return uploadTimeout;
	}

	public void setUploadTimeout(int uploadTimeout) {
		this.uploadTimeout = uploadTimeout;
	}

	public NetworkType getUploadNetwork() {
		return uploadNetwork;
	}

	public void setUploadNetwork(NetworkType uploadNetwork) {
		this.uploadNetwork = uploadNetwork;
	}

	public DataHandler getDataHandler() {
		return dataHandler;
	}

	public void setDataHandler(DataHandler dataHandler) {
		this.dataHandler = dataHandler;
	}

	public int getUploadTraceSize() {
		return uploadTraceSize;
	}

	public void setUploadTraceSize(int uploadTraceSize) {
		this.uploadTraceSize = uploadTraceSize;
	}

	public long getLaunchTime() {
		return launchTime;
	}

	public static long getMainThreadId() {
		return mainThreadId;
	}

	public void setTracingEnable(boolean tracingEnable) {
		// TraceMachine.disabled is kept as the inverse of this flag.
		TraceMachine.disabled.set(!tracingEnable);
		this.tracingEnable = tracingEnable;
	}

	public DBManager getDbManager() {
		return dbManager;
	}

	public void setDbManager(DBManager dbManager) {
		this.dbManager = dbManager;
	}

	/**
	 * Every non-blank host, reduced by getHost, is marked in hostFilter with isWithHeader. The
	 * header array is copied into a fresh list, or left null when absent. The list is stored for
	 * all hosts when the withHeader field is on and hosts is null, and for each host when that
	 * field is on and hosts are given. It is also stored for each host when the field is off but
	 * isWithHeader is true and hosts are given. In every other case no list is stored.
	 */
	public void withHeaders(String[] hosts, boolean isWithHeader, String[] headerFilters) {
		if (hosts != null) {
			for (String host : hosts) {
				if (host != null && !host.trim().equals("")) {
					String hostName = getHost(host);
					hostFilter.put(hostName, isWithHeader);
				}
			}
		}

		// A null list tells passFilter to allow every header for the affected hosts.
		List<String> headerFilterList = null;
		if (headerFilters != null) {
			headerFilterList = new ArrayList<String>();
			for (String headerFilter : headerFilters) {
				headerFilterList.add(headerFilter);
			}
		}
		if (isWithHeader()) {
			if (hosts == null) {
				headerFilterForAllHost = headerFilterList;
			} else {
				for (String host : hosts) {
					headerFilterForHost.put(getHost(host), headerFilterList);
				}
			}
		} else if (isWithHeader && hosts != null) {
			for (String host : hosts) {
				headerFilterForHost.put(getHost(host), headerFilterList);
			}
		}
	}

	/**
	 * passFilter hands this an already extracted host, which getHost returns unchanged, for
	 * example api.example.com.
	 */
	private boolean passHostFilter(String url) {
		String host = getHost(url);
		return hostFilter.containsKey(host) && hostFilter.get(host) == true;
	}

	public static String getHost(String str) {
		String host = "";
		if (str != null && !str.trim().equals("")) {
			String regex = "(?<=//|)((\\w)+\\.)+\\w+";
			Pattern pattern = Pattern.compile(regex);
			Matcher matcher = pattern.matcher(str);
			if (matcher.find()) {
				host = matcher.group();
			}
		}
		return host;
	}

	public boolean passFilter(String url, String header) {
		boolean result = false;
		if (header != null) {
			String host = getHost(url);
			if (isWithHeader()) {
				if (headerFilterForHost.containsKey(host)) {
					if (headerFilterForHost.get(host) == null) {
						result = true;
					} else if (headerFilterForHost.get(host).contains(header)) {
						result = true;
					}
				} else if (headerFilterForAllHost == null || headerFilterForAllHost.size() == 0) {
					result = true;
				} else if (headerFilterForAllHost.contains(header)) {
					result = true;
				}
			} else if (passHostFilter(host)) {
				if (headerFilterForHost.get(host) == null) {
					result = true;
				} else if (headerFilterForHost.get(host).contains(header)) {
					result = true;
				}
			}
		}
		return result;
	}

	public static String getNewSDKVersion() {
		return newSDKVersion;
	}

	public static String getOldSDKVersion() {
		return oldSDKVersion;
	}

	public static String getSdkVersion() {
		return sdkVersion;
	}

	public static void setSdkVersion(String sdkVersion) {
		AgentConfig.sdkVersion = sdkVersion;
	}
}
