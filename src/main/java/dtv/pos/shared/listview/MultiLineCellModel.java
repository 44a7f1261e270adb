/*
 * Holds two objects given at construction and returns them unchanged as line one and two.
 */
package dtv.pos.shared.listview;

public class MultiLineCellModel {
    private Object _one;
    private Object _two;

    public MultiLineCellModel(Object argData1, Object argData2) {
        _one = argData1;
        _two = argData2;
    }

    public Object getLine1() {
        return _one;
    }

    public Object getLine2() {
        return _two;
    }
}
