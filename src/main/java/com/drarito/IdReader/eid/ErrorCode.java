/*
 * Defines numeric result codes for an eID card reader and turns any code into a Chinese message. A
 * full code is a layer prefix in bits 16–31 plus a specific code in the low 16 bits.
 * getErrorDescription splits the value and asks getPrefixDes for the layer text. For every layer
 * except the user layer, it also asks getSuffixDes for the specific text and joins the two with a
 * full-width colon. Codes without a known layer prefix are returned as a decimal number. All
 * members are static and hold no mutable state, so no call order is required.
 */
package com.drarito.IdReader.eid;

/**
 * Only static constants and static methods; there is no instance state.
 */
public class ErrorCode
{
	/**
	 * Layer prefixes each leave the low 16 bits zero so a specific code can sit there, e.g.
	 * ERR_BASE_EID | ERR_INVALID_PARAM gives 0xE0140005; getPrefixDes recognises exactly these six
	 * values.
	 */
	public static final long ERR_BASE_CARD     = 0xE0100000L;  //卡片应用层错误
	public static final long ERR_BASE_CONTEXT  = 0xE0110000L;  //应用上下文环境层错误
	public static final long ERR_BASE_UAI      = 0xE0120000L;  //统一应用接口层错误
	public static final long ERR_BASE_CARDDEVICE = 0xE0130000L; //卡设备层错误
	public static final long ERR_BASE_EID      = 0xE0140000L;   //eID层错误
	public static final long ERR_BASE_USER     = 0xE0150000L;   //用户层错误
	
	/**
	 * Specific codes for the low 16 bits. A full value of 0 returns the success text directly, but
	 * a prefix with zero low bits, such as 0xE0140000, yields the layer text followed by the
	 * success text.
	 */
	public static final long ERR_SUCCESS        = 0x0000L;
	public static final long ERR_UNKNOWN        = 0x0001L;  //未知错误
	public static final long ERR_NOT_SUPPORT    = 0x0002L;  //函数不支持	
	public static final long ERR_BAD_CARD_OBJ   = 0x0003L; //卡对象错误
	public static final long ERR_BAD_CARDDEV_OBJ= 0x0004L; //卡设备对象错误
	public static final long ERR_INVALID_PARAM  = 0x0005L; //参数错误
    public static final long ERR_BAD_LEN        = 0x0006L; //数据长度错误
    public static final long ERR_BAD_ALG        = 0x0007L; //算法错误
    public static final long ERR_BAD_PADDING    = 0x0008L; //填充或反填充错误
    public static final long ERR_BAD_IV         = 0x0009L; //初始化向量错误
    public static final long ERR_BAD_KEY        = 0x000AL; //密钥错误
    public static final long ERR_BAD_MODE       = 0x000BL; //对称算法模式错误
    public static final long ERR_BAD_ROLE       = 0x000CL; //错误的角色 
    public static final long ERR_BAD_FILE_ID    = 0x000DL; //文件ID错误
    public static final long ERR_BAD_DIR_NAME   = 0x000EL; //目录名错误
    public static final long ERR_FILE_EXIST     = 0x000FL; //指定的文件已存在
    public static final long ERR_FILE_NOT_EXIST = 0x0010L; //指定的文件不存在
    public static final long ERR_BAD_KEY_TYPE   = 0x0011L; //密钥类型错误
    public static final long ERR_CONTAINER_EXIST= 0x0012L; //指定的容器已存在
    public static final long ERR_CONTAINER_NOT_EXIST = 0x0013L; //指定的容器不存在
    public static final long ERR_INVALID_CONTAINER = 0x0014L; //无效的容器
    public static final long ERR_NOT_INIT       = 0x0015L; //未完成初始化
    public static final long ERR_LIST_DEV       = 0x0016L; //枚举设备错误
    public static final long ERR_DEV_HANDLE     = 0x0017L; //设备句柄错误
    public static final long ERR_DEV_NAME       = 0x0018L; //设备名错误
    public static final long ERR_NO_DEV         = 0x0019L; //无法找到设备
    public static final long ERR_DEVICE_OPEN    = 0x001AL; //打开设备失败
    public static final long ERR_FUNC_ADDRESS   = 0x001BL; //加载函数地址错误
    public static final long ERR_NO_MEMORY      = 0x001CL; //没有足够的内存
    public static final long ERR_BAD_PIN_LEN    = 0x001DL; //PIN码长度错误
    public static final long ERR_BAD_FILE_OFFSET= 0x001EL; //文件偏移错误
    public static final long ERR_SESSION_INDEX  = 0x001FL; //会话密钥索引错误
    public static final long ERR_USER_CANCEL    = 0x0020L; //用户已取消
    public static final long ERR_OPEN_MUTEX     = 0x0021L; //打开互斥错误
    public static final long ERR_NO_OPEN_DEV    = 0x0022L; //无法找到已打开的设备
    public static final long ERR_NO_ABILITY_DATA= 0x0023L; //未找到能力文件
    public static final long ERR_BAD_CARD_NAME  = 0x0024L; //设备名错误
    public static final long ERR_BAD_FILESYSTEM = 0x0025L; //文件系统错误
    public static final long ERR_KEYTYPE_NO_SUITE = 0x0026L; //指定的算法与密钥类型不匹配
    public static final long ERR_MULTI_DEVICE  = 0x0027L; //不允许插入多个设备
    public static final long ERR_CALC          = 0x0028L; //计算错误
    public static final long ERR_NO_SN_BIND    = 0x0029L; //没有绑定SN         
    
