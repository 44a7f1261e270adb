/* Stand-in for the offline promotion engine's client library (the answer to a cart). */
package com.oracle.promote.offline.model.response;

import com.oracle.shaded.micros.module.deal.model.DealCart;

/**
 * The answer of the engine to a cart.
 */
public class DealCartResponseImpl {
    private Boolean _successful;
    private String _responseCode;
    private String _responseMessage;
    private DealCart _cart;

    /** @param argSuccessful the successful */
    public void setSuccessful(Boolean argSuccessful) {
        _successful = argSuccessful;
    }

    /** @return the response code */
    public String getResponseCode() {
        return _responseCode;
    }

    /** @param argResponseCode the response code */
    public void setResponseCode(String argResponseCode) {
        _responseCode = argResponseCode;
    }

    /** @return the response message */
    public String getResponseMessage() {
        return _responseMessage;
    }

    /** @param argResponseMessage the response message */
    public void setResponseMessage(String argResponseMessage) {
        _responseMessage = argResponseMessage;
    }

    /** @return the cart */
    public DealCart getCart() {
        return _cart;
    }

    /** @param argCart the cart */
    public void setCart(DealCart argCart) {
        _cart = argCart;
    }

    /** @return true if the deals were applied */
    public Boolean isSuccessful() {
        return _successful;
    }
}
