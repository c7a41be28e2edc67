package app.sessions.config;

import z7.p_2;

public interface SessionConfigProvider {

    /**
     * Default refresh that implementers delegate to. It returns p_2.a at once and never uses the
     * continuation.
     */
    abstract class DefaultImpls {
        // Default refresh: nothing to reload.
        public static Object refresh(SessionConfigProvider sessionConfigProvider, c8.d_2 continuation) {
            return p_2.a;
        }
    }

    Boolean getSessionEnabled();

    Double getSessionSamplingRate();

    t8.a_2 getSessionRestartTimeout();

    Object refresh(c8.d_2 continuation);
}
