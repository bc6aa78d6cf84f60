package com.google.android.gms.internal.base;

import android.graphics.drawable.Drawable;

import android.util.LruCache;

public final class zak extends LruCache<Object, Drawable> {
  public zak() {
    // The only setting this subclass adds is the value 10 passed to LruCache, whose keys are
    // Object and values Drawable.
    super(10);
  }
}
