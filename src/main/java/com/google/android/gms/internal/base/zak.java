package com.google.android.gms.internal.base;

import android.graphics.drawable.Drawable;

import unnamed.BoundedCache;

public final class zak extends BoundedCache<Object, Drawable> {
  public zak() {
    // The only setting this subclass adds is the value 10 passed to BoundedCache, whose keys are
    // Object and values Drawable.
    super(10);
  }
}
