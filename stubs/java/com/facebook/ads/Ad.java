// Stand-in for Audience Network's Ad: the served 5.8.0 can't run on the JVM (embedded dex).
package com.facebook.ads;

public interface Ad {
}
