package com.calverex.iotapp.common.tools.json;

import java.util.List;

/** JSON to beans and back. */
public interface IJsonParser {
    <T> T parse(String json, Class<T> clazz);

    <T> List<T> parseList(String json, Class<T> clazz);

    String toJson(Object any);
}
