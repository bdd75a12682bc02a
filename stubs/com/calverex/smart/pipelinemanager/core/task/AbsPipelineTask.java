/* Stand-in for the newer vendor pipeline task base class: PipeLineManager creates the task and calls run(). */
package com.calverex.smart.pipelinemanager.core.task;

public abstract class AbsPipelineTask implements Runnable {
}
