package com.drarito.IdReader.ble;

import com.drarito.IdReader.ble.entity.AuthInfo;
import com.drarito.IdReader.ble.listener.ClearOpenLogListener;
import com.drarito.IdReader.ble.listener.ClockAlignmentListener;
import com.drarito.IdReader.ble.listener.EnableUserListener;
import com.drarito.IdReader.ble.listener.FirewareUpdateListener;
import com.drarito.IdReader.ble.listener.GetFactoryTestInfoListener;
import com.drarito.IdReader.ble.listener.GetLockInfoListener;
import com.drarito.IdReader.ble.listener.GetUnLockLogListener;
import com.drarito.IdReader.ble.listener.InitFactoryListener;
import com.drarito.IdReader.ble.listener.InitInstallListener;
import com.drarito.IdReader.ble.listener.KeepRouseListener;
import com.drarito.IdReader.ble.listener.LockListener;
import com.drarito.IdReader.ble.listener.QueryChipCodeListener;
import com.drarito.IdReader.ble.listener.QueryReadICCardFigerprintListener;
import com.drarito.IdReader.ble.listener.ReadFingerFeatureListener;
import com.drarito.IdReader.ble.listener.ReadFingerImageListener;
import com.drarito.IdReader.ble.listener.ReadICCardFingerprintListener;
import com.drarito.IdReader.ble.listener.ReadIDCardListener;
import com.drarito.IdReader.ble.listener.ReaderEIDListener;
import com.drarito.IdReader.ble.listener.RemoveAutoInfoListener;
import com.drarito.IdReader.ble.listener.SetConfigListener;
import com.drarito.IdReader.ble.listener.SetLogSwitchListener;
import com.drarito.IdReader.ble.listener.SetMacAddressListener;
import com.drarito.IdReader.ble.listener.SetNetworkConfigListener;
import com.drarito.IdReader.ble.listener.SetTamperSwitchAddressListener;
import com.drarito.IdReader.ble.listener.ShowMsgListener;
import com.drarito.IdReader.ble.listener.StopReadEIDListener;
import com.drarito.IdReader.ble.listener.StopReadICCardFingerprintListener;
import com.drarito.IdReader.ble.listener.StopReadIDCardListener;
import com.drarito.IdReader.ble.listener.UnLockListener;
import com.drarito.IdReader.ble.listener.VerifyAuthorizationListener;
import com.drarito.IdReader.ble.listener.WriteAuthInfoListener;
import com.drarito.IdReader.ble.listener.WriteFingerprintListener;
import com.drarito.IdReader.ble.protocol.UserAccreditItem;

import java.util.HashMap;
import java.util.List;

/**
 * Package-private, so only types in com.drarito.IdReader.ble can refer to it. Every operation
 * returns void and reports its outcome through the listener passed last. The public and public
 * abstract modifiers on some members change nothing, since interface methods are implicitly public
 * and abstract.
 */
interface ILockManager {
    /**
     * 设置缓存锁信息
     * @param keyS
     * @param eksS
     * @param macS
     * @param bandS
     * @param version
     */
    void setParams(String keyS,String eksS,String macS, String bandS, String version);

    /**
     * 初始化服务
     * @param keyPassword
     * @param keyAdminPasswordNew  管理员密码
     * @param keyAdminPasswordRestore 恢复出厂设置密码
     * @param authSN 锁上的sn
     * @param onlyOnce
     * @param listener
     */
    void initInstall(String keyPassword,String keyAdminPasswordNew,String keyAdminPasswordRestore,String authSN,int onlyOnce,InitInstallListener listener);

    /**
     * @param mac
     * @param authSN
     * @param authKey
     * @param authPass
     * @param ckm
     * @param listener
     */
    void initFactory(String mac,String authSN,String authKey,int authPass,Integer ckm,InitFactoryListener listener);

    /**
     * 锁配置
     * @param keyID 密码ID
     * @param value 密钥值
     * @param effectiveNow 是否立即生效 1=立即生效，0=待idle和sleep状态时生效
     * @param getOnce 0=永久保存，1=重启之前有效保存
     * @param delay 延时保存时间秒
     * @param delayConfig 延时保存 true取消 false设置
     * @param passwordConfig 是否为密码配置 true是 false否
     * @param delayTimeConfig 延时时间配置 true是 false否
     * @param setConfig 密钥配置 true是 false否
     * @param isLockCard 补卡 true是 false否
     * @param listener
     */
    void setConfig(int keyID,int value,int effectiveNow,int getOnce,int delay,boolean delayConfig,boolean passwordConfig,boolean delayTimeConfig,boolean setConfig,boolean isLockCard,SetConfigListener listener);

