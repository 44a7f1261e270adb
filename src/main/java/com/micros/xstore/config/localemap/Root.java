package com.micros.xstore.config.localemap;

/** TODO */
public class Root {
}
