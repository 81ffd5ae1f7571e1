package com.valratra.lygjt;

public final class BuildConfig {
  public static final boolean DEBUG = true;
}
