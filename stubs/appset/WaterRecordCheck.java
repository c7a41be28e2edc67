package appset;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

/**
 * Stand-in for the app-set-ID library's local fallback client (named WaterRecordCheck in the first
 * commit; it has nothing to do with the app's water records), which no registry here serves. It
 * keeps an app-scoped ID of its own in shared preferences.
 */
final class WaterRecordCheck implements o3.b_2 {
  private static final String KEY_ID = "app_set_id";
  private static final String KEY_EXPIRY = "app_set_id_expiry_time";

  private final SharedPreferences state;

  private WaterRecordCheck(Context context) {
    this.state = context.getSharedPreferences("app_set_id_storage", Context.MODE_PRIVATE);
  }

  static o3.b_2 createFallback(Context context) {
    return new WaterRecordCheck(context);
  }

  /** The stored ID, made and stored first when there is none. Scope 1 is the app's own. */
  @Override
  public l4.h_2 a() {
    String id = state.getString(KEY_ID, null);
    if (id == null) {
      id = UUID.randomUUID().toString();
      state.edit().putString(KEY_ID, id).apply();
    }
    return l4.k_2.forResult(new o3.c_2(id, 1));
  }

  /** When the stored ID expires, or -1 when no expiry is stored. */
  long getExpiryTime() {
    return state.getLong(KEY_EXPIRY, -1L);
  }

  static SharedPreferences getState(WaterRecordCheck check) {
    return check.state;
  }

  /** Drops the stored ID, so that the next one is new. */
  static void reset(SharedPreferences state) {
    state.edit().clear().apply();
  }
}
