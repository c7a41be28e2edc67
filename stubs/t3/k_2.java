package t3;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.Status;

import l4.i_2;

/** Stand-in for Play services' TaskUtil (t3.k_2), which no registry here serves. */
public final class k_2 {
  private k_2() {
  }

  /** setResultOrApiException: the result on success, otherwise an ApiException of the status. */
  public static void a(Status status, Object result, i_2 taskSource) {
    if (status.isSuccess()) {
      taskSource.setResult(result);
    } else {
      taskSource.setException(new ApiException(status));
    }
  }
}
