/* Stand-in for the vendor SDK's standard product config; only the function schema of one DP is used. */
package com.calverex.smart.sdk.bean;

import java.util.Map;

public class ProductStandardConfig {
    /** A DP's standard code and, for composite DPs, the command template and its key-to-DP-id map. */
    public static class FunctionSchemaBean {
        private String standardCode;
        private String strategyValue;
        private Map<String, Object> relationDpIdMaps;

        public String getStandardCode() { return standardCode; }
        public void setStandardCode(String standardCode) { this.standardCode = standardCode; }
        public String getStrategyValue() { return strategyValue; }
        public void setStrategyValue(String strategyValue) { this.strategyValue = strategyValue; }
        public Map<String, Object> getRelationDpIdMaps() { return relationDpIdMaps; }
        public void setRelationDpIdMaps(Map<String, Object> maps) { this.relationDpIdMaps = maps; }
    }
}
