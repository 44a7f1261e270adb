package dtv.cheetah.operations.req;

import com.micros_retail.xm.cheetah.data.Interaction;
import dtv.pos.framework.op.req.AbstractFormRequest;

/**
 * Builds a mobile interaction (e.g. signature capture) from a form request.
 */
public interface IFormInteractionBuilder<T extends Interaction> {
    /**
     * @param argFormRequest the form request
     * @return the interaction
     */
    T buildInteraction(AbstractFormRequest argFormRequest);
}
