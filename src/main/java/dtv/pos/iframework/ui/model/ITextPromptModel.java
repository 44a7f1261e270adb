package dtv.pos.iframework.ui.model;

/**
 * A prompt asking for a text.
 */
public interface ITextPromptModel extends IPromptModel {

    /** @return the text shown at first */
    String getDefaultText();
}
