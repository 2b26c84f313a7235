/*
 * Unrolls a cyclic buffer of daily activity records, stored as two 16-bit pointers followed by the
 * record bytes. The constructor first rotates the bytes so the oldest record starts at offset 0.
 * It then parses records in order, stepping by each record's own length, until it reaches the
 * newest pointer or a slot fails validation.
 */
package com.ralvofen.files.dataModel;

import com.ralvofen.system.ByteArray;
import com.ralvofen.system.TimeReal;

import java.util.ArrayList;

public class ActivityDailyRecordCollection extends ArrayList<ActivityDailyRecord> {

    public int activityPointerOldestRecord;
    public int activityPointerNewestRecord;
    public byte[] activityDailyRecords;
    public ActivityDailyRecordCollection(byte[] data){
        activityPointerOldestRecord = ByteArray.toUInt16(data, 0);
        activityPointerNewestRecord = ByteArray.toUInt16(data, 2);
        activityDailyRecords = ByteArray.subbyte(data, 4, data.length - 4);

        // Rotation example: 1000 buffer bytes with oldest at 600 and newest at 200 give bytes
        // 600..999 followed by 0..599, and newest becomes (200 - 600 + 1000) % 1000 = 600.
        if (activityPointerOldestRecord > 0 && activityPointerOldestRecord < activityDailyRecords.length){
            int oldSize = activityDailyRecords.length;
            byte[] oldestToEnd = ByteArray.subbyte(activityDailyRecords, activityPointerOldestRecord, oldSize - activityPointerOldestRecord);
            byte[] startToOldest = ByteArray.subbyte(activityDailyRecords, 0, activityPointerOldestRecord);

            activityDailyRecords = ByteArray.concat(oldestToEnd, startToOldest);
            activityPointerNewestRecord = (activityPointerNewestRecord - activityPointerOldestRecord + oldSize) % oldSize;
            activityPointerOldestRecord = 0;

        }

        int pointer = activityPointerOldestRecord;
        do {
            ActivityDailyRecord record = getActivityDailyRecord(pointer);
            if (record == null)
                break;
            this.add(record);

            // The walk stops here only when pointer lands exactly on the newest offset; otherwise
            // it continues until a slot fails validation.
            if (pointer == activityPointerNewestRecord)
                break;

            pointer += record.activityRecordLength;
        } while(true);
    }

    public ActivityDailyRecord getNewest(){
        return getActivityDailyRecord(activityPointerNewestRecord);
    }
    public ActivityDailyRecord getOldest(){
        return getActivityDailyRecord(activityPointerOldestRecord);
    }

    public int getIndexOf(TimeReal date){
        for (int i = 0; i < this.size(); i++) {
            if (this.get(i).activityRecordDate.equals(date))
                return i;
        }
        return -1;
    }

    /**
     * Rejects an offset whose 2-byte length at offset+2 cannot be read, a zero length, a length
     * under the 12-byte header, or a record running past the buffer end.
     */
    private ActivityDailyRecord getActivityDailyRecord(int offset){
        if (offset < 0 || offset + 4 > activityDailyRecords.length)
            return null;
        int length = ByteArray.toUInt16(activityDailyRecords, offset + 2);
        if (length == 0)
            return null;
        if (length < 12 || offset + length > activityDailyRecords.length)
            return null;
        return new ActivityDailyRecord(ByteArray.subbyte(activityDailyRecords, offset, length));
    }

}
