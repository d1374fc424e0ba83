/*
 * Hands out one shared LazyAudioCatcher, created on the first call; later calls ignore their
 * arguments.
 */
package com.melneza.booklisten;

import com.melneza.booklisten.lazy.LazyAudioCatcher;
import com.melneza.booklisten.lazy.impl.LazyAudioCatcherImpl;

public class AudioCatcherFactory {
	private static LazyAudioCatcher lazyAudioCatcher;
	
	public static LazyAudioCatcher createLazyAudioCatcher(String userAgent, String clientVersion) {
		if (lazyAudioCatcher == null) {
			lazyAudioCatcher = new LazyAudioCatcherImpl(userAgent, clientVersion);
		}
		return lazyAudioCatcher;
	}
}
