/*
 * Splits data into length two-byte entries, entry i at bytes 2i and 2i+1, and parses each as an
 * ActivityChangeInfo offset from the same day date.
 */
package com.ralvofen.files.dataModel;

import com.ralvofen.system.ByteArray;
import com.ralvofen.system.TimeReal;

import java.util.ArrayList;

public class ActivityChangeInfoCollection extends ArrayList<ActivityChangeInfo> {

    /**
     * Treats every entry as card data, the same as passing isVUData false.
     */
    public ActivityChangeInfoCollection(int length, TimeReal date, byte[] data)
    {
        for (int i = 0; i < length; i++) {
            this.add(new ActivityChangeInfo(date, ByteArray.subbyte(data, i * 2, 2), false));
        }
    }
    /**
     * isVUData is passed to every entry and changes how its driving status bit is read.
     */
    public ActivityChangeInfoCollection(int length, TimeReal date, byte[] data, boolean isVUData)
    {
        for (int i = 0; i < length; i++) {
            this.add(new ActivityChangeInfo(date, ByteArray.subbyte(data, i * 2, 2), isVUData));
        }
    }
}
