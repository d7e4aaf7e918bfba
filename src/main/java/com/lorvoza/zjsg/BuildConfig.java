package com.lorvoza.zjsg;

public final class BuildConfig {
  public final static boolean DEBUG = Boolean.parseBoolean("true");
}
