/*
 * Delivers a failed request: calls onFailure with the task's id, then dismisses the task's
 * progress dialog.
 */
package com.bellania.vipworld.task;

class FailureRunnable implements Runnable {
    final ApiRequestTask task;

    FailureRunnable(ApiRequestTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        task.callback.onFailure(task.requestId);
        task.dismissDialog();
    }
}
