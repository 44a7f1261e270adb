package oracle.retail.xstore.util.gs1;

/** TODO */
public enum GS1FieldName {
    GTIN;
}
