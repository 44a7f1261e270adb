/*
 * Builds a customer's activity timeline as a List whose elements are grouped by calendar day and
 * kept newest first. Each model's date is turned into a "dd/MM/yyyy" key, and models sharing a key
 * go into one list in a TreeMap whose comparator orders the keys by the day they parse back to,
 * latest day first. add() puts each model into its day's list and re-sorts that list newest first.
 * Only the iterator reads the models back out, and it sets each returned model's first/last flags
 * as it goes. Index-based List operations are not supported and throw
 * UnsupportedOperationException.
 */
package dtv.pos.customer.activitystream;

import dtv.pos.iframework.form.IActivityModel;
import dtv.util.ThreadSafeFormat;

import java.lang.reflect.Array;
import java.text.Format;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.ConcurrentModificationException;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import java.util.Map;
import java.util.TreeMap;

public class ActivityStream implements List<IActivityModel> {

    /**
     * One shared formatter cuts a date down to its day, so two activities at 09:00 and 17:30 on
     * the same day get the same key; fromMapKey and toMapKey must use this same pattern or keys
     * will not round-trip.
     */
    private final static Format mapKeyFormatter = ThreadSafeFormat.getDateInstance("dd/MM/yyyy");
    private final static ActivityComparator activityComparator = new ActivityComparator();

    /**
     * Turns a day key back into a Date at the start of that day, or returns null when the text
     * does not parse; the key comparator relies on this to order days.
     */
    public static Date fromMapKey(String argKey) {
        Date date = null;
        try {
            date = (Date) mapKeyFormatter.parseObject(argKey);
        } catch (ParseException e) {
            // do nothing ...
        }
        return date;
    }

    public static String toMapKey(Date argDate) {
        return mapKeyFormatter.format(argDate);
    }

    /**
     * Day key to that day's models, with the keys ordered newest day first by
     * MapKeyDateComparator; remove() deletes a day as soon as its list becomes empty.
     */
    private Map<String, List<IActivityModel>> activities_ = new TreeMap<>(new MapKeyDateComparator());

    /**
     * Running element count kept beside the map, because the map's own size counts days rather
     * than models.
     */
    private int size_;


    @Override
    public boolean add(IActivityModel argE) {
        // A null date cannot be keyed, so it is rejected before anything is stored.
        boolean success = false;
        if (argE.getDate() == null) {
            throw new NullPointerException("Date cannot be null.");
        }
        // Creates the day's list on the first model for that day; addTo then inserts the model and
        // keeps the list ordered.
        if (activities_.get(toMapKey(argE.getDate())) == null) {
            activities_.put(toMapKey(argE.getDate()),
                    new ArrayList<IActivityModel>());
        }
        success = addTo(argE, activities_.get(toMapKey(argE.getDate())));
        // The count goes up by one on every call, whatever addTo reports.
        size_++;
        return success;
    }

    @Override
    public void add(int argIndex, IActivityModel argElement) {
        throw new UnsupportedOperationException();
    }

    @Override
    public boolean addAll(Collection<? extends IActivityModel> argC) {
        // Returns true if at least one add succeeded; a null collection adds nothing and gives
        // false.
        boolean success = false;
        if (argC != null) {
            for (IActivityModel model : argC) {
                success |= add(model);
            }
        }
        return success;
    }

    @Override
    public boolean addAll(int argIndex, Collection<? extends IActivityModel> argC) {
        throw new UnsupportedOperationException();
    }

    @Override
    public void clear() {
        activities_.clear();
        size_ = 0;
    }

    @Override
    public boolean contains(Object argO) {
        // Looks only in the list for the model's own day, so a model whose date has changed since
        // it was added may not be found.
        if (argO instanceof IActivityModel) {
            IActivityModel model = (IActivityModel) argO;
            List<IActivityModel> list = activities_.get(toMapKey(model.getDate()));
            return list != null && list.contains(model);
        }
        return false;
    }

    @Override
    public boolean containsAll(Collection<?> argC) {
        // Checks every element without stopping early; an empty collection gives true.
        boolean contains = true;
        Iterator<?> it = argC.iterator();
        while (it.hasNext()) {
            contains &= contains(it.next());
        }
        return contains;
    }

    @Override
    public IActivityModel get(int argIndex) {
        throw new UnsupportedOperationException();
    }

    @Override
    public int indexOf(Object argO) {
        throw new UnsupportedOperationException();
    }

    @Override
    public boolean isEmpty() {
        // Works because remove() drops empty day lists, so an empty map means no models are left.
        return activities_.isEmpty();
    }

    @Override
    public Iterator<IActivityModel> iterator() {
        return new ActivityStreamIterator();
    }

    @Override
    public int lastIndexOf(Object argO) {
        throw new UnsupportedOperationException();
    }

    @Override
    public ListIterator<IActivityModel> listIterator() {
        throw new UnsupportedOperationException("See iterator()");
    }

    @Override
    public ListIterator<IActivityModel> listIterator(int argIndex) {
        throw new UnsupportedOperationException();
    }

    @Override
    public IActivityModel remove(int argIndex) {
        throw new UnsupportedOperationException();
    }

    @Override
    public boolean remove(Object argO) {
        // Finds the model's day list by its current date, removes it there, lowers the count, and
        // drops the day once its list is empty so that isEmpty() stays correct.
        boolean success = false;
        if (argO instanceof IActivityModel) {
            IActivityModel model = (IActivityModel) argO;
            if (activities_.get(toMapKey(model.getDate())) == null) {
                return false;
            }
            success = activities_.get(toMapKey(model.getDate())).remove(
                    model);
            if (success) {
                size_--;
                if (activities_.get(toMapKey(model.getDate())).isEmpty()) {
                    activities_.remove(toMapKey(model.getDate()));
                }
            }
        }
        return success;
    }

