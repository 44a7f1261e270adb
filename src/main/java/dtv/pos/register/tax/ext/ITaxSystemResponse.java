package dtv.pos.register.tax.ext;

/**
 * A marker interface to be extended by vendors' implementations of a tax system response.
 *
 */
public interface ITaxSystemResponse {

}
