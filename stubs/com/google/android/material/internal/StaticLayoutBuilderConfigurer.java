package com.google.android.material.internal;

/**
 * Stand-in for Material's StaticLayoutBuilderConfigurer, which the Material served here (1.2.1)
 * does not have yet.
 */
public interface StaticLayoutBuilderConfigurer {
}
