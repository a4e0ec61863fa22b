/*
 * Holds the app's C2D_MESSAGE permission name as a string constant inside a nested permission
 * class.
 */
package com.dorteza.incomingcouchgram;

public final class Manifest {
    public static final class permission {
        /**
         * Value for {@code C2D_MESSAGE} permission.
         */
        public static final String C2D_MESSAGE = "com.dorteza.incomingcouchgram.permission.C2D_MESSAGE";
    }
}
