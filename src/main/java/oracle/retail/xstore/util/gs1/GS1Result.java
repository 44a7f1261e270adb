package oracle.retail.xstore.util.gs1;

/** TODO */
public class GS1Result {
}
