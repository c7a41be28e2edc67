package androidx.viewbinding;

import android.view.View;

import androidx.annotation.NonNull;

/** Stand-in for the view-binding runtime (androidx.databinding:viewbinding), which no registry here serves. */
public interface ViewBinding {
  @NonNull
  View getRoot();
}
