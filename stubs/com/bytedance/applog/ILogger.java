// Stand-in for the AppLog analytics SDK, which can't be had here: where it would write its log.
package com.bytedance.applog;

public interface ILogger {
    void log(String msg, Throwable t);
}
