/*
 * Orders pool tasks: two RetryingTasks compare by retry count, fewer first, and any other pair
 * compares equal.
 */
package com.privavik;

import java.util.Comparator;

class PriorityComparator implements Comparator<Runnable> {

    public int compare(Runnable r1, Runnable r2) {
        if (r1 instanceof RetryingTask && r2 instanceof RetryingTask)
            return Integer.valueOf(((RetryingTask) r1).getRetries()).compareTo(((RetryingTask) r2).getRetries());
        return 0;
    }
}
