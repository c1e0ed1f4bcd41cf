/*
 * Carries one past draw for a charity together with display fields for a single row: whether the
 * row is a header, a header title and prize, and a winner name. The draw fields match
 * NextDrawDetailsModel's prize names and values and add prize winners; every string starts empty.
 */
package uk.co.ralvinia.stmaryshospice.model;

public class PreviousDrawDetailsModel {
    public String CharityId ="";
    public String DrawName ="";
    public String PrizeNameArray ="";
    public String PrizeValueArray ="";
    public String PrizeWinnersArray ="";
    /**
     * A boxed Long with no initializer, so getDrawDate returns null until it is set, and unboxing
     * it to long before then throws NullPointerException.
     */
    public Long DrawDate;

    /**
     * Package-private and reached through isHeader and setIsHeader; it starts false, so a row
     * counts as a non-header until it is marked.
     */
    boolean isHeader = false;
    public String winnerName = "";
    public String headerTitle = "";
    public String headerPrize = "";


    public Long getDrawDate() {
        return DrawDate;
    }

    public void setDrawDate(Long drawDate) {
        DrawDate = drawDate;
    }

    public String getWinnerName() {
        return winnerName;
    }

    public String getHeaderTitle() {
        return headerTitle;
    }

    public String getHeaderPrize() {
        return headerPrize;
    }

    public void setWinnerName(String winnerName) {
        this.winnerName = winnerName;
    }

    public void setHeaderTitle(String headerTitle) {
        this.headerTitle = headerTitle;
    }

    public void setHeaderPrize(String headerPrize) {
        this.headerPrize = headerPrize;
    }

    public boolean isHeader() {
        return isHeader;
    }

    public void setIsHeader(boolean isHeader) {
        this.isHeader = isHeader;
    }

    public void setCharityId(String charityId) {
        CharityId = charityId;
    }

    public void setDrawName(String drawName) {
        DrawName = drawName;
    }

    public void setPrizeNameArray(String prizeNameArray) {
        PrizeNameArray = prizeNameArray;
    }

    public void setPrizeValueArray(String prizeValueArray) {
        PrizeValueArray = prizeValueArray;
    }

    public void setPrizeWinnersArray(String prizeWinnersArray) {
        PrizeWinnersArray = prizeWinnersArray;
    }

    public String getCharityId() {
        return CharityId;
    }

    public String getDrawName() {
        return DrawName;
    }

    public String getPrizeNameArray() {
        return PrizeNameArray;
    }

    public String getPrizeValueArray() {
        return PrizeValueArray;
    }

    public String getPrizeWinnersArray() {
        return PrizeWinnersArray;
    }
}
