package callback;

/** Stand-in for data transport's schedule callback (ScheduleCallback), which no registry here serves. */
public interface ScheduleCallback {
  /** Called with null on success, or with the failure. */
  void onSchedule(Exception error);
}
