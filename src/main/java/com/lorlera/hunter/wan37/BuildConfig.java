package com.lorlera.hunter.wan37;

public final class BuildConfig {
  public static final boolean DEBUG = false;
}
