/* Stand-in for another product's client class, with only the members this program calls. */
package com.micros_retail.xm.cheetah.data;

/** TODO */
public class SpecialInstruction {
}
