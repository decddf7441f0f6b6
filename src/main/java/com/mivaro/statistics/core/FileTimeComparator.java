/*
 * Raw comparator that orders File objects by last-modified time, oldest first; a non-File argument
 * fails with ClassCastException.
 */
package com.mivaro.statistics.core;

import java.io.File;
import java.util.Comparator;

final class FileTimeComparator implements Comparator {

    @Override
    public int compare(Object left, Object right) {
        File leftFile = (File) left;
        File rightFile = (File) right;
        if (leftFile.lastModified() < rightFile.lastModified()) {
            return -1;
        } else if (leftFile.lastModified() == rightFile.lastModified()) {
            return 0;
        } else {
            return 1;
        }
    }
}