    /** 本地定义的错误码 */
    public static final long ERR_DEV_DISABLE      = 0x0030L; //设备错误	
    /**
     * Local codes continue upward from 0x0030, and getSuffixDes has an entry for each of them.
     */
    public static final long ERROR_READ_HASHMAP_FAILED = 0x0031L; //读取HashMap错误	
    public static final long ERROR_READ_EID_NUM_FAILED = 0x0032L; //读取eID号错误	
    public static final long ERROR_PADDING_TYPE    = 0x0033L;     //填充类型错误
    public static final long ERROR_PADDING_DATA_LENGTH = 0x0034L; //填充数据长度错误
    public static final long ERROR_UNPADDING_DATA  = 0x0035L;     //反填充数据错误
    

    /**
     * Numbering is not contiguous: 0x0038 and 0x0039 are the lock and PIN codes declared below,
     * and ERR_NOT_EID_CARD is 0x0040. Values must stay distinct because getSuffixDes compares by
     * equality and the first match wins.
     */
    public static final long ERR_DEV_NOT_OPEN           = 0x0036L; //设备未打开
    public static final long ERR_DEV_OPEN_FAILED        = 0x0037L; //设备打开失败
    public static final long ERR_NOT_EID_CARD           = 0x0040L; //不是eID卡  
    
    
    /** 密码相关的错误码 */
    /** PIN校验失败 */
    public static final long ERR_PIN_FAILED             = 0x0039L; //PIN校验失败
    /** 卡片被锁定 */
    public static final long ERR_CARD_LOCK              = 0x0038L; //eID卡已被锁定
    

