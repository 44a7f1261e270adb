package com.micros.xstore.config.report;

/** TODO */
public class ReportDefinition {
}
