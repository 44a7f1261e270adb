/*
 * Declares the two Xcommerce steps: build session parameters, then parse the response.
 */
package dtv.pos.customer.xcommerce;

import java.util.List;
import java.util.Map;

public interface IXcommerceHandler {

    Map<String, String> getInitialParameters();

    List<XcommerceItem> processResponseData(Map<String, String> argResponseData);
}