    @Override
    public boolean removeAll(Collection<?> argC) {
        // Removes each element in turn and returns true if any one of them was removed.
        boolean success = false;
        Iterator<?> it = argC.iterator();
        while (it.hasNext()) {
            success |= remove(it.next());
        }
        return success;
    }

    @Override
    public boolean retainAll(Collection<?> argC) {
        throw new UnsupportedOperationException();
    }

    @Override
    public IActivityModel set(int argIndex, IActivityModel argElement) {
        throw new UnsupportedOperationException();
    }

    @Override
    public int size() {
        return size_;
    }

    @Override
    public List<IActivityModel> subList(int argFromIndex, int argToIndex) {
        throw new UnsupportedOperationException();
    }

    @Override
    public Object[] toArray() {
        // Fills the array in iteration order, newest day first and newest first within each day;
        // the iterator also updates the first/last flags of the models it returns.
        Iterator<?> it = iterator();
        Object[] ret = new Object[size_];
        for (int i = 0; it.hasNext(); i++) {
            ret[i] = it.next();
        }
        return ret;
    }

    @SuppressWarnings("unchecked")
    @Override
    public <T> T[] toArray(T[] argA) {
        // Make a new array if needed
        T[] arr;
        // Follows the List contract: a new array of the argument's component type is made when the
        // given one is too small; otherwise the given array is filled in place.
        if (argA.length < size_) {
            arr = (T[]) Array.newInstance(
                    argA.getClass().getComponentType(), size_);
        } else {arr = argA;}

        Iterator<?> it = iterator();

        Object[] ret = arr;
        for (int i = 0; it.hasNext(); i++) {
            ret[i] = it.next();
        }
        // When the given array has room to spare, the slot just after the last element is set to
        // null to mark where the data ends.
        if (arr.length > size_) {arr[size_] = null;}
        return arr;
    }

    /**
     * Appends the model and then sorts the whole day list newest first. For example, adding a
     * 09:00 activity to a list holding a 14:00 one leaves the 14:00 one in front. Subclasses can
     * override this to change how models are ordered within a day.
     */
    protected boolean addTo(IActivityModel argActivity, List<IActivityModel> argList) {
        boolean success = argList.add(argActivity);
        if (argList.size() > 1) {
            Collections.sort(argList, activityComparator);
        }
        return success;
    }

    /**
     * Orders models by date, latest first, by comparing the second argument with the first.
     */
    protected static class ActivityComparator implements Comparator<IActivityModel> {

        @Override
        public int compare(IActivityModel argO1, IActivityModel argO2) {
            return argO2.getDate().compareTo(argO1.getDate());

        }
    }

    /**
     * Orders day keys latest day first by parsing both keys back to dates.
     */
    protected class MapKeyDateComparator implements Comparator<String> {

        @Override
        public int compare(String argO1, String argO2) {
            return (fromMapKey(argO2)).compareTo(fromMapKey(argO1));
        }
    }

    /**
     * Walks the days in map order and then each day's list in order. It marks the first model of
     * each day with setIsFirst(true), and marks the model returned just before a day change with
     * setIsLast(true).
     */
    private class ActivityStreamIterator implements Iterator<IActivityModel> {

        private Iterator<Map.Entry<String, List<IActivityModel>>> mapIterator_;

        private Iterator<IActivityModel> listIterator_;

        /**
         * True until a model has been returned from the current day's list; it is reset each time
         * the iterator moves to a new day.
         */
        private boolean isFirst_;

        /**
         * The model returned by the previous next() call; it is flagged as last when the walk
         * moves on to a new day.
         */
        private IActivityModel latestReturnedModel_;

        public ActivityStreamIterator() {
            // Opens the first day's list at once, so listIterator_ stays null only when the stream
            // is empty.
            mapIterator_ = activities_.entrySet().iterator();
            if (mapIterator_.hasNext()) {
                listIterator_ = mapIterator_.next().getValue().iterator();
            }
            isFirst_ = true;
        }

        @Override
        public boolean hasNext() {
            // There are more elements while either more days remain or the current day's list is
            // not exhausted.
            return mapIterator_.hasNext() || (listIterator_ != null && listIterator_.hasNext());
        }

        @Override
        public IActivityModel next() {
            IActivityModel next = null;
            // If the current day's list is used up, the loop moves to the next day and tries
            // again. When nothing is left it returns null instead of throwing.
            while (hasNext() && next == null) {
                if (listIterator_.hasNext()) {
                    next = listIterator_.next();
                }
                if ((next == null) && mapIterator_.hasNext()) {
                    if (latestReturnedModel_ != null) {
                        latestReturnedModel_.setIsLast(true);
                    }
                    listIterator_ = mapIterator_.next().getValue().iterator();
                    isFirst_ = true;
                }
            }
            if (next != null) {
                next.setIsFirst(isFirst_);
                // Each returned model is first set to not-last; the flag only becomes true if the
                // next call moves to a new day.
                next.setIsLast(false);
                if (isFirst_) {
                    isFirst_ = false;
                }
            }
            latestReturnedModel_ = next;
            return next;
        }

        @Override
        public void remove() {
            // Removing through the iterator is refused with ConcurrentModificationException; use
            // the stream's remove(Object) instead.
            throw new ConcurrentModificationException();
        }
    }
}
