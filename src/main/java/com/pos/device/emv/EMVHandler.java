/*
 * Implements IEMVHandler with a private constructor, which leaves getInstance as the only way to
 * obtain a handler. Callers register listeners for card commands, AID and CA key lists, and
 * transaction events. They then load terminal data (AIDs, CA public keys, MCK configuration,
 * CoreParam, kernel type and single data elements). A transaction then runs as separate step
 * methods, from application selection through reading application data, authentication,
 * restrictions, cardholder verification, risk management and action analysis to online processing.
 * Results come back as int codes, booleans, byte arrays or SDKException.
 */
package com.pos.device.emv;

import com.pos.device.SDKException;

public class EMVHandler implements IEMVHandler {

    private EMVHandler() {

        throw new RuntimeException();
    }

    public static IEMVHandler getInstance() {

        throw new RuntimeException();
    }

    /**
     * Register this listener before any card step, because apduExchange is how card commands reach
     * the reader; the response goes into the caller's respOut and its length into lenOut[0].
     */
    @Override
    public void setApduExchangeCallback(IEMVCallback.ApduExchangeListener listener) {

        throw new RuntimeException();
    }

    /**
     * Both list listeners work by count and then by index: the count method gives the total, and
     * the get method fills the passed TerminalAidInfo or CAPublicKey for one index.
     */
    @Override
    public void setAIDManagerCallback(IEMVCallback.AIDManagerListener listener) {

        throw new RuntimeException();
    }

    @Override
    public void setCAPKCallback(IEMVCallback.CAPKListener listener) {

        throw new RuntimeException();
    }

    @Override
    public void setEMVInitCallback(IEMVCallback.EMVInitListener listener) {

        throw new RuntimeException();
    }

    @Override
    public void deleteAllTerminalAids() {

        throw new RuntimeException();
    }

    /**
     * Returns 0 on success; EMV_ERRNO_EXISTED (2056) is the interface's code for an AID or CA key
     * index that is already loaded.
     */
    @Override
    public int addAidInfo(TerminalAidInfo aidInfo) {

        throw new RuntimeException();
    }

    /**
     * idx pairs with the count from getAidInfoNum, while deleteAidInfo and checkAidInTerminal
     * address an entry by its AID bytes instead.
     */
    @Override
    public TerminalAidInfo getAidInfo(int idx) throws SDKException {

        throw new RuntimeException();
    }

    @Override
    public int deleteAidInfo(byte[] aid) {

        throw new RuntimeException();
    }

    @Override
    public int getAidInfoNum() {

        throw new RuntimeException();
    }

    @Override
    public int checkAidInTerminal(byte[] aid) {

        throw new RuntimeException();
    }

    @Override
    public void deleteAllCAPublicKeys() {

        throw new RuntimeException();
    }

    @Override
    public int addCAPublicKey(CAPublicKey capubKey) {

        throw new RuntimeException();
    }

    /**
     * Keys are addressed by RID plus key index, the same pair deleteCAPublicKey takes;
     * getCAPubliKeyByNo instead walks by position, with getCAPublicKeyNum as the count.
     */
    @Override
    public CAPublicKey getCAPublicKey(byte[] RID, int keyID) throws SDKException {

        throw new RuntimeException();
    }

    @Override
    public CAPublicKey getCAPubliKeyByNo(int idx) throws SDKException {

        throw new RuntimeException();
    }

    @Override
    public int deleteCAPublicKey(byte[] RID, int keyID) {

        throw new RuntimeException();
    }

    @Override
    public int getCAPublicKeyNum() {

        throw new RuntimeException();
    }

    @Override
    public int setMckConfigure(TerminalMckConfigure mck) {

        throw new RuntimeException();
    }

    @Override
    public TerminalMckConfigure getMckConfigure() throws SDKException {

        throw new RuntimeException();
    }

    /**
     * The low byte of type holds a KERNEL_TYPE_ value under KERNEL_TYPE_MASK, and KERNEL_PED_MASK
     * covers the top byte; for 0x01000003, type & 0xFF gives 3, which is KERNEL_TYPE_MASTERCARD.
     */
    @Override
    public void setKernelType(int type) {

        throw new RuntimeException();
    }

    @Override
    public int getKernelType() {

        throw new RuntimeException();
    }

    @Override
    public void pbocSMenable(boolean enable) {

        throw new RuntimeException();
    }

    @Override
    public void pbocECenable(boolean enable) {

        throw new RuntimeException();
    }

    @Override
    public boolean pbocCheckEC() {

        throw new RuntimeException();
    }

    /**
     * Pairs with pbocGetECTTL, while pbocECenable and pbocCheckEC switch EC support on and report
     * it.
     */
    @Override
    public void pbocSetECTTL(int amount) {

        throw new RuntimeException();
    }

    @Override
    public int pbocGetECTTL() {

        throw new RuntimeException();
    }

