/*
 * Holds one code and value pair read from an option's parameter list.
 */
package com.garvelia.ads.data.vo;

public class AdParamVO {
    public String code;
    public String value;
    public AdParamVO(String code, String value) {
        this.code=code;
        this.value=value;
    }
}
