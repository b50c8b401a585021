/*
 * A plain data holder for one entry: a nickname, a value string, a rank string and three integer
 * counts (face, coin and crown). Each field is read and written only through its own getter and
 * setter, with no checks, so ints start at 0 and strings at null until set.
 */
package com.elvemex.mobilab2;

public class ItemDetails {

    private int FaceNumber;
    private int CoinNumber;
    private String NickName;
    private String Value;
    private int CrownNumber;
    private String rank;

    public String getRank() {
        return rank;
    }

    public void setRank(String rank) {
        this.rank = rank;
    }

    public int getFaceNumber() {
        return FaceNumber;
    }

    public void setFaceNumber(int faceNumber) {
        FaceNumber = faceNumber;
    }

    public int getCoinNumber() {
        return CoinNumber;
    }

    public void setCoinNumber(int coinNumber) {
        CoinNumber = coinNumber;
    }

    public int getCrownNumber() {
        return CrownNumber;
    }

    public void setCrownNumber(int crownNumber) {
        CrownNumber = crownNumber;
    }

    public String getNickName() {
        return NickName;
    }

    public void setNickName(String nickName) {
        NickName = nickName;
    }

    public String getValue() {
        return Value;
    }

    public void setValue(String value) {
        Value = value;
    }
}
