/*
 * Returns one fixed text string from a single instance method.
 */
package com.raltalia.pushlib.bugly;

public class BugClass {
    public String bug() {
        return "This is a fixed bug class ===++++";
    }
}
