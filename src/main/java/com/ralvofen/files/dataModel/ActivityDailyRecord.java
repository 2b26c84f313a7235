package com.ralvofen.files.dataModel;

import com.ralvofen.system.ByteArray;
import com.ralvofen.system.TimeReal;

public class ActivityDailyRecord {
    public int activityPreviousRecordLength;
    public int activityRecordLength;
    public TimeReal activityRecordDate;
    public String activityDailyPresenceCounter;
    public int activityDayDistance;
    private byte[] activityChangeInfo;

    /**
     * Fixed 12-byte header: the two lengths at 0 and 2, the date at 4, a 2-byte BCD counter at 8
     * and the distance at 10. getDate keeps only the day, to which change minutes are later added.
     */
    public ActivityDailyRecord(byte[] data){
        activityPreviousRecordLength = ByteArray.toUInt16(data, 0);
        activityRecordLength = ByteArray.toUInt16(data, 2);
        activityRecordDate = ByteArray.toTimeReal(data, 4).getDate();
        activityDailyPresenceCounter = ByteArray.toBCDString(data, 8, 2);
        activityDayDistance = ByteArray.toUInt16(data, 10);
        activityChangeInfo = ByteArray.subbyte(data, 12, data.length - 12);
    }

    public ActivityChangeInfoCollection getActivityChangeInfos(){
        // The count comes from activityRecordLength, not from the array size. For example a length
        // of 20 gives (20 - 12) / 2 = 4 changes.
        return new ActivityChangeInfoCollection((activityRecordLength - 12) / 2, activityRecordDate, activityChangeInfo);
    }
}


/*
ActivityDailyRecord ::= SEQUENCE
{
 activityPreviousRecordLength INTEGER(0..511), -- NOTE: Unit is byte
 activityRecordLength INTEGER(0..511), -- NOTE: Unit is byte
 activityRecordDate TimeReal,
 activityDailyPresenceCounter DailyPresenceCounter,
 activityDayDistance IntegerUInt16, -- NOTE: Unit is km
 activityChangeInfo SET SIZE (1..1440) OF ActivityChangeInfo
}

ActivityChangeInfo ::= OCTET STRING(SIZE(2))
*/
