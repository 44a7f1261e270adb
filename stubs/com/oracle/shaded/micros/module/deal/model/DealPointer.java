/* Stand-in for the offline promotion engine's deal model (a reference to an applied deal). */
package com.oracle.shaded.micros.module.deal.model;

/**
 * Points at a deal application of the cart.
 */
public class DealPointer {
    private int _applicationSeq;

    /** @return the application seq */
    public int getApplicationSeq() {
        return _applicationSeq;
    }

    /** @param argApplicationSeq the application seq */
    public void setApplicationSeq(int argApplicationSeq) {
        _applicationSeq = argApplicationSeq;
    }
}
