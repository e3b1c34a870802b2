/*
 * Callback of task-database jobs: onSuccess takes a result object, and by default onFailure
 * forwards its message to onError, which does nothing.
 */
package app.task.db.callback;

/**
 * Result of a task-database job, delivered on the main thread. Callers override onError or
 * onFailure; a failure reaches both.
 */
public interface TaskCallback {
    void onSuccess(Object data);

    default void onError(String msg) {
    }

    default void onFailure(String msg) {
        onError(msg);
    }
}
