// Stand-in for the coolerfall download manager: not served by any reachable registry.
package com.coolerfall.download;

public enum Priority {
    HIGH
}