    /**
     * Values in the 0x6xxx and 0x9xxx ranges equal the two-byte card status words (SW1 SW2) their
     * comments describe, while the 0x004x and 0x005x values mixed in are local codes for hash,
     * sign and verify state. ERR_LE_WRONG matches only exactly 0x6C00; a reply such as 0x6C10,
     * whose low byte carries the actual length, falls through to the unknown-code text.
     */
    public static final long ERR_LE_WRONG        = 0x6C00L;  //6CXX长度错误（Le不正确，‘XX’表示实际长度）
    public static final long ERR_LC_OR_LE        = 0x6700L;  //Lc或Le有错
    public static final long ERR_ASYM_ALG_NOT_SUPPORTED = 0x0042L;  //指定的非对称算法不支持
    public static final long ERR_HASH_ALG_NOT_SUPPORTED = 0x0041L;  //指定的Hash算法不支持
    public static final long ERR_NOT_FOUND_SUPPORTED_HASH_ALG = 0x0049L;//未找到支持的Hash算法
    public static final long ERR_NOT_FOUND_SUPPORTED_SIGN_ALG = 0x0050L;//未找到支持的签名算法 
    public static final long ERR_HASH_NOT_INIT  = 0x0043L;  //Hash未init
    public static final long ERR_HASH_NOT_UPDATE = 0x0044L; //Hash未update
    public static final long ERR_SIGN_NOT_INIT   = 0x0045L; //签名未init
    public static final long ERR_SIGN_NOT_UPDATE = 0x0046L; //签名未update
    public static final long ERR_VERIFY_NOT_INIT = 0x0047L; //验签未init
    public static final long ERR_VERIFY_NOT_UPDATE = 0x0048L; //验签未update
	public static final long ERR_NOT_SAFE        = 0x6982L;  //安全状态不满足
	public static final long ERR_AUTHEN_METHOD_LOCKED = 0x6983L;//认证方法（个人密码）锁定
	public static final long ERR_DATA_INVALID    = 0x6984L;  //引用数据无效
	public static final long ERR_CONDITION_INVALID   = 0x6985L;//使用条件不满足
	public static final long ERR_NOT_EF          = 0x6986L;  //不满足命令执行的条件（不是当前的EF）
	public static final long ERR_SAFE_MSG_MISSING= 0x6987L;  //安全报文数据项丢失
	public static final long ERR_SAFE_MSG_WRONG  = 0x6988L;  //安全报文数据项不正确
	public static final long ERR_SAFE_MSG_NOT_SUPPORT = 0x6882L;  //不支持安全报文
	public static final long ERR_CMD_FILE_INCOM  = 0x6981L;  //命令与文件结构不相容
	public static final long ERR_CMD_UN_ACCEPT   = 0x6901L;  //（命令不接受）无效状态
	public static final long ERR_INS_WRONG       = 0x6D00L;  //不正确的INS
	public static final long ERR_CLA_WRONG       = 0x6E00L;  //不正确的CLA
	public static final long ERR_FILE_SHORT      = 0x6282L;  //文件长度小于Le
	public static final long ERR_FILE_INVALID    = 0x6283L;  //选择文件无效
	public static final long ERR_FCI_P2_INVALID  = 0x6284L;  //FCI格式与P2指定的不符
	public static final long ERR_NODATA_OR_INVALID = 0x6300L;  //无数据或导入的数据无效
	public static final long ERR_GREATER_THAN_EF = 0x6B00L;  //参数错误（偏移地址超出了EF）
	public static final long ERR_DATA_WRONG      = 0x6F00L;  //数据无效
	public static final long ERR_MAC_WRONG       = 0x9302L;  //MAC无效
	/**
	 * Private and used only as a bit pattern in getSuffixDes. Any value containing all bits of
	 * 0x63C0 is treated as a failed PIN check whose low 4 bits hold the remaining attempts, e.g.
	 * 0x63C2 yields two remaining tries.
	 */
	private static final long ERR_PIN_VERIFY_FAILED_REMAINED_TIMES  = 0x63C0L;  //校验失败，余剩验证次数
	public static final long ERR_FILE_MISSING    = 0x6A82L;  //没有找到文件
	public static final long ERR_DATA_PARAM_WRONG = 0x6A80L;  //数据域参数不正确
	public static final long ERR_FUN_NOT_SUPPORT = 0x6A81L;  //功能不支持
	public static final long ERR_RECORD_MISSING  = 0x6A83L;  //没有找到记录
	public static final long ERR_NO_SPACE        = 0x6A84L;  //没有足够的空间
	public static final long ERR_P1_P2_WRONG     = 0x6A86L;  //P1，P2参数不正确
	public static final long ERR_DATA_MISSING    = 0x6A88L;  //未找到引用数据
	public static final long ERR_MEMORY          = 0x6581L;  //内存错误
	
	
	/**
	 * Further status words in the 0x9xxx range; only these exact values are recognised.
	 */
	public static final long ERR_ABNORMAL_CODE = 0x9401L;  //功能（算法或其它）不支持
	public static final long ERR_APP_LOCK      = 0x9303L;  //应用已被永久锁定
	public static final long ERR_KEY_NOTFOUND   = 0x9403L;  //密钥未找到
	
	
	/**
	 * Local codes for application info, random length and certificate parsing, numbered after
	 * 0x0050 and tested at the end of getSuffixDes.
	 */
	public static final long ERR_INVALID_APP_INFO            = 0x0051L;  //应用专用信息对象未初始化
	public static final long ERR_NOT_SUPPORTED_RANDOM_LEN     = 0x0052L;  //不支持的随机数长度
	public static final long ERR_PARSE_CERT_RAW_DATA_FAILED   = 0x0053L;  //解析证书原始数据失败
	public static final long ERR_CERT_ISSUERDN_NOT_INTACT     = 0x0054L;  //证书ISSUERDN信息不完整
	public static final long ERR_CERT_SUBJECTDN_NOT_INTACT    = 0x0055L;  //证书SUBJECTDN信息不完整
	
