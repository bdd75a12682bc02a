package com.calverex.iotapp.common.tools.json;

import java.util.List;

/** JSON to beans and back. */
public interface IJsonParser {
    <T> T parse(String str, Class<T> clazz);

    <T> List<T> parseList(String str, Class<T> clazz);

    String toJson2(Object any);
}
