package com.privavik.quablo;

import com.privavik.CompositeException;

import java.util.LinkedList;
import java.util.List;

/** Defines the sequence of causes (errors) for an exception.
 */
public final class ExceptionChain {


    /** Organizes the arg exception in its chain of causes.
     * @param input the initial exception, to be processed in-order.
     * @return the chain of lower-level causes, according to the contract
     * defined by this class.
     */
    public static List<ApplicationException> flatten(final Throwable input) {
        final List<ApplicationException> causeList =
                new LinkedList<ApplicationException>();
        final ApplicationException result;
        if (input instanceof ApplicationException) {
            result = (ApplicationException) input;
        } else {
            result = null;
        }
        final Throwable sc = input.getCause();
        if (sc != null) {
            for (Throwable t : childCauses(input, sc)) {
                causeList.addAll(ExceptionChain.flatten(t));
            }
            if (result != null) {
                for (ApplicationException c : causeList) {
                    if (c != null) {
                        return causeList;
                    }
                }
                causeList.clear();
                causeList.add(result);
            }
            return causeList;
        }
        causeList.add(result);
        return causeList;
    }


    /** Identifies the causes for the argument <code>Throwable</code> instance.
     * @param parent an exception object whose causes we are analyzing.
     * @param mainCause the current cause object.
     * @return the sub-causes for the argument cause.
     */
    private static Iterable<? extends Throwable> childCauses(
            final Throwable parent, final Throwable mainCause) {
        if (parent instanceof CompositeException) {
            return ((CompositeException) parent).getCauses();
        }
        final List<Throwable> lst = new LinkedList<Throwable>();
        lst.add(mainCause);
        return lst;
    }


    /** Prevents instantiation of <code>ExceptionChain</code> objects.
     */
    private ExceptionChain() {
    }
}
