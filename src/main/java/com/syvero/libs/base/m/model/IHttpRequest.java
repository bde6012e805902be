package com.syvero.libs.base.m.model;

/** A request of the syvero http engine, as handed back to its callbacks and to the loading dialog. */
public interface IHttpRequest {
}
