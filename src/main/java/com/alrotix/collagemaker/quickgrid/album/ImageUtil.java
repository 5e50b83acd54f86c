/*
 * Reorders a list of album images in place, using their creation times.
 */
package com.alrotix.collagemaker.quickgrid.album;

import java.util.List;

public class ImageUtil {
    // bubble sort by create time, newest first
    public static void sort(List<Object> list) {
        if (list == null || list.size() == 0) return;

        for (int i = 0; i < list.size(); i++) {
            for (int j = 1; j < (list.size() - i); j++) {
                // Swaps only when the earlier item is strictly older, so equal times keep their
                // order; every element must be an ImageModern or the cast throws.
                if (((ImageModern) list.get(j - 1)).getCreateTime() < ((ImageModern) list.get(j)).getCreateTime()) {
                    //swap the elements!
                    ImageModern temp = ((ImageModern) list.get(j - 1));
                    list.set(j - 1, list.get(j));
                    list.set(j, temp);
                }
            }
        }
    }
}
