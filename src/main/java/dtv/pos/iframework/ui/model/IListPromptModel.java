package dtv.pos.iframework.ui.model;

import java.util.List;

/**
 * A prompt asking to pick from a list.
 * @param <T> the type of the elements
 */
public interface IListPromptModel<T> extends IPromptModel {

    /** @return the elements offered */
    List<T> getElements();
}
