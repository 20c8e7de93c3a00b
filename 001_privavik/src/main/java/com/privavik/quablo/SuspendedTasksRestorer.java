/*
 * On refresh, adds every held task back onto the executor's queue; the held collection itself is
 * left as it is.
 */
package com.privavik.quablo;

import java.util.Collection;

class SuspendedTasksRestorer implements Refreshable {

  final TaskExecutor2 taskExecutor;

  private final Collection suspendedTasks;

  SuspendedTasksRestorer(final TaskExecutor2 taskExecutor, final Collection suspendedTasks) {
    this.taskExecutor = taskExecutor;
    this.suspendedTasks = suspendedTasks;
  }

  @Override
  public void refresh() {
    taskExecutor.queue.addAll(suspendedTasks);
  }
}
