package uk.co.ralvinia.stmaryshospice.model;

/**
 * One entry of LotteryList.
 */
public class LoteryDetails {
}
