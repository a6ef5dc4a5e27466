package com.evrevel.klemens.klemenswearsampleapp;

/**
 * A bounded ring buffer (FIFO).
 */
public class RingBuffer<T> {

    // The backing array of the buffer
    private T[] elements;


    // The offset into the array for the next element
    private int offset = 0;
    /**
     * Index is a separate read cursor for next() and hasNext(), independent of offset and the
     * unconsumed count, and these methods are not synchronized.
     */
    private int index = 0;

    // The number of unconsumed elements in the buffer
    private int unconsumedElements = 0;

    /**
     * constructor with capacity of buffer
     *
     * @param capacity
     */
    @SuppressWarnings("unchecked")
    public RingBuffer(int capacity) {
        if (capacity <= 0) {
            throw new IllegalArgumentException("RingBuffer capacity must be positive.");
        }
        elements = (T[]) new Object[capacity];
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    /**
     * @return the next element in the list
     */
    public T next() {
        T next;
        if (hasNext()) {
            next = elements[index++];
        } else {
            try {
                throw new Exception("Error next");
            } catch (Exception e) {
                e.printStackTrace();
                // When exhausted, the stack trace is printed and null is returned instead of an
                // exception reaching the caller.
                return null;
            }
        }
        return next;
    }


    /**
     * To check if we reached the end of this list
     *
     * @return true if we have not yet reached the end of this list
     */
    public boolean hasNext() {
        // The cursor does not wrap: it stops at the array length until setIndex moves it back.
        return (elements.length != index);
    }

    /**
     * Add the given element to the buffer, ignoring the buffer boundaries
     *
     * @param elem The element to add.
     * @throws InterruptedException
     */
    public synchronized void add(T elem) throws InterruptedException {
        elements[offset] = elem;
        // Offset wraps to 0 after the last slot, so add never blocks and overwrites the oldest
        // slot once the array is full; the overwritten element no longer counts as unconsumed.
        offset = (offset + 1) % elements.length;
        unconsumedElements = Math.min(unconsumedElements + 1, elements.length);
        notifyAll();
    }

    /**
     * @return Return the capacity of the buffer
     */
    public int capacity() {
        return elements.length;
    }

    /**
     * Return the next element without consuming it.
     *
     * @return The next element without consuming it
     * @throws InterruptedException
     */
    public synchronized T peek() throws InterruptedException {
        // The oldest unconsumed element sits unconsumedElements slots behind offset. Adding
        // capacity keeps the sum non-negative before the modulo. For example, with capacity 4,
        // offset 1 and 3 unconsumed: (1 + 4 - 3) % 4 = 2.
        return elements[(offset + (capacity() - unconsumedElements)) % capacity()];
    }

    /**
     * Consume the next available element
     *
     * @return the next available element
     * @throws InterruptedException
     */
    public synchronized T remove() throws InterruptedException {

        T result = peek();
        unconsumedElements--;
        notifyAll();
        return result;
    }

    /**
     * @return Return the number of unconsumed elements in the buffer
     */
    public synchronized int size() {
        return unconsumedElements;
    }

    /**
     * @return True if the buffer is empty
     */
    public synchronized boolean isEmpty() {
        return (size() == 0);
    }

    public T[] getElements() {
        return elements;
    }

    public T getElements(int i) {
        return elements[i];
    }

    public int getOffset() {
        return offset;
    }

    public T getElement() {
        // Reads the slot just before offset. When offset is 0 the newest element sits in the last
        // slot, which is still null while nothing has been added.
        if (offset > 0) {
            return elements[offset - 1];
        }
        return elements[elements.length - 1];

    }

    public String getLastElementsAsString(int number) {
        String result = "";
        try {
            int i = this.offset - 1;

            int numberofrows = number;
            // Capping at the capacity stops the walk from visiting any slot twice.
            if (number > this.elements.length) {
                numberofrows = this.elements.length;
            }

            // Walk backwards from the newest element, wrapping around to the end of the array
            for (int j = 0; j != numberofrows; ) {
                if (i >= 0) {
                    if (this.elements[i] != null) {
                        result += i + ";" + this.elements[i] + "\n";

                    }
                    i--;
                } else {
                    i = this.elements.length - 1;
                    if (this.elements[i] != null) {
                        result += i + ";" + this.elements[i] + "\n";

                    }
                    i--;
                }
                j++;
            }
        } catch (Exception e) {
            // On any exception, the returned text is only the exception message.
            result = e.getMessage();
        }
        return result;
    }



    public String getAllElementsAsString() {
        String result = "";
        try {


            for (int i = 0; i < this.elements.length; i++) {
                if (this.elements[i] != null) {
                    result += i + ";" + this.elements[i] + "\n";

                }
            }
        } catch (Exception e) {
            result = e.getMessage();
        }
        return result;
    }

}
