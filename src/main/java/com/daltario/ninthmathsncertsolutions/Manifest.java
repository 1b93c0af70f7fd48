/*
 * Declares one permission-name string constant, nested under a permission class.
 */
package com.daltario.ninthmathsncertsolutions;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE="com.daltario.ninthmathsncertsolutions.permission.C2D_MESSAGE";
    }
}
