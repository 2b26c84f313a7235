package com.ralvofen.files.dataModel;

import com.ralvofen.system.ByteArray;
import com.ralvofen.system.TimeReal;

public class ActivityChangeInfo {
    /*The activity change information data consists of a number activity change information records.
    Each change record encodes in 16 bits a new activity status effective from the change time (minutes within day)
    and also a reference to the affected card held in activity change information.
    These activity change records are put together following the chronological order of events.*/

    /*
    activityChangeInfo (array of 2 bytes)
    Bit 0-10: time (nb of minutes since 00:00).
    Bit 11-12: activity
    Bit 13: card status
    Bit 14: single driving / crew
    Bit 15: slot
    */
    public int slot;            // dla DriverCard - 0=Driver(first) 1=CO-Driver(second)
    public int cardStatus;   //dla Dashboard   - 0=Not Inserted 1=Inserted
    public int drivingStatus;
    public int activity;
    public TimeReal time;        // czas


    public ActivityChangeInfo(TimeReal date, byte[] data, boolean isVUData){

        // data[0] is the high byte of the 16-bit word. So bit 15 is mask 0x80, bit 14 is 0x40, bit
        // 13 is 0x20 and bits 11-12 are 0x18.
        slot = (data[0] & 0x80) >> 7;
        cardStatus = (data[0] & 0x20) >> 5;

        // Card records with cardStatus 1 map crew/single to 3/2. This keeps them apart from the
        // 0/1 used for VU data and for cardStatus 0.
        if (isVUData == false && cardStatus != 0) {
            drivingStatus = ((data[0] & 0x40) == 0x40) ? 3 : 2;
        } else {
            drivingStatus = ((data[0] & 0x40) == 0x40) ? 1 : 0;
        }

        activity = (data[0] & 0x18) >> 3;

        // The low 11 bits hold minutes. For example 0x0A58 & 0x7FF = 0x258 = 600, so 10:00 is
        // added to date.
        int minutes = (int)(ByteArray.toUInt32(data, 0, 2) & 0x7FF);
        time = date.addMinutes(minutes);
    }

}
