package com.micros.xstore.config.cca;

/** TODO */
public class CustomerAccountType {
}
