/*
 * Stand-in for the app's server (which cannot be had here): background handlers: push, IM signature, face check, WeChat and share calls.
 */
package com.brameria.hshhylyh.backend;

final class CoreApi {

	private final State st;

	private CoreApi(State st) {
		this.st = st;
	}

	static void register(BackendServer s, State st) {
		CoreApi h = new CoreApi(st);
	}
}
