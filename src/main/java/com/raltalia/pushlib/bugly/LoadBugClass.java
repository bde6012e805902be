/*
 * Creates a new BugClass and returns its text through one static call.
 */
package com.raltalia.pushlib.bugly;

public class LoadBugClass {
    public static String getBugString() {
        BugClass bug = new BugClass();
        return bug.bug();
    }
}
