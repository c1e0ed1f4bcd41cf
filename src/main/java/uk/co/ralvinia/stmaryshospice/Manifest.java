/*
 * Holds the C2D_MESSAGE permission name as a string constant.
 */
package uk.co.ralvinia.stmaryshospice;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE="uk.co.ralvinia.stmaryshospice.permission.C2D_MESSAGE";
    }
}
