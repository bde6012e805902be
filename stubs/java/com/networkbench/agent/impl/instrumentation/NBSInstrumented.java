/* Stand-in for the Tingyun (networkbench) APM SDK, which is not served: the trace hooks do nothing, the wrappers do the wrapped work. */
package com.networkbench.agent.impl.instrumentation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.CLASS)
public @interface NBSInstrumented {
}
