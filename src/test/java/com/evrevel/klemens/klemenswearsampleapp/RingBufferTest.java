/*
 * Checks RingBuffer's index-tagged string views, the way overwrites reduce what is left to remove,
 * and its newest-element read. filled adds elements in order, so six adds into capacity 4 leave e
 * and f in slots 0 and 1 over c and d in slots 2 and 3.
 */
package com.evrevel.klemens.klemenswearsampleapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

public class RingBufferTest {

    private static RingBuffer<String> filled(int capacity, String... elements) throws InterruptedException {
        RingBuffer<String> buffer = new RingBuffer<>(capacity);
        for (String element : elements) {
            buffer.add(element);
        }
        return buffer;
    }

    @Test
    public void lastElementsWalkBackPastTheArrayStartAndStopAtCapacity() throws Exception {
        RingBuffer<String> buffer = filled(4, "a", "b", "c", "d", "e", "f");
        // The newest element is in slot 1, and the walk goes 1, 0, 3, 2; asking for 10 stops at
        // the 4 slots.
        assertEquals("1;f\n0;e\n3;d\n", buffer.getLastElementsAsString(3));
        assertEquals("1;f\n0;e\n3;d\n2;c\n", buffer.getLastElementsAsString(10));
        // All elements are listed in slot order, not age order.
        assertEquals("0;e\n1;f\n2;c\n3;d\n", buffer.getAllElementsAsString());
    }

    @Test
    public void overwrittenElementsAreNoLongerUnconsumed() throws Exception {
        // Ten adds into four slots leave only 6 to 9, so remove gives 6 and the size drops to 3.
        RingBuffer<String> buffer = filled(4, "0", "1", "2", "3", "4", "5", "6", "7", "8", "9");
        assertEquals(4, buffer.size());
        assertEquals("6", buffer.remove());
        assertEquals(3, buffer.size());
    }

    @Test
    public void newestElementAtOffsetZeroIsTheLastSlot() throws Exception {
        // An empty buffer gives null; otherwise the element in the last written slot is returned.
        assertNull(filled(3).getElement());
        assertEquals("b", filled(3, "a", "b").getElement());
        assertEquals("c", filled(3, "a", "b", "c").getElement());
    }
}
