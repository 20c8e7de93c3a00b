/*
 * Runs one table pipeline over a stream of project files. begin builds the pipeline from the
 * factory and sets up its processors, accept extracts entities from each file, and end resets the
 * pipeline. begin must run before accept or end, because the pipeline field is only assigned
 * there.
 */
package com.privavik.quablo;

final class TaskRunner3 implements ValueListener<ProjectFile> {
  private final ErrorCollector errors;
  private final ErrorDetails table;
  private final Lifecycle<ProjectFile> lifecycle;
  private final TablePipeline factory;
  private TablePipeline pipeline;

  TaskRunner3(TablePipeline factory,
      ErrorDetails table, ErrorCollector errors,
      Lifecycle<ProjectFile> lifecycle) {
    super();
    this.table = table;
    this.factory = factory;
    this.errors = errors;
    this.lifecycle = lifecycle;
  }

  /**
   * Marks a file archived after success or after an unexpected error, which is recorded under the
   * file's name; an AppException leaves it unarchived and records nothing.
   */
  @Override
  public void accept(ProjectFile elem) {
    try {
      pipeline.extractEntities(elem, lifecycle);
      elem.setArchived(true);
    } catch (AppException ex) {
      elem.setArchived(false);
    } catch (Exception ex) {
      errors.add(elem.getName(), ex);
      elem.setArchived(true);
    }
  }

  /**
   * A new pipeline per pass means a reused runner never carries processor state from an earlier
   * pass.
   */
  @Override
  public void begin() {
    pipeline = factory.newInstance();
    pipeline.initProcessors(table, true);
  }

  @Override
  public void end() {
    // Errors from reset are recorded without a file name and aren't rethrown, so the caller's pass
    // still completes.
    try {
      pipeline.reset();
    } catch (Exception ex) {
      errors.add(ex);
    }
  }

}
