package com.micros.xstore.config;

/** TODO */
public interface ISingleElementConfigMgr<R, T> {
}
