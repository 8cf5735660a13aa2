/*
 * Keeps one process-wide pingback factory that passes each pingback request to a delegate given at
 * initialization.
 */
package com.norlelor.pingback;

/**
 * PUBLIC API. Use this class to generate pingback.<br/>
 * singleton pattern.<br/>
 */
public class PingbackFactory implements IPingbackFactory {

	private static IPingbackFactory singleton;

	private IPingbackFactory delegate;

	public static synchronized void initliaze(IPingbackFactory component) {
		// Later calls are ignored while a singleton exists, so the delegate can only be replaced
		// by calling release and then initializing again.
		if (singleton == null) {
			singleton = new PingbackFactory(component);
		}
	}

	public static synchronized void release() {
		singleton = null;
	}

	/**
	 * Not synchronized, and returns null before initialization or after release.
	 */
	public static IPingbackFactory instance() {
		return singleton;
	}

	private PingbackFactory(IPingbackFactory delegate) {
		this.delegate = delegate;
	}

	@Override
	public IPingback createPingback(int url_id) {
		return delegate.createPingback(url_id);
	}
}
