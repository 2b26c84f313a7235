/*
 * Cuts fc.contents into fc.noOfRecords slices of fc.fileLength bytes, slice i starting at
 * i*fileLength, and parses each in order as a _G1 record.
 */
package com.ralvofen.files.dataModel;

import com.ralvofen.files.FileContent;
import com.ralvofen.system.ByteArray;

import java.util.ArrayList;

public class CardIWDataRecordCollection_G1 extends ArrayList<CardIWDataRecord_G1> {
    public CardIWDataRecordCollection_G1(FileContent fc){
        for (int i = 0; i < fc.noOfRecords; i++) {
            CardIWDataRecord_G1 data = new CardIWDataRecord_G1(ByteArray.subbyte(fc.contents, (i * fc.fileLength), fc.fileLength));
            add(data);
        }
    }
}