    @Override
    public void initDataElement() {

        throw new RuntimeException();
    }

    /**
     * Tags are raw byte arrays, the same form that getDataElement, checkDataElement and
     * deleteDataElement take.
     */
    @Override
    public int setDataElement(byte[] tag, byte[] value) {

        throw new RuntimeException();
    }

    @Override
    public byte[] getDataElement(byte[] tag) throws SDKException {

        throw new RuntimeException();
    }

    @Override
    public byte[] getDataElementEx(byte[] tag) throws SDKException {

        throw new RuntimeException();
    }

    @Override
    public int checkDataElement(byte[] tag) {

        throw new RuntimeException();
    }

    @Override
    public int deleteDataElement(byte[] tag) {

        throw new RuntimeException();
    }

    @Override
    public int setCoreInitParameter(CoreParam param) {

        throw new RuntimeException();
    }

    @Override
    public CoreParam getCoreInitParameter() throws SDKException {

        throw new RuntimeException();
    }

    @Override
    public CandidateApp[] getAllCandidateApps() throws SDKException {

        throw new RuntimeException();
    }

    @Override
    public CandidateListApp[] getCandidateList() throws SDKException {

        throw new RuntimeException();
    }

    /**
     * Two overloads share this name; the second adds a boolean flag, and getCurrentAppIndex
     * reports the application that was chosen.
     */
    @Override
    public int selectApp(int selectMethod) {

        throw new RuntimeException();
    }

    @Override
    public int selectApp(int appID, boolean isNeedRemove) {

        throw new RuntimeException();
    }

    @Override
    public int getCurrentAppIndex() throws SDKException {

        throw new RuntimeException();
    }

    /**
     * readAppData and the step methods after it return small int codes in which 0 means success,
     * so check each code before calling the next step.
     */
    @Override
    public int readAppData() throws SDKException {

        throw new RuntimeException();
    }

    @Override
    public int offlineDataAuthentication() throws SDKException {

        throw new RuntimeException();
    }

    @Override
    public void processRestriction() {

        throw new RuntimeException();
    }

    @Override
    public int cardholderVerify() throws SDKException {

        throw new RuntimeException();
    }

    @Override
    public int terminalRiskManage() throws SDKException {

        throw new RuntimeException();
    }

    /**
     * These two steps return booleans rather than the int codes of the earlier steps.
     */
    @Override
    public boolean terminalActionAnalysis() throws SDKException {

        throw new RuntimeException();
    }

    @Override
    public boolean onlineTransaction() throws SDKException {

        throw new RuntimeException();
    }

    @Override
    public byte[] getScriptResult() {

        throw new RuntimeException();
    }

    @Override
    public boolean isSignature() {

        throw new RuntimeException();
    }

    @Override
    public boolean isForceAccept() {

        throw new RuntimeException();
    }

    @Override
    public boolean isOnlineFlag() {

        throw new RuntimeException();
    }

    /**
     * The status word combines the two card bytes as (sw1 << 8) | sw2, so SW1 0x90 and SW2 0x00
     * give 0x9000, which is 36864.
     */
    @Override
    public int getLastIccardSW() {

        throw new RuntimeException();
    }

    @Override
    public int applicationSelectNoGPO() throws SDKException {

        throw new RuntimeException();
    }

    /**
     * readLogRecord loads one record by index, and getLogElementCount, getLogElement and
     * getLogItem then read its parts; the EC methods below repeat this pattern for electronic cash
     * logs.
     */
    @Override
    public int readLogRecord(int recordIndex) {

        throw new RuntimeException();
    }

    @Override
    public int getLogElementCount() {

        throw new RuntimeException();
    }

    @Override
    public LogElement getLogElement(int index) throws SDKException {

        throw new RuntimeException();
    }

    @Override
    public byte[] getLogItem(byte[] tag) throws SDKException {

        throw new RuntimeException();
    }

    @Override
    public int readLogRecordEC(int recordIndex) {

        throw new RuntimeException();
    }

    @Override
    public byte[] readLogECAll() throws SDKException {

        throw new RuntimeException();
    }

    @Override
    public byte[] getLogItemEC(byte[] tag) throws SDKException {

        throw new RuntimeException();
    }

    @Override
    public int getLogElementCountEC() {

        throw new RuntimeException();
    }

    @Override
    public LogElement getLogElementEC(int index) throws SDKException {

        throw new RuntimeException();
    }

    /**
     * All three PBOC reads return raw bytes and, unlike the log getters, declare no SDKException.
     */
    @Override
    public byte[] pbocReadECBalance() {

        throw new RuntimeException();
    }

    @Override
    public byte[] pbocReadECBalance9F5D() {

        throw new RuntimeException();
    }

    @Override
    public byte[] pbocReadECSingleLimit() {

        throw new RuntimeException();
    }
}
