/* Stand-in for the vendor pipeline task base class: PipeLineManager creates the task and calls run(). */
package com.calverex.smart.api.start;

public abstract class AbstractPipeLineRunnable implements Runnable {
}
