package appset;

/**
 * Stand-in for the app-set-ID library's task state (TaskState) that ExpiryChecker is given and does
 * not use, which no registry here serves.
 */
final class TaskState {
}
