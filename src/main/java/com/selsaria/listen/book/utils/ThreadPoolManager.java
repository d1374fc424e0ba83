/*
 * Lazily created singleton around a fixed pool of 15 threads; tasks beyond those 15 wait in the
 * executor's unbounded queue.
 */
package com.selsaria.listen.book.utils;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ThreadPoolManager {

	private static ThreadPoolManager instance;
	private ExecutorService executor = null;

	private ThreadPoolManager() {
		executor = Executors.newFixedThreadPool(15);
	}

	public static ThreadPoolManager getInstance() {
		if (instance == null) {
			instance = new ThreadPoolManager();
		}
		return instance;
	}

	public void execute(Runnable runnable) {
		executor.execute(runnable);
	}

}
