package com.pos.device.emv;

import com.pos.device.SDKException;

/**
 * Interface fields are implicitly public static final, so the EMV_ERRNO constants below are public
 * without the modifier. They run 2048..2073 (0x800..0x819) in steps of one; for example 2060 =
 * 0x80C is EMV_ERRNO_SW.
 */
public interface IEMVHandler {

    /**
     * Low-byte mask for the kernel type: (0x01000003 & KERNEL_TYPE_MASK) is 3,
     * KERNEL_TYPE_MASTERCARD.
     */
    public final static int KERNEL_TYPE_MASK = 0xFF;
    /**
     * Sequential codes 0..6. Any new type must stay below 256 to survive KERNEL_TYPE_MASK.
     */
    public final static int KERNEL_TYPE_EMV = 0;
    public final static int KERNEL_TYPE_PBOC = 1;
    public final static int KERNEL_TYPE_VISA = 2;
    public final static int KERNEL_TYPE_MASTERCARD = 3;
    public final static int KERNEL_TYPE_JCB = 4;
    public final static int KERNEL_TYPE_AMEX = 5;
    public final static int KERNEL_TYPE_NSICC = 6;

    /**
     * Top-byte mask, disjoint from KERNEL_TYPE_MASK. It has the sign bit set, so as an int it is
     * -16777216. Shift with >>> 24, not >> 24, to get 0..255 from the masked value.
     */
    public final static int KERNEL_PED_MASK = 0xFF000000;

    /**
     * Set the callback function to send APDU command
     *
     * @param apduExchangeListener   An instance of ApduExchangeListener.java
     * @see IEMVCallback.ApduExchangeListener
     */
    public void setApduExchangeCallback(IEMVCallback.ApduExchangeListener apduExchangeListener);

    /**
     * Set the callback function to get all AIDs (Application Identifier)
     *
     * @param aidManagerListener An instance of AIDManagerListener.java
     * @see IEMVCallback.AIDManagerListener
     */
    public void setAIDManagerCallback(IEMVCallback.AIDManagerListener aidManagerListener);

    /**
     * Set Callback method for CAPK
     *
     * @param capkListener     An instance of CAPKListener.java
     * @see IEMVCallback.CAPKListener
     */
    public void setCAPKCallback(IEMVCallback.CAPKListener capkListener);

    /**
     * Callback method for EMV process
     *
     * @param emvInitListener An instance of EMVInitListener.java
     * @see IEMVCallback.EMVInitListener
     */
    public void setEMVInitCallback(IEMVCallback.EMVInitListener emvInitListener);

    /**
     * Each constant is one distinct bit of a byte, from 0x80 down to 0x01; all eight together make
     * 0xFF.
     */
    public enum EMVTransType {

        /**
         * 现金 Cash
         */
        EMV_CASH(0x80),

        /**
         * 购买商品 Purchase Goods
         */
        EMV_GOODS(0x40),

        /**
         * 购买服务 Purchase Services
         */
        EMV_SERVICE(0x20),

        /**
         * 现金返回 Cashback
         */
        EMV_CASHBACK(0x10),

        /**
         * 查询 Inquiry
         */
        EMV_INQUIRY(0x08),

        /**
         * 转账 Transfer
         */
        EMV_TRANSFER(0x04),

        /**
         * 支付 Payment
         */
        EMV_PAYMENT(0x02),

        /**
         * 管理 Admin
         */
        EMV_ADMIN(0x01);

        /**
         * Raw code for the constant, set once by the constructor.
         */
        private int transType;

        private EMVTransType(int type) {
            this.transType = type;
        }

        /**
         * Protected in an enum reaches only com.pos.device.emv. Outside code handles the enum
         * constant and never the raw byte.
         */
        protected int getTransType() {
            return transType;
        }
    }

