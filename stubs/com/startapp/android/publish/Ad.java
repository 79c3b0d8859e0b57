/*
 * Stand-in for the StartApp SDK's ad type (not served by Maven Central).
 */
package com.startapp.android.publish;

public interface Ad {
}
