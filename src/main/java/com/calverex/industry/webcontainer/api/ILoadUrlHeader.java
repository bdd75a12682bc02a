package com.calverex.industry.webcontainer.api;

import java.util.Map;

/**
 * The request headers a web container loads its pages with.
 */
public interface ILoadUrlHeader {
    Map<String, String> getHeader();
}
