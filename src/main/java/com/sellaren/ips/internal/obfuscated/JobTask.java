package com.sellaren.ips.internal.obfuscated;

/**
 * A task that belongs to a job.
 */
public abstract class JobTask extends BaseTask implements Refreshable, StateProvider {

  public Scheduler job;

  /**
   * Sets the job of this task.
   */
  public final void setJob(Scheduler scheduler) {
    this.job = scheduler;
  }


  /**
   * Always {@code true} by default.
   */
  @Override
  public boolean isReady() {
    return true;
  }

  /**
   * Hands this task to the job it belongs to.
   */
  @Override
  public void refresh() {
    getJob().refresh(this);
  }

  /**
   * Always {@code null} by default.
   */
  @Override
  public ActiveList getState() {
    return null;
  }

  /**
   * Returns the job that this task is associated with.
   *
   * @return the job
   */
  public final Scheduler getJob() {
    // Returns the job set through setJob; with none set, Preconditions.throwUninitialized is
    // called with the name "job".
    if (job != null) return job;
    else Preconditions.throwUninitialized("job");
    return null;
  }

  @Override
  public String toString() {
    // Calls getJob(), so printing a task that has no job also reaches the uninitialized-job path.
    return DebugStrings.getSimpleClassName(this) + '@' + DebugStrings.identityHashHex(this) + '[' +  "job@" + DebugStrings.identityHashHex(getJob()) + ']';
  }
}