    /**
     * Invalid argument
     */
    static final int EMV_ERRNO_INVAL = 2048;
    /**
     * File or other error
     */
    static final int EMV_ERRNO_NOMEM = 2049;
    /**
     * if no date for UpdateDate then package don't implement Set before Get
     */
    static final int EMV_ERRNO_NODATA = 2050;
    /**
     * the time is invalid(only used for CAPublicKey Date)
     */
    static final int EMV_ERRNO_DATE = 2051;
    /**
     * check sum error
     */
    static final int EMV_ERRNO_CHECKSUM = 2052;
    /**
     * over expiration date(only used for CAPublicKey Date)
     */
    static final int EMV_ERRNO_EXPRIED = 2053;
    /**
     * TLV isn't FFXXXX mode(only used for SetTLVList())
     */
    static final int EMV_ERRNO_TLV = 2054;
    /**
     * unkown tag
     */
    static final int EMV_ERRNO_UNKNOWN_TAG = 2055;
    /**
     * this AID or CAPKI has been loaded
     */
    static final int EMV_ERRNO_EXISTED = 2056;
    /**
     * param[in] LenOfSW or LenOfData is too long
     */
    static final int EMV_ERRNO_LEN = 2057;
    /**
     * the input PIN is not 4~12 digits
     */
    static final int EMV_ERRNO_PIN = 2058;
    /**
     * the format is wrong or RID isn't not loaded(only used for RecoverPublicKey()) when son returns error when execute calculate
     */
    static final int EMV_ERRNO_KEY = 2059;
    /**
     * the last transmit is file,error =(sw1<<8) |sw2
     */
    static final int EMV_ERRNO_SW = 2060;
    /**
     * mostly for issuer_pub_key or ICC public key recover error;
     */
    static final int EMV_ERRNO_DATA = 2061;
    /**
     * Card is Blocked;
     */
    static final int EMV_ERRNO_CARD_BLOCKED = 2062;
    /**
     * The Application is Blocked;
     */
    static final int EMV_ERRNO_APP_BLOCKED = 2063;
    /**
     * No Application in ICC card matches the application in Ternal;
     */
    static final int EMV_ERRNO_NO_APP = 2064;
    /**
     * User cancel transaction;
     */
    static final int EMV_ERRNO_CANCEL = 2065;
    /**
     * No Application in ICC card is accepted;
     */
    static final int EMV_ERRNO_NO_ACCEPTED = 2066;
    /**
     * PIN try limit exceeded;
     */
    static final int EMV_ERRNO_PIN_BLOCKED = 2067;
    /**
     * by the cardholder or lack the capability;
     */
    static final int EMV_ERRNO_BYPASS_PIN = 2068;
    /**
     * in AC or GAC response, Decline Transaction
     */
    static final int EMV_ERRNO_DECLINE = 2069;
    /**
     * when something error, but will effect Transaction
     */
    static final int EMV_ERRNO_FORCE_ACCEPTED = 2070;
    /**
     * When something error in Transmit
     */
    static final int EMV_ERRNO_ONLINE_ERROR = 2071;
    /**
     * when user set ose by userdefined
     */
    static final int EMV_ERRNO_ONLINE_TIMEOUT = 2072;
    /**
     * Not supported service
     */
    static final int EMV_ERRNO_SERVICE_NOT_ALLOWED = 2073;


    /**
     * set terminal config para of emv
     */
    public int setMckConfigure(TerminalMckConfigure mck);


    /**
     * get terminal config para of emv
     */
    public TerminalMckConfigure getMckConfigure() throws SDKException;
    /**
     * Set Kernel Type
     *
     */
    public void setKernelType(int type);

    /**
     * Get Kernel Type
     *
     */
    public int getKernelType();

    /**
     * enable SM support
     *
     */
    public  void pbocSMenable(boolean flag);

    /**
     * enable ec support
     *
     */
    public  void pbocECenable(boolean flag);

    /**
     * check ec support
     *
     */
    public  boolean pbocCheckEC();

    /**
     * set ec terminal transaction limit
     *
     */
    public  void pbocSetECTTL(int lamt);

    /**
     * get ec terminal transaction limit
     *
     */
    public  int pbocGetECTTL();

    /**
     * Delete all Aids stored in Terminal.
     */
    public void deleteAllTerminalAids();

    /**
     * Method to add terminal app aid
     *
     * @param tai terminal app aid
     * <BR>
     * @return
     * <BR>          0          successful to add terminal app aid
     * <BR>Other        fail to add terminal app aid
     * @see #deleteAidInfo
     */
    public int addAidInfo(TerminalAidInfo tai);

    /**
     * Method to get an AID (Application Identifier) supported by current Terminal.
     *
     * @param idx the index of terminal aid info list
     * @return terminal app aid info
     */
    public TerminalAidInfo getAidInfo(int idx) throws SDKException;

