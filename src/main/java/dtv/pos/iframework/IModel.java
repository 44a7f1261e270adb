package dtv.pos.iframework;

/**
 * Marks a model shown by the screen.
 */
public interface IModel {
}
