/*
 * Declares one suspending-style fetch that takes a data map, two two-argument callbacks and a
 * continuation.
 */
package app.sessions.config;

import java.util.Map;

import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;

public interface SessionConfigLoader {
    Object fetch(Map data, Function2 sessionEnabledCheck, Function2 sessionSamplingCheck, Continuation continuation);
}
