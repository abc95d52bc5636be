/*
 * Read-only house binding that is Serializable, so it can go through Intent extras. Only check has
 * a setter, and it starts false.
 */
package com.bribeza.sinkianglife.My.OwnerInfo;

import java.io.Serializable;

/** House binding of /API/pro/user-house/list (userType 1 owner, 2 other); check is screen state. */
public class OwnerInfoBean3 implements Serializable {
    private int id;
    private int houseId;
    private String houseName;
    private String phone;
    private int userType;
    /**
     * A primitive boolean, so every row starts unchecked.
     */
    private boolean check;

    public int getId() { return id; }
    public int getHouseId() { return houseId; }
    public String getHouseName() { return houseName; }
    public String getPhone() { return phone; }
    public int getUserType() { return userType; }
    public boolean getCheck() { return check; }
    public void setCheck(boolean check) { this.check = check; }
}
