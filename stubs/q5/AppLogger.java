package q5;

import android.util.Log;

/** Stand-in for the HTTP GET helper's logger (q5.AppLogger), which no registry here serves. */
public final class AppLogger {
  private static final AppLogger LOGGER = new AppLogger();

  private AppLogger() {
  }

  public static AppLogger getLogger() {
    return LOGGER;
  }

  public void info(String message) {
    Log.i("AppLogger", message);
  }
}