    /**
     * 锁配置
     * @param keyID 密码ID
     * @param value 密钥值
     * @param effectiveNow 是否立即生效 1=立即生效，0=待idle和sleep状态时生效
     * @param getOnce 是否为只能获取一次 0=永久保存，1=只能获取一次
     * @param delay 延时保存时间秒
     * @param init
     * @param listener
     */
    void setConfig(int keyID,int value,int effectiveNow,int getOnce,int delay,Integer init,SetConfigListener listener);

    /**
     * 锁配置
     * @param keyID 密码ID
     * @param value 密钥值
     * @param effectiveNow 是否立即生效 1=立即生效，0=待idle和sleep状态时生效
     * @param getOnce 是否为只能获取一次 0=永久保存，1=只能获取一次
     * @param delay 延时保存时间秒
     * @param listener
     */
    void setConfig(int keyID,int value,int effectiveNow,int getOnce,int delay,SetConfigListener listener);

    /**
     * 获取锁信息
     * @param listener
     */
    void getLockInfo(GetLockInfoListener listener);

    /**
     * @param userId
     * @param type
     * @param open
     * @param listener
     */
    void enableUser(int userId,int type,int open,EnableUserListener listener);

    /**
     * 蓝牙开锁
     * @param type 0:非指纹识别   1：指纹识别
     */
    void unlock(int type,UnLockListener listener);

    /**
     * 锁具检测
     * @param type 0:非指纹识别   1：指纹识别
     * @param listener
     */
    void lock(int type,LockListener listener);

    /**
     * 唤醒锁具
     *
     * @param listener
     */
    void keepRouse(KeepRouseListener listener);

    /**
     * wifi配置
     * @param mac
     * @param type
     * @param effectiveNow 是否立即生效 1=一次有效，0=永久有效
     * @param listener
     */
    void setNetworkConfig(String mac,int type,int effectiveNow,SetNetworkConfigListener listener);

    /**
     ** 设置锁入库模式
     * @param isTamper true 进入入库模式，false 退出入库模式
     * @param listener
     */
    void setTamperSwitch(boolean isTamper,SetTamperSwitchAddressListener listener);

    /**
     * 时钟校准
     * @param time
     * @param listener
     */
    void clockAlignment(long time,ClockAlignmentListener listener);

    /**
     * 设置mac
     * @param mac
     * @param listener
     */
    void setMacAddress(String mac,SetMacAddressListener listener);

    /**
     * 获取开门日志
     * @param type
     * @param startIndex
     * @param count
     * @param listener
     */
    void getUnlockLog(int type,int startIndex,int count,GetUnLockLogListener listener);

    /**
     * @param type  1读取老开门日志   2 读取新开门日志
     * @param listener
     */
    public abstract void getUnlockLog(int type,GetUnLockLogListener listener);

    /**
     * 清空开门日志
     * @param type 1清除老日志  2清除新日志    -1 清除所有
     * @param index 删除第几条日志
     * @param listener
     */
    void clearUnlockLog(int type,int index,ClearOpenLogListener listener);

    /**
     * 读取ID证件
     * @param mode 读取模式
     * @param listener
     */
    void readIDCard(String mode,ReadIDCardListener listener);

    /**
     * 停止读取ID证件
     * @param listener
     */
    void stopReadIDCard(StopReadIDCardListener listener);

    /**
     * 读取身份证
     * @param listener
     */
    void readEID(ReaderEIDListener listener);

    /**
     * @param listener
     */
    void stopReadEID(StopReadEIDListener listener);

    /**
     * 查询是否连接ICCard
     * @param listener
     */
    void queryReadICCardFingerprint(QueryReadICCardFigerprintListener listener);

    /**
     * @param replynum 指纹录入采集数量
     * @param listener
     */
    void readICCardFingerprint(int replynum,ReadICCardFingerprintListener listener);

