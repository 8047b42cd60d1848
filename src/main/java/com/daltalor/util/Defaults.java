/*
 * Stateless final class with only an empty public constructor.
 */
package com.daltalor.util;

public final class Defaults {

	public Defaults() {
	}

}
