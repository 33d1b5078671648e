/*
 * Consumes the shared queue, batching transaction states and traces in memory and writing each
 * batch as a packed JSON row through the config's DBManager, then calling Harvest.get().execute().
 * A batch is written when it reaches its configured size, when the daemon store_timer fires every
 * uploadTimeout seconds, or when stop flushes. Network diagnosis results skip batching and are
 * written at once. The run thread and the timer thread share both caches, so every add and store
 * holds this object's lock.
 */
package com.netease.mam.agent.collector;

import com.netease.mam.agent.AgentConfig;
import com.netease.mam.agent.MamAgent;
import com.netease.mam.agent.android.tracing.Trace;
import com.netease.mam.agent.db.StoredData;
import com.netease.mam.agent.handler.Harvest;
import com.netease.mam.agent.netDiagno.NetDiagnoResult;
import com.netease.mam.agent.tracer.TransactionState;
import com.netease.mam.agent.util.DataType;
import com.netease.mam.agent.util.LogUtils;
import com.netease.mam.agent.util.NetworkUtils;
import com.netease.mam.agent.util.PackUtils;

import f.a.b_2;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.BlockingQueue;

/**
 * 数据存储,存储到本地数据库DB
 */
public class StoreTask implements Runnable {
	private static boolean isFirstTime = true;
	private volatile boolean stop = false;
	private Timer storeTimer;
	private AgentConfig config;
	private List<TransactionState> stateCache;
	private List<Trace> traceCache;
	private BlockingQueue<Object> dataQueue;
	private boolean stopInfiniteLoop;

	public StoreTask(final AgentConfig config, final BlockingQueue<Object> dataQueue) {
		this.storeTimer = new Timer("store_timer", true);
		this.stopInfiniteLoop = false;

		this.config = config;
		this.dataQueue = dataQueue;
		this.stateCache = Collections.synchronizedList(new ArrayList<TransactionState>());
		this.traceCache = Collections.synchronizedList(new ArrayList<Trace>());

		// Starting here means uploadTimeout must already be positive: Timer rejects a non-positive
		// period, and values above 2147483 seconds overflow the int millisecond product.
		startTimerTask();
	}

	public void stop() {
		try {
			storeAllData();
		} catch (Exception e) {
			LogUtils.logConsole(e.getMessage());
		}
		storeTimer.cancel();
		this.stop = true;
		Harvest.get().stop();
		Thread.currentThread().interrupt();
	}

	@Override
	public void run() {
		// take blocks until an item arrives; an InterruptedException from it is caught and logged
		// like any failure, and since throwing clears the interrupt status, the loop then ends
		// only once stop is set.
		while (!stop && !Thread.currentThread().isInterrupted()) {
			try {
				Object data = dataQueue.take();
				if (data instanceof TransactionState) {
					TransactionState ts = (TransactionState) data;
					NetworkUtils.synNetworkTypeInMobile(MamAgent.get().getAgentContext());
					ts.setNetwork(NetworkUtils.getNetworkTypeInMobile().ordinal());
					synchronized (this) {
						stateCache.add(ts);
					}
					LogUtils.logConsole("add state: " + PackUtils.packStateJSON(Arrays.asList(ts)));
					// With the default batch size 5, the fifth cached state triggers storeState;
					// smaller batches wait for the timer.
					if (stateCache.size() >= config.getUploadBatchSize()) {
						storeState();
					}
				} else if (data instanceof Trace) {
					Trace trace = (Trace) data;
					// The previous trace is cached ahead of the current one; with both added, the
					// cache can exceed uploadTraceSize by one before the check.
					if (trace.previousTrace != null) {
						synchronized (this) {
							traceCache.add(trace.previousTrace);
						}
						LogUtils.logConsole("add trace: " + (trace.previousTrace).getUuID() + "---" + (trace.previousTrace).getEntryTimestamp() + "---"
								+ (trace.previousTrace).getExitTimestamp() + "---" + (trace.previousTrace).getSignature() + "---" + (trace.previousTrace).getTypeName());
					}
					synchronized (this) {
						traceCache.add(trace);
					}
					LogUtils.logConsole("add trace: " + trace.getUuID() + "---" + trace.getEntryTimestamp() + "---" + trace.getExitTimestamp() + "---"
							+ trace.getSignature() + "---" + trace.getTypeName());
					if (traceCache.size() >= config.getUploadTraceSize()) {
						storeTrace();
					}
				} else if (data instanceof NetDiagnoResult) {
					storeDiagno((NetDiagnoResult) data);
				}
			} catch (Throwable e) {
				LogUtils.logConsole(e.getMessage());
			}
		}
	}

	private void storeAllData() throws UnsupportedEncodingException, b_2 {
		storeState();
		storeTrace();
	}

	private synchronized void storeDiagno(NetDiagnoResult diagno) throws b_2 {
		if (diagno != null) {
			config.getDbManager().add(new StoredData(DataType.NETDIAGNODATA.name(), PackUtils.packNetDiagnoJSON(diagno)));
			LogUtils.logConsole("store netDiagno: " + PackUtils.packNetDiagnoJSON(diagno));
			Harvest.get().execute();
		}
	}

	private synchronized void storeTrace() throws UnsupportedEncodingException, b_2 {
		if (traceCache.size() > 0) {
			// getLaunchTime yields the launch time only on its first call in the process and 0
			// afterwards.
			config.getDbManager().add(new StoredData(DataType.TRACINGDATA.name(), PackUtils.packTraceJSON(traceCache, getLaunchTime())));
			LogUtils.logConsole("store trace: " + PackUtils.packTraceJSON(traceCache, getLaunchTime()));
			traceCache.clear();
			Harvest.get().execute();
		}
	}

	private synchronized void storeState() throws UnsupportedEncodingException, b_2 {
		if (stateCache.size() > 0) {
			// Lone batches aimed at the configured state URL alternate: the first is stored and
			// sets stopInfiniteLoop, the next is cleared unstored and resets it, and any other
			// batch resets it. Example: lone A stored, lone B dropped, lone C stored.
			if (stateCache.size() == 1 && stateCache.get(0).getUrl().equals(MamAgent.get().getConfig().getStateUrl())) {
				// 应该是数据上报的上报，直接删除不需要存储
				if (stopInfiniteLoop) {
					stopInfiniteLoop = false;
					stateCache.clear();
					return;
				} else {
					stopInfiniteLoop = true;
				}
			} else {
				stopInfiniteLoop = false;
			}
			config.getDbManager().add(new StoredData(DataType.HTTPDATA.name(), PackUtils.packStateJSON(stateCache)));
			LogUtils.logConsole("store state: " + PackUtils.packStateJSON(stateCache));
			stateCache.clear();
			Harvest.get().execute();
		}
	}
	public void startTimerTask() {
		StoreTimerTask timerTask = new StoreTimerTask();
		storeTimer.scheduleAtFixedRate(timerTask, config.getUploadTimeout() * 1000, config.getUploadTimeout() * 1000);
	}

	class StoreTimerTask extends TimerTask {

		@Override
		public void run() {
			try {
				// An exception escaping a TimerTask would cancel the Timer, so failures are caught
				// and logged to keep the schedule running.
				storeAllData();
			} catch (Exception e) {
				LogUtils.logConsole(e.getMessage());
			}
		}
	}

	private synchronized long getLaunchTime() {
		if (isFirstTime) {
			isFirstTime = false;
			return config.getLaunchTime();
		}
		return 0;
	}
}
