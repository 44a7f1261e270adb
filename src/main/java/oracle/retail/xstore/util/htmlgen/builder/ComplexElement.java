package oracle.retail.xstore.util.htmlgen.builder;

/** TODO */
public class ComplexElement {
}
