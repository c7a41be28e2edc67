package common;

import java.util.Arrays;
import java.util.Objects;

/**
 * Stand-in for Play services' object helpers (ObjectHelper: equal, hash, toStringHelper), which no
 * registry here serves.
 */
public final class ObjectHelper {
  private ObjectHelper() {
  }

  public static boolean equal(Object a, Object b) {
    return Objects.equals(a, b);
  }

  public static int hash(Object... values) {
    return Arrays.hashCode(values);
  }

  public static ToStringHelper toStringHelper(Object instance) {
    return new ToStringHelper(instance);
  }

  /** Builds "ClassName{name=value, ...}". */
  public static final class ToStringHelper {
    private final StringBuilder text;
    private boolean first = true;

    private ToStringHelper(Object instance) {
      this.text = new StringBuilder(instance.getClass().getSimpleName()).append('{');
    }

    public ToStringHelper add(String name, Object value) {
      if (!first) {
        text.append(", ");
      }
      first = false;
      text.append(name).append('=').append(value);
      return this;
    }

    @Override
    public String toString() {
      return text + "}";
    }
  }
}
