package com.ralvofen.files.dataModel;

import com.ralvofen.system.ByteArray;
import com.ralvofen.system.TimeReal;

import java.util.ArrayList;

public class ActivityDailyRecordCollection extends ArrayList<ActivityDailyRecord> {

    public int activityPointerOldestRecord;
    public int activityPointerNewestRecord;
    public byte[] activityDailyRecords;
    public ActivityDailyRecordCollection(byte[] data){
        activityPointerOldestRecord = (int)ByteArray.toUInt16(data, 0);
        activityPointerNewestRecord = (int)ByteArray.toUInt16(data, 2);
        activityDailyRecords = ByteArray.subbyte(data, 4, data.length - 4);

        // The buffer is cyclic. Rotating so the oldest record sits at 0 makes a record that wraps
        // past the end contiguous. The newest pointer is rebased modulo the old size: with size
        // 100, oldest 60 and newest 10, it becomes (10 - 60 + 100) % 100 = 50.
        if (activityPointerOldestRecord > 0 && activityPointerOldestRecord < activityDailyRecords.length){
            int OldSize = activityDailyRecords.length;
            byte[] temp1 = ByteArray.subbyte(activityDailyRecords, activityPointerOldestRecord, OldSize - activityPointerOldestRecord);
            byte[] temp2 = ByteArray.subbyte(activityDailyRecords, 0, activityPointerOldestRecord);

            activityDailyRecords = ByteArray.concat(temp1, temp2);
            activityPointerNewestRecord = (activityPointerNewestRecord - activityPointerOldestRecord + OldSize) % OldSize;
            activityPointerOldestRecord = 0;

        }

        // Walks by each record's own length until it reaches the newest pointer. If that pointer
        // is never hit exactly, the walk stops at the first invalid record.
        int _pointer = activityPointerOldestRecord;
        do {
            ActivityDailyRecord tmp = GetActivityDailyRecord(_pointer);
            if (tmp == null)
                break;
            this.add(tmp);

            if (_pointer == activityPointerNewestRecord)
                break;

            _pointer += tmp.activityRecordLength;
        } while(true);
    }

    public ActivityDailyRecord getNewest(){
        return GetActivityDailyRecord(activityPointerNewestRecord);
    }
    public ActivityDailyRecord getOldest(){
        return GetActivityDailyRecord(activityPointerOldestRecord);
    }

    /**
     * Returns the first record whose date equals date, or -1.
     */
    public int getIndexOf(TimeReal date){
        for (int i = 0; i < this.size(); i++) {
            if (this.get(i).activityRecordDate.equals(date))
                return i;
        }
        return -1;
    }

    /**
     * Returns null for offsets outside the buffer, for a zero length, for a length below the
     * 12-byte header, or for a record running past the end.
     */
    private ActivityDailyRecord GetActivityDailyRecord(int offset){
        if (offset < 0 || offset + 4 > activityDailyRecords.length)
            return null;
        int _length = (int)ByteArray.toUInt16(activityDailyRecords, offset + 2);
        if (_length == 0)
            return null;
        if (_length < 12 || offset + _length > activityDailyRecords.length)
            return null;
        return new ActivityDailyRecord(ByteArray.subbyte(activityDailyRecords, offset, _length));
    }

}
