package com.micros.xstore.config.impl;

/** TODO */
public class CustomerAccountConfigMgr {
}