    /**
     * Method to delete the specific terminal app aid
     *
     * @param  aid [in] the aid of terminal aid
     * <BR>
     * @return
     * <BR>  0       successful to delete terminal app aid
     * <BR> -1       no the terminal app aid
     * <BR>  Other   fail to delete terminal app aid
     * @see #getAidInfoNum
     * @see #deleteAllTerminalAids()
     */
    public int deleteAidInfo(byte[] aid);

    /**
     * Method to calculate the number of AID in the Terminal
     * <BR>
     * @return
     * <BR>          >0          The number of terminal app aid
     * <BR>          other       fail to get the number of terminal app aid
     * @see #getAidInfo
     * @see #deleteAidInfo
     */
    public int getAidInfoNum();

    /**
     * check aid is existed in terminal or not
     *
     * @param aid [in] AID
     * <BR>
     * @return
     * <BR>           0    exist
     * <BR>           1    not exist
     * <BR>           -1    invalid aid
     */
    public int checkAidInTerminal(byte[] aid);

    /**
     * Deleted all CA Public Keys stored in Terminal.
     */
    public void deleteAllCAPublicKeys();

    /**
     * Method to add CA Public Key into Terminal.
     *
     * @param cpk [in] CA public key
     * <BR>
     * @return
     * <BR>          0          successful to add capk into terminal
     * <BR>Other        fail to add capk into terminal
     * @see #deleteCAPublicKey
     */
    public int addCAPublicKey(CAPublicKey cpk);

    /**
     * Method to get specified CA Public Keys stored in Terminal.
     *
     * @param rid RID of CAPublicKey
     * @param index Index of CAPublicKey
     * @return CAPublicKey object or null
     */
    public CAPublicKey getCAPublicKey(byte[] rid, int index) throws SDKException;

    /**
     * Positional read: idx is a place in the stored key list, unlike getCAPublicKey, which matches
     * RID and key index. getCAPublicKeyNum gives the count.
     */
    public CAPublicKey getCAPubliKeyByNo(int idx) throws SDKException;

    /**
     * Method to delete one CA Public Key from Terminal.
     *
     * @param rid RegisteredApplication Provider ID for CA Public Key to be deleted
     * @param index index or key ID for CA Public Key to be deleted
     * <BR>
     * @return
     * <BR>          0          successful to delete one specified CA Public Key
     * <BR>          -1         No such CA Public Key in terminal
     * <BR>Other        fail to delete one specified CA Public Key
     * @see #addCAPublicKey
     * @see #deleteAllCAPublicKeys()
     */
    public int deleteCAPublicKey(byte[] rid, int index);

    /**
     * The number of CAPK(Certificate Authority Public Key) stored in this Terminal.
     * <BR>
     * @return
     * <BR>         >=0          successful to get the number of capk
     * <BR>Other        fail to get  the number of capk
     */
    public int getCAPublicKeyNum();

    /**
     * Internal use function, clear all unexpected data element element as wishes, some necessary data elements will be kept.
     *
     */
    public void initDataElement();

    /**
     * Method to set data elements
     *
     * @param tag	Data Element name
     * @param value	the data elements'value
     * <BR>
     * @return
     * <BR>           0          successful to set data elements
     * <BR>Other        fail to set data elements
     */
    public int setDataElement(byte[] tag, byte[] value);



    /**
     * Method to get terminal parameter(data element)
     *
     * @param tag data element name
     * <BR>
     * @return
     * <BR>     value of ReturnValue.toString()          true to get data elements
     * <BR>     null        false to get data elements
     */
    public byte[] getDataElement(byte[] tag) throws SDKException;

    /**
     * Get data from card or sdk directly
     *
     * @param tag data element name
     * <BR>
     * @return
     * <BR>     value of ReturnValue.toString()          true to get data elements
     * <BR>     null        false to get data elements
     */
    public byte[] getDataElementEx(byte[] tag) throws SDKException;

    /**
     * Check the specified Data Element is existed or not.
     *
     * @param tag [in] Tag of Data Element
     * <BR>
     * @return
     * <BR>           0          successful to check data element
     * <BR>Other        fail to check data element
     */
    public int checkDataElement(byte[] tag);

