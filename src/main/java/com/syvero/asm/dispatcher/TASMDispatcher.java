package com.syvero.asm.dispatcher;

/**
 * Hook that instrumented callbacks call first, with the receiver, the callback's arguments and, last,
 * a descriptor "interface|method|[parameter types]|return type|flag". No tracer is attached in this
 * build, so a call only passes through.
 */
public class TASMDispatcher {
    public static void dispatchVirtualMethod(Object target, Object... argsAndDescriptor) {
    }
}
