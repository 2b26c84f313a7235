package com.ralvofen.files.dataModel;

import com.ralvofen.system.ByteArray;
import com.ralvofen.system.TimeReal;

public class CardIWDataRecord_G1 {
    /**
     * HolderName is split into a 36-byte surname and 36-byte first names. The card number takes 18
     * bytes and odometers 3 bytes each. The last field is at 128, so data needs at least 129
     * bytes.
     */
    public CardIWDataRecord_G1(byte[] data){
        /*
        CardIWRecord ::= SEQUENCE
        {
            cardHolderName HolderName,
            fullCardNumber FullCardNumber,
            cardExpiryDate TimeReal,
            cardInsertionTime TimeReal, -- NOTE: Unit is second
            vehicleOdometerValueAtInsertion OdometerShort, -- NOTE: Unit is kilometer
            cardSlotNumber CardSlotNumber,
            cardWithdrawalTime TimeReal, -- NOTE: Unit is second
            vehicleOdometerValueAtWithdrawal OdometerShort, -- NOTE: Unit is kilometer
            previousVehicleRegistrationNumber VehicleRegistrationNumber,
            previousVehicleCardWithdrawalTime TimeReal, -- NOTE: Unit is second
            manualInputFlag ManualInputFlag,
        }
        */

        cardHolderSurname = ByteArray.toString(data, 0, 36);
        cardHolderFirstNames = ByteArray.toString(data, 36, 36);
        fullCardNumber = new FullCardNumber(ByteArray.subbyte(data, 72, 18));
        cardExpiryDate = ByteArray.toTimeReal(data, 90);
        cardInsertionTime = ByteArray.toTimeReal(data, 94);
        vehicleOdometerValueAtInsertion = ByteArray.toUInt24(data, 98);
        cardSlotNumber = ByteArray.toUInt8(data, 101);
        cardWithdrawalTime = ByteArray.toTimeReal(data, 102);
        vehicleOdometerValueAtWithdrawal = ByteArray.toUInt24(data, 106);
        // The previous registration is read as a raw nation byte plus a 14-byte number at 110. The
        // byte is stored unconverted.
        previousVehicleRegistrationNation = data[109];
        previousVehicleRegistrationNumber = ByteArray.toString(data, 110,14);
        previousVehicleCardWithdrawalTime = ByteArray.toTimeReal(data, 124);
        manualInputFlag = ByteArray.toUInt8(data, 128);
    }

    public String cardHolderSurname;
    public String cardHolderFirstNames;
    public FullCardNumber fullCardNumber;
    public TimeReal cardExpiryDate;
    public TimeReal cardInsertionTime;
    public int vehicleOdometerValueAtInsertion;
    public int cardSlotNumber;
    public TimeReal cardWithdrawalTime;
    public int vehicleOdometerValueAtWithdrawal;
    public byte previousVehicleRegistrationNation;
    public String previousVehicleRegistrationNumber;
    public TimeReal previousVehicleCardWithdrawalTime;
    public int manualInputFlag;
}
