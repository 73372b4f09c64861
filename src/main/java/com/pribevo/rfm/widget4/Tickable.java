/*
 * Declares a single tick() method for objects that a caller advances step by step.
 */
package com.pribevo.rfm.widget4;

public interface Tickable {
    void tick();
}
