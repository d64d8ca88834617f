/*
 * Runnable base that carries one int code for the run() of anonymous subclasses.
 */
package com.solvotec.playlicense;

abstract class CheckRunnable implements Runnable {
	protected int m_reason;
	
	public CheckRunnable(int reason) {
		m_reason = reason;
	}
}