    /**
     * Delete specified Data Element.
     *
     * @param tag [in] Tag of Data Element that need to delete
     * <BR>
     * @return
     * <BR>          0          successful to delete the specified data element
     * <BR>          -1         The specified data element doesn't exist
     * <BR>Other        fail to delete the specified data element
     * @see #setDataElement
     */
    public int deleteDataElement(byte[] tag);

    /**
     * Method to set common Data element into Terminal.
     *
     * @param para core init parameter
     * <BR>
     * @return
     * <BR>          0          successful to set data for emv core init parameter setting
     * <BR>Other        fail to set data for emv core init parameter setting
     */
    public int setCoreInitParameter(CoreParam para);

    /**
     * Method to get common Data element from Terminal.
     *
     * @return core init parameter
     */
    public CoreParam getCoreInitParameter() throws SDKException;

    /**
     * Method to get all candidate application.
     *
     * @return all candidate applications
     */
    public CandidateApp[] getAllCandidateApps() throws SDKException;

    /**
     * Method to get candidate list of application.
     *
     * @return the candidate list
     */
    public CandidateListApp[] getCandidateList() throws SDKException;

    /**
     * Method to start candidate selection
     *
     * @param bFlgConfirm
     * <BR>
     * @return
     * <BR>         true          successful to select application
     * <BR>          false         fail to select application
     */
    public int selectApp( int bFlgConfirm);

    /**
     * Method to start candidate selection
     *
     * @param isFullSelection full selection to select same aid, priority
     * <BR>
     * @return
     * <BR>         pucAPID          successful to select application
     * <BR>          false         fial to select application
     */
    public int selectApp(int isFullSelection, boolean autoResetTagData);

    /**
     * Method to Return cId of current application after candidate list selection good  for multi app
     * <BR>
     * @return
     * <BR>         pucAPID          application.id
     * <BR>          -1          	-1: false
     */
    public int getCurrentAppIndex() throws SDKException;

    /**
     * Method to read application data
     * <BR>
     * @return
     * <BR>          0 the selection result is successful
     * <BR>          1 the processed application occurs some failures
     * <BR>          2 the processed application circuit failure, which wiil cause transaction end
     * <BR>          3 the processed application card was been removed
     * <BR>          4 the processed application card no response
     */
    public int readAppData() throws SDKException;

    /**
     * Method to processing offline data authentication(CDA will also executed in second GAC)
     * usually implementemented in FinalResult(int *PucTransResultFlg) which maybe occur callback event
     * <BR>
     * @return
     * <BR>          0 the authentication result is successful
     * <BR>          1 the processed application occurs some failures
     * <BR>          2 the processed application circuit failure
     * <BR>          3 the processed application card no response
     */
    public int offlineDataAuthentication() throws SDKException;

    /**
     * Method to Processing open restriction
     *
     */
    public void processRestriction();

    /**
     * Method to Doing Card Holder Verification
     * usually implementemented in AppSelectResult(int *PucTransResultFlg) which maybe occur callback event
     * <BR>
     * @return
     * <BR>         0 the authentication result is successful
     * <BR>          1 the processed application occurs some failures
     * <BR>          2 the processed application circuit failure
     * <BR>          3 the processed application card no response
     */
    public int cardholderVerify() throws SDKException;

    /**
     * Method to Processing Term Risk Manage
     *
     * @return
     * <BR>         0         terminal risk manement successful to execute
     * <BR>          1         terminal risk manement fail to execute
     */
    public int terminalRiskManage() throws SDKException;

    /**
     * Method to Terminal Action Analysis
     * usually implementemented in PinVerifyResult(int *PucTransResultFlg) which maybe occur callback event
     * <BR>
     * @return
     * <BR>         true         successful to execute transaction
     * <BR>          false         fail to execute transaction
     */
    public boolean terminalActionAnalysis() throws SDKException;

    /**
     * Method to Processing transaction online
     *
     * @return
     * <BR>          true online transaction successful
     * <BR>          false online transaction failed
     */
    public boolean onlineTransaction() throws SDKException;

    /**
     * get result of script executing by card
     *
     * @return the data of arg
     * @throws RuntimeException if no data found or an unknown error occurs
     */
    public byte[] getScriptResult();