    /**
     * 停止读取指纹采集
     * @param listener
     */
    void stopReadICCardFingerprint(StopReadICCardFingerprintListener listener);

    /**
     * 指纹注册到锁中
     * @param flag 指纹注册状态
     * @param listener
     */
    void readFingerprintFeature(int flag,ReadFingerFeatureListener listener);

    /**
     * 读取指纹采集数据
     * @param timeout 采集最大等待时间
     * @param listener
     */
    void readFingerprintImage(int timeout,ReadFingerImageListener listener);

    /**
     * 显示文字到模块上
     * @param msgIndex 指定显示信息 0无需覆盖   1方式覆盖   2成功显示unlocking   3启动修复显示initializing   4修复完成显示ready
     * @param listener
     */
    void showMsg(int msgIndex,ShowMsgListener listener);

    /**
     * 写授权信息
     * @param id
     * @param authType 认证类型:见AppParams
     * @param weekMode 周模式（见AppParams）
     * @param permission 权限（见AppParams）
     * @param effectStart 开始时间
     * @param effectEnd 结束时间
     * @param effectStartTime 特殊日的生效开始时间（见AppParams）
     * @param effectEndTime 特殊日的生效结束时间(见AppParams)
     * @param expandVal
     * @param expand_field
     * @param authPass
     * @param listener
     */
    public void writeAuthInfo(int id, int authType, int weekMode, int permission, long effectStart, long effectEnd, long effectStartTime, long effectEndTime, int expandVal, byte[] expand_field, byte[] authPass, WriteAuthInfoListener listener);

    /**
     * 写授权信息
     * @param authType 认证类型:见AppParams
     * @param weekMode 周模式（见AppParams）
     * @param permission 权限（见AppParams）
     * @param effectStart 开始时间
     * @param effectEnd 结束时间
     * @param effectStartTime 特殊日的生效开始时间（见AppParams）
     * @param effectEndTime 特殊日的生效结束时间(见AppParams)
     * @param expandVal
     * @param authPass
     * @param listener
     */
    public void writeAuthInfo(int authType, int weekMode, int permission, long effectStart, long effectEnd, long effectStartTime, long effectEndTime, int expandVal, byte[] authPass, WriteAuthInfoListener listener);

    /**
     * 检查钥匙是否可以开锁
     *
     * @param type
     * @param authInfo
     * @param listener
     */
    void verifyAuthorization(int type,AuthInfo authInfo,VerifyAuthorizationListener listener);

    /**
     * @param studentID
     * @param fingerIndex
     * @param content
     * @param listener
     */
    public void writeFingerprintData(long studentID,int fingerIndex,byte[] content,WriteFingerprintListener listener);

    /**
     * @param userAccreditItems
     * @param effectStart 开始时间
     * @param effectEnd 结束时间
     * @param authType 认证类型:见AppParams
     * @param listener
     */
    public void batchWriteAuthInfo(List<UserAccreditItem> userAccreditItems, long effectStart, long effectEnd, int authType, WriteAuthInfoListener listener);

    /**
     * Both batchWriteAuthInfo lists erase to List, so the two overloads differ only in parameter
     * order. Giving them the same order would be a compile-time name clash.
     */
    public void batchWriteAuthInfo(long effectStart,long effectEnd,int authType, List<HashMap<String, Object>> infos, WriteAuthInfoListener writeAuthInfoListener);


    /**
     * 设置串口透传日志开关
     * @param enable
     * @param listener
     */
    void setLogSwitch(boolean enable, SetLogSwitchListener listener);

    /**
     * 固件升级
     * @param version
     * @param pathName
     * @param listener
     */
    void firewareUpdate(String version,String pathName,FirewareUpdateListener listener);

    /**
     * 使用文件内容传参升级
     * @param version
     * @param firewareText
     * @param listener
     */
    void firewareUpdate(String version,byte[] firewareText,FirewareUpdateListener listener);

    /**
     * Takes no input; the result arrives only through QueryChipCodeListener.
     */
    void queryChipCode(QueryChipCodeListener listener);

    /**
     * Takes no input; the result arrives only through GetFactoryTestInfoListener.
     */
    void getFactoryTestInfo(GetFactoryTestInfoListener listener);

    // 删除电子居民证
    public void removeAutoInfo(int startPos, int num, int expand_val, RemoveAutoInfoListener listener);
}
