/*
 * Coroutine dispatcher backed by a single TaskScheduler that the constructor builds from the pool
 * sizes, keep-alive time and thread name. dispatch and dispatchYield hand blocks to that scheduler
 * without a task context, submit forwards a task context and tail flag as given, and close shuts
 * the scheduler down.
 */
package com.sellaren.ips.internal.obfuscated;

public class ThreadPoolDispatcher extends ClosableContextElement {

	private final int corePoolSize;
	private final int maxPoolSize;
	private final long keepAliveTime;
	private final String threadName;

	private TaskScheduler scheduler;

	public ThreadPoolDispatcher(int corePoolSize, int maxPoolSize, long keepAliveTime, String threadName) {
		this.corePoolSize = corePoolSize;
		this.maxPoolSize = maxPoolSize;
        this.keepAliveTime = keepAliveTime;
		this.threadName = threadName;

		this.scheduler = createScheduler();
	}

	private TaskScheduler createScheduler() {
		return new TaskScheduler(corePoolSize, maxPoolSize, keepAliveTime, threadName);
	}

    @Override
    public void dispatchYield(kotlin.coroutines.CoroutineContext context, Runnable block) {
        // Passes true where dispatch passes false, in the position that submit fills with
        // tailDispatch.
        TaskScheduler.dispatchDefault(this.scheduler, block, null, true, 2, null);
    }

    @Override
    public void dispatch(kotlin.coroutines.CoroutineContext context, Runnable block) {
        TaskScheduler.dispatchDefault(this.scheduler, block, null, false, 6, null);
    }

	public final void submit(Runnable command, IntSource taskContext, boolean tailDispatch) {
		// Unlike dispatch, the caller chooses both the task context and the tail flag.
		scheduler.dispatch(command, taskContext, tailDispatch);
	}

	@Override
	public void close() {
		scheduler.close();
	}

}
