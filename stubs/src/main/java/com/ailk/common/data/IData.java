package com.ailk.common.data;

/**
 * Stand-in written for this project for the outside data library's IData: only the members the
 * project calls. It is not a java.util.Map, so Spring's own Map argument resolver leaves IData
 * parameters to IDataArgumentResolver.
 */
public interface IData {

	Object get(Object key);

	Object put(String key, Object value);

	boolean isEmpty();

	boolean containsKey(Object key);
}
