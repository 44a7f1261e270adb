package oracle.retail.xstore.service.prices;

/** TODO */
public class PriceContextDTO {
}
