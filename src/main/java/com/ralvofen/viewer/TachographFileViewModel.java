/*
 * Holds the parsed tachograph file and the selected activity day for one activity and its
 * fragments. setData parses the raw bytes and resets the day to the minValue sentinel, which the
 * activity data fragment reads as no day chosen yet.
 */
package com.ralvofen.viewer;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.ralvofen.files.TachographFile;
import com.ralvofen.system.TimeReal;

public class TachographFileViewModel extends ViewModel {

    private TachographFile tachographFile;
    private final MutableLiveData<TimeReal> activityDataDate;

    public TachographFileViewModel() {
        super();

        activityDataDate = new MutableLiveData<>();
    }

    public void setData(byte[] data) {
        tachographFile = new TachographFile(data);
        activityDataDate.setValue(TimeReal.minValue);
    }

    public TachographFile getTachographFile() {
        return tachographFile;
    }

    /**
     * Exposed as read-only LiveData, so only setActivityDataDate changes it; setValue must run on
     * the main thread.
     */
    public LiveData<TimeReal> getActivityDataDate() {
        return activityDataDate;
    }

    public void setActivityDataDate(TimeReal date) {
        activityDataDate.setValue(date);
    }
}
