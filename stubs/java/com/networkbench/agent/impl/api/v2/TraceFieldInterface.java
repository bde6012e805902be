/* Stand-in for the Tingyun (networkbench) APM SDK, which is not served: the trace hooks do nothing, the wrappers do the wrapped work. */
package com.networkbench.agent.impl.api.v2;

public interface TraceFieldInterface {
}
