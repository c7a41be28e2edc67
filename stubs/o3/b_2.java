package o3;

/** Stand-in for the app-set-ID client interface (o3.b_2, AppSetIdClient), which no registry here serves. */
public interface b_2 {
  /** getAppSetIdInfo: a task with the app set ID (an o3.c_2). */
  l4.h_2 a();
}
