package com.bribeza.sinkianglife.Homepage.Convenience.WaterPay;

/** One amount tile of the legacy pay grids: id, label, amount in yuan; check marks the chosen tile. */
public class WaterPayDeataBean {
    private String id;
    private String name;
    private String money;
    public boolean check;

    public String getId() { return id; }
    public void setId(String id) { this.id = id; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public String getMoney() { return money; }
    public void setMoney(String money) { this.money = money; }
}
