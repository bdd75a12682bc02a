/*
 * A pipeline step whose run method does nothing when executed.
 */
package com.calverex.smart.message;

import com.calverex.smart.api.start.AbstractPipeLineRunnable;

public class MessageManagerPipeline extends AbstractPipeLineRunnable {
    @Override
    public void run() {
    }
}