    /**
     * when enterSignature =true is input, it can be executed later to get cvmuResult info
     * <BR>
     * @return
     * <BR>         true         get CVMResult info is maintained internally,  0= no signature , 1= signature
     * <BR>
     */
    public boolean isSignature();

    /**
     * when FinalResult(int *PucTransResultFlg) is accepted into transaction by force which means that cardholer will sign receipt for confirming the successful transaction
     * <BR>
     * @return
     * <BR>         true         the transaction is accepted by force
     * <BR>
     */
    public boolean isForceAccept() throws SDKException;

    /**
     * get the result of whether the transaction went online
     * <BR>
     * @return
     * <BR>         true online transaction successful
     * <BR>         false online transaction failed
     */
    public boolean isOnlineFlag() throws SDKException;

    /**
     * get the SW of last error
     * <BR>
     * @return
     * <BR>          <0 API error
     * <BR>          >=0  re-get SW in spite of last error
     */
    public int getLastIccardSW() throws SDKException;

    /**
     * Select the application without sending GPO.
     * <BR>
     * @return
     * <BR>          0 online transaction successful
     * <BR>          -0x98 don't PIN
     * <BR>          -2  The input argument is invalid
     * <BR>          -3 Service is not allowed now
     */
    public int applicationSelectNoGPO() throws SDKException;

    /**
     * Method to read log of general transaction record
     *
     * @param nIndex
     * <BR>
     * @return
     * <BR>          0 get data of all log items
     * <BR>          >0 total number of log items
     * <BR>          -2 The input argument is invalid
     * <BR>          -3 Service is not allowed now
     */
    public int readLogRecord(int nIndex);

    /**
     * general transaction_record Method to get the number of all LogData
     *
     * @return count of logrecord
     */
    public int getLogElementCount();

    /**
     * general transaction_record Method to get LogData
     *
     * @param index [in] Index of LogData
     * <BR>
     * @return log item of the specified index
     * @throws RuntimeException if the log item does not exist or an unknown error occurs
     */
    public LogElement getLogElement(int index) throws SDKException;

    /**
     * general transaction_record Method to get the value of the specific log element
     *
     * @param tag       Tag of log element
     * @return the data of the log element
     * @throws RuntimeException if no log or no data found or an unknown error occurs
     */
    public byte[] getLogItem(byte[] tag) throws SDKException;

    /**
     * EC Related Method to read log of EC transaction record
     *
     * @param nIndex
     * <BR>
     * @return
     * <BR>          0 get data of all log items
     * <BR>          >0 total number of log items
     * <BR>          -2 The input argument is invalid
     * <BR>          -3 Service is not allowed now
     */
    public int readLogRecordEC(int nIndex);

    /**
     * EC Transaction_Record Method to get all the LogData
     *
     * @return all the LogData
     */
    public byte[] readLogECAll() throws SDKException;

    /**
     * EC Transaction_Record Method to get the value of the specific log element
     *
     * @param tag [in] tag of LogData
     * @return the data of the log element
     * @throws RuntimeException if no log or no data found or an unknown error occurs
     */
    public byte[] getLogItemEC(byte[] tag) throws SDKException;

    /**
     * EC Transaction_Record Method to get the number of LogData
     *
     * @return number of LogData
     */
    public int getLogElementCountEC();

    /**
     * EC Transaction_Record Method to get the value of the specific log element
     *
     * @param index [in] Index of LogData
     * @return log item of the specified index
     * @throws RuntimeException if the log item does not exist or an unknown error occurs
     */
    public LogElement getLogElementEC(int index) throws SDKException;


    /**
     * These EC readers declare no SDKException, unlike most reads here. A caller sees failure only
     * through the returned array or an unchecked exception.
     */
    public byte[] pbocReadECBalance();

    public byte[] pbocReadECBalance9F5D();

    public byte[] pbocReadECSingleLimit();

    /**
     * One tag and value pair from a transaction log, as returned by getLogElement and
     * getLogElementEC.
     */
    public static class LogElement {

        /**
         * Protected, so instances are built inside com.pos.device.emv or by a subclass, since the
         * class is not final.
         */
        protected LogElement(byte[] tag, byte[] value) {

            throw new RuntimeException();
        }

        public byte[] getTag() {

            throw new RuntimeException();
        }

        public byte[] getValue() {

            throw new RuntimeException();
        }

    }

}
