/*
 * Reads a workshop card download through a DataController and exposes identification fields taken
 * from one WorkshopCardIdentification record. getWorkshopCardIdentification looks the record up on
 * first use and caches it in a field, so all getters share that lookup and read from the same
 * instance. getFilename joins the card number, issuing nation, holder names and a UTC creation
 * time into one of three naming schemes.
 */
package com.ralvofen.files;

import android.text.TextUtils;

import com.ralvofen.files.dataModel.CardNumber;
import com.ralvofen.files.dataModel.DataController;
import com.ralvofen.files.dataModel.NationAlpha;
import com.ralvofen.files.dataModel.WorkshopCardIdentification;
import com.ralvofen.system.TimeReal;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Workshop card file, read through a DataController created with the workshop card type.
 */
public class WorkshopCard {

    private DataController dataController;
    /**
     * Lazily filled cache: null until the first getter call, then reused for the life of the
     * object.
     */
    private WorkshopCardIdentification workshopCardIdentification;
    public WorkshopCard (FileContents fileContents){
        dataController = new DataController(TachographFile.FILE_TYPE_WORKSHOP_CARD, fileContents);
    }

    /**
     * Tries "0520" with occurrence 2, then occurrence 0. If both fail, an empty instance is
     * built. That instance is cached, so the lookup is never retried and the method never returns
     * null.
     */
    private WorkshopCardIdentification getWorkshopCardIdentification(){
        if (workshopCardIdentification == null){
            workshopCardIdentification = (WorkshopCardIdentification)getDataModel("0520", 2);
        }
        if (workshopCardIdentification == null){
            workshopCardIdentification = (WorkshopCardIdentification)getDataModel("0520", 0);
        }
        if (workshopCardIdentification == null){
            workshopCardIdentification = new WorkshopCardIdentification();
        }
        return workshopCardIdentification;
    }

    /**
     * When no "0520" record was found, the fields read here come from the empty instance that
     * getWorkshopCardIdentification builds.
     */
    public CardNumber getCardNumber(){
        if (getWorkshopCardIdentification() != null)
            return getWorkshopCardIdentification().cardNumber;
        return new CardNumber();
    }

    public TimeReal getCardValidityBegin(){
        if (getWorkshopCardIdentification() != null)
            return getWorkshopCardIdentification().cardValidityBegin;
        return TimeReal.minValue;
    }

    public TimeReal getCardExpiryDate(){
        if (getWorkshopCardIdentification() != null)
            return getWorkshopCardIdentification().cardExpiryDate;
        return TimeReal.maxValue;
    }

    public String getCardHolderFirstNames(){
        if (getWorkshopCardIdentification() != null)
            return getWorkshopCardIdentification().cardHolderFirstNames;
        return "";
    }

    public String getCardHolderSurname(){
        if (getWorkshopCardIdentification() != null)
            return getWorkshopCardIdentification().cardHolderSurname;
        return "";
    }

    public String getWorkshopName(){
        if (getWorkshopCardIdentification() != null)
            return getWorkshopCardIdentification().workshopName;
        return "";
    }

    public String getWorkshopAddress(){
        if (getWorkshopCardIdentification() != null)
            return getWorkshopCardIdentification().workshopAddress;
        return "";
    }

    /**
     * Maps the stored issuing member state value to its alpha code through NationAlpha.
     */
    public String getCardIssuingMemberStateAlpha(){
        if (getWorkshopCardIdentification() != null)
            return NationAlpha.getNationAlpha(getWorkshopCardIdentification().cardIssuingMemberState);
        return "";
    }


    /**
     * Looks up by file ID and occurrence only, without the record type that VehicleUnit passes.
     */
    public Object getDataModel(String fileID, int fileOccurrence){
        return dataController.getDataModel(fileID, fileOccurrence);
    }

    /**
     * File types 0, 1 and 2 are handled; anything else returns null. All times are formatted in
     * UTC.
     */
    public String getFilename(Date creationDate, int fileType){
        ArrayList<String> filename = new ArrayList<String>();
        SimpleDateFormat sdf = null;

        switch (fileType) {
            case 2:
                sdf = new SimpleDateFormat("yyyyMMdd_HHmm", Locale.ENGLISH);
                sdf.setTimeZone(TimeZone.getTimeZone("UTC"));

                // Gives names like "C_<card number>_<nation>_<time>.tgd", with the card number
                // formatted by CardNumber.toString.
                filename.add("C");
                filename.add(getCardNumber().toString());
                filename.add(NationAlpha.getNationAlpha(getWorkshopCardIdentification().cardIssuingMemberState));
                filename.add(sdf.format(creationDate));

                return TextUtils.join("_", filename) + ".tgd";
            case 1:
                sdf = new SimpleDateFormat("yyMMddHHmm", Locale.ENGLISH);
                sdf.setTimeZone(TimeZone.getTimeZone("UTC"));

                // Case 1 joins with no separator. The nation is padded to three characters ("B"
                // becomes "B__"), then comes the unpadded owner identification, then the ten-digit
                // yyMMddHHmm time, ending in ".c1b".
                filename.add(padRight(NationAlpha.getNationAlpha(getWorkshopCardIdentification().cardIssuingMemberState), 3, '_'));
                filename.add(getCardNumber().ownerIdentification);
                filename.add(sdf.format(creationDate));

                return TextUtils.join("", filename) + ".c1b";
            case 0:
                sdf = new SimpleDateFormat("yyyyMMdd_HHmm", Locale.ENGLISH);
                sdf.setTimeZone(TimeZone.getTimeZone("UTC"));

                // Gives "W_<time>_<initial>_<surname>_<card number>.ddd"; with no first names, the
                // empty initial leaves "__" between the time and the surname.
                filename.add("W");
                filename.add(sdf.format(creationDate));
                // The first initial, empty when there are no first names.
                filename.add(getCardHolderFirstNames().isEmpty() ? "" : getCardHolderFirstNames().substring(0, 1));
                // Only trailing whitespace is dropped, so "Smith   " becomes "Smith" while any
                // leading spaces stay.
                filename.add(trimEnd(getCardHolderSurname()));
                filename.add(getCardNumber().toString());

                return TextUtils.join("_", filename) + ".ddd";
        }

        return null;
    }


    /**
     * Walks len back from the end while the last kept character is whitespace, then cuts there.
     * "ab  " stops at len 2 and gives "ab", and an all-whitespace string gives "".
     */
    public String trimEnd(String input) {
        int len = input.length();
        while ((len > 0) && (Character.isWhitespace(input.charAt(len - 1)))) {
            len--;
        }
        return input.substring(0, len);
    }
    /**
     * Same padding as VehicleUnit.padRight: left-justify to width n, then replace every space,
     * inner ones included, with padchar; longer strings are not cut.
     */
    public static String padRight(String s, int n, char padchar) {
        return String.format("%1$-" + n + "s", s).replace(' ', padchar);
    }
}
