/*
 * FIFO queue capped at 1000 elements that wraps a LinkedList and passes nearly every Queue
 * operation to it. Inserting into a full queue through offer, add or addAll first drops the oldest
 * element. Insertion therefore never fails for lack of room, and the newest elements are the ones
 * kept.
 */
package com.mivaro.statistics.tools;

import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.Queue;

public final class BoundedQueue<E> implements Queue<E> {
    Queue<E> queue = new LinkedList<E>();
    /**
     * Upper bound on size, which offer checks before each insertion.
     */
    private int capacity = 1000;

    @Override
    public final boolean offer(E elem) {
        // 已满
        if (queue.size() >= capacity)
            queue.poll();
        // Example: with 1000 elements held, offering x polls the head and then appends x, so the
        // size stays 1000.
        return queue.offer(elem);
    }

    @Override
    public final boolean addAll(Collection<? extends E> elems) {
        boolean changed = false;
        for (E elem : elems)
            changed |= offer(elem);
        return changed;
    }

    @Override
    public final void clear() {
        queue.clear();
    }

    @Override
    public final boolean contains(Object obj) {
        return queue.contains(obj);
    }

    @Override
    public final boolean isEmpty() {
        return queue.size() == 0;
    }

    @Override
    public final Iterator<E> iterator() {
        return queue.iterator();
    }

    @Override
    public final boolean remove(Object obj) {
        return queue.remove(obj);
    }

    @Override
    public final boolean removeAll(Collection<?> collection) {
        return queue.removeAll(collection);
    }

    @Override
    public final boolean retainAll(Collection<?> collection) {
        return queue.retainAll(collection);
    }

    @Override
    public final int size() {
        return queue.size();
    }

    @Override
    public final Object[] toArray() {
        return queue.toArray();
    }

    @Override
    public final <T> T[] toArray(T[] array) {
        return queue.toArray(array);
    }

    @Override
    public final boolean add(E elem) {
        // Routes through offer, so a full queue evicts its head instead of throwing
        // IllegalStateException as the Queue contract allows.
        return offer(elem);
    }

    @Override
    public final boolean containsAll(Collection<?> collection) {
        return false;
    }

    @Override
    public final E element() {
        return queue.element();
    }

    @Override
    public final E peek() {
        return queue.peek();
    }

    @Override
    public final E poll() {
        return queue.poll();
    }

    @Override
    public final E remove() {
        return queue.remove();
    }
}
