package com.renvinia;

public final class BuildConfig {
	public final static boolean DEBUG = false;
}
