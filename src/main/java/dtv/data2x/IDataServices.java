package dtv.data2x;

import dtv.data2.access.IDataModel;

/**
 * Makes data models and sets their save state (the injectable face of the data factory).
 */
public interface IDataServices {

    /**
     * @param argInterface a data interface
     * @return a new model of it
     */
    <T extends IDataModel> T create(Class<T> argInterface);

    /**
     * @param argInterface a data interface
     * @return a new model of it that is never saved
     */
    <T extends IDataModel> T createTransient(Class<T> argInterface);

    /**
     * Marks a model to be written (inserted or updated) by the next save.
     * @param argModel the model
     * @param argRecursive true to mark the models it owns too
     */
    void makeDirty(IDataModel argModel, boolean argRecursive);
}
