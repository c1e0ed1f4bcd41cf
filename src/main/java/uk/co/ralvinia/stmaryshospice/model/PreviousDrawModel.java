/*
 * A row for past-draw listings: charity id, draw name and date, a title, a prize and a winner
 * name, plus a header flag. Unlike PreviousDrawDetailsModel, the draw date is a string and all
 * fields are package-private, so code outside this package must use the accessors.
 */
package uk.co.ralvinia.stmaryshospice.model;

public class PreviousDrawModel {

    public String getCharityId() {
        return charityId;
    }

    public String getDrawName() {
        return drawName;
    }

    public String getDrawDate() {
        return drawDate;
    }

    public String getTitle() {
        return title;
    }

    public String getPrize() {
        return prize;
    }

    public String getWinnerName() {
        return winnerName;
    }

    public boolean isHeader() {
        return isHeader;
    }

    public void setPrize(String prize) {
        this.prize = prize;
    }

    /**
     * Every string starts empty and isHeader starts false, so a row with nothing set reads as a
     * blank non-header entry.
     */
    String charityId = "";
    String drawName = "";
    String drawDate = "";
    String prize="";
    String winnerName = "";
    boolean isHeader = false;
    String title = "";


    public void setCharityId(String charityId) {
        this.charityId = charityId;
    }

    public void setDrawName(String drawName) {
        this.drawName = drawName;
    }

    public void setDrawDate(String drawDate) {
        this.drawDate = drawDate;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setWinnerName(String winnerName) {
        this.winnerName = winnerName;
    }

    public void setIsHeader(boolean isHeader) {
        this.isHeader = isHeader;
    }

}
