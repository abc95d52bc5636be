package com.bribeza.sinkianglife.common;

/** Points balance of /api/yas/api/getUserScore. */
public class UserIntegralBean {
    private int userScore;

    public int getUserScore() { return userScore; }
}
