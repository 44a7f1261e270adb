package dtv.pos.framework.email;

/**
 * The e-mail templates; each is the class path resource {@code config/email/<NAME>.html}.
 */
public enum EmailTemplateType {
    /** An e-mailed receipt. */
    EMAIL_RECEIPT,
    /** An order was received at the store. */
    ORDER_RECEIVED,
    /** An order was shipped. */
    ORDER_SHIPPED,
    /** Items of an order were reserved. */
    ORDER_RESERVED,
    /** A pay-by-link request for a customer account. */
    PAY_BY_LINK_ACCOUNT;

    /** @return the name of the template */
    public String getName() {
        return name();
    }

    /** @return the class path resource of the template */
    public String getResource() {
        return "config/email/" + name() + ".html";
    }
}
