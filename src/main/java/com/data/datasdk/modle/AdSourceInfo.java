/*
 * Holds one third-party ad source as three strings: a platform ad id, a third-party id and a
 * third-party unique value, each null until its setter is called and read back through a matching
 * getter.
 */
package com.data.datasdk.modle;

/**
 * 三方广告信息
 */
public class AdSourceInfo {

    private  String thirdUnique  ;
    private  String souceAdsId  ;//平台广告ID
    private  String thirdId  ; //三方ID

    public String getThirdUnique() {
        return thirdUnique;
    }

    public void setThirdUnique(String thirdUnique) {
        this.thirdUnique = thirdUnique;
    }

    public String getSouceAdsId() {
        return souceAdsId;
    }

    public void setSouceAdsId(String souceAdsId) {
        this.souceAdsId = souceAdsId;
    }

    public String getThirdId() {
        return thirdId;
    }

    public void setThirdId(String thirdId) {
        this.thirdId = thirdId;
    }


    /**
     * Each field is quoted in the output; an unset field prints as 'null' through string
     * concatenation.
     */
    @Override
    public String toString() {
        return "AdSourceInfo{" +
                "thirdUnique='" + thirdUnique + '\'' +
                ", souceAdsId='" + souceAdsId + '\'' +
                ", thirdId='" + thirdId + '\'' +
                '}';
    }
}
