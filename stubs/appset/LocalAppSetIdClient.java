package appset;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.android.gms.appset.AppSetIdClient;
import com.google.android.gms.appset.AppSetIdInfo;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.UUID;

/**
 * Stand-in for the app-set-ID library's local fallback client. The library's own
 * (com.google.android.gms.internal.appset.zzl) can only be made from its own package. It keeps an
 * app-scoped ID of its own in shared preferences.
 */
final class LocalAppSetIdClient implements AppSetIdClient {
  private static final String KEY_ID = "app_set_id";
  private static final String KEY_EXPIRY = "app_set_id_expiry_time";

  private final SharedPreferences state;

  private LocalAppSetIdClient(Context context) {
    this.state = context.getSharedPreferences("app_set_id_storage", Context.MODE_PRIVATE);
  }

  static AppSetIdClient createFallback(Context context) {
    return new LocalAppSetIdClient(context);
  }

  /** The stored ID, made and stored first when there is none. Scope 1 is the app's own. */
  @Override
  public Task<AppSetIdInfo> getAppSetIdInfo() {
    String id = state.getString(KEY_ID, null);
    if (id == null) {
      id = UUID.randomUUID().toString();
      state.edit().putString(KEY_ID, id).apply();
    }
    return Tasks.forResult(new AppSetIdInfo(id, 1));
  }

  /** When the stored ID expires, or -1 when no expiry is stored. */
  long getExpiryTime() {
    return state.getLong(KEY_EXPIRY, -1L);
  }

  static SharedPreferences getState(LocalAppSetIdClient check) {
    return check.state;
  }

  /** Drops the stored ID, so that the next one is new. */
  static void reset(SharedPreferences state) {
    state.edit().clear().apply();
  }
}
