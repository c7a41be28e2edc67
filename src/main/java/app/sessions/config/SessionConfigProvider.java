package app.sessions.config;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.time.Duration;

public interface SessionConfigProvider {

    /**
     * Default refresh that implementers delegate to. It returns Unit at once and never uses the
     * continuation.
     */
    abstract class DefaultImpls {
        // Default refresh: nothing to reload.
        public static Object refresh(SessionConfigProvider sessionConfigProvider, Continuation continuation) {
            return Unit.INSTANCE;
        }
    }

    Boolean getSessionEnabled();

    Double getSessionSamplingRate();

    Duration getSessionRestartTimeout();

    Object refresh(Continuation continuation);
}
