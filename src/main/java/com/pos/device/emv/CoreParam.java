/*
 * Groups the terminal-wide values the EMV kernel takes as get/set pairs: terminal and merchant
 * ids, merchant category code, merchant name and location with its length, and transaction type.
 * It also holds the country code, the transaction and reference currency codes, their exponents
 * and a reference coefficient. IEMVHandler.setCoreInitParameter takes one of these and
 * getCoreInitParameter returns one.
 */
package com.pos.device.emv;

public class CoreParam {

    public byte[] getTerminalId() {

        throw new RuntimeException();
    }

    public void setTerminalId(byte[] terminalId) {

        throw new RuntimeException();
    }

    public byte[] getMerchantId() {

        throw new RuntimeException();
    }

    public void setMerchantId(byte[] merchantId) {

        throw new RuntimeException();
    }

    public byte[] getMerchantCateCode() {

        throw new RuntimeException();
    }

    public void setMerchantCateCode(byte[] merCateCode) {

        throw new RuntimeException();
    }

    public int getMerchantNameLocLen() {

        throw new RuntimeException();
    }

    /**
     * The length is a separate field; set it to the length of the array passed to
     * setMerchantNameLoc so the two agree.
     */
    public void setMerchantNameLocLen(int merNameLocLen) {

        throw new RuntimeException();
    }

    public byte[] getMerchantNameLoc() {

        throw new RuntimeException();
    }

    public void setMerchantNameLoc(byte[] merNameLoc) {

        throw new RuntimeException();
    }

    /**
     * Each EMVTransType constant carries a one-bit code; for example, EMV_GOODS is 0x40 and
     * EMV_CASHBACK is 0x10.
     */
    public IEMVHandler.EMVTransType getTransactionType() {

        throw new RuntimeException();
    }

    public void setTransactionType(IEMVHandler.EMVTransType transType) {

        throw new RuntimeException();
    }

    public byte[] getTerminalCountryCode() {

        throw new RuntimeException();
    }

    public void setTerminalCountryCode(byte[] terminalCountryCode) {

        throw new RuntimeException();
    }

    public byte[] getTransactionCurrencyCode() {

        throw new RuntimeException();
    }

    public void setTransactionCurrencyCode(byte[] transactionCurrencyCode) {

        throw new RuntimeException();
    }

    public byte[] getReferCurrencyCode() {

        throw new RuntimeException();
    }

    public void setReferCurrencyCode(byte[] referCurrencyCode) {

        throw new RuntimeException();
    }

    /**
     * The exponent gives the decimal places of the minor unit, so with exponent 2 an amount of
     * 1234 reads as 12.34.
     */
    public int getTransactionCurrencyExponent() {

        throw new RuntimeException();
    }

    public void setTransactionCurrencyExponent(int transactionCurrencyExponent) {

        throw new RuntimeException();
    }

    public int getReferCurrencyExponent() {

        throw new RuntimeException();
    }

    public void setReferCurrencyExponent(int referCurrencyExponent) {

        throw new RuntimeException();
    }

    public int getReferCurrencyCoefficient() {

        throw new RuntimeException();
    }

    public void setReferCurrencyCoefficient(int referCurrencyCoefficient) {

        throw new RuntimeException();
    }
}
