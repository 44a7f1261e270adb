/*
 * Holds the comment list for a list input model, sorting it when a comparator is held, and pushes
 * the elements into the underlying list model through UIServices.invoke.
 */
package dtv.pos.common;

import dtv.data2.access.IDataModel;
import dtv.pos.framework.ui.model.DefaultListInputModel;
import dtv.ui.UIServices;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

@SuppressWarnings("rawtypes")
public class CommentListModel<T extends IDataModel> extends DefaultListInputModel {

    private List<T> _comments;
    private Comparator<T> _comparator;

    public List<? extends Object> getComments() {
        return _comments;
    }

    public void setComments(List<T> argComments) {
        _comments = argComments;

        // Sorting is done in place on the list the caller passed, so that same list, now
        // reordered, is what gets stored and shown.
        if (_comparator != null) {
            Collections.sort(_comments, _comparator);
        }

        UIServices.invoke(new Runnable() {

                              public void run() {
                                  getModel().setElements(argComments);
                              }
                          });
    }

    /**
     * @param argComparator the comparator to set; currently ignored
     */
    public void setComparator(Comparator<T> argComparator) {
    }
}
