/*
 * Wraps a list of LoteryDetails that starts empty rather than null.
 */
package uk.co.ralvinia.stmaryshospice.model;

import java.util.ArrayList;

public class LotteryList {
    public ArrayList<LoteryDetails> LoteryDetailslist = new ArrayList<LoteryDetails>();

}
