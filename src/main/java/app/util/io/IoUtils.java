package app.util.io;

import java.io.Closeable;

import kotlin.ExceptionsKt;

public abstract class IoUtils {
  /**
   * A null closeable does nothing. With no cause, any close failure propagates. With a cause, a
   * close failure is added to cause as suppressed and is not thrown.
   */
  public static final void closeSafely(Closeable closeable, Throwable cause) {
    // Any failure is rethrown unchanged without being declared
    try {
      if (closeable == null) {
        return;
      }

      if (cause == null) {
        closeable.close();
        return;
      }

      try {
        closeable.close();
      } catch (Throwable closeError) {
        ExceptionsKt.addSuppressed(cause, closeError);
      }
    } catch (Throwable rethrow) {
      throw sneakyThrow(rethrow);
    }
  }

  /**
   * The unchecked cast to T is erased at runtime, so a checked exception passes through
   * undeclared. The return type only lets callers write "throw".
   */
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    throw (T) thrown;
  }
}
