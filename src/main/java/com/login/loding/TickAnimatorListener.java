/*
 * Told when a TickView's check animation starts, and when it ends without being cancelled.
 */
package com.login.loding;

public interface TickAnimatorListener {
    void onAnimationStart(TickView view);

    void onAnimationEnd(TickView view);
}
