/*
 * Declares a public class with no members of its own.
 */
package com.raltalia.common.eventbus;

public class Socket {
}
