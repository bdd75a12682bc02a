/* Stand-in for the vendor device SDK's DP schema: id, code, name, type and the type's properties as JSON text. */
package com.calverex.smart.android.device.bean;

public class SchemaBean {
    private String id;
    private String code;
    private String name;
    private String schemaType;
    private String property;

    public String getId() { return id; }
    public void setId(String id) { this.id = id; }
    public String getCode() { return code; }
    public void setCode(String code) { this.code = code; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public String getSchemaType() { return schemaType; }
    public void setSchemaType(String schemaType) { this.schemaType = schemaType; }
    public String getProperty() { return property; }
    public void setProperty(String property) { this.property = property; }
}
