/* Stand-in for another product's client class, with only the members this program calls. */
package com.oracle.promote.offline.model;

/** TODO */
public class DealCustomerImpl {
}
