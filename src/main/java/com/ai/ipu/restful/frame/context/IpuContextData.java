/*
 * Context data held as a DataMap; ServletManager keeps it in the session and on the current
 * thread.
 */
package com.ai.ipu.restful.frame.context;

import com.ailk.common.data.impl.DataMap;

/**
 * IPU上下文数据
 */
public class IpuContextData extends DataMap {

    private static final long serialVersionUID = 1L;

}
