package com.calverex.android.dynamic_resource_api;

/**
 * Changes the attributes of views as they are made; registered with AbsTransformerManagerService.
 */
public interface ViewAttributesTransformer {
}
