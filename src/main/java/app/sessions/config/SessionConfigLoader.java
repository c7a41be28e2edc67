package app.sessions.config;

import java.util.Map;

import c8.d_2;
import k8.p_2;

/**
 * Loads session configuration from data and reports completion through continuation.
 */
public interface SessionConfigLoader {
    Object fetch(Map data, p_2 sessionEnabledCheck, p_2 sessionSamplingCheck, d_2 continuation);
}
