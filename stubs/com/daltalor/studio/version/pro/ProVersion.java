package com.daltalor.studio.version.pro;

/**
 * Stand-in for the licence and billing checks, which can't be had here. check() always refuses;
 * isPro() answers unpaid unless a test sets it with setPro.
 */
public class ProVersion {

	private static boolean pro = false;

	public static boolean isPro() {
		return pro;
	}

	public static boolean check() {
		return false;
	}

	/** For tests only. */
	public static void setPro(boolean value) {
		pro = value;
	}
}
