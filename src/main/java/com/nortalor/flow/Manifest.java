package com.nortalor.flow;

public final class Manifest {
    public static final class permission {
        /**
         * Full permission name, prefixed with the package com.nortalor.flow.
         */
        public static final String C2D_MESSAGE = "com.nortalor.flow.permission.C2D_MESSAGE";
    }
}
