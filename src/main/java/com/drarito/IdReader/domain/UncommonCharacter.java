/*
 * Describes one entry pairing words with an internal_code, a replacement code and character, and a
 * remark, as a Serializable bean; it performs no lookup or conversion itself.
 */
package com.drarito.IdReader.domain;

import java.io.Serializable;

public class UncommonCharacter implements Serializable {
    private String words;
    /**
     * The field names keep their underscores, and the accessors follow them, as in
     * getInternal_code.
     */
    private String internal_code;
    private String replace_code;
    private String replace_character;
    private String remark;


    /**
     * Leaves all five fields null until they are set.
     */
    public UncommonCharacter() {
    }

    /**
     * Assigns the arguments in declared order; since all five are strings, swapping two still
     * compiles, so keep the order words, internal_code, replace_code, replace_character, remark.
     */
    public UncommonCharacter(String words, String internal_code, String replace_code, String replace_character, String remark) {
        this.words = words;
        this.internal_code = internal_code;
        this.replace_code = replace_code;
        this.replace_character = replace_character;
        this.remark = remark;
    }

    public String getInternal_code() {
        return internal_code;
    }

    public String getRemark() {
        return remark;
    }

    public String getReplace_character() {
        return replace_character;
    }

    public String getReplace_code() {
        return replace_code;
    }

    public String getWords() {
        return words;
    }

    public void setInternal_code(String internal_code) {
        this.internal_code = internal_code;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setReplace_character(String replace_character) {
        this.replace_character = replace_character;
    }

    public void setReplace_code(String replace_code) {
        this.replace_code = replace_code;
    }

    public void setWords(String words) {
        this.words = words;
    }
}
