package ads;

import android.content.Context;

/** Stand-in for the ads SDK's ad-network initializer (AdInitializer), which no registry here serves. */
public interface AdInitializer {
  void initializeNetwork(Context context, String networkName);
}
