/*
 * Declares an empty public final class with no fields or methods.
 */
package com.mivorio.dev61739.app63734;

public final class ReservedHolder
{
}
