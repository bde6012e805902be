package com.syvero.flash.core.runtime;

/**
 * Hot-fix hook: a class whose static {@code $flashChange} is set hands each call to it, named by its
 * descriptor ("name.(args)ret"). While the field is null, the class runs its own code.
 */
public interface FlashChange {
    Object _access$dispatch(String descriptor, Object... args);
}
