/* Stand-in for another product's client class, with only the members this program calls. */
package weblogic.utils;

/** TODO */
public class StringUtils {
}
