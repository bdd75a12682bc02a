/*
 * A pipeline task that clears the stored token through JwtUtil when it runs.
 */
package com.calverex.industry.sdf;

import com.calverex.industry.sdf.util.JwtUtil;
import com.calverex.smart.pipelinemanager.core.task.AbsPipelineTask;

public class SdfLogoutPipeLine extends AbsPipelineTask {
    @Override
    public void run() {
        JwtUtil.instance.clearToken();
    }
}
