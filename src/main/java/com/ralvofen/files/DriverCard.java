/*
 * Gives access to a driver card's holder and card details and builds download filenames from them.
 * The constructor passes the FileContents to a driver-card DataController. The private getters
 * fetch the identification and licence records from it on first use and cache them in fields,
 * which every public getter then reads. getFilename combines these values with a UTC download time
 * into one of three naming patterns.
 */
package com.ralvofen.files;

import android.text.TextUtils;

import com.ralvofen.files.dataModel.CardNumber;
import com.ralvofen.files.dataModel.DataController;
import com.ralvofen.files.dataModel.DriverCardIdentification;
import com.ralvofen.files.dataModel.DrivingLicenceInfo;
import com.ralvofen.files.dataModel.NationAlpha;
import com.ralvofen.system.DateF;
import com.ralvofen.system.TimeReal;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class DriverCard
{
	/**
	 * Set only inside getDriverCardIdentification, so after the first call later changes to the
	 * file contents are not picked up.
	 */
	private DriverCardIdentification driverCardIdentification;
	private DrivingLicenceInfo drivingLicenceInfo;
	
	private DataController dataController;
			
	public DriverCard(FileContents files)
	{
		dataController = new DataController(TachographFile.FILE_TYPE_DRIVER_CARD, files);
	}
	
	private DriverCardIdentification getDriverCardIdentification()
	{
		// Occurrence 2 is tried first, then occurrence 0; if both give null an empty record is
		// cached, so this getter never returns null.
		if (driverCardIdentification == null) driverCardIdentification = (DriverCardIdentification) getDataModel("0520", 2);
		if (driverCardIdentification == null) driverCardIdentification = (DriverCardIdentification) getDataModel("0520", 0);
		if (driverCardIdentification == null) driverCardIdentification = new DriverCardIdentification();
		return driverCardIdentification;
	}
	
	private DrivingLicenceInfo getDrivingLicenceInfo()
	{
		// Same fallback order as the identification record: occurrence 2, then 0, then an empty
		// DrivingLicenceInfo.
		if (drivingLicenceInfo == null) drivingLicenceInfo = (DrivingLicenceInfo) getDataModel("0521", 2);
		if (drivingLicenceInfo == null) drivingLicenceInfo = (DrivingLicenceInfo) getDataModel("0521", 0);
		if (drivingLicenceInfo == null) drivingLicenceInfo = new DrivingLicenceInfo();
		return drivingLicenceInfo;
	}

	public CardNumber getCardNumber()
	{
		if (getDriverCardIdentification() != null)
		{
			return getDriverCardIdentification().cardNumber;
		}
		else
		{
			return new CardNumber();
		}
	}

	public String getDrivingLicenceNumber()
	{
		if (getDrivingLicenceInfo() != null)
		{
			return getDrivingLicenceInfo().drivingLicenceNumber;
		}
		else
		{
			return "";
		}
	}

	public TimeReal getCardValidityBegin()
	{
		if (getDriverCardIdentification() != null)
		{
			return getDriverCardIdentification().cardValidityBegin;
		}
		else
		{
			return TimeReal.minValue;
		}
	}

	public TimeReal getCardExpiryDate()
	{
		if (getDriverCardIdentification() != null)
		{
			return getDriverCardIdentification().cardExpiryDate;
		}
		else
		{
			return TimeReal.maxValue;
		}
	}

	public DateF getCardHolderBirthDate()
	{
		if (getDriverCardIdentification() != null)
		{
			return getDriverCardIdentification().cardHolderBirthDate;
		}
		else
		{
			return new DateF(new byte[] {0, 0, 0, 0});
		}
	}

	public String getCardHolderFirstNames()
	{
		if (getDriverCardIdentification() != null)
		{
			return getDriverCardIdentification().cardHolderFirstNames;
		}
		else
		{
			return "";
		}
	}

	public String getCardHolderSurname()
	{
		if (getDriverCardIdentification() != null)
		{
			return getDriverCardIdentification().cardHolderSurname;
		}
		else
		{
			return "";
		}
	}

	public String getCardIssuingMemberStateAlpha()
	{
		if (getDriverCardIdentification() != null)
		{
			// NationAlpha turns the stored member-state code into its alpha form, the same
			// conversion the .c1b and .tgd names use.
			return NationAlpha.getNationAlpha(getDriverCardIdentification().cardIssuingMemberState);
		}
		else
		{
			return "";
		}
	}	
	
	/**
	 * Returns the DataController's object for that file ID and occurrence unchanged, or null; the
	 * private getters cast it to their record type.
	 */
	public Object getDataModel(String fileID, int fileOccurrence)
	{
		return dataController.getDataModel(fileID, fileOccurrence);
	}
	
	// fileType: 0 = .ddd, 1 = .c1b, 2 = .tgd; any other value gives null
	public String getFilename(Date downloadTime, int fileType)
	{
		SimpleDateFormat format;
		ArrayList<String> values = new ArrayList<String>();
		switch (fileType)
		{
			case 0:
				// UTC is set so a given download time yields the same name in any device time
				// zone.
				format = new SimpleDateFormat("yyyyMMdd_HHmm", Locale.ENGLISH);
				format.setTimeZone(TimeZone.getTimeZone("UTC"));
				values.add("C");
				values.add(format.format(downloadTime));
				// Parts are joined with underscores: C, time, first initial (empty when there are
				// no first names), surname without trailing whitespace, card number.
				values.add(getCardHolderFirstNames().isEmpty() ? "" : getCardHolderFirstNames().substring(0, 1));
				values.add(trimEnd(getCardHolderSurname()));
				values.add(getCardNumber().toString());
				return TextUtils.join("_", values) + ".ddd";
			case 1:
				format = new SimpleDateFormat("yyMMddHHmm", Locale.ENGLISH);
				format.setTimeZone(TimeZone.getTimeZone("UTC"));
				// The alpha code is padded with underscores to three characters, then followed by
				// the driver identification and the yyMMddHHmm time, all joined without
				// separators; "D" becomes "D__".
				values.add(padRight(NationAlpha.getNationAlpha(getDriverCardIdentification().cardIssuingMemberState), 3, '_'));
				values.add(getCardNumber().driverIdentification);
				values.add(format.format(downloadTime));
				return TextUtils.join("", values) + ".c1b";
			case 2:
				format = new SimpleDateFormat("yyyyMMdd_HHmm", Locale.ENGLISH);
				format.setTimeZone(TimeZone.getTimeZone("UTC"));
				values.add("C");
				values.add(getCardNumber().toString());
				values.add(NationAlpha.getNationAlpha(getDriverCardIdentification().cardIssuingMemberState));
				values.add(format.format(downloadTime));
				return TextUtils.join("_", values) + ".tgd";
			default:
				return null;
		}			
	}

	/**
	 * Strips only trailing whitespace and keeps leading whitespace: "Berg  " gives "Berg", and an
	 * empty or all-whitespace string gives "".
	 */
	public String trimEnd(String value)
	{
		int len = value.length();
		
		while ((len > 0) && (Character.isWhitespace(value.charAt(len - 1)))) 
		{
	    	len--;
	    }
		return value.substring(0, len);
	}

	public static String padRight(String s, int n, char c) 
	{
		// "%1$-ns" left-justifies s in an n-character field, then every space, including any
		// already in s, becomes c; a string longer than n is not cut.
		return String.format("%1$-" + n + "s", s).replace(' ', c);
    }  		
}
