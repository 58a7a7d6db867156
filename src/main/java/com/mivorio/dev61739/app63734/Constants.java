/*
 * Holds no members, and the private constructor blocks creating instances.
 */
package com.mivorio.dev61739.app63734;

public final class Constants {

    private Constants() {
    }
}
