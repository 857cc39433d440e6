package com.selronix.greenrobotutils.library.util;

import java.util.Arrays;

public final class ArraysUtil {

    /**
     * A new array holding the elements of array except every one equal to value, in order.
     */
    public static int[] removeElement(int[] array, int value) {
        int[] result = new int[array.length];
        int length = 0;
        for (int element : array) {
            if (element != value) {
                result[length++] = element;
            }
        }
        return Arrays.copyOf(result, length);
    }
}
