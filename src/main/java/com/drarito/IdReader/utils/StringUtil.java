/*
 * Static string helpers for masking phone and card numbers, checking formats, building random
 * digit strings and order numbers, joining, searching and counting substrings. The class keeps no
 * mutable state, so calls can run in any order. The masking methods build their hidden middle with
 * maskChar, maskMobile first checks its input with isMobile, and isMobile and both null-check
 * helpers treat null and "" alike through isEmpty.
 */
package com.drarito.IdReader.utils;

import java.util.Random;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StringUtil {
    public static final String EMPTY = "";
    public static final String DEFAULT_ENCODING = "UTF-8";
    
    /**
     * Keeps the first three and last four characters with exactly four stars between, whatever the
     * length: "6222021234567890" becomes "622****7890". Input shorter than four characters makes
     * substring throw.
     */
    public static String maskBankCardNumber(String cardNo) {
        if (true) {
            int number = 4;
            String frontMask = cardNo.substring(0, number - 1);
            String midMask = StringUtil.maskChar('*', number);
            String endMask = cardNo.substring(cardNo.length() - number);
            cardNo = frontMask + midMask + endMask;
        }
        return cardNo;
    }

    /**
     * Only an 11-digit number starting with 1 is masked, as "13812345678" to "138****5678". Any
     * other input, including null, is returned unchanged.
     */
    public static String maskMobile(String mobile) {
        if (StringUtil.isMobile(mobile)) {
            String frontMask = mobile.substring(0, 3);
            String midMask = StringUtil.maskChar('*', 4);
            String endMask = mobile.substring(7);
            mobile = frontMask + midMask + endMask;
        }
        return mobile;
    }


    /**
     * Has the same shape as the bank-card mask, with a fixed four-star middle:
     * "110101199001011234" becomes "110****1234".
     */
    public static String maskCardId(String cardId) {
        int number = 4;
        String frontMask = cardId.substring(0, number - 1);
        String midMask = StringUtil.maskChar('*', number);
        String endMask = cardId.substring(cardId.length() - number);
        cardId = frontMask + midMask + endMask;
        return cardId;
    }

    public static boolean isMobile(String mobile) {
        if (StringUtil.isEmpty(mobile))
            return false;
        String regex = "^1\\d{10}$";
        return mobile.matches(regex);
    }

    public static boolean isEmpty(String in) {
        if (in == null || in.isEmpty()) {
            return true;
        }
        return false;
    }

    /**
     * A size of zero or less gives an empty string.
     */
    public static String maskChar(char c, int size) {
        StringBuilder maskBuilder = new StringBuilder();
        int i = 0;
        while (i < size) {
            maskBuilder.append(c);
            ++i;
        }
        return maskBuilder.toString();
    }

    /**
     * The first digit is drawn again until it is not 0, so the result has no leading zero. A
     * length of 0 or less still yields one digit.
     */
    public static String getRand(int length){
        Random rand = new Random();
        int num = rand.nextInt(10);
        while (num==0){
            num = rand.nextInt(10);
        }
        String value = String.valueOf(num);
        for(int i=1 ; i<length ; i++){
            value += String.valueOf(rand.nextInt(10));
        }
        return value;
    }

    /**
     * Returns true for every non-null id whose length is not 13.
     */
    public static boolean isUrgentRecall(String userId){
        if(userId==null) return false;
        if(userId.length()==13){
            return false;
        } else{
            return true;
        }
    }

    /**
     * Builds transactionId + timestamp in yyyyMMddHHmmss + blockId, and leaves out either end when
     * it is null.
     */
    public static String getOrderNo(String transactionId, String blockId) {
        String orderNo = DateUtil.format(DateUtil.getCurrentDate(),"yyyyMMddHHmmss");
        if(transactionId != null)
            orderNo = transactionId + orderNo;
        if(blockId != null)
            orderNo = orderNo + blockId;
        return orderNo;
    }

    /**
     * Values that contain the token are skipped rather than joined, so join({"a","b,c","d"}, ",")
     * gives "a,d".
     */
    public static String join(String[] values, String token) {
        if(values == null || values.length == 0) {
            return "";
        }
        StringBuilder retValue = new StringBuilder("");
        for (String value : values) {
            if(value.indexOf(token) == -1){
                retValue.append(value).append(token);
            }
        }
        // Each kept value carries one trailing token, so cutting token.length() characters removes
        // only the last separator.
        if(retValue.length() > 0){
            return retValue.toString().substring(0, retValue.length() - token.length());
        }
        return retValue.toString();
    }

    /**
     * 字符串模式匹配
     */
    public static int getFirstMatchingIndex(String s, String q) {
        // Naive search: on a mismatch, i restarts one past the start of the current attempt.
        // Finding "ab" in "xab" ends at i=3 and j=2, which gives index 1.
        char[] s_char = s.toCharArray();
        char[] q_char = q.toCharArray();
        int m = s.length();
        int n = q.length();
        int i = 0;
        int j = 0;
        while (i < m && j < n) {
            if (s_char[i] == q_char[j]) {
                j++;
                i++;
            } else {
                i = i - j + 1;
                j = 0;
            }
        }
        int start_index = -1;
        if(j == n){
            if(n > 1){
                start_index = i - n;
            }else{
                start_index = i - 1;
            }
        }
        System.out.println("first matching index:" + start_index);
        return start_index;
    }

    /**
     * 从末尾向前匹配，返回最后一次出现的位置，未找到返回 -1
     */
    public static int getLastMatchingIndex(String s, String q) {
        char[] s_char = s.toCharArray();
        char[] q_char = q.toCharArray();
        int m = s.length();
        int n = q.length();
        // Scans right to left so that the first full match found is the last occurrence.
        int i = m - 1;
        int q_init = n - 1;
        int j = q_init;
        int count = 0;
        while (i >= 0 && j >= 0) {
            if (s_char[i] == q_char[j]) {
                i--;
                j--;
                count++;
            } else {
                if (count <= 0) {
                    i--;
                } else {
                    // i has moved left by count during the partial match, so this restarts one
                    // position left of where the attempt began.
                    i = i + count - 1;
                }
                j = q_init;
                count = 0;
            }
            System.out.println("i:" + i + ",q:" + j);
        }

        System.out.println("last matching index:" + ((count == n)?(i + 1):-1));
        // For "ab" in "xabab", the match at i=4 and i=3 leaves i=2 and count=2, which returns 3.
        return (count == n)?(i + 1):-1;
    }


    /**
     * 字符串pattern出现的次数
     */
    public static int appearNumber(String src, String pattern){
        // The pattern is compiled as a regex and matches do not overlap, so "aa" in "aaa" counts
        // 1.
        Matcher m = Pattern.compile(pattern).matcher(src);
        int result = 0;
        while(m.find()){
            result += 1;
        }
        return result;
    }

    /**
     * 判断多个字符串中是否都为null或者""(空字符串)
     */
    public static boolean isAllNull(Object... strings){
        // A null array or no arguments gives true. Any non-null value that is not a String counts
        // as present and gives false.
        if(strings!=null){
            for(Object string: strings){
                if(string!=null){
                    if(string instanceof String){
                        if(!isEmpty((String)string)){
                            return false;
                        }
                    }else{
                        return false;
                    }
                }
            }
        }
        return true;
    }

    /**
     * 判断多个字符串都不为null或者""(空字符串)
     */
    public static boolean isNotAllNull(Object... strings){
        // Non-null values that are not Strings always pass. Only a null or an empty String makes
        // the result false.
        if(strings!=null){
            for(Object string: strings){
                if(string==null){
                    return false;
                }else{
                    if(string instanceof String) {
                        if (isEmpty((String) string)) {
                            return false;
                        }
                    }
                }
            }
        }
        return true;
    }

    public static String capUpperCase(String upper){
        if(isEmpty(upper)) return upper;
        // "abc" becomes "Abc". Null and "" are returned as they are.
        return upper.substring(0, 1).toUpperCase().concat(upper.substring(1));
    }

    /**
     * 判断字符串是否为int或double
     */
    public static boolean isNumeric(String str) {
        try {
            // Anything Double.parseDouble accepts counts, including "1e3" and "NaN". A null input
            // throws instead of returning false.
            Double.parseDouble(str);
            return true;
        } catch (NumberFormatException e) {
            System.out.println("异常：\"" + str + "\"不是数字/整数...");
            return false;
        }
    }
}
