/* Stand-in for the vendor SDK's ProductBean: a device's product, its category and its data point schema. */
package com.calverex.smart.sdk.bean;

import java.util.HashMap;
import java.util.Map;

public class ProductBean {
    private String category = "";
    private String categoryCode = "";
    private final SchemaInfo schemaInfo = new SchemaInfo();

    public String getCategory() { return category; }
    public void setCategory(String category) { this.category = category; }
    public String getCategoryCode() { return categoryCode; }
    public void setCategoryCode(String categoryCode) { this.categoryCode = categoryCode; }
    public SchemaInfo getSchemaInfo() { return schemaInfo; }

    /** The product's data points by code. */
    public static class SchemaInfo {
        private final Map<String, Object> dpCodeSchemaMap = new HashMap<>();

        public Map<String, Object> getDpCodeSchemaMap() { return dpCodeSchemaMap; }
    }
}
