package oracle.retail.xstore.util.htmlgen.builder;

/**
 * Makes the HTML elements.
 */
public class ElementFactory {
    private ElementFactory() {
    }

    /** @return a new html element */
    public static ComplexElement html() {
        return new ComplexElement("html");
    }

    /** @return a new head element */
    public static ComplexElement head() {
        return new ComplexElement("head");
    }

    /** @return a new style element */
    public static ComplexElement style() {
        return new ComplexElement("style");
    }

    /** @return a new body element */
    public static ComplexElement body() {
        return new ComplexElement("body");
    }

    /** @return a new div element */
    public static ComplexElement div() {
        return new ComplexElement("div");
    }
}