	/**
	 * Returned unchanged for a full code of zero, with no layer text.
	 */
	private static final String SUCCESS_DESCRIPTION = "操作成功";
	/**
	 * A full-width colon padded by spaces; it separates the layer text from the detail text, or
	 * the "结果码" label from a numeric code.
	 */
	private static final String SEPARATOR_IN_PREFIX_SUFFIX = " ： ";
	
	/**
* 将错误码转换为描述信息
* @param error 错误码
* @return 返回详细的描述信息
*/
	public static String getErrorDescription(long error)
	{
		 // Zero is handled first because the split below would give prefix 0, which getPrefixDes
		 // does not know, so the result would fall into the raw-number form.
		 if(error == ERR_SUCCESS){
			 return SUCCESS_DESCRIPTION;
		 }
		 
		  // 高位为层前缀，低16位为具体错误码
		  long Prefix = ~0xFFFFL & error;
		  // Prefix keeps every bit above the low 16, including bits 32–63, so a value with any of
		  // those set, such as -1, matches none of the six layers. For example, 0xE0140005 splits
		  // into 0xE0140000 and 0x0005.
		  long Surfix  = 0xFFFFL & error;
		 
		 // An unknown layer returns the whole value in decimal, not hex: a bare status word 0x6982
		 // with no prefix gives "结果码 ： 27010".
		 if(getPrefixDes(Prefix).length()<=0){
			 return "结果码" + SEPARATOR_IN_PREFIX_SUFFIX + error; 
		 }
		 
		 // User-layer codes are not looked up in getSuffixDes; their low 16 bits are shown as a
		 // decimal number, e.g. 0xE015000A gives "用户层错误结果码 ： 10".
		 if(Prefix == ERR_BASE_USER)
		 {
			 
			 return (getPrefixDes(Prefix) + "结果码" + SEPARATOR_IN_PREFIX_SUFFIX + Surfix);
		 }
		 else
		 {
		 
		 	// Other known layers get the looked-up text, e.g. 0xE0140005 yields "eID层错误 ： 参数错误".
		 	// Some layer texts end in a space, so the card layer shows two spaces before the
		 	// colon.
		 	return (getPrefixDes(Prefix) + SEPARATOR_IN_PREFIX_SUFFIX + getSuffixDes(Surfix));
		 }
	 	
	}
	 
