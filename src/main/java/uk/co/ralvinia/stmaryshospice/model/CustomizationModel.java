/*
 * One key-value setting tied to a charity by CharityId; all three fields start empty and are
 * public as well as reachable through their accessors.
 */
package uk.co.ralvinia.stmaryshospice.model;

public class CustomizationModel {
    public String CharityId ="";
    public String Key ="";
    public String Value ="";

    public void setKey(String key) {
        Key = key;
    }

    public void setValue(String value) {
        Value = value;
    }

    public void setCharityId(String charityId) {
        CharityId = charityId;
    }

    public String getCharityId() {
        return CharityId;
    }

    public String getKey() {
        return Key;
    }

    public String getValue() {
        return Value;
    }
}
