/* Stand-in for another product's client class, with only the members this program calls. */
package com.oracle.shaded.micros.module.deal.model;

/** TODO */
public class DealCartLine {
}
