/*
 * Holds the push-message permission name as a string constant.
 */
package com.norvoro.avis.specialcar;

public final class Manifest {

    public static final class permission {
        public static final String JPUSH_MESSAGE = "com.norvoro.avis.specialcar.permission.JPUSH_MESSAGE";
    }
}
