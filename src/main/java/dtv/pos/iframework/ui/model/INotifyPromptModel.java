package dtv.pos.iframework.ui.model;

/**
 * A prompt that only informs, answered by its buttons.
 */
public interface INotifyPromptModel extends IPromptModel {
}
