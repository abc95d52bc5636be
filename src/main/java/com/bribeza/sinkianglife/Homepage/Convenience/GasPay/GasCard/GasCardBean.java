/*
 * One card row with string id, carNum and name plus an int catType; there are no setters, and an
 * unset catType reads 0.
 */
package com.bribeza.sinkianglife.Homepage.Convenience.GasPay.GasCard;

/** Gas card of the user (/payment/gas/query/user/card/list). */
public class GasCardBean {
    private String id;
    private String carNum;
    private int catType;
    private String name;

    public String getId() { return id; }
    public String getCarNum() { return carNum; }
    public int getCatType() { return catType; }
    public String getName() { return name; }
}
