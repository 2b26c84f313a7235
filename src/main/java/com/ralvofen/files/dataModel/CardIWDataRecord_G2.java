/*
 * Parses one card insertion and withdrawal record from fixed byte offsets into public fields; the
 * last byte read is at offset 130, so data needs at least 131 bytes. The layout matches
 * CardIWDataRecord_G1 except that the card number field is 19 bytes instead of 18, which moves
 * every later field one byte on. It also adds a generation byte for the previous vehicle between
 * the previous withdrawal time and the manual input flag.
 */
package com.ralvofen.files.dataModel;

import com.ralvofen.system.ByteArray;
import com.ralvofen.system.TimeReal;

public class CardIWDataRecord_G2 {
    public CardIWDataRecord_G2(byte[] data){
        // The holder name is two 36-byte text fields, surname at 0 and first names at 36.
        cardHolderSurname =                             ByteArray.toString(data, 0, 36);
        cardHolderFirstNames =                          ByteArray.toString(data, 36, 36);
        fullCardNumberAndGeneration =                   new FullCardNumberAndGeneration(ByteArray.subbyte(data, 72, 19));
        cardExpiryDate =                                ByteArray.toTimeReal(data, 91);
        cardInsertionTime =                             ByteArray.toTimeReal(data, 95);
        // Each odometer value is three bytes, at 99..101 and at 107..109.
        vehicleOdometerValueAtInsertion =               ByteArray.toUInt24(data, 99);
        cardSlotNumber =                                ByteArray.toUInt8(data, 102);
        cardWithdrawalTime =                            ByteArray.toTimeReal(data, 103);
        vehicleOdometerValueAtWithdrawal =              ByteArray.toUInt24(data, 107);
        // Kept as the raw byte, not mapped to an alpha code.
        previousVehicleRegistrationNation =             data[110];
        previousVehicleRegistrationNumber =             ByteArray.toString(data, 111,14);
        previousVehicleCardWithdrawalTime =             ByteArray.toTimeReal(data, 125);
        previousVehicleGeneration =                     ByteArray.toUInt8(data, 129);
        manualInputFlag =                               ByteArray.toUInt8(data, 130);
    }


    /*CardIWRecord ::= SEQUENCE --list of these
     {
       cardHolderName HolderName,
       fullCardNumberAndGeneration FullCardNumberAndGeneration,
       cardExpiryDate TimeReal,
       cardInsertionTime TimeReal, -- NOTE: Unit is second
       vehicleOdometerValueAtInsertion OdometerShort, -- NOTE: Unit is kilometre
       cardSlotNumber CardSlotNumber,
       cardWithdrawalTime TimeReal, -- NOTE: Unit is second
       vehicleOdometerValueAtWithdrawal OdometerShort, -- NOTE: Unit is kilometre
       previousVehicleRegistrationNation VehicleRegistrationNation,
       previousVehicleRegistrationNumber VehicleRegistrationNumber,
       previousVehicleCardWithdrawalTime TimeReal, -- NOTE: Unit is second
       previousVehicleGeneration Generation,
       manualInputFlag ManualInputFlag
     }*/


    public String cardHolderSurname;
    public String cardHolderFirstNames;
    public FullCardNumberAndGeneration fullCardNumberAndGeneration;
    public TimeReal cardExpiryDate;
    public TimeReal cardInsertionTime;
    public int vehicleOdometerValueAtInsertion;
    public int cardSlotNumber;
    public TimeReal cardWithdrawalTime;
    public int vehicleOdometerValueAtWithdrawal;
    public byte previousVehicleRegistrationNation;
    public String previousVehicleRegistrationNumber;
    public TimeReal previousVehicleCardWithdrawalTime;
    public int previousVehicleGeneration;
    public int manualInputFlag;
}
