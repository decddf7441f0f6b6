/*
 * Fixed-capacity FIFO whose methods all synchronize on the queue; pushing into a full queue drops
 * the oldest element at the head before adding at the tail.
 */
package com.mivaro.statistics.core;

import com.mivaro.statistics.tools.Logger;

import java.util.LinkedList;

/**
 * 定长队列
 *
 * @param <E> 元素类型
 */
public final class BoundedQueue<E> {

    private LinkedList<E> items = new LinkedList<>();
    private int capacity;

    public BoundedQueue(int capacity) {
        this.capacity = capacity;
    }

    public synchronized final void push(E item) {
        // Example: with capacity 10 and 10 items, the 11th push polls the first item, so index 0
        // becomes the oldest remaining.
        if (items.size() >= capacity) {
            items.poll();
        }
        items.offer(item);
    }

    /**
     * 根据下标获取元素
     *
     * @param index 下标
     * @return 元素
     */
    public synchronized final E getAt(int index) {

        E result = null;
        if (index >= 0) {
            try {
                // An index past the end throws inside LinkedList; it is logged and null is
                // returned, as for negative indexes.
                result = items.get(index);
            } catch (Exception e) {
                Logger.error(e);
            }
        }
        return result;
    }

    /**
     * 根据值获取对象
     *
     * @param stackItem 值
     * @return 对象
     */
    public synchronized final E getByValue(E stackItem) {
        // indexOf matches by equals and gives -1 when absent, which getAt turns into null; the
        // stored element is returned, not the argument.
        return getAt(items.indexOf(stackItem));
    }

    public synchronized final boolean remove(E stackItem) {
        boolean isSuccess = false;
        try {
            isSuccess = items.remove(stackItem);
        } catch (Exception e) {
            Logger.error(e);
        }
        return isSuccess;
    }

    public synchronized final int size() {
        return items.size();
    }

    public synchronized final void clear() {
        items.clear();
    }

}
