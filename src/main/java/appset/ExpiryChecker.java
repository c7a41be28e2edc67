package appset;

import com.google.android.gms.common.util.DefaultClock;

final class ExpiryChecker implements Runnable {

    final WaterRecordCheck waterRecordCheck;

    ExpiryChecker(WaterRecordCheck waterRecordCheck, TaskState taskState) {
        this.waterRecordCheck = waterRecordCheck;
    }

    @Override
    public final void run() {
        long expiryTime = this.waterRecordCheck.getExpiryTime();
        // -1 means no expiry is stored; otherwise state resets once the current time passes it.
        if (expiryTime != -1L && DefaultClock.getInstance().currentTimeMillis() > expiryTime) {
            WaterRecordCheck.reset(WaterRecordCheck.getState(this.waterRecordCheck));
        }
    }
}
