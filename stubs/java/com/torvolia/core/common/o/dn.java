// Stand-in for the core SDK's log words.
package com.torvolia.core.common.o;

/**
 * Holds fixed strings used as log words.
 */
public class dn {
    public static class nd {
        public static final String nn = "MediaVideo";
        public static final String od = "load";
        public static final String mn = "start";
        public static final String oo = "isReady";
        public static final String oq = "checkAdStatus";
        public static final String sendEvent = "sendEvent";
    }
}