		 /**
		  * Maps a low 16-bit code to its text through a chain of equality tests in which the first
		  * match wins. Every constant therefore needs a distinct value, and any value with no
		  * match yields "未知错误码".
		  */
		 private static String getSuffixDes(long a)
		{
		// Entries below the masked 0x63C0 test are still reached, because none of their values
		// contains all the bits of 0x63C0.
		if(ERR_SUCCESS ==  a) return "操作成功";
		else if(ERR_UNKNOWN ==  a) return "未知错误";
		else if(ERR_NOT_SUPPORT ==  a) return "函数不支持";
		else if(ERR_BAD_CARD_OBJ ==  a) return "卡对象错误";
		else if(ERR_BAD_CARDDEV_OBJ ==  a) return "卡设备对象错误";
		else if(ERR_INVALID_PARAM ==  a) return "参数错误";
		else if(ERR_BAD_LEN ==  a) return "数据长度错误";
		else if(ERR_BAD_ALG ==  a) return "算法错误";
		else if(ERR_BAD_PADDING ==  a) return "填充或反填充错误";
		else if(ERR_BAD_IV ==  a) return "初始化向量错误";
		else if(ERR_BAD_KEY ==  a) return "密钥错误";
		else if(ERR_BAD_MODE ==  a) return "对称算法模式错误";
		else if(ERR_BAD_ROLE ==  a) return "错误的角色";
		else if(ERR_BAD_FILE_ID ==  a) return "文件ID错误";
		else if(ERR_BAD_DIR_NAME ==  a) return "目录名错误";
		else if(ERR_FILE_EXIST ==  a) return "指定的文件已存在";
		else if(ERR_FILE_NOT_EXIST ==  a) return "指定的文件不存在";
		else if(ERR_BAD_KEY_TYPE ==  a) return "密钥类型错误";
		else if(ERR_CONTAINER_EXIST ==  a) return "指定的容器已存在";
		else if(ERR_CONTAINER_NOT_EXIST ==  a) return "指定的容器不存在";
		else if(ERR_INVALID_CONTAINER ==  a) return "无效的容器";
		else if(ERR_NOT_INIT ==  a) return "未完成初始化";
		else if(ERR_LIST_DEV ==  a) return "枚举设备错误";
		else if(ERR_DEV_HANDLE ==  a) return "设备句柄错误";
		else if(ERR_DEV_NAME ==  a) return "设备名错误";
		else if(ERR_NO_DEV ==  a) return "无法找到设备";
		else if(ERR_DEVICE_OPEN ==  a) return "打开设备失败";
		else if(ERR_FUNC_ADDRESS ==  a) return "加载函数地址错误";
		else if(ERR_NO_MEMORY ==  a) return "没有足够的内存";
		else if(ERR_BAD_PIN_LEN ==  a) return "PIN码长度错误";
		else if(ERR_BAD_FILE_OFFSET ==  a) return "文件偏移错误";
		else if(ERR_SESSION_INDEX ==  a) return "会话密钥索引错误";
		else if(ERR_USER_CANCEL ==  a) return "用户已取消";
		else if(ERR_OPEN_MUTEX ==  a) return "打开互斥错误";
		else if(ERR_NO_OPEN_DEV ==  a) return "无法找到已打开的设备";
		else if(ERR_NO_ABILITY_DATA ==  a) return "未找到能力文件";
		else if(ERR_BAD_CARD_NAME ==  a) return "设备名错误";
		else if(ERR_BAD_FILESYSTEM ==  a) return "文件系统错误";
		else if(ERR_KEYTYPE_NO_SUITE ==  a) return "指定的算法与密钥类型不匹配";
		else if(ERR_MULTI_DEVICE ==  a) return "不允许插入多个设备";
		else if(ERR_CALC ==  a) return "计算错误"; 
		else if(ERR_NO_SN_BIND ==  a) return "没有绑定SN";
		else if(ERR_DEV_DISABLE ==  a) return "设备错误";
		else if(ERROR_READ_HASHMAP_FAILED ==  a) return "读取HashMap错误";
		else if(ERROR_READ_EID_NUM_FAILED ==  a) return "读取eID号错误";
		else if(ERROR_PADDING_TYPE ==  a) return "填充类型错误";
		else if(ERROR_PADDING_DATA_LENGTH ==  a) return "填充数据长度错误";
		else if(ERROR_UNPADDING_DATA ==  a) return "反填充数据错误";
		else if(ERR_DEV_NOT_OPEN ==  a) return "设备未打开";
		else if(ERR_DEV_OPEN_FAILED ==  a) return "设备打开失败";
		else if(ERR_CARD_LOCK ==  a) return "eID卡已被锁定";
		else if(ERR_PIN_FAILED ==  a) return "PIN校验失败";		
		else if(ERR_NOT_EID_CARD ==  a) return "不是eID卡";   
		else if((a & 0X63C0) == (ERR_PIN_VERIFY_FAILED_REMAINED_TIMES  & 0XFFFF)) 
		{
			// 低4位为剩余的校验次数
			long iRet = a & 0XF;
			// Only the low nibble is read, so 0x63C0 itself gives an empty string and
			// getErrorDescription's result then ends with the separator; 0x63CF gives 15 remaining
			// attempts.
			if(iRet == 0)
				return "";
			else
				return "剩余错误次数为" + String.format("%d", iRet);
		}
    	else if(ERR_FILE_SHORT ==  a) return "文件长度小于Le";
    	else if(ERR_FILE_INVALID ==  a) return "选择文件无效";
    	else if(ERR_FCI_P2_INVALID ==  a) return "FCI格式与P2指定的不符";
    	else if(ERR_NODATA_OR_INVALID ==  a) return "无数据或导入的数据无效";
    	else if(ERR_MEMORY ==  a) return "内存错误";
    	else if(ERR_LC_OR_LE ==  a) return "Lc或Le有错";
        else if(ERR_SAFE_MSG_NOT_SUPPORT ==  a) return "不支持安全报文";
        else if(ERR_CMD_UN_ACCEPT ==  a) return "（命令不接受）无效状态";
        else if(ERR_CMD_FILE_INCOM ==  a) return "命令与文件结构不相容";
        else if(ERR_NOT_SAFE ==  a) return "安全状态不满足";
        else if(ERR_AUTHEN_METHOD_LOCKED ==  a) return "认证方法（个人密码）锁定";
        else if(ERR_DATA_INVALID ==  a) return "引用数据无效";
        else if(ERR_CONDITION_INVALID ==  a) return "使用条件不满足";
        else if(ERR_NOT_EF ==  a) return "不满足命令执行的条件（不是当前的EF）";
    	else if(ERR_SAFE_MSG_MISSING ==  a) return "安全报文数据项丢失";
        else if(ERR_SAFE_MSG_WRONG ==  a) return "安全报文数据项不正确";
    	else if(ERR_DATA_PARAM_WRONG  ==  a) return "数据域参数不正确";
    	else if(ERR_FUN_NOT_SUPPORT ==  a) return "功能不支持";
        else if(ERR_FILE_MISSING  ==  a) return "没有找到文件";
    	else if(ERR_RECORD_MISSING ==  a) return "没有找到记录";
    	else if(ERR_NO_SPACE ==  a) return "没有足够的空间";
    	else if(ERR_P1_P2_WRONG ==  a) return "P1，P2参数不正确";
    	else if(ERR_DATA_MISSING ==  a) return "未找到引用数据";
        else if(ERR_GREATER_THAN_EF ==  a) return "参数错误（偏移地址超出了EF）";
    	else if(ERR_LE_WRONG ==  a) return "6CXX长度错误（Le不正确，‘XX’表示实际长度）";
        else if(ERR_INS_WRONG ==  a) return "不正确的INS";
        else if(ERR_CLA_WRONG ==  a) return "不正确的CLA";
    	else if(ERR_DATA_WRONG ==  a) return "数据无效";
    	else if(ERR_MAC_WRONG ==  a) return "MAC无效";
		else if(ERR_APP_LOCK ==  a) return "应用已被永久锁定";
		else if(ERR_ABNORMAL_CODE ==  a) return "功能（算法或其它）不支持";
		else if(ERR_KEY_NOTFOUND ==  a) return "密钥未找到";
    	else if(ERR_HASH_ALG_NOT_SUPPORTED ==  a) return "指定的Hash算法不支持";
    	else if(ERR_ASYM_ALG_NOT_SUPPORTED ==  a) return "指定的非对称算法不支持";
    	else if(ERR_HASH_NOT_INIT ==  a) return "Hash未init";
    	else if(ERR_HASH_NOT_UPDATE ==  a) return "Hash未update";
    	else if(ERR_SIGN_NOT_INIT ==  a) return "签名未init";
    	else if(ERR_SIGN_NOT_UPDATE ==  a) return "签名未update";
    	else if(ERR_VERIFY_NOT_INIT ==  a) return "验签未init";
    	else if(ERR_VERIFY_NOT_UPDATE ==  a) return "验签未update";
    	else if(ERR_NOT_FOUND_SUPPORTED_HASH_ALG ==  a) return "未找到支持的Hash算法";
		else if(ERR_NOT_FOUND_SUPPORTED_SIGN_ALG ==  a) return "未找到支持的签名算法";   
		else if(ERR_INVALID_APP_INFO ==  a) return "应用专用信息对象未初始化";
		else if(ERR_NOT_SUPPORTED_RANDOM_LEN ==  a) return "不支持的随机数长度";
		else if(ERR_PARSE_CERT_RAW_DATA_FAILED ==  a) return "解析证书原始数据失败";
		else if(ERR_CERT_ISSUERDN_NOT_INTACT ==  a) return "证书ISSUERDN信息不完整";
		else if(ERR_CERT_SUBJECTDN_NOT_INTACT ==  a) return "证书SUBJECTDN信息不完整";
		else  return "未知错误码";
	}

		/**
		 * Returns the text for one of the six layer prefixes, or an empty string.
		 * getErrorDescription treats the empty string as its unknown-layer signal, which works
		 * because all six texts are non-empty.
		 */
		private static String getPrefixDes(long a)
		{
		// Exact equality only, so a prefix with any extra high bits set falls to the empty-string
		// case.
		if(a ==  ERR_BASE_CARD) return "卡片应用层 ";
		else if(a ==  ERR_BASE_CONTEXT) return "应用上下文环境层";
		else if(a ==  ERR_BASE_UAI) return "统一应用接口层 ";
		else if(a ==  ERR_BASE_CARDDEVICE ) return "卡设备层 ";
		else if(a ==  ERR_BASE_EID) return "eID层错误";
		else if(a ==  ERR_BASE_USER) return "用户层错误";
		else return "";
	}
		 
	

}
