/*
 * Stand-in for the app's server (which cannot be had here): income, withdrawal, bank cards and points.
 */
package com.brameria.hshhylyh.backend;

final class IncomeApi {

	private final State st;

	private IncomeApi(State st) {
		this.st = st;
	}

	static void register(BackendServer s, State st) {
		IncomeApi h = new IncomeApi(st);
	}
}
