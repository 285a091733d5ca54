package com.pos.device.emv;

import com.pos.device.ped.RsaPinKey;

/**
 * Holds the listener types IEMVHandler registers; nested interfaces are implicitly public and
 * static. Parameters marked [out] are buffers the caller allocates, since Java has no out
 * parameters. A single int comes back in element 0 of an int[], and bytes go into the given
 * byte[], never beyond its length.
 */
public interface IEMVCallback {

    /**
     * respOut is allocated by the caller. Set lenOut[0] to the number of bytes actually written,
     * because the array length says nothing about how many bytes are valid.
     */
    interface ApduExchangeListener {
        /**
         *
         * @param cmdIn [in] command send to card which such as SELECT etc, begins with CLA INS P1 P2,  ends with LE if exists
         * @param lenOut [out] length of response
         * @param respOut [out] permit max buffer is 512 bytes. response from card
         * @return 0.receive success meanings receiving data from card completely and triggers callback method corresponding to the next step
         *      -1.invalid command
         *      -2.card has removed
         *      -3.overtime
         */
        int apduExchange(byte[] cmdIn, int[] lenOut, byte[] respOut);
    }
   

    /**
     * terminalAidCount gives how many entries exist. terminalAidGet fills the caller's
     * TerminalAidInfo in place rather than returning a new one.
     */
    interface AIDManagerListener {
        /**
         *
         * @return successful to get the number of AID list that Terminal supported.
         * @throws RuntimeException if no data found or an unknown error occurs
         */
        int terminalAidCount();

        /**
         *
         * @param index [in] the index of aid list
         * @param tai [out] terminal aid info
         * @return successful to get terminal aid info through parameter "tai".
         * @throws RuntimeException if no data found or an unknown error occurs
         */
        int terminalAidGet(int index, TerminalAidInfo tai);
    }


    /**
     * Same shape for CA public keys: capkCount first, then capkGet fills the passed CAPublicKey in
     * place.
     */
    interface CAPKListener {
        /**
         *
         * @return successful to get the number of CA public keys that Terminal supported.
         * @throws RuntimeException if no data found or an unknown error occurs
         */
        int capkCount();

        /**
         *
         * @param index [in] the index of public key list
         * @param cpk [out] CA public key
         * @return successful to get public key through parameter "cpk".
         * @throws RuntimeException if no data found or an unknown error occurs
         */
        int capkGet(int index, CAPublicKey cpk);
    }

    /**
     * Callbacks for the EMV transaction process.
     *
     */
    interface EMVInitListener {
        /**
         * The number when the notification that it has select a app successfully and begin read application data.
         * @return 0.keep attempting to handle transaction
         *          -1.quit transaction, return error code 0x0001
         */
        int candidateAppsSelection();

        /**
         * The number when the notification that it has finished read application data and begin offline data authentication.
         * @return 0.keep attempting to handle transaction
         *          -1.quit transaction, return error code 0x0001
         */
        int checkCertificate();

        /**
         * Callback function to check whether the card is in the terminal exception file.
         *
         * @param lenOfPan [in] the length of PAN
         * @param pan [in] PAN
         * @param cardSN [in] card sequence number
         */
        int checkExceptionFile(int lenOfPan, byte[] pan, int cardSN);

        /**
         * After processing restrictions, begin to verify cardholder with online PIN.
         */
        int checkOnlinePIN();

        /**
         * After processing restrictions, begin to verify cardholder.
         * Callback function to get PIN. If PIN operates normally, please return correct PIN length.
         *
         * @param pinLength [out] PIN length, if cardholder bypassed PIN, then it will reset to be 0
         * @param pinResult [out] encrypt online PIN according terminal main key
         * @return 0: PIN input ok or bypass;  -1: The data of arguments is invalid; -2: The input PIN length is
         * wrong, required 4~6; -3: For IC or PBOC, card removed; -4: User cancels the PIN input; -5: Failed to
         * encrypt PIN; -6: Input PIN timeout
         */
        int getPin(int[] pinLength, byte[] pinResult);


        /**
         * Callback function to get the offline PIN.
         */
        int getOfflinePin(int pinType, RsaPinKey pinKey, byte[] data, byte[] result);


        /**
         * If user process pin verify successful, then return the result of pin verify which is got from IcCard
         * and the number when the notification that cardholder verify finish and begin to term risk manage
         *
         * @param verifyResult [in] pin verify result 0 no pin process,1 offline plain pin, 2 offline enc pin, 3
         * wrong pin found, 4 online pin, -1 illegal argument, -2 fail to transmit command, -3 card has been removed
         * @return permit error count is 2, pboc is 15
         */
        int pinVerifyResult(int verifyResult);

        /**
         * Callback function to check revocation certificate.
         *
         * @param lenOfRid [in] the length of RID
         * @param RID [in] RID
         * @param capki [in] the index of capk
         * @return positive: Check RID and capki OK;  Negative: RID and capki are in the revocation list of terminal.
         * Terminate this transaction.
         */
        int checkRevocationCertificate(int lenOfRid, byte[] RID, byte[] capki);

        /**
         * The method when the notification that cardholder sucessful Selects a language which in multi language application
         */
        void multiLanguageSelection();


        /**
         * Callback function to set transaction amount.
         *
         * @param amount                [out] the input cashback amount
         * @param transactionAmount     [out] amount of transaction
         * @return Must return the result data of arguments in right direction, otherwise, an exception will be
         * thrown.
         * 0         successful
         * Other     unknown error
         */
        int getAmount(int[] amount, int[] transactionAmount);

        /**
         * The method when the notification that issuer referral happens, which can be told to cardholder
         *
         * @return 0.keep attempting to handle transaction
         *          -1.quit transaction, return error code 0x0001
         */
        int issuerReferralProcess();

        /**
         * Callback method for execute online transaction.
         *
         * @return
         * 1           successful to execute online transaction
         * 0           fail to execute online transaction
         *
         */
        int onlineTransactionProcess(byte[] onlineTransationData,
                                     byte[] txnResponse,
                                     int[] txnResponseLength,
                                     byte[] extAuthorizeResponse,
                                     int[] extAuthorizeLength,
                                     byte[] extIssuerScript,
                                     int[] extIssuerScriptLength,
                                     byte[] extIssuerScriptResult);


        /**
         * Callback function to get transaction log amount.
         *
         * @param nTransIndex   the transcation index which you want to get from the moment
         * @param amount        [out] amount of transaction
         * @param transType     [in] transaction type
         */
        int getTransactionLogAmount(int nTransIndex, byte[] amount, int transType);

        /**
         * After the issuerReferralProcess, begin to process restriction and management.
         *
         * @param adviceStauts 0 Matching
         *          1 Unmatching
         *          2 Matching, need notify umpsas to reverse
         */
        int adviceProcess(int adviceStauts);
    }
}
